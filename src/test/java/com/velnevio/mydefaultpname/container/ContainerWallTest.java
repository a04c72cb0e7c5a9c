package com.velnevio.mydefaultpname.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.PreferenceStore;

import app.Screens;
import backend.BackendServer;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.EventFinderTest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Launcher;
import start.QrCamera;

/**
 * A container of meetings (job 2): the finder's list holds it as a container entry (containerFlag 1, not shown);
 * its unlock code or its QR code loads it, and its container info carries a tile grid (json), so the app opens
 * its tile wall (ContainerNavigator destination 0). A tile opens one of its events (action 44) or its event
 * search (action 43), which lists the container's events, by year too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContainerWallTest {

    private Launcher launcher;

    @Test
    public void theContainersUnlockCodeOpensItsTileWallWhoseTileOpensAnEvent() throws Exception {
        start();
        launcher.types.add("unlock_code=hrm-wall");
        Screens.taps(launcher, "Settings", "Unlock an event", "Continue");
        assertWall();
        Screens.tap(launcher, "Northfield Cardiology Forum 2027", "Sign In");
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity);
        assertEquals("5101", PreferenceStore.getValue("loadedEventID"));
    }

    @Test
    public void theContainersQrCodeOpensItsTileWallAndItsEventSearch() throws Exception {
        start();
        QrCamera.install(launcher.application());
        Screens.taps(launcher, "Scan QR code");
        assertTrue(QrCamera.show(launcher.topActivity(), "https://www.eventapp.example/app/qr?afp="
                + Base64.getEncoder().encodeToString("7390|hrm27|300".getBytes(StandardCharsets.UTF_8))));
        assertWall();
        List<String> events = Screens.tap(launcher, "All Meetings", "Year", "Northfield Cardiology Forum 2027", "Coastal Pediatrics Summit 2027");
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof ContainerSearchActivity);
        assertTrue(events.toString(), events.contains("Northfield Cardiology Forum 2027") && events.contains("Coastal Pediatrics Summit 2027"));
        // Its Year filter lists the events' years; a year lists its events.
        Screens.taps(launcher, "Year", "2027", "Coastal Pediatrics Summit 2027");
        Screens.waitFor(launcher, "Log In");
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity);
        assertEquals("5102", PreferenceStore.getValue("loadedEventID"));
    }

    private void start() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        EventFinderTest.settledFinder(launcher);
    }

    /** The container's tile wall opens (its own container download done). */
    private void assertWall() {
        List<String> wall = Screens.waitFor(launcher, "All Meetings", "Northfield Cardiology Forum 2027", "Coastal Pediatrics Summit 2027");
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof ContainerTileWallActivity);
        assertTrue(wall.toString(), wall.containsAll(List.of("All Meetings", "Northfield Cardiology Forum 2027", "Coastal Pediatrics Summit 2027")));
        Screens.readable(launcher, "All Meetings", "Northfield Cardiology Forum 2027", "Coastal Pediatrics Summit 2027", "Settings");
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
