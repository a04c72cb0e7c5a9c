/*
 * Builds a config with attendees on and empty labels and zip, opens the event through
 * SyncedEvent.open, runs ConferenceSyncTask type 9, then starts AttendeeSearchActivity with
 * Robolectric. The list fills asynchronously, so the test polls until the adapter holds three rows
 * or 100 rounds of about 50 ms pass, then reads each row's text.
 */
package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The attendees of event 5101, downloaded from the backend stand-in by the app's own sync task
 * (type 9), then listed by AttendeeSearchActivity in name order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttendeeSyncTest {

    @Test
    public void downloadedAttendeesShowInTheAttendeeSearch() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasAttendees("1");
        config.setLabels("");
        config.setAttendeeZip("");
        Conference conference = SyncedEvent.open(config);

        // run returns true when the type 9 download succeeded; the screen lists only what it
        // stored.
        assertTrue(new ConferenceSyncTask(9, conference).run());

        AttendeeSearchActivity screen = Robolectric.buildActivity(AttendeeSearchActivity.class).setup().get();
        ListAdapter rows = null;
        // Each round sleeps for background work, then idles the main looper so posted adapter
        // updates apply.
        for (int i = 0; i < 100 && (rows == null || rows.getCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            rows = screen.getListView().getAdapter() == null ? null : screen.getListAdapter();
        }
        // Rows under their letter heading, by last name.
        StringBuilder shown = new StringBuilder();
        // Heading rows are not AttendeeData and print as themselves, so the expected text is one
        // letter heading followed by two last names.
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            shown.append(row instanceof AttendeeData ? ((AttendeeData) row).getLastName() : row).append(';');
        }
        assertEquals("R;Reyes;Roe;", shown.toString());
    }
}
