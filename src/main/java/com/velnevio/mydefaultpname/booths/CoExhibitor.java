package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One company sharing a booth, as listed in the booth's co-exhibitor text (boothCoEx).
 */
public class CoExhibitor implements Serializable {

	@SerializedName("name")
	private String name;

	@SerializedName("logo")
	private String logoUrl;

	public String getName() {
		return name == null ? "" : name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public boolean hasLogo() {
		return logoUrl != null && logoUrl.trim().length() > 0;
	}
}
