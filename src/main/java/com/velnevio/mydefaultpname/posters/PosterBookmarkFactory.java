package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.shared.AccountContext;
import bookmark.BookmarkItem;
import bookmark.BookmarkItemFactory;

/**
 * The bookmark factory of the poster lists (BookmarkClickListener asks it for the row of a tapped
 * star; the tag is a PosterData). Toggling saves the poster through the poster table's helper,
 * then queues its "PosterData" sync record in the store held by the AccountContext (its activity
 * is the Context the sync runs in) and runs the sync. Callers pass kind 6 (posters).
 */
public final class PosterBookmarkFactory implements BookmarkItemFactory {
    public final EntityDatabaseHelper posterTable;
    public final int kind;
    public final AccountDetails account;
    public final AccountContext syncTarget;

    public PosterBookmarkFactory(EntityDatabaseHelper posterTable, int kind, AccountDetails account, AccountContext syncTarget) {
        this.posterTable = posterTable;
        this.kind = kind;
        this.account = account;
        this.syncTarget = syncTarget;
    }

    @Override
    public BookmarkItem create(Object tag) {
        return new Row((PosterData) tag);
    }

    /** Saves the toggled poster and queues its bookmark for the server. */
    public void onToggled(PosterData poster) {
        Dao dao = posterTable.getDao();
        try {
            if (dao != null) {
                dao.update(poster);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        SyncData sd = new SyncData();
        sd.setDataId(poster.getPosterID());
        sd.setDataType("PosterData");
        // Taken after the toggle, so the post data carries the new state.
        sd.setPostData(poster.getSyncPostData(account));
        ((SyncDataStore) syncTarget.syncStore).saveSyncData(sd);
        Context context = (Context) syncTarget.activity;
        ActivityLauncher.runSync(context.getApplicationContext(), sd, null, null);
    }

    /** The bookmark state of one poster row. */
    public final class Row implements BookmarkItem {
        public final PosterData poster;

        public Row(PosterData poster) {
            this.poster = poster;
        }

        @Override
        public boolean canToggle() {
            // Posters carry no blocked or external favourite flags.
            return false;
        }

        @Override
        public boolean isPastEvent() {
            return false;
        }

        @Override
        public boolean isBookmarked() {
            return "1".equals(poster.getBookmarked());
        }

        @Override
        public void toggleBookmark() {
            poster.toggleBookmark(account);
            onToggled(poster);
        }
    }
}
