package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * The base of the app's shareables. It is passed to the share screen as an intent extra, so it
 * is Serializable. Each subclass gives the texts and files it has; what it leaves out is absent
 * (null or false). The short-link data set on it is kept here.
 */
public class ShareableImpl implements Shareable, Serializable {

	private static final long serialVersionUID = 1L;

	public BitlyData bitlyData;

	public ShareableImpl() {
	}

	@Override
	public String getDataId() {
		return null;
	}

	@Override
	public String getDataType() {
		return null;
	}

	@Override
	public String getAppEventId() {
		return null;
	}

	@Override
	public String getEmailSubject() {
		return null;
	}

	@Override
	public String getEmailBody() {
		return null;
	}

	@Override
	public String[] getEmailsTo() {
		return null;
	}

	@Override
	public String getTweetExtra() {
		return null;
	}

	@Override
	public String getFacebookExtra() {
		return null;
	}

	@Override
	public String getLinkedinExtra() {
		return null;
	}

	@Override
	public String getPdf() {
		return null;
	}

	@Override
	public File getShareFile() {
		return null;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
}
