/*
 * Signs in to event 5101's classic home and checks that the sign-in passed through the terms
 * screen and the poster-quality screen. It then checks that every home icon lies whole inside the
 * window and has drawn pixels. Finally it taps the second icon, waits for the all-posters toast
 * and checks that the home is still on top. Native graphics mode makes `draw` produce real pixels
 * to inspect.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.Screens;
import com.velnevio.hmpevents.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/** Job 7 from 5101's classic home: its posters spot downloads all posters (a class of its own: one sign-in per process). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassicHomePostersTest {

    private Launcher launcher;

    @Test
    public void theClassicHomesPostersSpotDownloadsAllPosters() throws Exception {
        launcher = SignedIn.home5101();
        // 5101's sign-in asked for its terms of use and the poster size (the config's flags).
        assertTrue(launcher.screens.toString(), launcher.screens.toString().contains("-ContentDetailsActivity"));
        assertTrue(launcher.screens.toString(), launcher.screens.toString().contains("-PosterQualitySelectionActivity"));
        // Each submenu icon lies whole on the screen and is drawn (pixels apart from its corner's).
        View root = launcher.topActivity().getWindow().getDecorView();
        // The bitmap matches the decor view, so its pixel coordinates are window coordinates, the
        // same ones `getLocationInWindow` gives.
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        ViewGroup icons = launcher.topActivity().findViewById(R.id.home_icons);
        for (int i = 0; i < icons.getChildCount(); i++) {
            View icon = icons.getChildAt(i);
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            // For example, an icon at (20, 300) of 100×80 gives Rect(20, 300, 120, 380).
            Rect rect = new Rect(at[0], at[1], at[0] + icon.getWidth(), at[1] + icon.getHeight());
            // An empty rect catches an icon of zero size; `contains` fails if any edge runs past
            // the window.
            assertTrue("icon " + (i + 1) + " outside the screen: " + rect, !rect.isEmpty() && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(rect));
            int drawnPixels = 0;
            // Counts the pixels that differ from the icon's top-left pixel, so an icon drawn in
            // one flat colour counts 0 and fails.
            for (int x = rect.left; x < rect.right; x++) for (int y = rect.top; y < rect.bottom; y++) if (drawn.getPixel(x, y) != drawn.getPixel(rect.left, rect.top)) drawnPixels++;
            assertTrue("icon " + (i + 1) + " not drawn", drawnPixels > 0);
        }
        Screens.tap(launcher, "#home_icons/2");
        // Polls for up to 30 rounds of `run`, stopping as soon as the latest toast shows the
        // expected text.
        for (int i = 0; i < 30 && !"All posters have been downloaded.".equals(ShadowToast.getTextOfLatestToast()); i++) launcher.run(null, 1, 100);
        assertEquals("All posters have been downloaded.", ShadowToast.getTextOfLatestToast());
        assertEquals("HomeActivity", launcher.topActivity().getClass().getSimpleName());
    }

    /**
     * JUnit runs this after the test even when an assertion failed, so the process is ended either
     * way.
     */
    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
