package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import app.Screens;
import app.home.listeners.HomeMapClickListener;
import app.home.listeners.HomeSponsorsClickListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 8 on event 5101's classic home: its maps spot opens the event's maps (MapTraverseActivity),
 * one after the other; its sponsors spot lists the sponsors by level (BoothSponsorSearchActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapsAndSponsorsTest {

    private Launcher launcher;

    /** Taps the home's submenu spot (an icon) whose click listener is of the given class; waits until the expected texts show. */
    private List<String> tapSpot(Class<?> listener, String... expected) {
        ViewGroup spots = launcher.topActivity().findViewById(R.id.home_icons);
        for (int i = 0; i < spots.getChildCount(); i++) {
            View spot = spots.getChildAt(i);
            if (listener.isInstance(shadowOf(spot).getOnClickListener())) {
                spot.performClick();
                List<String> shown = Screens.waitFor(launcher, expected);
                assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
                return shown;
            }
        }
        throw new AssertionError("no spot of " + listener.getSimpleName());
    }

    @Test
    public void theMapsSpotShowsTheMapsAndTheSponsorsSpotListsTheSponsorsByLevel() throws Exception {
        launcher = SignedIn.home5101();
        tapSpot(HomeMapClickListener.class, "Convention Center Level 1");
        MapTraverseActivity maps = (MapTraverseActivity) launcher.topActivity();
        Screens.see(launcher, "Next", "Convention Center Level 2");
        // At the last map, Next has nothing further to show: the screen stays on it.
        assertFalse(maps.optionsMenu.findItem(R.id.right_traverse).isEnabled());
        maps.onOptionsItemSelected(maps.optionsMenu.findItem(R.id.right_traverse));
        assertEquals(1, maps.currentIndex);

        // Back on the home, the sponsors spot lists the sponsors by level.
        maps.onBackPressed();
        for (int i = 0; i < 10 && !(launcher.topActivity() instanceof HomeActivity); i++) {
            launcher.run(null, 1, 100);
        }
        List<String> rows = tapSpot(HomeSponsorsClickListener.class, "Gold", "Valvetech Devices", "Silver", "Pulse Analytics");
        assertTrue(launcher.topActivity() instanceof BoothSponsorSearchActivity);
        int gold = rows.indexOf("Gold");
        assertTrue(rows.toString(), gold >= 0 && rows.subList(gold, rows.size()).containsAll(Arrays.asList("Valvetech Devices", "Silver", "Pulse Analytics")));
        assertTrue(rows.indexOf("Silver") > rows.indexOf("Valvetech Devices"));
        // An exhibitor that is no sponsor is not listed.
        assertFalse(rows.contains("Lakeshore Rehab Network"));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
