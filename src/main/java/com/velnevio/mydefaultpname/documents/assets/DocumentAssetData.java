/*
 * ORMLite row of the DocumentAssetData table: one file or link of a document, tied to it by the
 * text documentId rather than a foreign key. DocumentDetailsActivity queries the rows by
 * documentId and gives each one a button.
 */
package com.velnevio.mydefaultpname.documents.assets;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "DocumentAssetData")
public class DocumentAssetData implements Serializable {

	/**
	 * Generated on insert, and separate from the document's own text id.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	/** id of the DocumentData this asset belongs to. */
	@DatabaseField(columnName = "documentId")
	private String documentId;

	@DatabaseField(columnName = "trackerId")
	private String trackerId;

	@DatabaseField(columnName = "url")
	private String url;

	@DatabaseField(columnName = "externalLink")
	private boolean externalLink;

	/**
	 * pdf is tested before mp3 when a button is built, so a row with both flags set is shown as a
	 * PDF. A row with neither flag set gets a link button.
	 */
	@DatabaseField(columnName = "mp3")
	private boolean mp3;

	@DatabaseField(columnName = "pdf")
	private boolean pdf;

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getTrackerId() {
		return trackerId;
	}

	public void setTrackerId(String trackerId) {
		this.trackerId = trackerId;
	}

	public String getUrl() {
		return url;
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	public boolean isMp3() {
		return mp3;
	}

	public boolean isPdf() {
		return pdf;
	}
}
