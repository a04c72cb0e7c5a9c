package app;

import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Launcher;

/** A user's tap on the top screen, then the texts that screen shows once it has settled (shared by the job tests). */
public final class Screens {

    /** Taps the text, then lets the app run until the top screen shows each expected text (at most 45 s); returns its texts. */
    public static List<String> tap(Launcher launcher, String text, String... expected) {
        launcher.taps.add(text);
        for (int i = 0; i < 45 && (!launcher.taps.isEmpty() || !texts(launcher).containsAll(Arrays.asList(expected))); i++) {
            launcher.run(null, 1, 100);
            assertNull(launcher.crash);
        }
        if (!launcher.taps.isEmpty()) throw new AssertionError("\"" + text + "\" not on " + launcher.topActivity() + ": " + texts(launcher));
        return texts(launcher);
    }

    /** Lets the app run until the top screen shows each expected text (at most 45 s); returns its texts. */
    public static List<String> waitFor(Launcher launcher, String... expected) {
        for (int i = 0; i < 45 && !texts(launcher).containsAll(Arrays.asList(expected)); i++) {
            launcher.run(null, 1, 100);
            assertNull(launcher.crash);
        }
        return texts(launcher);
    }

    public static List<String> texts(Launcher launcher) {
        List<String> list = new ArrayList<>();
        if (launcher.topActivity() != null) Launcher.collect(launcher.topActivity().getWindow().getDecorView(), list);
        return list;
    }
}
