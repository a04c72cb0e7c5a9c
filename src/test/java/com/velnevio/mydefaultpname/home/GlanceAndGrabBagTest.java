package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.glance.GlanceView;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import schedule.GlanceEntry;
import start.Launcher;
import start.SignedIn;

/**
 * Job 13's home extras on event 5102, from its brick wall as a user goes: the menu bar's At a Glance
 * (action 28) shows the sessions by room and hour, the config's rooms in their order; the Grab Bag
 * tile (action 58) opens its own grid of tiles, downloaded with the event, and the brick wall keeps
 * its own tiles after that download.
 */
@RunWith(RobolectricTestRunner.class)
// The glance first: its grid loads through AsyncTask's one process-wide serial executor, which an
// earlier sign-in in this JVM can leave holding a task (a new process, as the start is, has none).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GlanceAndGrabBagTest {

    private Launcher launcher;

    /** A user's taps, then the app runs on; the screen on top. */
    private Activity tap(String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        launcher.run(null, 2L + texts.length, 100);
        assertNull(launcher.crash);
        assertTrue("not shown: " + launcher.taps + " on " + shown(), launcher.taps.isEmpty());
        return launcher.topActivity();
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        Launcher.collect(launcher.topActivity().getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void theGlanceShowsTheSessionsByRoomAndDay() throws Exception {
        launcher = SignedIn.home5102();
        // The sessions come with the event's download, which goes on after the home shows.
        for (int i = 0; i < 30 && !launcher.works.contains("RetrieveEventInfoRxWorkService: SUCCEEDED"); i++) {
            launcher.run(null, 1, 100);
        }
        Activity glance = tap("At a Glance");
        assertTrue(glance instanceof GlanceActivity);
        GlanceView grid = glance.findViewById(R.id.glance_view);
        // The grid loads off the main thread (GlanceLoadTask).
        for (int i = 0; i < 20 && grid.entries.isEmpty(); i++) {
            launcher.run(null, 1, 100);
        }
        assertEquals(Arrays.asList("Riverfront A", "Riverfront B", "Harbor Hall"), new ArrayList<>(grid.rooms));
        List<String> titles = new ArrayList<>();
        for (Object entry : grid.entries) {
            titles.add(((GlanceEntry) entry).item.title);
        }
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.get(0).endsWith("Bronchiolitis: Less Is More")
                && titles.get(2).endsWith("Fever Without a Source in Infants"));
        // The date strip: a tap on Thursday scrolls the grid past Wednesday's hour columns.
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Wed", "Thu")));
        tap("Thu");
        assertTrue(String.valueOf(grid.scrollOffset.x), grid.scrollOffset.x < 0);
    }

    @Test
    public void theGrabBagOpensItsTilesAndTheHomeKeepsItsOwn() throws Exception {
        launcher = SignedIn.home5102();
        // The grab bag's grid came with the event's download; saving it left the brick wall's tiles.
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Agenda", "Exhibit Hall", "Settings", "Grab Bag")));
        assertTrue(tap("Grab Bag") instanceof GrabBagActivity);
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Local Dining", "Exhibitor List")));
        assertTrue(tap("Exhibitor List") instanceof BoothSearchActivity);
        assertTrue(shown().toString(), shown().contains("Little Lungs (105)"));
        // A grab bag whose grid is not on the device (a stale widget id, as a link would carry):
        // the app says it is downloading the event's information and closes the screen.
        launcher.run(new Intent(launcher.application(), GrabBagActivity.class).putExtra("grabBagWidgetIdExtra", "999"), 2, 100);
        assertEquals("Downloading event information…", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.topActivity() instanceof BoothSearchActivity);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
