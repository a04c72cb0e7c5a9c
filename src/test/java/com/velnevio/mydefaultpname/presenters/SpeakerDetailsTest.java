package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnevio.mydefaultpname.appusers.EventDataSyncTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 6: a row of the speaker list (BrowsePresentationSpeakersActivity) opens the speaker's details
 * (PresenterDetailsActivity) with their sessions, joined through the synced presenter schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeakerDetailsTest {

    @Test
    public void aSpeakerRowOpensTheSpeakerWithTheirSessions() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPresentations("1");
        config.setLabels("");
        Conference conference = SyncedEvent.open(config);
        assertTrue(new ConferenceSyncTask(6, conference).run());
        assertTrue(new ConferenceSyncTask(3, conference).run());
        assertTrue(new EventDataSyncTask(conference).run());

        BrowsePresentationSpeakersActivity<?> list = Robolectric.buildActivity(BrowsePresentationSpeakersActivity.class).setup().get();
        SyncedEvent.settle(() -> list.getRecyclerView().getAdapter() != null);
        Intent tapped = SyncedEvent.tapRow(list, list.getRecyclerView(), "Okafor, Helen");

        PresenterDetailsActivity details = Robolectric.buildActivity(PresenterDetailsActivity.class, tapped).setup().get();
        SyncedEvent.settle(() -> details.presentationListAdapter != null);
        List<String> shown = SyncedEvent.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Helen Okafor, MD", "Lakeside Medical Center",
                "Guideline Update: Heart Failure with Preserved EF")));
    }
}
