package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;

import java.util.ArrayList;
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
 * Job 9 on event 5102, from its brick wall as a user goes: the secondary menu's People button opens
 * the people menu (MenuActivity menu 1): the attendee list and an attendee's details, the app users and
 * an app user's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleTest {

    private Launcher launcher;

    /** A user's taps, then the app runs on; the screen on top. */
    private Activity tap(String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        launcher.run(null, 2L + texts.length, 100);
        assertNull(launcher.crash);
        assertTrue("not shown: " + launcher.taps + " on " + shown(), launcher.taps.isEmpty());
        return launcher.topActivity();
    }

    private void back() {
        launcher.topActivity().onBackPressed();
        launcher.run(null, 1, 100);
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        Launcher.collect(launcher.topActivity().getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void theAttendeesAndTheAppUsersOpenTheirDetails() throws Exception {
        launcher = SignedIn.home5102();
        EditText search = tap("People", "Attendees").findViewById(R.id.search_box);
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Alvarez, Ruth", "Chen, Lee", "Okafor, Maya", "Attendees")));
        // The search keeps the names that match; a name that nobody has lists nobody.
        search.setText("Okafor");
        launcher.run(null, 1, 100);
        assertTrue(shown().toString(), shown().contains("Okafor, Maya") && !shown().contains("Chen, Lee"));
        search.setText("Nobody");
        launcher.run(null, 1, 100);
        assertTrue(shown().toString(), !shown().contains("Okafor, Maya") && !shown().contains("Chen, Lee"));
        search.setText("");
        launcher.run(null, 1, 100);
        assertTrue(tap("Okafor, Maya") instanceof AttendeeDetailsActivity);
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Maya Okafor", "Lowcountry Family Clinic", "Newborn care")));
        back();
        // Ruth Alvarez gave no area of expertise: her details show the rest.
        assertTrue(tap("Alvarez, Ruth") instanceof AttendeeDetailsActivity);
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Ruth Alvarez", "Gulf Coast Pediatrics")));
        back();
        back();
        tap("App Users");
        // The app users come with the account's refresh, shortly after the list opens.
        for (int i = 0; i < 20 && !shown().contains("Okafor, Maya"); i++) {
            launcher.run(null, 1, 100);
        }
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Chen, Lee", "Okafor, Maya")));
        assertTrue(tap("Okafor, Maya") instanceof AppUserDetailsActivity);
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Maya Okafor", "Lowcountry Family Clinic")));
        back();
        assertTrue(tap("Chen, Lee") instanceof AppUserDetailsActivity);
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("Lee Chen", "Tidewater Children's Hospital")));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
