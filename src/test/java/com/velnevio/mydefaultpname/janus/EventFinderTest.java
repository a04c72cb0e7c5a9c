package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.a0_2;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.QrCamera;
import start.SignedIn;

/**
 * The event finder (job 2): the container's Janus menu (menus.mainMenu) builds the finder's menu bar; "Find an
 * event" opens the searchable list of events, and typing in its box filters them; Settings' unlock button opens
 * UnlockCodePopup; Scan QR code reads an event's code.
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

    /**
     * The finder's menu bar (the container's mainMenu): Search and Latest list the events, My Events asks a user
     * who has signed in to no event to sign in first, Settings shows its buttons with their words.
     */
    @Test
    public void theMenuButtonsOpenTheirLists() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        launcher.run(Launcher.launcherIntent(launcher.application()), 4, 100);
        for (String button : new String[] {"Search", "Latest"}) {
            launcher.taps.add(button);
            launcher.run(null, 2, 100);
            String texts = launcher.screenTexts.get(launcher.screenTexts.size() - 1).toString();
            assertTrue(button + " " + texts, texts.contains("Northfield Cardiology Forum 2027") && texts.contains("Coastal Pediatrics Summit 2027"));
        }
        launcher.taps.add("My Events");
        launcher.run(null, 1, 100);
        assertEquals("Please sign in to this event.", ShadowToast.getTextOfLatestToast());
        launcher.taps.add("Settings");
        launcher.run(null, 2, 100);
        assertNull(launcher.crash);
        List<String> settings = launcher.screenTexts.get(launcher.screenTexts.size() - 1);
        assertTrue(settings.toString(), settings.containsAll(List.of("Update event list now", "Unlock an event", "Refresh", "Remove downloaded event content")));
    }

    /**
     * Scan QR code: the camera shows the scanner an event's code (afp=, Base64 of event id, event key, client id);
     * a code the finder's events don't match gets the app's "Invalid QR code", a matching one loads the event and
     * opens its sign-in screen; back at the finder, another event's code opens that event.
     */
    @Test
    public void aScannedEventCodeOpensItsSignInScreen() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        QrCamera.install(launcher.application());
        launcher.run(Launcher.launcherIntent(launcher.application()), 4, 100);
        scan("5101|harbor|310");
        assertTrue(launcher.topActivity() instanceof JanusLoadActivity);
        assertEquals("Invalid QR code", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        scan("5101|ncf27|310");
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity
                && launcher.screenTexts.get(launcher.screenTexts.size() - 1).toString().contains("Welcome to Northfield Cardiology Forum 2027"));
        // Back at the finder, the other event's code.
        launcher.topActivity().onBackPressed();
        launcher.run(null, 2, 100);
        scan("5102|cps27|311");
        assertNull(launcher.crash);
        // 5102's single sign-in screen, for the event now loaded.
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity
                && launcher.screenTexts.get(launcher.screenTexts.size() - 1).contains("Log In"));
        assertEquals("5102", a0_2.q("loadedEventID"));
    }

    /** An attendee's sign-in code (appuser=, Base64 of account id, event id, .., event key, ..) signs them in: banner, prompts, home. */
    @Test
    public void aScannedSignInCodeSignsTheAttendeeIn() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        QrCamera.install(launcher.application());
        launcher.run(Launcher.launcherIntent(launcher.application()), 4, 100);
        launcher.taps.add("Scan QR code");
        launcher.run(null, 2, 100);
        assertTrue(QrCamera.show(launcher.topActivity(), "https://www.eventapp.example/app/qr?appuser="
                + Base64.getEncoder().encodeToString("880201|5102|0|0|cps27|0".getBytes(StandardCharsets.UTF_8))));
        launcher.run(null, 8, 100);
        assertTrue(launcher.screens.toString(), String.join(" ", launcher.screens).contains("-BannerActivity"));
        SignedIn.answerPrompts(launcher, "Lee Chen");
        assertEquals("880201", BelraRoApplication.getAccountDetails().getAccountID());
    }

    /** Opens the scanner from the finder's bar and shows it the code of the fields. */
    private void scan(String fields) throws Exception {
        launcher.taps.add("Scan QR code");
        launcher.run(null, 2, 100);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof JanusQrScannerActivity);
        assertTrue(QrCamera.show(launcher.topActivity(), code(fields)));
        launcher.run(null, 6, 100);
    }

    private static String code(String fields) {
        return "https://www.eventapp.example/app/qr?afp=" + Base64.getEncoder().encodeToString(fields.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
