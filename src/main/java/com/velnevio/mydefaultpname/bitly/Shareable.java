package com.velnevio.mydefaultpname.bitly;

import java.io.File;

/**
 * Something the user can share: the texts for e-mail, tweets, Facebook and LinkedIn, an image or
 * PDF to attach, and the data it stands for (its type, id and event).
 */
public interface Shareable {

	String getDataId();

	String getDataType();

	String getAppEventId();

	String getEmailSubject();

	String getEmailBody();

	String[] getEmailsTo();

	String getTweetExtra();

	String getFacebookExtra();

	String getLinkedinExtra();

	String getPdf();

	File getShareFile();

	boolean hasPhotoRoll();

	boolean hasFacebookImage();

	void setBitlyData(BitlyData bitlyData);
}
