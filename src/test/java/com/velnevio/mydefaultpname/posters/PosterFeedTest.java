package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The posters of event 5101, synced from the stand-in (type 2, PosterSyncRepository) and listed by the poster screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PosterFeedTest {

    @Test
    public void posterScreenListsTheSyncedPostersByTitle() throws Exception {
        ConfigInfo config = new ConfigInfo();
        config.setHasPosters("1");
        config.setLabels("");
        Conference conference = SyncedEvent.open(config);
        assertTrue(new ConferenceSyncTask(2, conference).run());

        PosterSearchActivity screen = Robolectric.buildActivity(PosterSearchActivity.class).setup().get();
        SyncedEvent.settle(() -> screen.displayedPosters != null);
        List<String> titles = new ArrayList<>();
        for (Object p : screen.displayedPosters) titles.add(((PosterData) p).getTitle());
        assertEquals("[Atrial Strain on Routine Echo, Remote Monitoring After Heart Failure Discharge]", titles.toString());
    }
}
