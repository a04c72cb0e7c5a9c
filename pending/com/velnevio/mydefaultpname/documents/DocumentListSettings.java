package com.velnevio.mydefaultpname.documents;

import java.io.Serializable;

import json.SerializedField;
import lombok.Data;

/**
 * Colour settings for the document list, read from the event JSON; each field maps to the key
 * named in its annotation.
 */
@Data
public class DocumentListSettings implements Serializable {

	@SerializedField("bgColor")
	private String backgroundColor;
	@SerializedField("fgColor")
	private String foregroundColor;
	@SerializedField("cellTextColor")
	private String titleTextColor;
	@SerializedField("headBgColor")
	private String headerBackgroundColor;
	@SerializedField("headTextColor")
	private String headerTextColor;

}
