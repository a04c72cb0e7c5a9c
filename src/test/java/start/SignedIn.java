package start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A first launch that signs in to an event as a user does (the README's start command): the finder's
 * event row, its sign-in screen, the account typed in, then the first sign-in prompts (slide quality,
 * calendar, profile, consent, terms, poster size) answered in the order they come (again if the app asks again). The launcher stands on the event's
 * home screen (5101: the classic HomeActivity; 5102: the BrickWallActivity). Shared by the job tests.
 */
public final class SignedIn {

    /** Event 5101, Jane Roe (classic home). */
    public static Launcher home5101() throws Exception {
        return home("Northfield Cardiology Forum 2027", Arrays.asList("Sign In"), "jane.roe@example.org", "harbor27", "Jane Roe");
    }

    /** Event 5102, Lee Chen (brick wall home). */
    public static Launcher home5102() throws Exception {
        return home("Coastal Pediatrics Summit 2027", Arrays.asList(), "lee.chen@example.org", "tides99", "Lee Chen");
    }

    /** Signs in to the event shown in the finder as eventName; before are the taps between its row and the Log In button. */
    public static Launcher home(String eventName, List<String> before, String user, String password, String fullName) throws Exception {
        AppStart.startBackend();
        Launcher launcher = new Launcher(null, true, System.out);
        launcher.run(Launcher.launcherIntent(launcher.application()), 4, 100);
        launcher.taps.add(eventName);
        launcher.taps.addAll(before);
        launcher.taps.add("Log In");
        launcher.types.addAll(Arrays.asList("usernameET=" + user, "passwordET=" + password));
        for (int i = 0; i < 30 && !launcher.taps.isEmpty(); i++) launcher.run(null, 1, 100);
        answerPrompts(launcher, fullName);
        return launcher;
    }

    /** Answers the first sign-in prompts (consent signed as fullName), each screen once, until the home shows; then lets it settle. */
    public static void answerPrompts(Launcher launcher, String fullName) {
        Map<String, List<String>> answers = Map.of("CalendarFavsSelectionActivity", Arrays.asList("No, thanks"),
                "AttendeeProfileActivity", Arrays.asList("Save"), "GdprActivity", Arrays.asList("I consent", "I agree"),
                "ContentDetailsActivity", Arrays.asList("I Accept"), "PosterQualitySelectionActivity", Arrays.asList("Medium"),
                "SlideQualityActivity", Arrays.asList("High"));
        Object answered = null;
        for (int i = 0; i < 90 && !atHome(launcher); i++) {
            List<String> answer = launcher.topActivity() == null || launcher.topActivity() == answered || !launcher.taps.isEmpty() ? null : answers.get(launcher.topActivity().getClass().getSimpleName());
            if (answer != null) {
                answered = launcher.topActivity();
                launcher.taps.addAll(answer);
                if (answer.size() > 1) {
                    launcher.types.add("full_name=" + fullName);
                }
            }
            launcher.run(null, 1, 100);
        }
        launcher.run(null, 4, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), atHome(launcher));
    }

    private static boolean atHome(Launcher launcher) {
        String top = launcher.topActivity() == null ? "" : launcher.topActivity().getClass().getSimpleName();
        return top.equals("HomeActivity") || top.equals("BrickWallActivity");
    }
}
