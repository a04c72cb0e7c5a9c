package com.velnevio.mydefaultpname.schedules;

import java.io.Serializable;

/**
 * A schedule entry's PDF: the token that names it and the URL it downloads from. The downloaded
 * copy is stored in the app's files under the token's name.
 */
public class SchedulePdf implements Serializable {

	private final String token;
	private final String url;

	public SchedulePdf(String token, String url) {
		this.token = token;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getFilename() {
		return token + ".pdf";
	}
}
