package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.*;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Launcher;

/** Job 5: a session's slides from the thumbnails, downloaded and paged through. On event 5102, from its brick wall as a user goes (SessionSteps). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidesTest {

    private final SessionSteps s = new SessionSteps();

    @Test
    public void aSessionsSlidesDownloadAndPageToTheirEnd() throws Exception {
        s.home();
        s.tap("Agenda", "Presentation Thumbnails");
        s.until(t -> s.launcher.topActivity() instanceof ThumbnailSearchActivity);
        GridView grid = s.launcher.topActivity().findViewById(R.id.thumbnail_grid);
        for (int i = 0; i < 20 && grid.getAdapter().getCount() < 2; i++) {
            s.launcher.run(null, 1, 100);
        }
        // The two sessions with slides.
        assertTrue("" + grid.getAdapter().getCount(), grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        List<String> details = s.until(t -> s.launcher.topActivity() instanceof PresentationDisplayActivity && t.contains(FEVER));
        assertTrue(details.toString(), details.contains(FEVER));
        // The slides download first (the downloader screen), then the show opens on its first slide.
        s.tap("Slides");
        List<String> show = s.until(t -> s.launcher.topActivity() instanceof SlideShowActivity && t.contains("1/3"));
        assertTrue(s.launcher.screens.toString(), s.launcher.topActivity() instanceof SlideShowActivity);
        assertTrue(show.toString(), show.contains("1/3"));
        // A stroke drawn on slide 1 is on its page only: slide 2's page, beside it and of the same size, shows none of it.
        SlideShowActivity slides = (SlideShowActivity) s.launcher.topActivity();
        s.tap("Draw");
        float[] at = {160, 240, 480, 240};
        slides.slideHolders.get(1).presenter.getDisplayMatrix().mapPoints(at);
        ImageView page = slides.slideHolders.get(1).view.findViewById(R.id.pager_image);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[2], at[3], 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, at[2], at[3], 0));
        assertTrue("slide 1 drawn", drawn(slides, 1));
        assertTrue("slide 2 shows slide 1's stroke", !drawn(slides, 2));
        s.tap("Navigate");
        for (int slide = 2; slide <= 4; slide++) {
            s.launcher.topActivity().findViewById(R.id.slide_next).performClick();
            // The counter moves with each tap; the tap past the last slide shows the message at once.
            if (slide <= 3) s.shows(slide + "/3");
        }
        // Past the speaker's last slide the show ends with the app's message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You've reached the end"));
        // Back on the session, the show again: its navigation menu's home row opens the event's home screen.
        s.tap("Slides");
        s.until(t -> s.launcher.topActivity() instanceof SlideShowActivity && t.contains("1/3"));
        s.launcher.topActivity().findViewById(R.id.nav_menu).performClick();
        s.tap("Event Home");
        s.until(t -> s.launcher.topActivity() instanceof BrickWallActivity);
    }

    /** Whether the slide's page shows any stroke on its drawing layer. */
    private static boolean drawn(SlideShowActivity slides, int slide) {
        ImageView page = slides.slideHolders.get(slide).view.findViewById(R.id.pager_image);
        Bitmap overlay = ((BitmapDrawable) ((LayerDrawable) page.getDrawable()).getDrawable(1)).getBitmap();
        int[] pixels = new int[overlay.getWidth() * overlay.getHeight()];
        overlay.getPixels(pixels, 0, overlay.getWidth(), 0, 0, overlay.getWidth(), overlay.getHeight());
        return Arrays.stream(pixels).anyMatch(p -> p != 0);
    }

    @After
    public void end() {
        if (s.launcher != null) s.launcher.leave();
        Launcher.endProcess();
    }
}
