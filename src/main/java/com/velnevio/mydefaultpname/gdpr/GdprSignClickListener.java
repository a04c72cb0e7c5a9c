/*
 * Handles the sign button on the GDPR screen: it validates the entry, then queues the signed
 * consent for sync and marks the account as signed. The typed name must contain a space and the
 * account's first or last name. On success it writes one SyncData row and six SyncParam rows
 * through the event database, requests event info, saves the account's signed flag through the
 * activity's data loader and moves to the next screen. Apart from a missing account, which is
 * ignored silently, each rejection shows a message and writes nothing.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import app.crypto.CryptoInfoHolder;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;
import java.util.ArrayList;

public final class GdprSignClickListener implements View.OnClickListener {
    /**
     * Supplies the input views, GDPR data, data loader and navigation; every click reads its state
     * afresh from here.
     */
    public final GdprActivity activity;

    public GdprSignClickListener(GdprActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no logged-in account the click does nothing, not even a message.
        if (BelraRoApplication.getAccountDetails() == null) {
            return;
        }
        // Index for the parameter insert loop further down; it is only used on the successful
        // path.
        int n = 0;
        if (this.activity.gdprData == null) {
            this.activity.showMessage("GDPR data not available. Please try again later.");
            return;
        }
        // Signing as "CCD" marks the account as signed without recording a signature
        if ("CCD".equalsIgnoreCase(this.activity.fullName.getText().toString())) {
            // This path skips the consent checkbox, the name check and all sync rows; only the
            // signed flag is persisted.
            CryptoInfoHolder dataLoader = this.activity.dataLoader;
            AccountDetails signedAccount = BelraRoApplication.getAccountDetails();
            signedAccount.setGdprSigned(true);
            dataLoader.store.update(signedAccount);
            this.activity.navigateToNextScreen(false);
            return;
        }
        // Consent is checked before the name, so an unchecked box gives this message even when the
        // name is also invalid.
        if (!this.activity.consentCheckbox.isChecked()) {
            this.activity.showMessage(this.activity.getString(R.string.you_must_consent_to_continue));
            return;
        }
        AccountDetails accountDetails = BelraRoApplication.getAccountDetails();
        if (accountDetails != null) {
            String text = this.activity.fullName.getText().toString();
            String lowerCase = text.toLowerCase();
            // Case-insensitive: "Ana Ruiz" passes for first name "Ana" or last name "Ruiz", and
            // "Ana" alone fails for lack of a space. Because contains matches substrings, first
            // name "Ana" also accepts "Mariana Lopez".
            if (StringUtils.isNotEmpty(lowerCase) && lowerCase.contains(" ") && (lowerCase.contains(accountDetails.getAccountFirstName().toLowerCase()) || lowerCase.contains(accountDetails.getAccountLastName().toLowerCase()))) {
                accountDetails = BelraRoApplication.getAccountDetails();
                Dao syncDataDao = EventDatabaseHelper.getInstance(this.activity).daoFor(SyncData.class);
                Dao syncParamDao = EventDatabaseHelper.getInstance(this.activity).daoFor(SyncParam.class);
                GdprData gdprData = this.activity.gdprData;
                String text2 = this.activity.fullName.getText().toString();
                // The parent row is inserted before its parameters, which are each built with a
                // reference to it.
                SyncData data = new SyncData();
                data.setDataId(gdprData.getId());
                data.setDataType("Gdpr");
                data.setPostData("POST_DATA_WITH_RESPONSE");
                String appEventID = gdprData.getAppEventID();
                String appClientID = gdprData.getAppClientID();
                try {
                    data.setAppClientID(appClientID);
                    data.setAppEventID(appEventID);
                    data.setSynced("0");
                    syncDataDao.create(data);
                }
                catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                }
                // Six named parameters, matching the capacity; "signature" holds the name as
                // typed, not lower-cased.
                ArrayList<SyncParam> arrayList = new ArrayList<SyncParam>(6);
                arrayList.add(new SyncParam(data, "eventID", gdprData.getAppEventID()));
                arrayList.add(new SyncParam(data, "clientID", gdprData.getAppClientID()));
                arrayList.add(new SyncParam(data, "signature", text2));
                arrayList.add(new SyncParam(data, "accountID", accountDetails.getAccountID()));
                arrayList.add(new SyncParam(data, "tcID", gdprData.getId()));
                arrayList.add(new SyncParam(data, "privacyText", gdprData.getFullText()));
                // Each insert is tried on its own, so one failing parameter does not stop the
                // rest.
                while (n < arrayList.size()) {
                    SyncParam param = (SyncParam)arrayList.get(n);
                    try {
                        syncParamDao.create(param);
                    }
                    catch (SQLException e2) {
                        ErrorLoggerKt.recordException(e2);
                    }
                    ++n;
                }
                ActivityLauncher.retrieveEventInfo(this.activity, gdprData.getAppEventID());
                // The signed flag is saved only after the rows are queued, and the next screen
                // then opens.
                CryptoInfoHolder dataLoader = this.activity.dataLoader;
                AccountDetails signedAccount = accountDetails;
                signedAccount.setGdprSigned(true);
                dataLoader.store.update(signedAccount);
                this.activity.navigateToNextScreen(false);
                return;
            }
        }
        // Reached when the account is null at this point or the typed name fails the check above.
        this.activity.showMessage(this.activity.getString(R.string.you_must_sign_name_to_continue));
    }
}
