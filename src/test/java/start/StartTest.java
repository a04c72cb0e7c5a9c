package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        AppStart.startBackend();
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 4, 100);
        assertNull(launcher.crash);
        assertEquals(Arrays.asList("01-ContainerLoadActivity", "02-JanusLoadActivity"), launcher.screens.subList(0, 2));
        assertTrue(launcher.screenTexts.get(1).toString(), launcher.screenTexts.get(1).contains("Scan QR code"));
        // The Janus download runs by itself on a first launch; the finder then lists the stand-in's events.
        String last = launcher.screenTexts.get(launcher.screenTexts.size() - 1).toString();
        assertTrue(last, last.contains("Coastal Pediatrics Summit 2027"));

        // As a user: the event, sign-in with a stand-in account, the calendar, profile and consent prompts.
        launcher.taps.addAll(Arrays.asList("Coastal Pediatrics Summit 2027", "Log In"));
        launcher.types.addAll(Arrays.asList("usernameET=lee.chen@example.org", "passwordET=tides99"));
        launcher.run(null, 10, 100);
        // The prompts come in the order the event's data arrives (consent once the account update brings it);
        // each is answered once, so a prompt shown again stops the start short of the home screen.
        Map<String, List<String>> answers = new HashMap<>(Map.of("CalendarFavsSelectionActivity", Arrays.asList("No, thanks"),
                "AttendeeProfileActivity", Arrays.asList("Save"), "GdprActivity", Arrays.asList("I consent", "I agree")));
        for (int i = 0; i < 6 && launcher.topActivity() != null && !launcher.topActivity().getClass().getSimpleName().equals("BrickWallActivity"); i++) {
            List<String> answer = answers.remove(launcher.topActivity().getClass().getSimpleName());
            if (answer != null) {
                launcher.taps.addAll(answer);
            }
            if (answer != null && answer.size() > 1) {
                launcher.types.add("full_name=Lee Chen");
            }
            launcher.run(null, 10, 100);
        }
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 1).endsWith("-BrickWallActivity"));
        String home = launcher.screenTexts.get(launcher.screenTexts.size() - 1).toString();
        assertTrue(home, home.contains("Agenda") && home.contains("Exhibit Hall"));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
