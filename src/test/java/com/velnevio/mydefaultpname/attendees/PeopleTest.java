package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.Screens;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/**
 * Job 9 on event 5102, from its brick wall as a user goes: the secondary menu's People button opens
 * the people menu (MenuActivity menu 1): the attendee list and an attendee's details, the app users and
 * an app user's details; a Who's Who entry that the event does not hold closes with the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeopleTest {

    private Launcher launcher;

    @Test
    public void theAttendeesAndTheAppUsersOpenTheirDetails() throws Exception {
        launcher = SignedIn.home5102();
        Screens.tap(launcher, "People", "Attendees", "App Users");
        List<String> names = Screens.see(launcher, "Attendees", "Alvarez, Ruth", "Chen, Lee", "Okafor, Maya", "Young, Nathan", "Attendees");
        // The letter headers keep the list's A-Z order (Young's Y comes last).
        assertEquals(names.toString(), Arrays.asList("A", "C", "O", "Y"), names.stream().filter(t -> t.length() == 1).collect(Collectors.toList()));
        // The sort bar's last choice lies inside the screen.
        Screens.readable(launcher, "Okafor, Maya", "Name A-Z", "State");
        Activity attendees = launcher.topActivity();
        EditText search = attendees.findViewById(R.id.search_box);
        // The search keeps the names that match; a name that nobody has lists nobody.
        search.setText("Okafor");
        Screens.until(launcher, t -> t.contains("Okafor, Maya") && !t.contains("Chen, Lee"));
        search.setText("Nobody");
        Screens.until(launcher, t -> !t.contains("Okafor, Maya") && !t.contains("Chen, Lee"));
        search.setText("");
        Screens.waitFor(launcher, "Alvarez, Ruth", "Okafor, Maya");
        Screens.see(launcher, "Okafor, Maya", "Maya Okafor", "Lowcountry Family Clinic", "Newborn care");
        assertTrue(launcher.topActivity() instanceof AttendeeDetailsActivity);
        Screens.back(launcher, attendees.getClass());
        // Ruth Alvarez gave no area of expertise: her details show the rest.
        Screens.see(launcher, "Alvarez, Ruth", "Ruth Alvarez", "Gulf Coast Pediatrics");
        assertTrue(launcher.topActivity() instanceof AttendeeDetailsActivity);
        Screens.back(launcher, attendees.getClass());
        // The footer's State lists each state once (Ruth Alvarez and Nathan Young are both in AL).
        List<String> states = Screens.see(launcher, "State", "AL", "GA", "SC");
        assertEquals(states.toString(), 1, Collections.frequency(states, "AL"));
        launcher.topActivity().onBackPressed();
        // The app users come with the account's refresh, shortly after the list opens.
        Screens.see(launcher, "App Users", "Chen, Lee", "Okafor, Maya");
        Screens.see(launcher, "Okafor, Maya", "Maya Okafor", "Lowcountry Family Clinic");
        assertTrue(launcher.topActivity() instanceof AppUserDetailsActivity);
        launcher.topActivity().onBackPressed();
        Screens.see(launcher, "Chen, Lee", "Lee Chen", "Tidewater Children's Hospital");
        assertTrue(launcher.topActivity() instanceof AppUserDetailsActivity);
        // A Who's Who entry that the event does not hold: the screen shows the error and closes.
        launcher.run(new Intent(launcher.application(), WhoDetailsActivity.class).putExtra("whoId", "W9"), 2, 100);
        assertNull(launcher.crash);
        assertEquals("Error accessing database.", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.topActivity() instanceof AppUserDetailsActivity);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
