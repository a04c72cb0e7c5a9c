/*
 * Checks the search box of UniversalSearchActivity on two events, both set to home screen version
 * 2. The first has presentations and is synced; typing "cardiac mri" must produce a result group
 * whose child rows, built through the adapter, include the MRI session's title. The second has a
 * default config and no sync, and the same search must end with an adapter holding no groups.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search screen (the Search tile) on a synced event: a word typed into its box lists the matching sessions (the list's items; row views need UniversalItem's ButterKnife binding). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversalSearchTest {

    @Test
    public void aTypedWordListsTheMatchingSession() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPresentations("1");
        config.setSlideFmt("3");
        // The search screen's bar (type 23) is the modern home screen's, as event 5102 has it.
        config.setHomeScreenVersion(2);
        assertTrue(new ConferenceSyncTask(3, SyncedEvent.open(config)).run());

        UniversalSearchActivity screen = Robolectric.buildActivity(UniversalSearchActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(android.R.id.list);
        ((EditText) screen.findViewById(R.id.search_box)).setText("cardiac mri");
        // settle gives up after about 5 s without asserting; if no group arrives, the loops below
        // collect nothing and the assertion message prints the empty list.
        SyncedEvent.settle(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);

        ExpandableListAdapter results = list.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int g = 0; g < results.getGroupCount(); g++) {
            for (int c = 0; c < results.getChildrenCount(g); c++) {
                // isLastChild is true only for a group's last child, and a null convertView makes
                // the adapter build a new row each time.
                View row = results.getChildView(g, c, c == results.getChildrenCount(g) - 1, null, list);
                shown.add(((TextView) row.findViewById(R.id.lblListItem)).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("Cardiac MRI for the General Cardiologist"));
    }

    @Test
    public void anEventWithoutSessionsShowsItsEmptyResults() throws Exception {
        // No presentations: the screen has no session rows' config (syncRepo) until results show.
        ConfigInfo config = new ConfigInfo();
        config.setHomeScreenVersion(2);
        // No sync is run and the returned Conference is not kept; opening is still needed so the
        // application holds this config and event.
        SyncedEvent.open(config);

        UniversalSearchActivity screen = Robolectric.buildActivity(UniversalSearchActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(android.R.id.list);
        ((EditText) screen.findViewById(R.id.search_box)).setText("cardiac mri");
        // Waits only for the adapter to exist, since the expected result is zero groups.
        SyncedEvent.settle(() -> list.getExpandableListAdapter() != null);

        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
