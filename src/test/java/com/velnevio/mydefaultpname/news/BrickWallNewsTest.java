package com.velnevio.mydefaultpname.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.Screens;

import com.velnevio.hmpevents.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 12, news on event 5102 (its own process: one sign-in per class): the brick wall's News button opens
 * the event's news, newest first; an item without pictures shows none, a picture opens in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrickWallNewsTest {

    private Launcher launcher;

    @Test
    public void brickWallNewsButtonOpensTheNews() throws Exception {
        launcher = SignedIn.home5102();
        List<String> shown = Screens.tap(launcher, "News", "Exhibit Hall B map", "Welcome reception");
        NewsSearchActivity list = NewsTest.news(launcher);
        assertTrue(shown.toString(), shown.indexOf("Exhibit Hall B map") < shown.indexOf("Welcome reception"));
        // The reception notice has no pictures.
        assertEquals(0, ((ViewGroup) list.listView.getChildAt(1).findViewById(R.id.news_images)).getChildCount());
        NewsTraverseActivity viewer = NewsTest.openPicture(launcher, list, 0, 0);
        assertEquals("Hall B, north aisles", String.valueOf(viewer.getSupportActionBar().getTitle()));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
