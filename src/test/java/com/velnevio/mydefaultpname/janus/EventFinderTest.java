package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.velnevio.hmpevents.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * The finder's "Find an event" (job 2): the container's Janus menu (menus.mainMenu) builds the finder's menu
 * bar, the button opens the searchable list of events, and typing in its box filters them; Settings' unlock
 * button opens UnlockCodePopup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventFinderTest {

    private Launcher launcher;

    @Test
    public void typingInTheFinderFiltersTheEvents() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 4, 100);
        launcher.taps.add("Find an event");
        launcher.run(null, 2, 100);
        List<String> all = launcher.screenTexts.get(launcher.screenTexts.size() - 1);
        assertTrue(all.toString(), all.contains("Northfield Cardiology Forum 2027") && all.contains("Coastal Pediatrics Summit 2027"));
        assertTrue(all.toString(), all.contains("My Events") && all.contains("Settings"));

        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("Savannah");
        launcher.run(null, 2, 100);
        assertNull(launcher.crash);
        List<String> found = launcher.screenTexts.get(launcher.screenTexts.size() - 1);
        assertTrue(found.toString(), found.contains("Coastal Pediatrics Summit 2027"));
        assertFalse(found.toString(), found.contains("Northfield Cardiology Forum 2027"));
    }

    /** Settings' unlock button opens UnlockCodePopup; it matches the code against the stored event list. */
    @Test
    public void anUnlockCodeOpensItsEventAndAWrongOneIsRefused() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        launcher.run(Launcher.launcherIntent(launcher.application()), 4, 100);
        launcher.taps.add("Settings");
        launcher.run(null, 2, 100);
        launcher.topActivity().findViewById(R.ViewIds.unlock_event).performClick();
        launcher.run(null, 1, 100);
        ((EditText) launcher.topActivity().findViewById(R.ViewIds.unlock_code)).setText("tide-01");
        launcher.topActivity().findViewById(R.ViewIds.continue_tv).performClick();
        assertEquals("The unlock code tide-01 is not valid.",
                ((TextView) launcher.topActivity().findViewById(R.ViewIds.message_tv)).getText().toString());

        ((EditText) launcher.topActivity().findViewById(R.ViewIds.unlock_code)).setText("ncf-heart");
        launcher.topActivity().findViewById(R.ViewIds.continue_tv).performClick();
        launcher.run(null, 6, 100);
        assertNull(launcher.crash);
        List<String> texts = launcher.screenTexts.get(launcher.screenTexts.size() - 1);
        assertTrue(launcher.screens + " " + texts, launcher.screens.get(launcher.screens.size() - 1).endsWith("DelegatedActivity")
                && texts.toString().contains("Welcome to Northfield Cardiology Forum 2027"));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
