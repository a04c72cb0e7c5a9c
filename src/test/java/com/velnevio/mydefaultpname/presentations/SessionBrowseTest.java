package com.velnevio.mydefaultpname.presentations;

import static com.velnevio.mydefaultpname.presentations.SessionJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/** Job 5 on event 5102: the sessions of a day (By Day and its day buttons) and the Search tile's search over the sessions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionBrowseTest {

    private Launcher launcher;

    @Test
    public void byDayListsTheChosenDaysSessionsAndTheSearchFindsTypedWords() throws Exception {
        launcher = signedIn();
        List<String> wednesday = tap(launcher, "Agenda", "By Day");
        assertTrue(wednesday.toString(), wednesday.contains(BRONCHIOLITIS) && !wednesday.contains(FEVER));
        List<String> thursday = tap(launcher, "Thu");
        assertTrue(thursday.toString(), thursday.containsAll(Arrays.asList(SLEEP, FEVER)) && !thursday.contains(BRONCHIOLITIS));
        back(launcher);
        back(launcher);

        // The Search tile's search over the event: a typed word lists its session, an unknown word none.
        tap(launcher, "Search");
        assertEquals(Arrays.asList(FEVER), typed("search_box", "fever"));
        assertEquals(Arrays.asList(SLEEP), typed("search_box", "school start"));
        assertEquals(Arrays.asList(), typed("search_box", "zebra"));
    }

    /** Types into the search box and returns the session titles of the results (the list's rows, as its adapter draws them). */
    private List<String> typed(String id, String text) {
        android.app.Activity a = launcher.topActivity();
        ((EditText) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
        launcher.run(null, 3, 100);
        ExpandableListView list = a.findViewById(android.R.id.list);
        ExpandableListAdapter results = list.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; results != null && g < results.getGroupCount(); g++) {
            for (int c = 0; c < results.getChildrenCount(g); c++) {
                Launcher.collect(results.getChildView(g, c, false, null, list), titles);
            }
        }
        titles.retainAll(Arrays.asList(BRONCHIOLITIS, SLEEP, FEVER));
        return titles;
    }

    @After
    public void end() {
        if (launcher != null) launcher.leave();
        Launcher.endProcess();
    }
}
