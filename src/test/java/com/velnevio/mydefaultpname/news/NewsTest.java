package com.velnevio.mydefaultpname.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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
 * Job 12, news: the classic home's news icon (5101) and the brick wall's News button (5102) open the
 * event's news, newest first; a picture of an item opens the picture viewer on it, whose arrows page
 * through the item's pictures; an item without pictures shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {

    private Launcher launcher;

    private NewsSearchActivity news() {
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof NewsSearchActivity);
        return (NewsSearchActivity) launcher.topActivity();
    }

    /** Taps the item's picture as a user does, and returns the viewer it opens. */
    private NewsTraverseActivity openPicture(NewsSearchActivity list, int item, int picture) {
        ViewGroup row = (ViewGroup) list.listView.getChildAt(item);
        ((ViewGroup) row.findViewById(R.id.news_images)).getChildAt(picture).performClick();
        launcher.run(null, 2, 100);
        assertNull(launcher.crash);
        return (NewsTraverseActivity) launcher.topActivity();
    }

    @Test
    public void classicHomeNewsIconOpensTheNewsAndAPictureInTheViewer() throws Exception {
        launcher = SignedIn.home5101();
        // The classic home's third submenu icon: news (config submenuSpot3 "screen,news").
        ((ViewGroup) launcher.topActivity().findViewById(R.id.home_icons)).getChildAt(2).performClick();
        launcher.run(null, 2, 100);
        NewsSearchActivity list = news();
        assertEquals("Poster hall hours", list.news.get(0).getTitle());
        assertEquals("Shuttle schedule", list.news.get(1).getTitle());
        NewsTraverseActivity viewer = openPicture(list, 0, 1);
        assertEquals(1, viewer.currentIndex);
        assertEquals("Poster hall, aisle B", String.valueOf(viewer.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, viewer.getRightArrow().getVisibility());
        viewer.getLeftArrow().performClick();
        assertEquals("Poster hall, aisle A", String.valueOf(viewer.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, viewer.getLeftArrow().getVisibility());
    }

    @Test
    public void brickWallNewsButtonOpensTheNews() throws Exception {
        launcher = SignedIn.home5102();
        launcher.taps.add("News");
        launcher.run(null, 3, 100);
        NewsSearchActivity list = news();
        List<String> shown = launcher.screenTexts.get(launcher.screens.size() - 1);
        assertTrue(shown.toString(), shown.indexOf("Exhibit Hall B map") < shown.indexOf("Welcome reception"));
        // The reception notice has no pictures.
        assertEquals(0, ((ViewGroup) list.listView.getChildAt(1).findViewById(R.id.news_images)).getChildCount());
        NewsTraverseActivity viewer = openPicture(list, 0, 0);
        assertEquals("Hall B, north aisles", String.valueOf(viewer.getSupportActionBar().getTitle()));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
