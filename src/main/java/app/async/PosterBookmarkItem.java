/*
 * Wraps one PosterData row of a conference as a list row for the poster speaker list. Most ListRow
 * answers are fixed: there is no timestamp, subhead or file size, and there is always an icon and
 * a bookmark. toggleBookmark changes the speaker bookmark flag in memory and in the database. It
 * then queues a SyncData record describing the change and starts a sync run with it.
 */
package app.async;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import listitems.ListRow;
import app.navigation.ActivityLauncher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class PosterBookmarkItem implements ListRow {
    public final PosterData poster;
    public final Conference conference;

    public PosterBookmarkItem(PosterData posterData, Conference conferenceIn) {
        this.poster = posterData;
        this.conference = conferenceIn;
    }

    @Override
    public int getIconVisibility() {
        // The icon is shown or hidden for every row at once by an app-wide config flag.
        return BelraRoApplication.getConfigInfo().showRalroTix() ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean isBookmarked() {
        // The flag is stored as a string: isTrue decides which strings count as set, and
        // toggleBookmark writes "1" or "0".
        return StringUtils.isTrue(poster.getSpeakerBookmarked());
    }

    /**
     * The in-memory flag is set first because both the database update and the sync payload read
     * it back through getSpeakerBookmarked.
     */
    @Override
    public void toggleBookmark(boolean enable) {
        Dao<PosterData, String> posterDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData.class);
        PosterData poster = this.poster;
        poster.setSpeakerBookmarked(enable ? "1" : "0");

        try {
            UpdateBuilder<PosterData, String> updates = posterDao.updateBuilder();
            // Updates every poster row with this presenter id, with no event or client clause.
            // This row's flag therefore changes wherever that id appears.
            updates.where().eq("posterPresenterID", poster.getHarvPresenterID());
            updates.updateColumnValue("speakerBookmarked", poster.getSpeakerBookmarked());
            updates.update();
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        Dao<SyncData, String> syncDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(SyncData.class);
        // The sync record is built even if the update above failed.
        SyncData sync = new SyncData();
        sync.setDataId(poster.getHarvPresenterID());
        sync.setDataType("PosterSpeakerData");
        List<String> params = new ArrayList<>();
        params.add(conference.getAccount().getAppEventID());
        params.add(conference.getAccount().getAccountID());
        params.add(conference.getAccount().getAccountKey());
        params.add(poster.getHarvPresenterID());
        // Time is in whole seconds through integer division; for example, 1234567 ms gives "1234".
        params.add(""+System.currentTimeMillis() / 1000);
        params.add(poster.getSpeakerBookmarked());
        // The payload is six values joined by "@@@": event id, account id, account key, presenter
        // id, time in seconds and the new flag.
        sync.setPostData(TextUtils.join("@@@", params));

        try {
            sync.setAppClientID(conference.getClientId());
            sync.setAppEventID(conference.getEventId());
            // Set to "0" so the record counts as not yet sent. create inserts a new sync row on
            // every toggle.
            sync.setSynced("0");
            syncDao.create(sync);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        ActivityLauncher.runSync(
                BelraRoApplication.instance,
                sync, null, null
        );
    }

    @Override
    public String getTimestamp() {
        return null;
    }

    @Override
    public boolean hasTimestamp() {
        return false;
    }

    /**
     * The section letter is the first character of the presenter's last name. A null or empty last
     * name gives null.
     */
    @Override
    public String getHeader(int i) {
        String lastname = poster.getPosterPresenterLastname();
        if (lastname == null) return null;
        if (lastname.length() < 1) return null;
        return lastname.substring(0, 1);
    }

    @Override
    public String getSubhead(int i) {
        return null;
    }

    @Override
    public boolean hasSubhead(int i) {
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
    public String getIconURL() {
        return getPresenterPhotoUrl();
    }

    @Override
    public boolean hasIcon() {
        return true;
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

    /**
     * Only the argument 101 yields a title, in the form "Last, First"; any other value gives null.
     * A null name part appears as "null" in the text.
     */
    @Override
    public String getTitle(int i) {
        if (i != 101) return null;
        return poster.getPosterPresenterLastname() + ", " + poster.getPosterPresenterFirstName();
    }

    /**
     * If the poster has no photo URL of its own, a fixed base address is used. Otherwise the file
     * name is appended to the poster's URL after a slash.
     */
    public final String getPresenterPhotoUrl() {
        if (!StringUtils.isNotEmpty(poster.getPhotoUrl())) {
            return "http://www.eventphotos.example/uploads/photos/" + poster.getPresenterPhotoFileName();
        } else {
            return poster.getPhotoUrl() + "/" + poster.getPresenterPhotoFileName();
        }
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
