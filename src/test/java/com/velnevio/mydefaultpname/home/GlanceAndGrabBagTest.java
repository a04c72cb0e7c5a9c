package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.Screens;
import app.home.listeners.GridUpdatedEvent;
import app.homescreen.HomeScreenGridSaver;
import app.homescreen.RotatingAdWidget;
import app.home.listeners.HomeScreenGridDaoHolder;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.glance.GlanceView;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import schedule.DateTimeLabel;
import schedule.GlanceEntry;
import start.Launcher;
import start.SignedIn;

/**
 * Job 13's home extras on event 5102, from its brick wall as a user goes: the menu bar's At a Glance
 * (action 28) shows the sessions by room and hour, the config's rooms in their order; the Grab Bag
 * tile (action 58) opens its own grid of tiles, downloaded with the event, and the brick wall keeps
 * its own tiles after that download; an ad tile that a rebuilt wall discards leaves the event bus.
 * One sign-in (a second one in this JVM is flaky).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GlanceAndGrabBagTest {

    private Launcher launcher;

    @Test
    public void theGlanceShowsTheSessionsByRoomAndDayAndTheGrabBagItsTiles() throws Exception {
        launcher = SignedIn.home5102();
        // The sessions and the grab bag's grid come with the event's download, which goes on after the home shows.
        for (int i = 0; i < 30 && !launcher.works.contains("RetrieveEventInfoRxWorkService: SUCCEEDED"); i++) {
            launcher.run(null, 1, 100);
        }
        // Saving the grab bag's grid left the brick wall's tiles.
        List<String> home = Screens.texts(launcher);
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Agenda", "Exhibit Hall", "Settings", "Grab Bag")));

        // A grid with a two-ad tile, saved as its download saves it: each rebuild of the wall makes a new
        // tile, and the one it discards no longer takes the bus's rotation events.
        new HomeScreenGridSaver("5102", "7380", new Gson().fromJson("{\"gridType\":\"Brickwall\",\"widgets\":[{\"type\":\"adView\","
                + "\"width\":12,\"height\":4,\"ads\":[{\"imageName\":\"ad-1.png\",\"action\":-1},{\"imageName\":\"ad-2.png\",\"action\":-1}]}]}",
                HomeScreenGrid.class)).save();
        List<RotatingAdWidget> ads = new ArrayList<>();
        for (int build = 0; build < 2; build++) {
            EventBus.getDefault().post(new GridUpdatedEvent());
            launcher.run(null, 1, 100);
            ads.add((RotatingAdWidget) ((BrickWallActivity) launcher.topActivity()).tileController.behaviors.get(0));
        }
        assertTrue(!EventBus.getDefault().isRegistered(ads.get(0)) && EventBus.getDefault().isRegistered(ads.get(1)));

        // A home opened before its grid is on the device (a quick first sign-in): the wall downloads
        // the grid, then shows its tiles and the menu bar (the refresher had no grid to build it from).
        HomeScreenGridDaoHolder grids = new HomeScreenGridDaoHolder(launcher.application());
        PresentationSearchCriteria brickwall = new PresentationSearchCriteria();
        brickwall.putParam("appEventID", "5102");
        brickwall.putParam("gridType", "Brickwall");
        grids.deleteGrid((HomeScreenGrid) grids.q(brickwall));
        launcher.run(new Intent(launcher.application(), BrickWallActivity.class), 1, 100);
        Screens.waitFor(launcher, "Grab Bag", "At a Glance");
        // The menu bar's seven buttons scroll sideways (as a user swipes it) to its last, At a Glance.
        ((View) launcher.topActivity().findViewById(R.id.secondary_menu_icons).getParent()).scrollTo(10000, 0);
        Screens.readable(launcher, "Grab Bag", "Agenda", "At a Glance");

        Activity glance = Screens.taps(launcher, "At a Glance");
        assertTrue(glance instanceof GlanceActivity);
        GlanceView grid = glance.findViewById(R.id.glance_view);
        // The grid loads off the main thread (GlanceLoadTask).
        for (int i = 0; i < 20 && grid.entries.isEmpty(); i++) {
            launcher.run(null, 1, 100);
        }
        assertEquals(Arrays.asList("Riverfront A", "Riverfront B", "Harbor Hall"), new ArrayList<>(grid.rooms));
        List<String> titles = new ArrayList<>();
        for (Object entry : grid.entries) {
            titles.add(((GlanceEntry) entry).item.title);
        }
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.get(0).equals("Bronchiolitis: Less Is More")
                && titles.get(2).equals("Fever Without a Source in Infants"));
        // Each block is drawn in the hour column of its session's own start (8:30 AM under 8:00 AM).
        List<String> columns = new ArrayList<>();
        for (Object label : grid.hourLabels) {
            columns.add(((DateTimeLabel) label).day + " " + ((DateTimeLabel) label).time);
        }
        for (int i = 0; i < titles.size(); i++) {
            PresentationData own = (PresentationData) ((GlanceActivity) glance).dateList.get(i);
            DateTimeLabel drawn = ((GlanceEntry) grid.entries.get(i)).item.label;
            String hour = own.getDate().replaceFirst(", \\d+$", "") + " " + own.getStart().replaceFirst(":\\d+", ":00");
            assertEquals(titles.get(i), hour, drawn.day + " " + drawn.time);
            assertTrue(columns.toString(), columns.contains(hour));
        }
        // Each block reads its session's own start (8:30 AM, not its column's 8:00 AM).
        List<String> drawn = new ArrayList<>();
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }
        });
        for (Object own : ((GlanceActivity) glance).dateList) {
            assertTrue(drawn.toString(), drawn.contains(((PresentationData) own).getStart()));
        }
        // The date strip: a tap on Thursday scrolls the grid past Wednesday's hour columns.
        Screens.see(launcher, "Thu", "Wed", "Thu");
        for (int i = 0; i < 5 && grid.scrollOffset.x >= 0; i++) {
            launcher.run(null, 1, 100);
        }
        assertTrue(String.valueOf(grid.scrollOffset.x), grid.scrollOffset.x < 0);

        Screens.tap(launcher, "<back>", "Grab Bag");
        Screens.see(launcher, "Grab Bag", "Local Dining", "Exhibitor List");
        assertTrue(launcher.topActivity() instanceof GrabBagActivity);
        Screens.see(launcher, "Exhibitor List", "Little Lungs (105)");
        assertTrue(launcher.topActivity() instanceof BoothSearchActivity);
        // A grab bag whose grid is not on the device (a stale widget id, as a link would carry):
        // the app says it is downloading the event's information and closes the screen.
        launcher.run(new Intent(launcher.application(), GrabBagActivity.class).putExtra("grabBagWidgetIdExtra", "999"), 1, 100);
        for (int i = 0; i < 5 && !(launcher.topActivity() instanceof BoothSearchActivity); i++) {
            launcher.run(null, 1, 100);
        }
        assertEquals("Downloading event information…", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.topActivity() instanceof BoothSearchActivity);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
