/*
 * Reads and changes the presentation PresentationDisplayActivity holds. toggleBookmark writes the
 * row through the activity's PresentationDao. It then creates a SyncData record through the event
 * database helper's dao and passes that record to ActivityLauncher.runSync.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;
import android.util.Log;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;

import bookmark.BookmarkItem;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

/**
 * The bookmark star of PresentationDisplayActivity's secondary menu: the shown presentation,
 * toggled the way the presentation search list does it (refresh, toggle, store, queue a sync
 * record, run the sync).
 */
public final class DisplayedPresentationBookmark implements BookmarkItem {
    private final PresentationDisplayActivity activity;

    public DisplayedPresentationBookmark(PresentationDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isBookmarked() {
        // Reads activity.presentation on every call, so it follows whichever presentation the
        // activity holds now.
        return activity.presentation.isBookmarked();
    }

    // Like the list's holder, a presentation never counts as a past event.
    @Override
    public boolean isPastEvent() {
        return false;
    }

    @Override
    public boolean canToggle() {
        // True when the favourite is blocked, as with the list's Row.
        return activity.presentation.isBlockFav();
    }

    @Override
    public void toggleBookmark() {
        Presentation presentation = activity.presentation;
        PresentationDao repository = activity.presentationRepository;
        try {
            // The refresh loads the stored row first, so the toggle starts from the database
            // value; if it fails, the toggle goes on with the in-memory state.
            repository.dao.refresh(presentation.getPresentationData());
        } catch (SQLException unused) {
        }
        presentation.toggleBookmark();
        repository.updatePresentation(presentation);
        Context context = activity.getApplicationContext();
        Conference conference = activity.getConference();
        Dao dao = EventDatabaseHelper.getInstance(context).daoFor(SyncData.class);
        SyncData data = new SyncData();
        data.setDataId(presentation.getId());
        data.setDataType("PresentationData");
        // Taken after the toggle and the update, so the post data carries the new bookmark state.
        data.setPostData(presentation.getSyncPostData());
        try {
            data.setAppClientID(conference.getClientId());
            data.setAppEventID(conference.getEventId());
            data.setSynced("0");
            dao.create(data);
        } catch (SQLException e) {
            // The failure is only logged; runSync below still gets the record.
            Log.e("PresentationBookmark", "sync record not saved", e);
        }
        ActivityLauncher.runSync(context, data, null, null);
    }
}
