package com.velnevio.mydefaultpname.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.work.a0_2;

import backend.BackendServer;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.QrCamera;

/**
 * A container of meetings (job 2): the finder's list holds it as a container entry (containerFlag 1, not shown);
 * its unlock code or its QR code loads it, and its container info carries a tile grid (json), so the app opens
 * its tile wall (ContainerNavigator destination 0). A tile opens one of its events (action 44) or its event
 * search (action 43), which lists the container's events, by year too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContainerWallTest {

    private Launcher launcher;

    @Test
    public void theContainersUnlockCodeOpensItsTileWallWhoseTileOpensAnEvent() throws Exception {
        start();
        launcher.taps.addAll(List.of("Settings", "Unlock an event"));
        launcher.run(null, 2, 100);
        ((EditText) launcher.topActivity().findViewById(R.ViewIds.unlock_code)).setText("hrm-wall");
        launcher.topActivity().findViewById(R.ViewIds.continue_tv).performClick();
        launcher.run(null, 6, 100);
        assertWall();
        launcher.taps.add("Northfield Cardiology Forum 2027");
        launcher.run(null, 6, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity);
        assertEquals("5101", a0_2.q("loadedEventID"));
    }

    @Test
    public void theContainersQrCodeOpensItsTileWallAndItsEventSearch() throws Exception {
        start();
        QrCamera.install(launcher.application());
        launcher.taps.add("Scan QR code");
        launcher.run(null, 2, 100);
        assertTrue(QrCamera.show(launcher.topActivity(), "https://www.eventapp.example/app/qr?afp="
                + Base64.getEncoder().encodeToString("7390|hrm27|300".getBytes(StandardCharsets.UTF_8))));
        launcher.run(null, 6, 100);
        assertWall();
        launcher.taps.add("All Meetings");
        launcher.run(null, 3, 100);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof ContainerSearchActivity);
        List<String> events = last();
        assertTrue(events.toString(), events.contains("Northfield Cardiology Forum 2027") && events.contains("Coastal Pediatrics Summit 2027"));
        // Its Year filter lists the events' years; a year lists its events.
        launcher.taps.addAll(List.of("Year", "2027", "Coastal Pediatrics Summit 2027"));
        launcher.run(null, 6, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof DelegatedActivity);
        assertEquals("5102", a0_2.q("loadedEventID"));
    }

    private void start() throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        launcher.run(Launcher.launcherIntent(launcher.application()), 4, 100);
    }

    private void assertWall() {
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof ContainerTileWallActivity);
        assertTrue(last().toString(), last().containsAll(List.of("All Meetings", "Northfield Cardiology Forum 2027", "Coastal Pediatrics Summit 2027")));
    }

    private List<String> last() {
        return launcher.screenTexts.get(launcher.screenTexts.size() - 1);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
