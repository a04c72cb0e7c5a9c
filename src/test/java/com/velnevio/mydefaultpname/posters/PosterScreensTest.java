package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velnevio.hmpevents.R;

import app.Screens;
import app.posters.PosterSyncRepository;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Launcher;
import start.SignedIn;

/**
 * Job 7 from the 5102 home: its menu's Posters button opens the poster menu (the config's poster
 * labels), its groupings list the event's posters, the search box narrows a list, a poster shows its
 * presenters, Authors their bios. One sign-in per class: the app's repositories keep their database
 * for the process, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PosterScreensTest {

    private Launcher launcher;

    @Test
    public void posterListsOpenAPosterAndItsAuthors() throws Exception {
        launcher = SignedIn.home5102();
        Screens.see(launcher, "Posters", "Posters by Day", "Posters by Track", "Posters by Title", "Poster Sessions");
        Screens.see(launcher, "Posters by Day", "All", "Wed", "Thu");
        // The day choices stand side by side over the list, a bar whose ends the styler rounds.
        RadioGroup days = launcher.topActivity().findViewById(R.id.footer_filter_group);
        assertEquals(days.getChildAt(0).getTop(), days.getChildAt(2).getTop());
        back("PosterMenuActivity");
        Screens.see(launcher, "Posters by Track", "Hospital Medicine", "Primary Care");
        List<String> track = Screens.see(launcher, "Hospital Medicine", "Early Discharge After Bronchiolitis");
        assertFalse(track.toString(), track.contains("Vision Screening in Rural Clinics"));
        // A word no poster of the track holds leaves the list empty (typed into the list's search box).
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("asthma");
        Screens.until(launcher, () -> !Screens.texts(launcher).contains("Early Discharge After Bronchiolitis"));
        assertFalse(Screens.texts(launcher).toString(), Screens.texts(launcher).contains("Early Discharge After Bronchiolitis"));

        back("PosterMenuActivity");
        back("PosterMenuActivity");
        Screens.see(launcher, "Posters by Title", "Early Discharge After Bronchiolitis", "Vision Screening in Rural Clinics");
        // A row's star bookmarks its poster and saves it (posters carry no blocked favourites).
        assertEquals(0, bookmarkedPosters());
        Screens.tap(launcher, "#bookmarked");
        Screens.until(launcher, () -> bookmarkedPosters() == 1);
        assertEquals(1, bookmarkedPosters());
        Screens.see(launcher, "Vision Screening in Rural Clinics", "(B-07) Vision Screening in Rural Clinics", "Maya Okonkwo, MD", "Co-Author:", "Elena Marsh, RN");
        Screens.readable(launcher, "(B-07) Vision Screening in Rural Clinics", "Authors");
        // The thumbnail downloads the poster at the quality chosen at sign-in and opens its full view.
        Screens.tap(launcher, "#poster_thumbnail_iv");
        Screens.until(launcher, () -> "PosterShowActivity".equals(launcher.topActivity().getClass().getSimpleName()));
        Screens.waitFor(launcher, "Navigate", "Notes");
        assertTrue(Screens.texts(launcher).toString(), Screens.texts(launcher).containsAll(Arrays.asList("Navigate", "Notes")));
        // Turned with Notes chosen, the full view comes back on Notes, its editor shown.
        Intent full = launcher.topActivity().getIntent();
        ActivityController<PosterShowActivity> before = Robolectric.buildActivity(PosterShowActivity.class, full).setup();
        RadioGroup tools = before.get().findViewById(R.id.footer_filter_group);
        tools.findViewWithTag("Notes").performClick();
        Bundle state = new Bundle();
        before.pause().saveInstanceState(state).stop().destroy();
        ActivityController<PosterShowActivity> turned = Robolectric.buildActivity(PosterShowActivity.class, full).setup(state);
        tools = turned.get().findViewById(R.id.footer_filter_group);
        assertEquals("Notes", tools.findViewById(tools.getCheckedRadioButtonId()).getTag());
        assertEquals(View.VISIBLE, turned.get().findViewById(R.id.poster_notes).getVisibility());
        turned.pause().stop().destroy();
        back("PosterDisplayActivity");
        Screens.see(launcher, "Authors", "General Pediatrician", "Clinic Nurse Manager");
        // Turned while the posters load, the bios come back with their presenters (the system recreates the pages).
        Intent bios = launcher.topActivity().getIntent();
        ActivityController<PosterSpeakerBiosActivity> shown = Robolectric.buildActivity(PosterSpeakerBiosActivity.class, bios).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, shown.get().getSupportFragmentManager().getFragments().size());
        state = new Bundle();
        shown.pause().saveInstanceState(state).stop().destroy();
        ActivityController<PosterSpeakerBiosActivity> again = Robolectric.buildActivity(PosterSpeakerBiosActivity.class, bios).setup(state);
        List<String> texts = new ArrayList<>();
        Screens.until(launcher, () -> {
            texts.clear();
            Launcher.collect(again.get().getWindow().getDecorView(), texts);
            return texts.containsAll(Arrays.asList("Maya Okonkwo, MD", "General Pediatrician"));
        });
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Maya Okonkwo, MD", "General Pediatrician")));
        again.pause().stop().destroy();
    }


    /** The event's posters saved as bookmarked. */
    private static long bookmarkedPosters() {
        try {
            return PosterSyncRepository.Companion.getPosterDao().queryBuilder().where().eq("bookmarked", "1").countOf();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's Back: the top screen closes, the screen below it shows. */
    private void back(String below) {
        Activity top = launcher.topActivity();
        top.onBackPressed();
        Screens.until(launcher, () -> launcher.topActivity() != top);
        assertEquals(below, launcher.topActivity().getClass().getSimpleName());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
