/*
 * Goes through SessionSteps from 5102's home and downloads slides for two sessions from the
 * thumbnail grid. It then opens the content manager and checks the Presentations group count, that
 * No keeps a row and Yes removes it, and that an emptied manager answers with a toast.
 */
package com.velnevio.mydefaultpname.managecontent;

import static com.velnevio.mydefaultpname.presentations.SessionSteps.BRONCHIOLITIS;
import static com.velnevio.mydefaultpname.presentations.SessionSteps.FEVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Screens;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.presentations.SessionSteps;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * The content manager (job 15) on 5102: two sessions' slides downloaded from the thumbnails, then
 * Settings, its Settings action, Manage downloaded content lists them; a row's No keeps it, Yes deletes its files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentManagerTest {

    private final SessionSteps s = new SessionSteps();

    @Test
    public void downloadedSlidesAreListedAndDeleted() throws Exception {
        s.home();
        // Each session's Slides downloads them (the downloader screen), then opens the show.
        s.tap("Agenda", "Presentation Thumbnails", "#thumbnail_grid/2", "Slides");
        // The show opens only after the downloader screen finishes, so the test polls instead of
        // checking once.
        s.until(t -> s.launcher.topActivity() instanceof SlideShowActivity);
        assertTrue(s.launcher.screens.toString(), s.launcher.topActivity() instanceof SlideShowActivity);
        // Two Backs return from the show to the thumbnail grid, where the next tap finds
        // #thumbnail_grid/1.
        s.back();
        s.back();
        s.tap("#thumbnail_grid/1", "Slides");
        s.until(t -> s.launcher.topActivity() instanceof SlideShowActivity);
        assertTrue(s.launcher.screens.toString(), s.launcher.topActivity() instanceof SlideShowActivity);
        // Four Backs unwind the screens opened from the home, so Settings can be tapped again.
        for (int i = 0; i < 4; i++) s.back();
        s.tap("Settings", "#settings", "Manage downloaded content");
        List<String> shown = s.until(t -> t.stream().anyMatch(x -> x.startsWith("Presentations")));
        // The group row's text carries its count, for example "Presentations (2)" after two
        // downloads. The fallback names what was shown, so a failed assertion explains itself.
        String group = shown.stream().filter(t -> t.startsWith("Presentations")).findFirst().orElse("none in " + shown);
        assertTrue(group, group.endsWith("(2)"));
        // No on FEVER's confirmation must keep both rows, as the next check shows.
        s.tap(group, FEVER, "No");
        shown = s.shows(BRONCHIOLITIS, FEVER);
        assertTrue(shown.toString(), shown.containsAll(List.of(BRONCHIOLITIS, FEVER)));
        // Yes deletes FEVER's files, so its row goes while BRONCHIOLITIS stays.
        s.tap(FEVER, "Yes");
        shown = s.until(t -> t.contains(BRONCHIOLITIS) && !t.contains(FEVER));
        assertTrue(shown.toString(), shown.contains(BRONCHIOLITIS) && !shown.contains(FEVER));
        s.tap(BRONCHIOLITIS, "Yes");
        // Waits until the last row is gone while the Presentations group is still listed.
        s.until(t -> !t.contains(BRONCHIOLITIS) && t.stream().anyMatch(x -> x.startsWith("Presentations")));
        // Both deleted: the content manager, opened again, finds nothing.
        s.back();
        // The count is taken first, so the wait below waits for a new toast and not an older one.
        int toasts = ShadowToast.shownToastCount();
        s.tap("Manage downloaded content");
        Screens.until(s.launcher, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("There is no content to delete.", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void end() {
        if (s.launcher != null) s.launcher.leave();
        Launcher.endProcess();
    }
}
