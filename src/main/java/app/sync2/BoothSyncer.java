/*
 * Records one booth's bookmark state for sync. It creates a SyncData entry keyed by the booth ID
 * with type "BoothSyncable" and saves it through the SyncDataStore. It then writes six name/value
 * parameters tied to that entry through the database helper. The account ID, key and event ID come
 * from the AccountDetails given at construction, so every booth synced by one instance carries the
 * same account.
 */
package app.sync2;

import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs bookmarks for booths
 */
public final class BoothSyncer {

    public final SyncDataStore syncService;
    public final EntityDatabaseHelper databaseHelper;
    public final AccountDetails accountDetails;

    public BoothSyncer(final SyncDataStore syncService, final EntityDatabaseHelper databaseHelper, final AccountDetails accountDetails) {
        this.syncService = syncService;
        this.databaseHelper = databaseHelper;
        this.accountDetails = accountDetails;
    }

    public void syncBooth(final BoothData boothData) {
        final SyncData syncData = new SyncData();
        syncData.setDataId(boothData.getBoothID());
        syncData.setDataType("BoothSyncable");

        // Six parameters are added, so the list grows past its initial capacity of five.
        final List<SyncParam> syncParams = new ArrayList<>(5);
        syncParams.add(new SyncParam(syncData, "accountID", accountDetails.getAccountID()));
        syncParams.add(new SyncParam(syncData, "accountKey", accountDetails.getAccountKey()));
        syncParams.add(new SyncParam(syncData, "eventId", accountDetails.getAccountEventID()));
        syncParams.add(new SyncParam(syncData, "boothId", boothData.getBoothID()));
        // The bookmark flag is sent under the name "isScheduled".
        syncParams.add(new SyncParam(syncData, "isScheduled", boothData.getBookmarked()));
        // Timestamp in seconds
        syncParams.add(new SyncParam(syncData, "date", System.currentTimeMillis() / 1000 + ""));

        // The entry is saved before its parameters are written, and each parameter holds a
        // reference to it.
        syncService.saveSyncData(syncData);

        // Each parameter is handed to the helper's i method in the order it was added.
        for (int i = 0; i < syncParams.size(); i++) {
            databaseHelper.i(syncParams.get(i));
        }
    }
}
