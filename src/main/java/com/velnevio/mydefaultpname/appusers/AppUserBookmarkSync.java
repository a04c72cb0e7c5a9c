package com.velnevio.mydefaultpname.appusers;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.account.AccountDetails;

import java.util.ArrayList;
import java.util.List;

import app.bridge.SyncDataStore;
import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * Queues the sync record of an app user's bookmark (type "AppUser", sent by PushSender kind 3 to
 * the favourites push): event@@@account@@@accountKey@@@appUserID@@@seconds@@@flag. The record is
 * sent by the next sync run.
 */
public final class AppUserBookmarkSync {

    public final SyncDataStore syncStore;
    public final AppUser appUser;
    public final AccountDetails account;

    public AppUserBookmarkSync(SyncDataStore syncStore, AppUser appUser, AccountDetails account) {
        this.syncStore = syncStore;
        this.appUser = appUser;
        this.account = account;
    }

    public final void queue() {
        SyncData sync = new SyncData();
        sync.setDataId(appUser.getAccountID());
        sync.setDataType("AppUser");
        List<String> params = new ArrayList<>();
        params.add(account.getAppEventID());
        params.add(account.getAccountID());
        params.add(account.getAccountKey());
        params.add(appUser.getAccountID());
        params.add("" + System.currentTimeMillis() / 1000);
        params.add(appUser.getBookmarked());
        sync.setPostData(TextUtils.join("@@@", params));
        syncStore.saveSyncData(sync);
    }
}
