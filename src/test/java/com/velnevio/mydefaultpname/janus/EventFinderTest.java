package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.PreferenceStore;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.Screens;
import backend.BackendServer;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventFinderTest {

    private Launcher launcher;

    @Test
    public void typingInTheFinderFiltersTheEvents() throws Exception {
        start();
        Screens.tap(launcher, "Find an event");
        until(() -> launcher.topActivity().findViewById(R.id.search_box) != null);
        List<String> all = Screens.texts(launcher);
        assertTrue(all.toString(), all.contains("Northfield Cardiology Forum 2027") && all.contains("Coastal Pediatrics Summit 2027"));
        assertTrue(all.toString(), all.contains("My Events") && all.contains("Settings"));

        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("Savannah");
        until(() -> !Screens.texts(launcher).contains("Northfield Cardiology Forum 2027"));
        List<String> found = Screens.texts(launcher);
        assertTrue(found.toString(), found.contains("Coastal Pediatrics Summit 2027"));
        assertFalse(found.toString(), found.contains("Northfield Cardiology Forum 2027"));
    }

    /**
     * Settings' unlock button opens UnlockCodePopup (a dialog: the finder stays under it, paused, and hears the
     * container download's result); it matches the code a user types against the stored event list. The popup draws
     * its prompt, the refusal, its buttons and the typed code readable.
     */
    @Test
    public void anUnlockCodeOpensItsEventAndAWrongOneIsRefused() throws Exception {
        start();
        launcher.types.addAll(List.of("unlock_code=tide-01", "unlock_code=ncf-heart"));
        Screens.see(launcher, "Settings", "Unlock an event");
        Screens.see(launcher, "Unlock an event", "Continue");
        Screens.see(launcher, "Continue", "The unlock code tide-01 is not valid.");
        Screens.readable(launcher, "Event code", "The unlock code tide-01 is not valid.", "Cancel", "Continue", "tide-01");
        Screens.tap(launcher, "Continue");
        until(() -> welcome("Welcome to Northfield Cardiology Forum 2027"));
        assertTrue(launcher.screens + " " + Screens.texts(launcher), welcome("Welcome to Northfield Cardiology Forum 2027"));
    }

    /**
     * The finder's menu bar (the container's mainMenu): Search and Latest list the events, My Events asks a user
     * who has signed in to no event to sign in first, Settings shows its buttons with their words; each screen
     * highlights its own button. The first launch leaves one finder, over no splash: Back leaves the app.
     */
    @Test
    public void theMenuButtonsOpenTheirLists() throws Exception {
        start();
        assertEquals("Home", highlighted());
        for (String button : new String[] {"Search", "Latest"}) {
            Screens.see(launcher, button, "Northfield Cardiology Forum 2027", "Coastal Pediatrics Summit 2027");
            assertEquals(button, highlighted());
        }
        Screens.tap(launcher, "My Events");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please sign in to this event.", ShadowToast.getTextOfLatestToast());
        Screens.see(launcher, "Settings", "Update event list now", "Unlock an event", "Refresh", "Remove downloaded event content");
        assertEquals("Settings", highlighted());
        launcher.topActivity().onBackPressed();
        launcher.run(null, 1, 100);
        assertNull(launcher.screens.toString(), launcher.topActivity());
    }

    /** The texts of the finder's menu buttons that carry the highlight colour. */
    private String highlighted() {
        ViewGroup bar = launcher.topActivity().findViewById(R.id.secondary_menu_icons);
        List<String> on = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getBackground() instanceof ColorDrawable) Launcher.collect(bar.getChildAt(i), on);
        }
        return String.join("|", on);
    }

    /**
     * Scan QR code: the camera shows the scanner an event's code (afp=, Base64 of event id, event key, client id);
     * a code the finder's events don't match gets the app's "Invalid QR code", a matching one loads the event and
     * opens its sign-in screen; back at the finder, another event's code opens that event.
     */
    @Test
    public void aScannedEventCodeOpensItsSignInScreen() throws Exception {
        start();
        scan(code("5101|harbor|310"));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(launcher.topActivity() instanceof JanusLoadActivity);
        assertEquals("Invalid QR code", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        scan(code("5101|ncf27|310"));
        until(() -> welcome("Welcome to Northfield Cardiology Forum 2027"));
        assertTrue(launcher.screens.toString(), welcome("Welcome to Northfield Cardiology Forum 2027"));
        // Back at the finder, the other event's code.
        launcher.topActivity().onBackPressed();
        Screens.waitFor(launcher, "Scan QR code");
        scan(code("5102|cps27|311"));
        // 5102's single sign-in screen, for the event now loaded.
        until(() -> launcher.topActivity() instanceof DelegatedActivity && Screens.texts(launcher).contains("Log In"));
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity
                && Screens.texts(launcher).contains("Log In"));
        assertEquals("5102", PreferenceStore.getValue("loadedEventID"));
    }

    /**
     * An attendee's sign-in code (appuser=, Base64 of account id, event id, .., event key, ..) signs them in: banner, prompts, home;
     * back on the finder, My Events lists that event alone.
     */
    @Test
    public void aScannedSignInCodeSignsTheAttendeeIn() throws Exception {
        start();
        scan("https://www.eventapp.example/app/qr?appuser="
                + Base64.getEncoder().encodeToString("880201|5102|0|0|cps27|0".getBytes(StandardCharsets.UTF_8)));
        until(() -> String.join(" ", launcher.screens).contains("-BannerActivity"));
        assertTrue(launcher.screens.toString(), String.join(" ", launcher.screens).contains("-BannerActivity"));
        SignedIn.answerPrompts(launcher, "Lee Chen");
        assertEquals("880201", BelraRoApplication.getAccountDetails().getAccountID());
        Screens.back(launcher, JanusLoadActivity.class);
        List<String> mine = Screens.tap(launcher, "My Events", "Coastal Pediatrics Summit 2027");
        assertEquals("My Events", highlighted());
        assertTrue(mine.toString(), mine.contains("Coastal Pediatrics Summit 2027") && !mine.contains("Northfield Cardiology Forum 2027"));
    }

    /** A first launch, until the finder shows its events. */
    private void start() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        QrCamera.install(launcher.application());
        settledFinder(launcher);
    }

    /**
     * A first launch, until the finder has settled: its event list downloaded and its own container refresh done.
     * Work that ended in an earlier test of this JVM shows first in launcher.works: only what follows counts.
     */
    public static void settledFinder(Launcher launcher) {
        launcher.application();
        launcher.run(null, 1, 100);
        int mark = launcher.works.size();
        launcher.run(Launcher.launcherIntent(launcher.application()), 1, 100);
        for (int i = 0; i < 30 && !(launcher.topActivity() instanceof JanusLoadActivity
                && launcher.works.subList(mark, launcher.works.size()).contains("ContainerWorkService: SUCCEEDED")); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
    }

    /** Opens the scanner from the finder's bar and shows it the code; the app then closes the scanner. */
    private void scan(String code) throws Exception {
        Screens.tap(launcher, "Scan QR code");
        until(() -> launcher.topActivity() instanceof JanusQrScannerActivity);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof JanusQrScannerActivity);
        boolean shown = QrCamera.show(launcher.topActivity(), code);
        for (int i = 0; i < 10 && !shown; i++) {
            launcher.run(null, 1, 100);
            shown = QrCamera.show(launcher.topActivity(), code);
        }
        assertTrue(shown);
        until(() -> !(launcher.topActivity() instanceof JanusQrScannerActivity));
    }

    private static String code(String fields) {
        return "https://www.eventapp.example/app/qr?afp=" + Base64.getEncoder().encodeToString(fields.getBytes(StandardCharsets.UTF_8));
    }

    /** The top screen is an event's sign-in screen (DelegatedActivity) showing its welcome text. */
    private boolean welcome(String text) {
        return launcher.topActivity() instanceof DelegatedActivity && Screens.texts(launcher).toString().contains(text);
    }

    /** Lets the app run until the condition holds (at most 30 s). */
    private void until(BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            launcher.run(null, 1, 100);
            assertNull(launcher.crash);
        }
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
