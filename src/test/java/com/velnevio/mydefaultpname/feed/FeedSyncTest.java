package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The activity feed of event 5101 (channel General) on the stand-in: the feed screen's own
 * download (FeedDownloadWorker) stores the posts, and the screen lists the shown ones newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedSyncTest {

    private Conference conference;

    @Before
    public void openEvent() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setAppEventID("5101");
        // The feed screen's action bar (type 24) is one of the modern home screen's.
        config.setHomeScreenVersion(2);
        // Feed days before every post: the screen starts on "+", the posts after the last day.
        config.setEventJson("{\"activityfeed\":{\"isOn\":true,\"startDate\":\"1/1/2020\",\"endDate\":\"1/2/2020\"}}");
        conference = SyncedEvent.open(config);
        Configuration work = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(BelraRoApplication.instance, work,
                new WorkManagerTaskExecutor(work.getTaskExecutor()), true));
        EventDatabaseHelper.instance = null;
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
        db.daoFor(com.velnevio.mydefaultpname.account.AccountDetails.class).create(conference.getAccount());
        db.daoFor(ConfigInfo.class).create(config);
        db.daoFor(com.velnevio.mydefaultpname.apps.AppInfo.class).create(conference.getApp());
    }

    private static List<String> shown(FeedSearchActivity screen) throws InterruptedException {
        SyncedEvent.settle(() -> screen.feedItems != null && !screen.feedItems.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Object post : screen.feedItems) texts.add(((FeedData) post).getText());
        return texts;
    }

    @Test
    public void theFeedScreenDownloadsItsChannelAndListsTheShownPostsNewestFirst() throws Exception {
        FeedSearchActivity screen = Robolectric.buildActivity(FeedSearchActivity.class).setup().get();
        assertEquals("[Great turnout at the imaging workshop today., Booth 12 has the new valve demo running all morning.]",
                shown(screen).toString());
    }
}
