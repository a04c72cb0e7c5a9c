package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A banner pinned under the activity feed: its image URL and, when set, the window (sunrise to
 * sunset, "M/d/yyyy hh:mm:ss a") in which it shows. The feed settings keep the list serialized.
 */
public class ActivityFeedStickyBanner implements Serializable {

	@SerializedName("url")
	private String url;

	@SerializedName("sunrise")
	private String sunrise;

	@SerializedName("sunset")
	private String sunset;

	public String getUrl() {
		return url;
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}
}
