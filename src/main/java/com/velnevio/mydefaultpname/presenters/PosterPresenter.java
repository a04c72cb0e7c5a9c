/*
 * Shows a stored PosterPresenterData row as a ListRow in the poster speaker lists, read together
 * with the Conference whose config decides whether photos appear. The title, header, subhead and
 * icon come straight from the row's fulln, ln, org, photoUrl and photo columns. toggleBookmark
 * writes the changed flag back through the event database's DAO. A timestamp or file size is never
 * shown.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import listitems.ListRow;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * A poster presenter of the event: a stored PosterPresenterData row seen with its conference, as a
 * row of the poster speaker lists (BrowsePosterSpeakersByBcf), laid out like a speaker (Presenter).
 */
public class PosterPresenter implements ListRow, Serializable {

	private final PosterPresenterData presenterData;
	private final Conference conference;

	public PosterPresenter(PosterPresenterData presenterData, Conference conference) {
		this.presenterData = presenterData;
		this.conference = conference;
	}

	public PosterPresenterData getPresenterData() {
		return presenterData;
	}

	@Override
	public String getTitle(int i) {
		return presenterData.getFulln();
	}

	@Override
	public String getHeader(int i) {
		// The first letter of the last name; no last name gives no header.
		String lastname = presenterData.getLn();
		if (lastname == null || lastname.length() < 1) {
			return "";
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
	public String getIconURL() {
		// photoUrl is used when it has text, and photo is used as given otherwise. For example,
		// photoUrl "" with photo "a.jpg" yields "a.jpg".
		return StringUtils.isNotEmpty(presenterData.getPhotoUrl()) ? presenterData.getPhotoUrl() : presenterData.getPhoto();
	}

	@Override
	public boolean hasIcon() {
		// Needs both the poster-photo setting and a non-empty URL. getIconVisibility checks only
		// the setting, so a visible icon slot may have no image to load.
		return showPhotos() && StringUtils.isNotEmpty(getIconURL());
	}

	@Override
	public int getIconVisibility() {
		return showPhotos() ? View.VISIBLE : View.GONE;
	}

	private boolean showPhotos() {
		// A null conference or config counts as photos off instead of failing; the setting is a
		// text flag read by StringUtils.isTrue.
		return conference != null && conference.getConfig() != null
				&& StringUtils.isTrue(conference.getConfig().getShowPosterPhotos());
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}

	@Override
	public boolean isBookmarked() {
		return presenterData.isBookmarked();
	}

	/** Stores the new bookmark flag in the presenter's row. */
	@Override
	public void toggleBookmark(boolean enable) {
		presenterData.toggleBookmark(enable);
		// The flag changes in memory before the update. If the update throws, the exception is
		// only logged and the stored row keeps its old value. Unlike Presenter.toggleBookmark, no
		// sync record is queued.
		try {
			Dao<PosterPresenterData, ?> dao = (Dao<PosterPresenterData, ?>) EventDatabaseHelper
					.getInstance(BelraRoApplication.instance).daoFor(PosterPresenterData.class);
			dao.update(presenterData);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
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
