package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import android.text.TextUtils;

import app.bridge.SyncDataStore;
import bookmark.BookmarkItem;

/**
 * A who's-who entry of an event, and its bookmark: {@link #toggle()} flips the bookmark and saves
 * the row in the event's database, then queues its sync record (type "WhoData", sent by PushSender
 * kind 19): event@@@account@@@accountKey@@@whoID@@@seconds@@@flag.
 */
public final class WhoBookmarkTask implements BookmarkItem {

    public final WhoData whoData;
    public final Conference conference;

    public WhoBookmarkTask(WhoData whoData, Conference conference) {
        this.whoData = whoData;
        this.conference = conference;
    }

    public final void toggle() {
        whoData.setBookmarked(whoData.isBookmarked() ? "0" : "1");
        new WhoDatabase(BelraRoApplication.instance, conference).update(whoData);
        AccountDetails account = conference.getAccount();
        SyncData sync = new SyncData();
        sync.setDataId(whoData.getWhoID());
        sync.setDataType("WhoData");
        sync.setPostData(TextUtils.join("@@@", new String[] {account.getAppEventID(), account.getAccountID(),
                account.getAccountKey(), whoData.getWhoID(), "" + System.currentTimeMillis() / 1000,
                whoData.isBookmarked() ? "1" : "0"}));
        new SyncDataStore(BelraRoApplication.instance, conference).saveSyncData(sync);
    }

    // As the detail screen's bookmark (DetailScreenState.sponsor).
    @Override
    public boolean canToggle() {
        return false;
    }

    @Override
    public boolean isPastEvent() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return whoData.isBookmarked();
    }

    @Override
    public void toggleBookmark() {
        toggle();
    }
}
