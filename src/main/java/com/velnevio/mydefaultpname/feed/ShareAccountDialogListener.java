/*
 * Handles the answer to an account-sharing dialog for the feed composer. Mode 0 opts the account
 * in, saves that choice and lets the user carry on composing. Any other mode backs out and closes
 * the composer.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;
import android.view.WindowManager;

import app.bridge.SyncDataStore;
import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.shared.AccountContext;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class ShareAccountDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final FeedNewFeedActivity activity;

    public ShareAccountDialogListener(FeedNewFeedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The flag is set on the in-memory account details first, so the share-photo step
                // and the database update below both see it.
                BelraRoApplication.getAccountDetails().setAccountShareFlag("1");

                SyncDataStore queueAccountPhoto = new SyncDataStore(activity.getApplicationContext(), activity.getConference());
                EntityDatabaseHelper friendHelper = new EntityDatabaseHelper(activity.getApplicationContext(), 5);
                EntityDatabaseHelper socialHelper = new EntityDatabaseHelper(activity.getApplicationContext(), 4);
                // The share photo is applied through AccountContext with a sync queue and two
                // entity helpers, all built from the application context. Event info for the
                // conference is then fetched.
                new AccountContext(queueAccountPhoto, 3, friendHelper, socialHelper).applySharePhoto(BelraRoApplication.getAccountDetails(), BelraRoApplication.getAccountDetails().getAccountSharePhoto());

                ActivityLauncher.retrieveEventInfo(activity.getApplicationContext(), activity.getConference().getEventId());


                //Save the setting to the accountDetails table.
                EventDatabaseHelper dbHelper = EventDatabaseHelper.getInstance(activity.getApplicationContext());
                Dao accountDao = dbHelper.daoFor(AccountDetails.class);
                AccountDetails deets = BelraRoApplication.getAccountDetails();
                try {
                    // Writes the updated account row. A failure is only recorded, so the flow goes
                    // on with the flag set in memory but perhaps not stored.
                    accountDao.update(deets);
                } catch (SQLException e) {
                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                }


                // If a photo was waiting on this consent, capture resumes. Otherwise the comment
                // box takes focus, and the keyboard is forced open only when the focus request
                // succeeds.
                if (activity.pendingPhoto) {
                    activity.takePhoto();
                } else {
                    if (activity.newComment.requestFocus()) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                break;
            default:
                // Declining dismisses the dialog, lets the activity react and then closes the
                // composer.
                dialog.dismiss();
                activity.onShareDeclined();
                activity.finish();
                break;
        }
    }
}
