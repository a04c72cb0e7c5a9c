package app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /**
     * Each text is drawn where a user reads it: the text's area of a shown TextView with that text (inside its
     * padding and the drawables beside it) lies whole inside the top screen, and the pixels drawn there hold a
     * colour that stands out from its background (contrast 2:1 or more).
     * The test class draws as the device does: {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}.
     */
    public static void readable(Launcher launcher, String... texts) {
        View root = launcher.topActivity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (String text : texts) {
            TextView view = find(root, text);
            assertTrue("\"" + text + "\" not shown: " + texts(launcher), view != null);
            Rect rect = new Rect();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            rect.set(at[0] + view.getTotalPaddingLeft(), at[1] + view.getTotalPaddingTop(),
                    at[0] + view.getWidth() - view.getTotalPaddingRight(), at[1] + view.getHeight() - view.getTotalPaddingBottom());
            assertTrue("\"" + text + "\" is outside the screen: " + rect, rect.width() > 0 && rect.height() > 0
                    && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(rect) && view.isShown());
            int background = bitmap.getPixel(rect.left, rect.top);
            double most = 1;
            for (int x = rect.left; x < rect.right; x++) {
                for (int y = rect.top; y < rect.bottom; y++) {
                    double a = Color.luminance(bitmap.getPixel(x, y)) + 0.05, b = Color.luminance(background) + 0.05;
                    most = Math.max(most, Math.max(a, b) / Math.min(a, b));
                }
            }
            assertTrue("\"" + text + "\" does not stand out from its background (contrast " + most + ")", most >= 2);
        }
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static List<String> texts(Launcher launcher) {
        List<String> list = new ArrayList<>();
        if (launcher.topActivity() != null) Launcher.collect(launcher.topActivity().getWindow().getDecorView(), list);
        return list;
    }
}
