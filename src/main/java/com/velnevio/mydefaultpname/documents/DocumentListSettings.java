/*
 * Holds the document list colours read from event JSON. SerializedName maps each short JSON key to
 * a field, and Lombok's @Data generates the getters that DocumentSearchActivity calls.
 */
package com.velnevio.mydefaultpname.documents;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DocumentListSettings implements Serializable {

	@SerializedName("bgColor")
	private String backgroundColor;
	@SerializedName("fgColor")
	private String foregroundColor;
	/**
	 * The JSON key cellTextColor fills titleTextColor.
	 */
	@SerializedName("cellTextColor")
	private String titleTextColor;
	@SerializedName("headBgColor")
	private String headerBackgroundColor;
	@SerializedName("headTextColor")
	private String headerTextColor;

}
