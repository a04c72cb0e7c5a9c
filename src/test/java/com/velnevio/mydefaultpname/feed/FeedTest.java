package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
public class FeedTest {

    private Launcher launcher;

    private List<String> shown() {
        return launcher.screenTexts.get(launcher.screens.size() - 1);
    }

    private List<FeedData> posts() {
        return new ArrayList<>(((FeedSearchActivity) launcher.topActivity()).feedItems);
    }

    @Test
    public void postsAreLikedCommentedAndANewPhotoPostIsListed() throws Exception {
        launcher = SignedIn.home5102();
        launcher.taps.addAll(Arrays.asList("Activity Feed", "Like", "Comment"));
        launcher.run(null, 8, 100);
        assertNull(launcher.crash);
        List<FeedData> posts = posts();
        assertEquals(2, posts.size());
        assertEquals("https://media.example/uploads/events/5102/feed/terrace.png", posts.get(0).getPhoto());
        assertTrue(shown().toString(), shown().contains("Setting up the riverfront terrace for Wednesday's reception.")
                && shown().contains("Doors open at 18:00.") && shown().contains("1 like"));
        assertEquals("You cannot comment before today.", ShadowToast.getTextOfLatestToast());

        // A new post: the camera button, the camera app's picture (the start tool answers as it does), a caption, Post.
        launcher.types.add("new_comment=Our poster team at Hall B");
        launcher.taps.addAll(Arrays.asList("#feed_take_photo", "Post"));
        launcher.run(null, 8, 100);
        // Back on the feed later, the new post heads the list, with its photo; then a comment on it.
        launcher.topActivity().onBackPressed();
        launcher.taps.add("Activity Feed");
        launcher.run(null, 5, 100);
        launcher.taps.addAll(Arrays.asList("Comment", "Post"));
        launcher.types.add("new_comment=See you there.");
        launcher.run(null, 6, 100);
        launcher.topActivity().onBackPressed();
        launcher.taps.add("Activity Feed");
        launcher.run(null, 5, 100);
        assertNull(launcher.crash);
        FeedData mine = posts().get(0);
        assertEquals("Our poster team at Hall B@@@See you there.", mine.getCommentText());
        assertTrue(mine.getPhoto(), mine.getPhoto().endsWith(".jpg"));
        assertEquals("64", mine.getPhotoWidth());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
