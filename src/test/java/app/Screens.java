package app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

    /** Taps each text in turn as it shows on the top screen (at most 45 s), then lets the app run one second more; returns the top screen. */
    public static Activity taps(Launcher launcher, String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        for (int i = 0; i < 45 && !launcher.taps.isEmpty(); i++) {
            launcher.run(null, 1, 100);
            assertNull(launcher.crash);
        }
        if (!launcher.taps.isEmpty()) throw new AssertionError("not shown: " + launcher.taps + " on " + launcher.topActivity() + ": " + texts(launcher));
        launcher.run(null, 1, 100);
        return launcher.topActivity();
    }

    /** As tap, and the top screen then shows each expected text. */
    public static List<String> see(Launcher launcher, String text, String... expected) {
        List<String> shown = tap(launcher, text, expected);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
        return shown;
    }

    /** Lets the app run until done holds (at most 30 s). */
    public static void until(Launcher launcher, BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
    }

    /** Lets the app run until the top screen's texts pass the check (at most 30 s); asserts they do and returns them. */
    public static List<String> until(Launcher launcher, Predicate<List<String>> check) {
        until(launcher, () -> check.test(texts(launcher)));
        assertTrue(texts(launcher).toString(), check.test(texts(launcher)));
        return texts(launcher);
    }

    /** The user's Back key, pressed until the screen of that class is on top (at most 4 times). */
    public static void back(Launcher launcher, Class<?> to) {
        for (int i = 0; i < 4 && !to.isInstance(launcher.topActivity()); i++) {
            launcher.topActivity().onBackPressed();
            launcher.run(null, 1, 100);
        }
        assertTrue(String.valueOf(launcher.topActivity()), to.isInstance(launcher.topActivity()));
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
