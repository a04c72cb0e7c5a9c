/*
 * Lets the user type a comment on one feed post and queues it for upload. onCreate reads the post
 * from the "FEED" extra and watches the text box. postComment trims the text and hands it to
 * queueFeedComment, which is static so that FeedNewFeedActivity can queue new posts through the
 * same path. queueFeedComment writes a SyncData row, its SyncParam form fields and an optional
 * SyncFile, then starts the sync with a success message and a failure message.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.sql.SQLException;
import java.util.UUID;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;

/**
 * Writes a comment on a feed post (FeedCommentClickListener, extra "FEED"); the comment is queued
 * as a "FeedComment" sync record and sent at once.
 */
public class FeedNewCommentActivity extends BaseActivity2 {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.new_comment) EditText newComment;
    @BindView(R.id.character_count_layout) LinearLayout characterCountLayout;
    @BindView(R.id.chars_used) TextView charsUsedTV;

    /**
     * This is null when the starting intent carried no "FEED" extra, and postComment then does
     * nothing.
     */
    public FeedData feedData;
    public int lastValidLength;

    @Override
    public final int getLayoutResource() {
        return R.layout.feed_new_comment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportToolbar(toolbar);
        feedData = (FeedData) getIntent().getSerializableExtra("FEED");
        // The watcher is given 0 for this screen, while FeedNewFeedActivity passes 1.
        newComment.addTextChangedListener(new CommentCharacterWatcher(this, 0));
    }

    public final void postComment(View view) {
        // Because of the trim, text of only spaces such as "   " counts as empty and is not
        // posted.
        String comment = newComment.getText().toString().trim();
        if (comment.isEmpty() || feedData == null) {
            return;
        }
        queueFeedComment(this, feedData.getGuid(), null, comment, null);
        // The screen closes as soon as the record is queued, and the upload outcome is reported
        // through the messages passed to runSync.
        finish();
    }

    /**
     * Stores a "FeedComment" sync record with its form fields (and the photo to upload, if any)
     * and starts the sync. A null feedId makes a new post in the given channel.
     */
    public static void queueFeedComment(Context context, String feedId, String channel, String comment, String photoUri) {
        AccountDetails account = BelraRoApplication.getAccountDetails();
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
        // Both DAOs come from the same helper, so the record and its form fields go into one
        // database.
        Dao syncDataDao = helper.daoFor(SyncData.class);
        Dao syncParamDao = helper.daoFor(SyncParam.class);
        SyncData data = new SyncData();
        // A reply reuses the post's id as the record id, while a new post (null feedId) gets a
        // random UUID instead.
        data.setDataId(feedId != null ? feedId : UUID.randomUUID().toString());
        data.setDataType("FeedComment");
        data.setAppEventID(account.getAppEventID());
        data.setAppClientID(account.getAppClientID());
        // "0" marks the record as not yet sent.
        data.setSynced("0");
        try {
            // The parent row is created first so that each SyncParam and SyncFile created after it
            // can refer to it.
            syncDataDao.create(data);
            syncParamDao.create(new SyncParam(data, "eventID", account.getAppEventID()));
            syncParamDao.create(new SyncParam(data, "clientID", account.getAppClientID()));
            syncParamDao.create(new SyncParam(data, "accountID", account.getAccountID()));
            syncParamDao.create(new SyncParam(data, "comment", comment));
            // postComment passes a feedId and a null channel, so only feedID is sent.
            // FeedNewFeedActivity passes a null feedId and its channel, so only channel is sent.
            if (feedId != null) {
                syncParamDao.create(new SyncParam(data, "feedID", feedId));
            }
            if (channel != null) {
                syncParamDao.create(new SyncParam(data, "channel", channel));
            }
            if (photoUri != null) {
                SyncFile file = new SyncFile();
                file.setSyncData(data);
                // The photo goes into the single slot named "UploadSlot1". Without a photoUri, no
                // file row is written.
                file.setName("UploadSlot1");
                file.setFileUri(photoUri);
                helper.daoFor(SyncFile.class).create(file);
            }
            // Reloads the stored row into data before data is handed to runSync.
            syncDataDao.refresh(data);
        } catch (SQLException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
        // runSync is reached even after a database error is logged, carrying whatever part of the
        // record was stored.
        ActivityLauncher.runSync(context, data, context.getString(R.string.feed_posted), context.getString(R.string.feed_post_failed));
    }
}
