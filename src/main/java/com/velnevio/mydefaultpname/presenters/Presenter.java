package com.velnevio.mydefaultpname.presenters;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.interfaces.IPresenter;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import listitems.ListRow;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A speaker of the event: a stored PresenterData row seen with its conference. Gives the speaker
 * screens its texts and links, and the speaker lists a row with a bookmark that is stored and
 * queued for sync.
 */
public class Presenter implements IPresenter, ListRow, Serializable {

	private static final String PHOTO_HOST = "http://www.speakerphotos.example/Uploads/photos/";

	private final PresenterData presenterData;
	private final Conference conference;

	public Presenter(PresenterData presenterData, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}

	public PresenterData getPresenterData() {
		return presenterData;
	}

	public Conference getConference() {
		return conference;
	}

	@Override
	public String getId() {
		return presenterData.getId();
	}

	public String getHarvestId() {
		return presenterData.getHid();
	}

	public String getUsername() {
		return presenterData.getUsername();
	}

	@Override
	public String getPresenterFullName() {
		return presenterData.getFulln();
	}

	public String getLn() {
		return presenterData.getLn();
	}

	public String getPronouns() {
		return presenterData.getPronouns();
	}

	@Override
	public String getPresenterPosition() {
		return presenterData.getPos();
	}

	@Override
	public String getPresenterOrganization() {
		return presenterData.getOrg();
	}

	@Override
	public String getPresenterBiography() {
		return presenterData.getBio();
	}

	@Override
	public String getPresenterPhotoFileName() {
		return presenterData.getPhoto();
	}

	@Override
	public String getCityState() {
		// City and state are joined with ", " only when both have text.
		String city = presenterData.getCity();
		String state = presenterData.getState();
		if (StringUtils.hasText(city) && StringUtils.hasText(state)) {
			return city + ", " + state;
		} else if (StringUtils.hasText(city)) {
			return city;
		} else if (StringUtils.hasText(state)) {
			return state;
		} else {
			return "";
		}
	}

	@Override
	public String getCountry() {
		return presenterData.getCountry();
	}

	public String getEmail() {
		return presenterData.getEmail();
	}

	public boolean hasEmail() {
		return com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(getEmail());
	}

	public String getCellPhone() {
		return presenterData.getCellPhone();
	}

	/**
	 * The cell phone only for an account whose role may see speaker phones (the boost speaker phone
	 * roles); null otherwise.
	 */
	public String getCellPhone(String role, java.util.List<String> phoneRoles) {
		if (role == null || phoneRoles == null || !phoneRoles.contains(role)) {
			return null;
		}
		return presenterData.getCellPhone();
	}

	public String getNotes() {
		return presenterData.getNotes();
	}

	public String getVipNotes() {
		return presenterData.getVipNotes();
	}

	public boolean isVip() {
		return presenterData.isVip();
	}

	public boolean isArs() {
		return presenterData.isARSSpeaker();
	}

	public String getTwitterHandle() {
		return presenterData.getTwithand();
	}

	public String getTwitterLink() {
		return presenterData.getTwitter();
	}

	public String getFacebookLink() {
		return presenterData.getFb();
	}

	public String getLinkedInLink() {
		return presenterData.getLin();
	}

	public String getSocialWebsite() {
		return presenterData.getWeb();
	}

	public String getSocialWebsite2() {
		return presenterData.getWeb2();
	}

	public String getBlog() {
		return presenterData.getBlog();
	}

	public String getInstagram() {
		return presenterData.getInst();
	}

	public String getPinterest() {
		return presenterData.getPint();
	}

	public String getYoutube() {
		return presenterData.getYoutube();
	}

	public String getGooglePlus() {
		return presenterData.getGplus();
	}

	public boolean hasBeenAddedToContacts() {
		return StringUtils.isTrue(presenterData.getAddedToContacts());
	}

	public void setAddedToContacts(String addedToContacts) {
		presenterData.setAddedToContacts(addedToContacts);
	}

