package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Screens;
import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/**
 * Job 12, the activity feed (event 5102, whose brick wall menu has Activity Feed): the channel's
 * posts with their photos, a like sent to the server, a comment refused on a post from before
 * today; a new post with a photo from the camera, listed with its caption and photo, then
 * commented on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {

    private Launcher launcher;

    private List<FeedData> posts() {
        return new ArrayList<>(((FeedSearchActivity) launcher.topActivity()).feedItems);
    }

    /** Lets the app run until its queued posts and comments have gone to the server (at most 20 s). */
    private void sent() throws Exception {
        Dao<SyncData, ?> queued = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(SyncData.class);
        for (int i = 0; i < 20 && queued.queryBuilder().where().eq("dataType", "FeedComment").and().eq("synced", "0").countOf() > 0; i++) {
            launcher.run(null, 1, 100);
        }
    }

    @Test
    public void postsAreLikedCommentedAndANewPhotoPostIsListed() throws Exception {
        launcher = SignedIn.home5102();
        Screens.tap(launcher, "Activity Feed", "Setting up the riverfront terrace for Wednesday's reception.", "Doors open at 18:00.");
        // The post's Like, Comment and Share lie above the All / My posts / My likes bar, not under it.
        Screens.readable(launcher, "Lee Chen", "Tidewater Children's Hospital", "Comment", "My likes");
        Screens.tap(launcher, "Like", "1 like");
        Screens.tap(launcher, "Comment");
        List<FeedData> posts = posts();
        assertEquals(2, posts.size());
        assertEquals("https://media.example/uploads/events/5102/feed/terrace.png", posts.get(0).getPhoto());
        assertTrue(Screens.texts(launcher).toString(), Screens.texts(launcher).containsAll(Arrays.asList(
                "Setting up the riverfront terrace for Wednesday's reception.", "Doors open at 18:00.", "1 like")));
        assertEquals("You cannot comment before today.", ShadowToast.getTextOfLatestToast());

        // A new post: the camera button, the camera app's picture (the start tool answers as it does), a caption, Post.
        launcher.types.add("new_comment=Our poster team at Hall B");
        Screens.taps(launcher, "#feed_take_photo", "Post");
        sent();
        // Back on the feed later, the new post heads the list, with its photo; then a comment on it.
        launcher.topActivity().onBackPressed();
        Screens.tap(launcher, "Activity Feed", "Our poster team at Hall B");
        launcher.types.add("new_comment=See you there.");
        Screens.taps(launcher, "Comment", "Post");
        sent();
        launcher.topActivity().onBackPressed();
        Screens.tap(launcher, "Activity Feed", "Our poster team at Hall B");
        for (int i = 0; i < 10 && !(launcher.topActivity() instanceof FeedSearchActivity && !posts().isEmpty()
                && String.valueOf(posts().get(0).getCommentText()).endsWith("See you there.")); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        FeedData mine = posts().get(0);
        assertEquals("Our poster team at Hall B@@@See you there.", mine.getCommentText());
        assertTrue(mine.getPhoto(), mine.getPhoto().endsWith(".jpg"));
        assertEquals("64", mine.getPhotoWidth());

        // Feed settings whose start date is no date: the feed says so and closes.
        BelraRoApplication.getConfigInfo().getEventJson().getFeedSettings().setStartDate("TBD");
        launcher.topActivity().onBackPressed();
        Screens.taps(launcher, "Activity Feed");
        assertEquals("Error parsing start or end date from Activity Feed Settings", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(launcher.topActivity()), !(launcher.topActivity() instanceof FeedSearchActivity));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
