package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.util.List;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.appusers.EventDataSyncTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventInfoXmlHandler;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

import network.DownloaderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A session of event 5101 opened from its search row: the details screen with its speakers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PresentationDisplayTest {

    @Test
    public void aSearchRowOpensTheSessionWithItsSpeakers() throws Exception {
        Conference conference = SyncedEvent.open(new ConfigInfo());
        // WorkManager as its library starts it: the event's screens queue its background service.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // The event's config as the app downloads and stores it (ConferenceSyncTask type 0), with the session menu (presentationJson).
        String url = new ConferenceSyncTask(0, conference).getUrl();
        assertTrue(DownloaderRegistry.forUrl(url).fetchAndParse(url, new EventInfoXmlHandler(BelraRoApplication.instance, conference), null));
        BelraRoApplication.configInfo = conference.getConfig();
        assertTrue(new ConferenceSyncTask(3, conference).run());
        assertTrue(new ConferenceSyncTask(6, conference).run());
        assertTrue(new EventDataSyncTask(conference).run());

        Intent search = new Intent(RuntimeEnvironment.getApplication(), PresentationSearchActivity.class).putExtra("bundle", new Bundle());
        PresentationSearchActivity list = Robolectric.buildActivity(PresentationSearchActivity.class, search).setup().get();
        SyncedEvent.settle(() -> list.getListView().getAdapter() != null);
        ListView rows = list.getListView();
        int row = 0;
        while (!(rows.getAdapter().getItem(row) instanceof Presentation p && "61001".equals(p.getId()))) row++;
        rows.performItemClick(null, row, row);
        Intent opened = shadowOf(list).getNextStartedActivity();

        PresentationDisplayActivity screen = Robolectric.buildActivity(PresentationDisplayActivity.class, opened).setup().get();
        assertEquals("Guideline Update: Heart Failure with Preserved EF", screen.title.getText().toString());
        TextView speaker = screen.presenterHolder.getChildAt(0).findViewById(R.id.row_title_tv);
        assertEquals("Helen Okafor, MD", speaker.getText().toString());

        // Its star bookmarks the session, which My Schedule then lists.
        for (int i = 0; i < screen.secondaryMenuIconLayout.getChildCount(); i++) {
            View button = screen.secondaryMenuIconLayout.getChildAt(i);
            if (SyncedEvent.texts(button).contains("Favorite")) button.performClick();
        }
        MyScheduleSearchActivity schedule = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup().get();
        SyncedEvent.settle(() -> schedule.displayedItems != null && !schedule.displayedItems.isEmpty());
        schedule.getRecyclerView().measure(1080, 1920);
        schedule.getRecyclerView().layout(0, 0, 1080, 1920);
        List<String> listed = SyncedEvent.texts(schedule.getRecyclerView());
        assertTrue(listed.toString(), listed.contains("Guideline Update: Heart Failure with Preserved EF"));
    }
}