	/**
	 * Opens the phone's add-contact screen for the presenter (tasks.AddContactTask): name, email,
	 * organisation, position, city and photo, and the cell phone only for an account whose role
	 * may see speaker phones. False when the task could not be started.
	 */
	public static boolean addToContacts(Presenter presenter, String role, List<String> phoneRoles) {
		try {
			String photoUrl = StringUtils.isNotEmpty(presenter.getPresenterPhotoFileName())
					? "http://www.photohost.example/Uploads/photos/" + presenter.getPresenterPhotoFileName() : null;
			// Contact's name, photo, city and organisation are non-null texts.
			String name = presenter.getPresenterFullName();
			String organization = presenter.getPresenterOrganization();
			app.solbedor.Contact contact = new app.solbedor.Contact(name != null ? name : "",
					presenter.getCellPhone(role, phoneRoles), null, photoUrl != null ? photoUrl : "",
					presenter.getEmail(), presenter.getCityState(), organization != null ? organization : "",
					presenter.getPresenterPosition(), presenter.getPronouns());
			tasks.AddContactTask task = new tasks.AddContactTask();
			task.action = new app.dispatch3.ActionRouter(contact, 3);
			task.photoUrl = photoUrl;
			task.execute();
			return true;
		} catch (Exception e) {
			ErrorLoggerKt.recordException(e);
			return false;
		}
	}

	public void setBookmarked(String bookmarked) {
		presenterData.setBookmarked(bookmarked);
	}

	@Override
	public boolean isBookmarked() {
		return StringUtils.isTrue(presenterData.getBookmarked());
	}

	/**
	 * Stores the new bookmark flag ("1" or "0") in the presenter's row and queues a PresenterData
	 * sync record: event, account, key, presenter id, seconds since epoch, flag.
	 */
	@Override
	public void toggleBookmark(boolean enable) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
		presenterData.setBookmarked(enable ? "1" : "0");
		try {
			Dao<PresenterData, String> presenterDao = helper.daoFor(PresenterData.class);
			presenterDao.update(presenterData);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}

		SyncData sync = new SyncData();
		sync.setDataId(presenterData.getId());
		sync.setDataType("PresenterData");
		List<String> params = new ArrayList<>();
		params.add(conference.getAccount().getAppEventID());
		params.add(conference.getAccount().getAccountID());
		params.add(conference.getAccount().getAccountKey());
		params.add(presenterData.getId());
		params.add("" + System.currentTimeMillis() / 1000);
		params.add(presenterData.getBookmarked());
		sync.setPostData(TextUtils.join("@@@", params));
		try {
			sync.setAppClientID(conference.getClientId());
			sync.setAppEventID(conference.getEventId());
			sync.setSynced("0");
			Dao<SyncData, String> syncDao = helper.daoFor(SyncData.class);
			syncDao.create(sync);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
		ActivityLauncher.runSync(BelraRoApplication.instance, sync, null, null);
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}

	@Override
	public String getIconURL() {
		return PHOTO_HOST + presenterData.getPhoto();
	}

	@Override
	public boolean hasIcon() {
		return conference.getConfig().showSpeakerPhotos() && StringUtils.isNotEmpty(presenterData.getPhoto());
	}

	@Override
	public int getIconVisibility() {
		return conference.getConfig().showSpeakerPhotos() ? View.VISIBLE : View.GONE;
	}

	@Override
	public String getTitle(int i) {
		// The sorted display name ("Last, First") when there is one, else the full name.
		return StringUtils.isNotEmpty(presenterData.getFulln2()) ? presenterData.getFulln2() : presenterData.getFulln();
	}

	@Override
	public String getHeader(int i) {
		// The first letter of the last name; no last name gives no header.
		String lastname = presenterData.getLn();
		if (lastname == null || lastname.length() < 1) {
			return null;
		}
		return lastname.substring(0, 1);
	}

	@Override
	public String getSubhead(int i) {
		return presenterData.getOrg();
	}

	@Override
	public boolean hasSubhead(int i) {
		return StringUtils.isNotEmpty(presenterData.getOrg());
	}

	@Override
	public String getTimestamp() {
		return null;
	}

	@Override
	public boolean hasTimestamp() {
		return false;
	}

	@Override
	public String getFilesize() {
		return null;
	}

	@Override
	public boolean hasFilesize() {
		return false;
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean continuable() {
		return false;
	}
}
