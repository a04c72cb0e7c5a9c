package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7: a row of the poster list opens the poster (PosterDisplayActivity) with its title and its
 * presenters, joined through the synced poster presenters (type 4) and poster schedule (type 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PosterDetailsTest {

    @Test
    public void aPosterRowOpensThePosterWithItsPresenters() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPosters("1");
        config.setLabels("");
        config.setSlideFmt("3");
        Conference conference = SyncedEvent.open(config);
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
    }
}
