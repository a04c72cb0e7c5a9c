package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import app.Screens;
import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.exhibitor.MapJsInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import start.Launcher;
import start.SignedIn;

/**
 * Job 8 on event 5102, from its brick wall as a user goes: the Exhibit Hall tile lists the exhibitors
 * (BoothSearchActivity); a row opens the exhibitor in the exhibitor hall screen (ExhibitorMapActivity)
 * with its booth, description, staff and the booth menu (marks, notes, contacts, locate on the map).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ExhibitorHallTest.PageCalls.class)
public class ExhibitorHallTest {

    /**
     * Robolectric's WebView keeping every URL it is given (the app drives the hall map page by javascript: URLs)
     * and, as a WebView does, telling its client when a page (not a javascript: call) has loaded. It runs no JavaScript.
     */
    @Implements(WebView.class)
    public static class PageCalls extends ShadowWebView {
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            if (url.startsWith("javascript:")) {
                performNoPageLoadClientCallbacks();
            } else {
                performSuccessfulPageLoadClientCallbacks();
            }
            super.loadUrl(url);
        }
    }

    private Launcher launcher;

    private static BoothData booth(String id) throws Exception {
        Dao<BoothData, ?> booths = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(BoothData.class);
        return booths.queryForEq("boothID", id).get(0);
    }

    /** The list, one exhibitor with no contacts, one with staff and contacts, its marks and note, the hall map and menu: one sign-in. */
    @Test
    public void theHallListsOpensMarksAndLocatesTheExhibitors() throws Exception {
        launcher = SignedIn.home5102();
        // The list's search box matches names and descriptions; a text that matches nothing lists nothing.
        Screens.tap(launcher, "Exhibit Hall", "Little Lungs (105)", "GrowthChart (112)");
        EditText search = launcher.topActivity().findViewById(R.id.search_box);
        search.setText("nebulizers");
        Screens.until(launcher, t -> t.contains("Little Lungs (105)") && !t.contains("GrowthChart (112)"));
        search.setText("orthotics");
        Screens.until(launcher, t -> !t.contains("Little Lungs (105)") && !t.contains("GrowthChart (112)"));
        search.setText("");
        Screens.waitFor(launcher, "Little Lungs (105)", "GrowthChart (112)");

        // The second exhibitor has no booth contacts: its Contacts button says so and opens nothing.
        Screens.see(launcher, "GrowthChart (112)", "Growth, vaccine and milestone charting for pediatric practices, on the web and on tablets.", "Contacts");
        Screens.tap(launcher, "Contacts");
        assertTrue(launcher.topActivity() instanceof ExhibitorMapActivity);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No contacts for this organization", shadowOf(refusal).getMessage().toString());
        Screens.tap(launcher, "OK");
        Screens.back(launcher, BoothSearchActivity.class);

        // A row opens the exhibitor; a staff row opens the staff member; the booth's contacts open its first booth speaker.
        Screens.see(launcher, "Little Lungs (105)", "Little Lungs Respiratory", "Booth 105",
                "Pediatric spacers, masks and nebulizers sized for infants to teens, with clinic training kits.",
                "Whitfield, Dana (She/Her)", "Reyes, Omar", "Respiratory", "Favorite", "Contacts");
        assertTrue(launcher.topActivity() instanceof ExhibitorMapActivity);
        Screens.see(launcher, "Reyes, Omar", "Omar Reyes", "Account Manager", "Request information from exhibitor");
        assertTrue(launcher.topActivity() instanceof ExhibitorStaffDisplayActivity);
        Screens.back(launcher, ExhibitorMapActivity.class);
        Screens.see(launcher, "Contacts", "Dana Whitfield\nRespiratory Therapist\nLittle Lungs Respiratory");
        assertTrue(launcher.topActivity() instanceof BoothSpeakerDisplayActivity);
        Screens.back(launcher, ExhibitorMapActivity.class);

        // Marks and a note are saved and pushed.
        launcher.types.add("note_text=Ask about toddler spacer kits");
        Screens.taps(launcher, "Favorite", "Visited", "Notes", "OK");
        Screens.until(launcher, t -> t.contains("Ask about toddler spacer kits"));
        assertEquals("1", booth("92001").getBookmarked());
        assertEquals("1", booth("92001").getVisited());
        assertEquals("0", String.valueOf(booth("92002").getVisited()).replace("null", "0"));
        Dao<SyncData, ?> queue = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(SyncData.class);
        SyncedEvent.settle(() -> pushed(queue, "ExhibitorNotesData"));
        assertTrue(pushed(queue, "ExhibitorNotesData"));

        // Back on the list, its visited filter keeps the visited booth only.
        Screens.back(launcher, BoothSearchActivity.class);
        launcher.topActivity().findViewById(R.id.visited_filter).performClick();
        Screens.until(launcher, t -> t.contains("Little Lungs (105)") && !t.contains("GrowthChart (112)"));

        // Locate shows the booth on the hall map.
        ExhibitorMapActivity hall = (ExhibitorMapActivity) Screens.taps(launcher, "Little Lungs (105)", "Locate");
        View map = hall.getSupportFragmentManager().findFragmentByTag(ExhibitorMapActivity.MAP_TAG).getView();
        assertEquals(View.VISIBLE, map.getVisibility());
        WebView page = map.findViewById(R.id.map);
        assertEquals("javascript:selectBooth(\"92001\");", shadowOf(page).getLastLoadedUrl());
        // The app loaded its map page, set it up and sent the booths with their coordinates; each function it
        // calls is one the page defines.
        assertTrue(PageCalls.urls.toString(), PageCalls.urls.contains("file:///android_asset/exhibitor_map.html"));
        assertTrue(PageCalls.urls.toString(), PageCalls.urls.stream().anyMatch(u -> u.startsWith("javascript:loadCoords(")
                && u.contains("\\\"boothId\\\":\\\"92001\\\"") && u.contains("\\\"boothId\\\":\\\"92002\\\"")));
        String html;
        try (InputStream in = hall.getAssets().open("exhibitor_map.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String url : PageCalls.urls) {
            Matcher call = Pattern.compile("javascript:(\\w+)\\(").matcher(url);
            assertTrue(url, !call.lookingAt() || html.contains("function " + call.group(1) + "("));
        }
        assertTrue(Screens.texts(launcher).toString(), Screens.texts(launcher).containsAll(Arrays.asList("Expo Hall", "Categories", "By Booth")));

        // The hall menu: the hall's hours, then the categories, one of which lists its exhibitors.
        Screens.see(launcher, "Expo Hall", "Hall B: Wed-Thu 9:00-17:00, Fri 9:00-12:00", "Wednesday", "Thursday", "9:00 AM");
        Screens.see(launcher, "Categories", "Devices", "Respiratory", "Software");
        List<String> software = Screens.see(launcher, "Software", "GrowthChart (112)");
        assertTrue(software.toString(), !software.contains("Little Lungs (105)"));

        // A booth tapped on the map page calls the app back: it opens that exhibitor.
        ((MapJsInterface) shadowOf(page).getJavascriptInterface("ExhibitorMapFunction")).boothSelected("92002");
        List<String> opened = Screens.waitFor(launcher, "Growth, vaccine and milestone charting for pediatric practices, on the web and on tablets.");
        assertTrue(opened.toString(), opened.contains("Growth, vaccine and milestone charting for pediatric practices, on the web and on tablets."));
    }

    private static boolean pushed(Dao<SyncData, ?> queue, String type) {
        try {
            List<SyncData> rows = queue.queryForEq("dataType", type);
            return rows.size() == 1 && "1".equals(rows.get(0).getSynced());
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
