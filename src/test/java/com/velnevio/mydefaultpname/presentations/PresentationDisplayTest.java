package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.appusers.EventDataSyncTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import xml.BaseXmlHandler;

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
        ConfigInfo config = new ConfigInfo();
        config.setHasPresentations("1");
        config.setSlideFmt("3");
        config.setNavBgColor("#7A1020");
        // The session screen's menu (as the event config's parser sets it): bookmark star and notes.
        BaseXmlHandler.setField(config, "presentationJson", "{\"hsMenuBtns\": [{\"heading\": \"Favorite\", \"action\": 1},"
                + " {\"heading\": \"Notes\", \"action\": 52}]}");
        Conference conference = SyncedEvent.open(config);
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
    }
}
