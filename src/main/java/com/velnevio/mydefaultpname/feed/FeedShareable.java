/*
 * Supplies the text a shared feed post uses for each channel. Email gets the event name as its
 * subject and an HTML body with the post text and the event URL in separate paragraphs. The tweet,
 * Facebook and LinkedIn extras all get the post text followed by a space and the URL. A null post
 * text becomes empty, and a null or empty URL is left out.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.twitter.sdk.android.tweetui.StringUtils;

/**
 * Shares a feed post (feed/ui/FeedShareClickListener): the post's text under the event's name,
 * followed by the event's URL when the event has one.
 */
public class FeedShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final FeedData post;
	private final String eventName;
	private final String eventUrl;

	public FeedShareable(FeedData post, String eventName, String eventUrl) {
		super();
		this.post = post;
		this.eventName = eventName;
		this.eventUrl = eventUrl;
	}

	@Override
	public String getDataId() {
		// The post is identified by its server id, not by its local row id.
		return post.getServerId();
	}

	@Override
	public String getDataType() {
		return "FeedData";
	}

	@Override
	public String getAppEventId() {
		return post.getAppEventID();
	}

	private String withUrl(String text) {
		// For example, text "Hello" with eventUrl "u" gives "Hello u", and with no URL it gives
		// "Hello".
		return StringUtils.isNotEmpty(eventUrl) ? text + " " + eventUrl : text;
	}

	private String text() {
		return post.getText() == null ? "" : post.getText();
	}

	@Override
	public String getEmailSubject() {
		return eventName;
	}

	@Override
	public String getEmailBody() {
		StringBuilder b = new StringBuilder(200);
		// With text "Hello" and no URL, the body is "<body><p>Hello</p></body>".
		b.append("<body><p>").append(text()).append("</p>");
		if (StringUtils.isNotEmpty(eventUrl)) {
			b.append("<p>").append(eventUrl).append("</p>");
		}
		b.append("</body>");
		return b.toString();
	}

	@Override
	public String getTweetExtra() {
		return withUrl(text());
	}

	@Override
	public String getFacebookExtra() {
		return withUrl(text());
	}

	@Override
	public String getLinkedinExtra() {
		return withUrl(text());
	}
}
