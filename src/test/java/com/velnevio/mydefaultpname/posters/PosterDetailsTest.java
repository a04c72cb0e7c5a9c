package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.BelraRoApplication;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventInfoXmlHandler;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import java.util.Arrays;
import java.util.List;

import network.DownloaderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 7: a row of the poster list opens the poster (PosterDisplayActivity) with its title and its
 * presenters, joined through the synced poster presenters (type 4) and poster schedule (type 5);
 * its Authors button opens their bios (PosterSpeakerBiosActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PosterDetailsTest {

    @Test
    public void aPosterRowOpensThePosterWithItsPresenters() throws Exception {
        Conference conference = SyncedEvent.open(new ConfigInfo());
        // WorkManager as its library starts it: the event's screens queue its background service.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // The event's config as the app downloads and stores it (ConferenceSyncTask type 0), with the poster menu (posterJson).
        String url = new ConferenceSyncTask(0, conference).getUrl();
        assertTrue(DownloaderRegistry.forUrl(url).fetchAndParse(url, new EventInfoXmlHandler(BelraRoApplication.instance, conference), null));
        BelraRoApplication.configInfo = conference.getConfig();
        assertTrue(new ConferenceSyncTask(2, conference).run());
        assertTrue(new ConferenceSyncTask(4, conference).run());
        assertTrue(new ConferenceSyncTask(5, conference).run());

        PosterSearchActivity list = Robolectric.buildActivity(PosterSearchActivity.class).setup().get();
        SyncedEvent.settle(() -> list.displayedPosters != null);
        Intent tapped = SyncedEvent.tapRow(list, list.getRecyclerView(), "Remote Monitoring After Heart Failure Discharge");

        PosterDisplayActivity poster = Robolectric.buildActivity(PosterDisplayActivity.class, tapped).setup().get();
        List<String> shown = SyncedEvent.texts(poster.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("(P-12) Remote Monitoring After Heart Failure Discharge",
                "Dana Whitfield, RN", "Lakeside Medical Center", "Co-Author:", "Ruth Alder, PhD")));

        // Its menu's Authors button (action 47, open to the Standard account) opens the presenters' bios.
        for (int i = 0; i < poster.secondaryMenuIconLayout.getChildCount(); i++) {
            View button = poster.secondaryMenuIconLayout.getChildAt(i);
            if (SyncedEvent.texts(button).contains("Authors")) button.performClick();
        }
        Intent authors = Shadows.shadowOf(poster).getNextStartedActivity();
        PosterSpeakerBiosActivity bios = Robolectric.buildActivity(PosterSpeakerBiosActivity.class, authors).setup().get();
        View page = bios.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
        }
        shown = SyncedEvent.texts(page);
        assertTrue(shown.toString(), shown.contains("Leads the transitional care clinic."));
    }
}
