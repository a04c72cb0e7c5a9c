/*
 * Downloads and parses event 5101's exhibitor feed with ConferenceSyncTask type 17, then reads it
 * back as the exhibitor screens do: sponsor and speaker queries, the sponsor and booth list
 * screens, a second sync over altered rows, and the booth comparators and keyword search.
 * openEvent runs before each test and resets shared state: the application instance, the HTTP
 * client, the local server and the database helper singleton. Every test then builds on the
 * Conference it creates, so sync must run before any read.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import app.booth.CompanyKeywordProvider;
import app.database2.EventDatabaseHelper;
import app.exhibitor.BoothComparator;
import backend.BackendRedirect;
import backend.BackendServer;
import cache.ImageCache;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The exhibitor feed of event 5101, served by the backend stand-in, downloaded and parsed by the
 * app's own sync task (type 17, BoothXmlHandler), stored through EventDatabaseHelper and read back
 * as the exhibitor screens query it; then the rules of re-syncing and of the booth lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExhibitorFeedSyncTest {

    private Conference conference;
    private Dao<BoothData, ?> booths;

    @Before
    public void openEvent() throws Exception {
        // The app's Application on Robolectric's context, without the Dagger start (its
        // onTerminate always throws); the HTTP client carries the stand-in's redirect, as the app's own does.
        BelraRoApplication app = new BelraRoApplication();
        // attachBaseContext hooks the application to Robolectric's context without running its
        // onCreate.
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        // Clearing the singleton makes getInstance build a new helper on this test's application
        // instead of reusing one from an earlier test.
        EventDatabaseHelper.instance = null;
        booths = EventDatabaseHelper.getInstance(app).daoFor(BoothData.class);

        // Account, config and app info give the sync event 5101, client 310 and the server URL;
        // exhibitors are switched on with an empty zip.
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAppClientID("310");
        account.setAccountID("880101");
        account.setAccountAccessLevel("Standard");
        ConfigInfo config = new ConfigInfo();
        config.setHasExhibitors("1");
        config.setExZip("");
        AppInfo event = new AppInfo();
        event.setServerUrl("https://www.eventapp.example");
        event.setEventID("5101");
        event.setClientID("310");
        conference = new Conference(account, config, event, null);
    }

    /**
     * Returns whether the exhibitor sync succeeded; the resync test ignores the result.
     */
    private boolean sync() {
        return new ConferenceSyncTask(17, conference).run();
    }

    /**
     * Fills only the fields that the sorting, filtering and keyword checks read; nameSort and
     * keywords may be null.
     */
    private static BoothData booth(String id, String event, String number, String name, String nameSort, String keywords) {
        BoothData booth = new BoothData();
        booth.setBoothID(id);
        booth.setAppEventID(event);
        booth.setAppClientID("310");
        booth.setCompanyBoothNumber(number);
        booth.setCompanyName(name);
        booth.setNameSort(nameSort);
        booth.setCompanyKeywords(keywords);
        return booth;
    }

    @Test
    public void exhibitorFeedIsStoredAndReadBackAsTheScreensAsk() {
        assertTrue(sync());

        // BoothSponsorSearchActivity: the event's sponsors by level.
        PresentationSearchCriteria sponsors = new PresentationSearchCriteria();
        sponsors.putParam("appEventID", "5101");
        sponsors.putParam("isSponsor", "1");
        // orderBy is raw SQL: casting the level to REAL sorts the levels as numbers, so Gold comes
        // before Silver here.
        sponsors.orderBy = "CAST(sponsorLevel AS REAL)";
        List<BoothData> found = new CompanyKeywordProvider(BelraRoApplication.instance).query(sponsors);
        assertEquals(2, found.size());
        assertEquals("Valvetech", found.get(0).getCompanyDisplayName(true));
        assertEquals("Gold", found.get(0).getSponsorLevelLabel());
        assertEquals("Silver", found.get(1).getSponsorLevelLabel());

        // ExhibitorDisplayFragment.loadSpeaker: the booth's speaker, by event and booth.
        PresentationSearchCriteria speaker = new PresentationSearchCriteria();
        speaker.putParam("appEventID", "5101");
        speaker.putParam("boothID", "91001");
        // Filtering on event and booth returns the speakers of booth 91001.
        List<BoothSpeakerData> speakers = new ImageCache(BelraRoApplication.instance, 1).query(speaker);
        assertEquals("Sam Park", speakers.get(0).getFullName());
    }

    @Test
    public void sponsorScreenListsTheSyncedSponsors() throws Exception {
        assertTrue(sync());
        // The static account, config and app info are set before the screen starts.
        BelraRoApplication.accountDetails = conference.getAccount();
        BelraRoApplication.configInfo = conference.getConfig();
        BelraRoApplication.appInfo = conference.getApp();
        BoothSponsorSearchActivity screen = Robolectric.setupActivity(BoothSponsorSearchActivity.class);
        // The sponsor list shows each level heading followed by its sponsors.
        assertEquals(Arrays.asList("Gold", "Valvetech Devices", "Silver", "Pulse Analytics"), rows(screen.getListView()));
        // The exhibitor list (BoothSearchActivity -> ExhibitorListFragment, which reads the event from the database): the booths by name.
        new start.Launcher(null, false, System.out).application();
        conference.getConfig().setAppEventID("5101");
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
        // Stored after setAppEventID, so the config row carries event 5101.
        db.daoFor(AccountDetails.class).create(conference.getAccount()); db.daoFor(ConfigInfo.class).create(conference.getConfig()); db.daoFor(AppInfo.class).create(conference.getApp());
        assertEquals(Arrays.asList("L", "Lakeshore Rehab Network", "P", "Pulse Analytics", "V", "Valvetech Devices"), rows(Robolectric.setupActivity(BoothSearchActivity.class).findViewById(android.R.id.list)));
    }

    /**
     * Polls up to 300 rounds of 10 ms until the adapter has rows, then collects the texts of every
     * row view built by getView with no recycled view.
     */
    private static List<String> rows(ListView list) throws InterruptedException {
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) start.Launcher.collect(list.getAdapter().getView(i, null, list), texts);
        return texts;
    }

    @Test
    public void resyncKeepsTheUsersFlagsAndDropsOnlyThisEventsRemovedBooths() throws Exception {
        // The first sync stores the feed's booths; its result is not checked here.
        sync();
        BoothData kept = booths.queryForEq("boothID", "91002").get(0);
        // A bookmark made by the user before the second sync, which must keep it.
        kept.setBookmarked("1");
        booths.update(kept);
        // 91999 belongs to 5101 but is not in the feed; 92001 belongs to 5102.
        booths.create(booth("91999", "5101", "9", "Gone Inc", null, null));
        booths.create(booth("92001", "5102", "9", "Other Event", null, null));

        sync();

        List<BoothData> all = booths.queryForAll();
        List<String> ids = new ArrayList<>();
        for (BoothData b : all) ids.add(b.getBoothID());
        Collections.sort(ids);
        // After the resync 91999 is gone and 92001 stays, because only this event's booths missing
        // from the feed are dropped; the three feed booths remain.
        assertEquals(Arrays.asList("91001", "91002", "91003", "92001"), ids);
        assertEquals("1", booths.queryForEq("boothID", "91002").get(0).getBookmarked());
    }

    @Test
    public void boothListsSortAndFilterAsTheExhibitorScreensShowThem() throws Exception {
        // Keywords have padding, mixed case and repeats, and the third booth belongs to another
        // event.
        List<BoothData> list = new ArrayList<>(Arrays.asList(
                booth("1", "5101", "9", "Zeta Labs", "Alpha", "Imaging| valves|Valves 9 "),
                booth("2", "5101", "10", "Beta Corp", "", "imaging|Valves 12|Valves 9"),
                booth("3", "5102", "1", "Other", "", "Valves 0")));
        // Booth-number order compares the numbers as text; name order prefers nameSort.
        Collections.sort(list, new BoothComparator(1));
        // Mode 1 compares booth numbers as text, so "1" < "10" < "9".
        assertEquals("1,10,9", list.get(0).getCompanyBoothNumber() + "," + list.get(1).getCompanyBoothNumber()
                + "," + list.get(2).getCompanyBoothNumber());
        // Mode 5 orders by name and uses nameSort when set: "Alpha" comes first even though that
        // booth's company name starts with Z.
        Collections.sort(list, new BoothComparator(5));
        assertEquals("Alpha", list.get(0).getNameSort());

        // Category mode: the event's keywords, trimmed, once each, matched ignoring case, in natural order.
        for (BoothData b : list) booths.create(b);
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", "5101");
        // "VALV" matches ignoring case; "Valves 9 " trims to a repeat and is listed once, event
        // 5102's "Valves 0" is left out, and the imaging keywords do not match.
        assertEquals(Arrays.asList("Valves 9", "Valves 12", "valves"),
                new CompanyKeywordProvider(BelraRoApplication.instance).searchKeywords(criteria, "VALV"));
    }
}
