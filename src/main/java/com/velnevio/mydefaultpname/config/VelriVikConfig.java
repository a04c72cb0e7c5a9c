package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The event's lead-retrieval settings (the config's "velriVik" JSON, parsed by
 * {@link ConfigInfo#getVelriVik()}): the licensing rules of the lead scanner and the instructions
 * shown on the lead-retrieval button.
 */
public class VelriVikConfig implements Serializable {

	@SerializedName("licensing")
	private Licensing licensing;

	@SerializedName("instructions")
	private Instructions instructions;

	/** The licensing rules; an absent entry reads as license type 0 (no licence section). */
	public Licensing getLicensing() {
		return licensing != null ? licensing : new Licensing();
	}

	/** The licensing rules under the name the scan request builder reads them by. */
	public Licensing license() {
		return getLicensing();
	}

	/** The instructions; an absent entry reads as no text. */
	public Instructions getInstructions() {
		return instructions != null ? instructions : new Instructions();
	}

	public static class Licensing implements Serializable {

		/** 0 = the event sells no device licences; any other value = licences are handed out per device. */
		@SerializedName("licenseType")
		private int licenseType;

		@SerializedName("licenseKey")
		private String licenseKey;

		public int getLicenseType() {
			return licenseType;
		}

		public String licenseKey() {
			return licenseKey;
		}
	}

	public static class Instructions implements Serializable {

		@SerializedName("text")
		private String text;

		public String getText() {
			return text;
		}
	}
}
