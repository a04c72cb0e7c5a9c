package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velnevio.hmpevents.R;

import app.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 7 from the 5102 home: its menu's Posters button opens the poster menu (the config's poster
 * labels), its groupings list the event's posters, a poster shows its presenters, Authors their bios.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PosterScreensTest {

    private Launcher launcher;

    @Test
    public void postersByTitleOpenAPosterAndItsAuthors() throws Exception {
        launcher = SignedIn.home5102();
        // The user stays on the home while the event's first download ends.
        launcher.run(null, 10, 100);
        see("Posters", "Posters by Day", "Posters by Track", "Posters by Title", "Poster Sessions");
        see("Posters by Title", "Early Discharge After Bronchiolitis", "Vision Screening in Rural Clinics");
        see("Vision Screening in Rural Clinics", "(B-07) Vision Screening in Rural Clinics", "Maya Okonkwo, MD", "Co-Author:", "Elena Marsh, RN");
        see("Authors", "General Pediatrician", "Clinic Nurse Manager");
    }

    @Test
    public void aTrackListsItsPostersAndTheSearchBoxNarrowsThem() throws Exception {
        launcher = SignedIn.home5102();
        see("Posters");
        see("Posters by Track", "Hospital Medicine", "Primary Care");
        List<String> track = see("Hospital Medicine", "Early Discharge After Bronchiolitis");
        assertFalse(track.toString(), track.contains("Vision Screening in Rural Clinics"));

        // A word no poster of the track holds leaves the list empty (typed into the list's search box).
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("asthma");
        launcher.run(null, 2, 100);
        List<String> none = Screens.texts(launcher);
        assertFalse(none.toString(), none.contains("Early Discharge After Bronchiolitis"));
    }

    /** Taps the text; the screen it leads to shows each expected text. */
    private List<String> see(String text, String... expected) {
        List<String> shown = Screens.tap(launcher, text, expected);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
        return shown;
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
