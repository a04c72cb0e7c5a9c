/*
 * Builds the share texts for one PosterData row. The email subject and the tweet, Facebook and
 * LinkedIn texts all start from numberedTitle. All of these except the email subject also go
 * through shareUrl, which asks the app config for the image link on every call. The email body is
 * HTML built in one StringBuilder.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.twitter.sdk.android.tweetui.StringUtils;

/**
 * Shares a poster: its number and title, authors and abstract. When the event does not suppress
 * share links, the texts end with the link to the poster's image.
 */
public class PosterShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final PosterData poster;
	/**
	 * When true, shareUrl returns null, so none of the texts gets a link.
	 */
	private final boolean suppressShareUrl;

	public PosterShareable(PosterData poster, boolean suppressShareUrl) {
		super();
		this.poster = poster;
		this.suppressShareUrl = suppressShareUrl;
	}

	@Override
	public String getDataId() {
		return poster.getId();
	}

	@Override
	public String getDataType() {
		return "PosterData";
	}

	@Override
	public String getAppEventId() {
		return poster.getAppEventID();
	}

	private String numberedTitle() {
		// With number "P12" and title "Cell growth" this gives "P12 Cell growth"; with an empty
		// number it gives the title alone.
		return StringUtils.isNotEmpty(poster.getNumber()) ? poster.getNumber() + " " + poster.getTitle() : poster.getTitle();
	}

	/** The poster image's link, or null when the event suppresses share links. */
	private String shareUrl() {
		return suppressShareUrl ? null : poster.getFilenameURL(BelraRoApplication.getConfigInfo(), null, null, false);
	}

	private String withUrl(String text) {
		String url = shareUrl();
		// An empty link leaves the text unchanged; otherwise a single space joins the text and the
		// link.
		return StringUtils.isNotEmpty(url) ? text + " " + url : text;
	}

	@Override
	public String getEmailSubject() {
		return numberedTitle();
	}

	@Override
	public String getEmailBody() {
		StringBuilder b = new StringBuilder(200);
		b.append("<body><p><b>").append(numberedTitle()).append("</b><br/>");
		// The author line and its break are added only when there are authors, so the title
		// paragraph may hold the title alone.
		if (StringUtils.isNotEmpty(poster.getPosterAuthorList())) {
			b.append(poster.getPosterAuthorList()).append("<br/>");
		}
		b.append("</p>");
		if (StringUtils.isNotEmpty(poster.getPosterAbstract())) {
			b.append("<p>").append(poster.getPosterAbstract()).append("</p>");
		}
		String url = shareUrl();
		// The link gets its own paragraph after the abstract, and only when shareUrl gives a
		// non-empty value.
		if (StringUtils.isNotEmpty(url)) {
			b.append("<p>").append(url).append("</p>");
		}
		b.append("</body>");
		return b.toString();
	}

	@Override
	public String getTweetExtra() {
		return withUrl(numberedTitle());
	}

	@Override
	public String getFacebookExtra() {
		return withUrl(numberedTitle());
	}

	@Override
	public String getLinkedinExtra() {
		return withUrl(numberedTitle());
	}
}
