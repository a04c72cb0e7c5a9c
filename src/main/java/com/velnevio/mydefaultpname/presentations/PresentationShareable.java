package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.List;

/**
 * Shares a presentation: the subject names the event and the title (numbered as the event
 * formats presentation numbers), the HTML body gives the title, its speakers, date and room.
 * Unless the event suppresses share links, the texts end with the presentation's short link.
 */
public class PresentationShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final Presentation presentation;
	private final List<?> presenters;
	private final PresentationNumberFormatter formatter;
	private final boolean suppressShareUrl;

	public PresentationShareable(Presentation presentation, List<?> presenters,
			PresentationNumberFormatter formatter, boolean suppressShareUrl) {
		super();
		this.presentation = presentation;
		this.presenters = presenters;
		this.formatter = formatter;
		this.suppressShareUrl = suppressShareUrl;
	}

	@Override
	public String getDataId() {
		return presentation.getId();
	}

	@Override
	public String getDataType() {
		return "PresentationData";
	}

	@Override
	public String getAppEventId() {
		return presentation.getAppEventId();
	}

	private String formattedTitle() {
		return formatter.format(presentation.getNumber(), presentation.getTitle());
	}

	/** The short link, or null when there is none or the event suppresses share links. */
	private String shareUrl() {
		return suppressShareUrl ? null : presentation.getBitly();
	}

	private String withUrl(String text) {
		String url = shareUrl();
		return StringUtils.isNotEmpty(url) ? text + " " + url : text;
	}

	@Override
	public String getEmailSubject() {
		return presentation.getConference().getApp().getEventName() + ": " + formattedTitle();
	}

	@Override
	public String getEmailBody() {
		StringBuilder b = new StringBuilder(200);
		b.append("<body><p><b>").append(formattedTitle()).append("</b><br/>");
		if (presenters != null) {
			for (Object item : presenters) {
				if (item instanceof PresenterData && StringUtils.isNotEmpty(((PresenterData) item).getFulln())) {
					b.append(((PresenterData) item).getFulln()).append("<br/>");
				}
			}
		}
		if (StringUtils.isNotEmpty(presentation.getDisplayDate())) {
			b.append(presentation.getDisplayDate()).append("<br/>");
		}
		if (StringUtils.isNotEmpty(presentation.getRoom())) {
			b.append(presentation.getRoom()).append("<br/>");
		}
		b.append("</p>");
		String url = shareUrl();
		if (StringUtils.isNotEmpty(url)) {
			b.append("<p>").append(url).append("</p>");
		}
		b.append("</body>");
		return b.toString();
	}

	@Override
	public String getTweetExtra() {
		return withUrl(formattedTitle());
	}

	@Override
	public String getFacebookExtra() {
		return withUrl(formattedTitle());
	}

	@Override
	public String getLinkedinExtra() {
		return withUrl(formattedTitle());
	}
}
