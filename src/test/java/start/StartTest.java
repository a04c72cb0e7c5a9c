package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Screens;

import com.velnevio.mydefaultpname.janus.JanusLoadActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): a first launch with no data goes from the launcher's splash to the event
 * finder, through the app's own Application, splash timer, settings and navigator; then the
 * attendee picks an event, signs in, answers the first sign-in prompts and reaches its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private Launcher launcher;

    @Test
    public void firstLaunchReachesTheEventHomeScreen() throws Exception {
        launcher = SignedIn.home5102();
        assertEquals(Arrays.asList("01-ContainerLoadActivity", "02-JanusLoadActivity"), launcher.screens.subList(0, 2));
        assertTrue(launcher.screenTexts.get(1).toString(), launcher.screenTexts.get(1).contains("Scan QR code"));
        // The Janus download runs by itself on a first launch; the finder then lists the stand-in's events.
        assertTrue(launcher.screenTexts.toString(), launcher.screenTexts.stream().anyMatch(t -> t.contains("Coastal Pediatrics Summit 2027")));
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-BrickWallActivity"));
        String home = launcher.screenTexts.get(launcher.screenTexts.size() - 1).toString();
        assertTrue(home, home.contains("Agenda") && home.contains("Exhibit Hall"));
        // Back on the home opens the finder and ends the screens below (finishAffinity): Back again leaves the app.
        Screens.back(launcher, JanusLoadActivity.class);
        launcher.topActivity().onBackPressed();
        launcher.run(null, 1, 100);
        assertNull(launcher.screens.toString(), launcher.topActivity());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
