package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleTest {

    private Launcher launcher;

    @Test
    public void attendeeList() throws Exception {
        launcher = SignedIn.home5102();
        launcher.taps.addAll(Arrays.asList("People", "Attendees", "City"));
        launcher.run(null, 6, 100);
        AttendeeSearchActivity a = (AttendeeSearchActivity) launcher.topActivity();
        System.out.println("DBG search " + a.currentSearch + " list " + a.getListView().getAdapter());
        launcher.run(null, 3, 100);
        System.out.println("DBG search " + a.currentSearch + " list " + a.getListView().getAdapter() + " " + launcher.screenTexts);
        android.widget.RadioGroup g = null;
        assertNull(launcher.crash);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
