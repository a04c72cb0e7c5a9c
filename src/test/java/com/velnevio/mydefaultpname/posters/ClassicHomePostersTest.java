package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/** Job 7 from 5101's classic home: its posters spot downloads all posters (a class of its own: one sign-in per process). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassicHomePostersTest {

    private Launcher launcher;

    @Test
    public void theClassicHomesPostersSpotDownloadsAllPosters() throws Exception {
        launcher = SignedIn.home5101();
        // 5101's sign-in asked for its terms of use and the poster size (the config's flags).
        assertTrue(launcher.screens.toString(), launcher.screens.toString().contains("-ContentDetailsActivity"));
        assertTrue(launcher.screens.toString(), launcher.screens.toString().contains("-PosterQualitySelectionActivity"));
        Screens.tap(launcher, "#home_icons/2");
        for (int i = 0; i < 30 && !"All posters have been downloaded.".equals(ShadowToast.getTextOfLatestToast()); i++) launcher.run(null, 1, 100);
        assertEquals("All posters have been downloaded.", ShadowToast.getTextOfLatestToast());
        assertEquals("HomeActivity", launcher.topActivity().getClass().getSimpleName());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
