package com.velnevio.mydefaultpname.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The news of event 5101, synced from the stand-in (type 19) and listed newest first by
 * NewsSearchActivity; a tap on an item's second picture opens NewsTraverseActivity on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsSyncTest {

    @Test
    public void syncedNewsListsNewestFirstAndAPictureOpensInTheViewer() throws Exception {
        assertTrue(new ConferenceSyncTask(19, SyncedEvent.open(new ConfigInfo())).run());
        NewsSearchActivity list = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        assertEquals("Poster hall hours", list.news.get(0).getTitle());
        assertEquals("Shuttle schedule", list.news.get(1).getTitle());

        ViewGroup row = (ViewGroup) list.listView.getAdapter().getView(0, null, list.listView);
        ((LinearLayout) row.findViewById(com.velnevio.hmpevents.R.id.news_images)).getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        NewsTraverseActivity viewer = Robolectric.buildActivity(NewsTraverseActivity.class, opened).setup().get();
        assertEquals(1, viewer.currentIndex);
        assertEquals(View.VISIBLE, viewer.getLeftArrow().getVisibility());
        assertEquals(View.GONE, viewer.getRightArrow().getVisibility());
    }
}
