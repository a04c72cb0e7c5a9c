/*
 * Supplies the data for sharing one app user's contact card: the account id as data id, the event
 * id, an email subject of event and full name, an HTML email body, and the cached photo file.
 * Tweet and Facebook extras are null, both image checks return false, and Bitly data passed in is
 * discarded.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.twitter.sdk.android.tweetui.StringUtils;
import imagecache.FileCache;

import java.io.File;

public class AppUserShareable extends ShareableImpl {

	private static final long serialVersionUID = -2783159587490249483L;
	
	private AppUser appUser;
	private String eventName;
	
	public AppUserShareable(AppUser appUser, String eventName) {
		super();
		this.appUser = appUser;
		this.eventName = eventName;
	}
	
	@Override
	public String getDataId() {
		// The user's account id serves as the shared item's id.
		return appUser.getAccountID();
	}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getTweetExtra() {
		return null;
	}

	@Override
	public String getEmailSubject() {
		// With event "Expo", first "Ann" and last "Lee" this gives "Expo: Ann Lee"; a null part is
		// printed as "null" by string concatenation.
		return eventName + ": " + appUser.getFirstName() + " " + appUser.getLastName();
	}

	@Override
	public String getEmailBody() {
		// Builds an HTML body. Each contact line is appended only when StringUtils.isNotEmpty accepts its value, so
		// absent fields leave no label or break behind.
		StringBuilder b = new StringBuilder(200);
		// Name, position and organization are appended with no checks, so an empty one still
		// leaves its "<br/>" and a null one prints "null".
		b.append("<body><center><p><b>");
		b.append(appUser.getFirstName());
		b.append(" ");
		b.append(appUser.getLastName());
		b.append("</b><br/>");
		b.append(appUser.getPosition());
		b.append("<br/>");
		b.append(appUser.getOrganization());
		b.append("<br/>");
		// The comma is only written when both city and state pass StringUtils.isNotEmpty; otherwise both are joined
		// with a space, and either may still be printed.
		if (StringUtils.isNotEmpty(appUser.getCity()) && StringUtils.isNotEmpty(appUser.getState())) {
			b.append(appUser.getCity());
			b.append(", ");
			b.append(appUser.getState());
			b.append("</p>");
		} else {
			// With city "Austin" and an empty state this writes "Austin " followed by the empty
			// state; with an empty city and state "TX" it writes " TX".
			b.append(appUser.getCity());
			b.append(" ");
			b.append(appUser.getState());
			b.append("</p>");
		}
		// Each labelled phone line is added only for a non-empty number, so a missing number also
		// drops its label.
		if (StringUtils.isNotEmpty(appUser.getCellPhone())) {
			b.append("Cell Phone: ");
			b.append(appUser.getCellPhone());
			b.append("<br/>");
		}
		if (StringUtils.isNotEmpty(appUser.getOfficePhone())) {
			b.append("Office Phone: ");
			b.append(appUser.getOfficePhone());
			b.append("<br/>");
		}
		if (StringUtils.isNotEmpty(appUser.getEmail())) {
			b.append(appUser.getEmail());
			b.append("</p>");
		}
		if (StringUtils.isNotEmpty(appUser.getWebsite())) {
			b.append(appUser.getWebsite());
			b.append("<br/>");
		}
		if (StringUtils.isNotEmpty(appUser.getLinkedIn())) {
			b.append(appUser.getLinkedIn());
			b.append("<br/>");
		}
		if (StringUtils.isNotEmpty(appUser.getFacebook())) {
			b.append(appUser.getFacebook());
			b.append("<br/>");
		}
		if (StringUtils.isNotEmpty(appUser.getTwitter())) {
			b.append(appUser.getTwitter());
			b.append("<br/>");
		}
		b.append("</body>");
		return b.toString();
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {

	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public File getShareFile() {
		// The photo value is the key for the file cache lookup, so the file returned is whatever
		// FileCache holds for that photo.
		return FileCache.getCachedFile(appUser.getPhoto());
	}

	@Override
	public String getFacebookExtra() {
		return null;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public String getAppEventId() {
		return appUser.getAppEventID();
	}
}
