package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionJobsTest.FEVER;
import static com.velnevio.mydefaultpname.presentations.SessionJobsTest.shown;
import static com.velnevio.mydefaultpname.presentations.SessionJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.SlideShowActivity;

import imagecache.FileCache;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;

/**
 * Job 5, slides on event 5102: the quality chosen at sign-in, the thumbnails of the sessions with
 * slides, a session's slides downloaded (SlideDownloader) and paged through in the slide show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlidesJobTest {

    private Launcher launcher;

    @Test
    public void thumbnailsOpenASessionWhoseSlidesDownloadAndPageToTheirEnd() throws Exception {
        // SignedIn answers the slide quality prompt with High.
        launcher = SessionJobsTest.signedIn();
        assertTrue(BelraRoApplication.getSettingsInfo().isRetinaSlidesWhenAvailable());

        tap(launcher, "Agenda", "Presentation Thumbnails");
        GridView grid = launcher.topActivity().findViewById(R.id.thumbnail_grid);
        // The two sessions with slides, by title.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("62003", ((PresentationData) grid.getAdapter().getItem(1)).getId());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        launcher.run(null, 5, 100);
        assertTrue(shown(launcher).toString(), shown(launcher).contains(FEVER));

        // Slides that are not on the device (here: deleted as the stored content settings delete
        // them) are downloaded first (SlideDownloader), then shown.
        ((PresentationDisplayActivity) launcher.topActivity()).presentation.deleteDownloads();
        List<String> show = tap(launcher, "Slides");
        assertTrue(launcher.screens.toString(), launcher.screens.get(launcher.screens.size() - 2).endsWith("-SlideDownloader")
                || launcher.screens.stream().anyMatch(n -> n.endsWith("-SlideDownloader")));
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof SlideShowActivity);
        assertTrue(show.toString(), show.contains("1/3"));
        SlideShowActivity slides = (SlideShowActivity) launcher.topActivity();
        for (int slide = 1; slide <= 3; slide++) {
            assertNotNull("slide " + slide, FileCache.getCachedFile(slides.presentation.getFilenameURL("" + slide, true, 72003)));
        }
        next();
        assertTrue(shown(launcher).contains("2/3"));
        next();
        next();
        // Past the speaker's last slide the show ends with the app's message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You've reached the end of this speakers' slides"));
        assertTrue(shown(launcher).contains(FEVER));
    }

    /** The slide show's next arrow (an image with no text). */
    private void next() {
        launcher.topActivity().findViewById(R.id.slide_next).performClick();
        launcher.run(null, 2, 100);
    }

    @After
    public void end() {
        if (launcher != null) launcher.leave();
        Launcher.endProcess();
    }
}
