package com.velnevio.mydefaultpname.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.Screens;

import com.velnevio.hmpevents.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 12, news: the classic home's news icon (5101; BrickWallNewsTest: the brick wall's News button, 5102)
 * opens the event's news, newest first; a picture of an item opens the picture viewer on it, whose
 * arrows page through the item's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {

    private Launcher launcher;

    static NewsSearchActivity news(Launcher launcher) {
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof NewsSearchActivity);
        return (NewsSearchActivity) launcher.topActivity();
    }

    /** Taps the item's picture as a user does, and returns the viewer it opens. */
    static NewsTraverseActivity openPicture(Launcher launcher, NewsSearchActivity list, int item, int picture) {
        ViewGroup row = (ViewGroup) list.listView.getChildAt(item);
        ((ViewGroup) row.findViewById(R.id.news_images)).getChildAt(picture).performClick();
        for (int i = 0; i < 10 && !(launcher.topActivity() instanceof NewsTraverseActivity); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        return (NewsTraverseActivity) launcher.topActivity();
    }

    @Test
    public void classicHomeNewsIconOpensTheNewsAndAPictureInTheViewer() throws Exception {
        launcher = SignedIn.home5101();
        // The classic home's third submenu icon: news (config submenuSpot3 "screen,news").
        Screens.tap(launcher, "#home_icons/3", "Poster hall hours", "Shuttle schedule");
        NewsSearchActivity list = news(launcher);
        assertEquals("Poster hall hours", list.news.get(0).getTitle());
        assertEquals("Shuttle schedule", list.news.get(1).getTitle());
        NewsTraverseActivity viewer = openPicture(launcher, list, 0, 1);
        assertEquals(1, viewer.currentIndex);
        assertEquals("Poster hall, aisle B", String.valueOf(viewer.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, viewer.getRightArrow().getVisibility());
        viewer.getLeftArrow().performClick();
        assertEquals("Poster hall, aisle A", String.valueOf(viewer.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, viewer.getLeftArrow().getVisibility());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
