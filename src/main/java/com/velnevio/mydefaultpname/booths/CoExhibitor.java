package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One co-exhibitor of a booth, as parsed from the booth's co-exhibitor text (see
 * {@link BoothData#getCoExhibitorList()}): a display name and an optional logo address.
 */
public class CoExhibitor implements Serializable {

	@SerializedName(value = "name", alternate = {"coExName", "companyName"})
	private String name;

	@SerializedName(value = "logo", alternate = {"logoUrl", "coExLogo", "companyLogo"})
	private String logoUrl;

	public String getName() {
		return name != null ? name : "";
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public boolean hasLogo() {
		return logoUrl != null && logoUrl.trim().length() > 0;
	}
}
