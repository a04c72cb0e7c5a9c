/*
 * Lets the user write a message to an exhibitor and queue it for sending. On the send menu item,
 * buildSyncData packs the account key, account event id, the "companyID" intent extra and the
 * encoded message into one "@@@"-joined string. It stores that string as an unsynced SyncData row.
 * The record then goes to ActivityLauncher.runSync with success and error messages, and the screen
 * closes. The reset item only clears the message field.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityLauncher;

import toolbar.ToolbarConfig;

public class SendExhibitorInfoActivity extends EventBaseActivity {

    public EditText bodyField;

    @Override
    public final void initViews() {
        optionsMenuHelper = new ToolbarConfig(9, getConference2());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.send_exhibitor_info);
        bodyField =  (EditText) findViewById(R.id.et_body);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            try {
                // Java lets a try block catch the checked SQLException only if code inside can
                // throw it; this branch is never taken but meets that rule.
                if (false) {
                    throw (SQLException) null;
                }
                ActivityLauncher.runSync(getApplicationContext(), buildSyncData(), getString(R.string.send_exhibitor_info_success),
                        getString(R.string.send_exhibitor_info_error));
            } catch (SQLException e) {
                ErrorLoggerKt.logCrashlyticsEvent("Error creating syncable from Send Exhibitor Info activity");
                ErrorLoggerKt.recordException(e);
                postToUiThread();
            }
            // The screen closes whether or not queuing succeeded.
            finish();
            return true;
        } else if (item.getItemId() == R.id.reset) {
            bodyField.setText("");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the record and saves it to the sync table before returning it; if the insert throws,
     * the exception is recorded and the unsaved record is still returned.
     */
    public final SyncData buildSyncData() {
        Context context = getApplicationContext();
        Conference conf = getConference2();
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
        Dao<SyncData, String> syncDao = helper.daoFor(SyncData.class);
        SyncData data;
        data = new SyncData();
        data.setDataId("Send Exhibitor Info");
        data.setDataType("SendExhibitorInfo");
        List<String> dataList = new ArrayList<String>();
        dataList.add(BelraRoApplication.getAccountDetails().getAccountKey());
        dataList.add(BelraRoApplication.getAccountDetails().getAccountEventID());
        dataList.add(getIntent().getStringExtra("companyID"));
        // URL-encoding turns '@' into %40, so a message such as "a@@@b" becomes "a%40%40%40b" and
        // cannot collide with the separator; spaces become '+'.
        dataList.add(URLEncoder.encode(bodyField.getText().toString()));
        // The field order is account key, event id, company id, message; a missing companyID extra
        // is appended by TextUtils.join as the text "null".
        data.setPostData(TextUtils.join("@@@", dataList));

        try {
            data.setAppClientID(conf.getClientId());
            data.setAppEventID(conf.getEventId());
            // "0" marks the row as not yet sent.
            data.setSynced("0");
            syncDao.create(data);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        return data;
    }
}
