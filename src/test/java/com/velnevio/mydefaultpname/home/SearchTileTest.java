package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.Screens;
import start.Launcher;
import start.SignedIn;

/**
 * The 5102 home's Search tile (job 3): a typed word lists, under headings named by the event's labels, the
 * attendees, exhibitors, app users, booth staff and Who's Who it matches, each row with its name; a word that matches nothing lists nothing;
 * a group opens onto its rows and a row opens its person.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTileTest {

    private Launcher launcher;

    @Test
    public void aTypedWordListsThePeopleAndExhibitorsItMatches() throws Exception {
        launcher = SignedIn.home5102();
        launcher.taps.add("Search");
        launcher.run(null, 3, 100);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof UniversalSearchActivity);

        List<String> people = results("Chen");
        assertTrue(people.toString(), people.get(0).startsWith("Attendees (") && people.contains("Chen, Lee"));
        assertEquals(List.of("Exhibitors (1)", "Little Lungs Respiratory (Booth 105)", "App Users (1)", "Ortiz, Maya",
                        "Exhibitor Booth Staff (2)", "Whitfield, Dana", "Reyes, Omar"),
                results("Lungs"));
        assertEquals(List.of("Who's Who (1)", "Osei, Victor"), results("Osei"));
        assertEquals(List.of(), results("Zebrafish"));
        // A group opens, scrolling its rows into view (the list's position scroller), and a row opens the person.
        results("r");
        Screens.tap(launcher, "Team Members (2)", "Haddad, Omar");
        // A member's row is a plain row that a user's tap reaches (a list gives no item click to a row holding a focusable view).
        ArrayList<View> names = new ArrayList<>();
        launcher.topActivity().findViewById(android.R.id.list).findViewsWithText(names, "Haddad, Omar", View.FIND_VIEWS_WITH_TEXT);
        View row = (View) names.get(0).getParent();
        assertTrue(row.getHeight() + " px", row.getHeight() < 200 && !row.hasExplicitFocusable());
        // His photo shows in the row (the row loads the item's image address).
        assertNotNull(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable());
        Screens.see(launcher, "Haddad, Omar", "Omar Haddad", "Registration Lead");
        assertNull(launcher.crash);
    }

    /** Types the word into the search box; the headings and rows the list then shows. */
    private List<String> results(String word) {
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText(word);
        launcher.run(null, 2, 100);
        ExpandableListView list = launcher.topActivity().findViewById(android.R.id.list);
        ExpandableListAdapter results = list.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int g = 0; results != null && g < results.getGroupCount(); g++) {
            Launcher.collect(results.getGroupView(g, true, null, list), shown);
            for (int c = 0; c < results.getChildrenCount(g); c++) {
                View row = results.getChildView(g, c, c == results.getChildrenCount(g) - 1, null, list);
                Launcher.collect(row.findViewById(R.id.lblListItem), shown);
            }
        }
        return shown;
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
