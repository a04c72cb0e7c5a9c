package com.velnevio.mydefaultpname.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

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
 * Job 12, a session's photo (event 5101, a session opened on top of the signed-in app): the
 * session's Photo button opens the image cropper, whose Camera asks the camera app; the cropper takes the camera's picture, Crop hands it
 * back to the session (result code 7), which opens the tear sheet; Cancel there saves nothing, Save
 * uploads the photo with its caption, and the session's Photos button lists the saved ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionPhotoTest {

    private Launcher launcher;

    /** Photo, Camera, then (once the cropper shows the picture) Crop and the tear sheet's last tap. */
    private void takePhoto(String caption, String lastTap) {
        launcher.taps.addAll(Arrays.asList("Photo", "Camera"));
        launcher.run(null, 5, 100);
        if (caption != null) {
            launcher.types.add("caption=" + caption);
        }
        launcher.taps.addAll(Arrays.asList("Crop", lastTap));
        launcher.run(null, 5, 100);
        assertNull(launcher.crash);
    }

    @Test
    public void sessionPhotosAreTakenCroppedSavedAndListed() throws Exception {
        launcher = SignedIn.home5101();
        // The event's sessions come down after the home opens.
        launcher.run(null, 6, 100);
        launcher.run(new Intent(launcher.application(), PresentationDisplayActivity.class).putExtra("presentationID", "61001"), 2, 100);
        takePhoto(null, "Cancel");
        assertTrue(launcher.topActivity() instanceof PresentationDisplayActivity);
        takePhoto("Slide 4: the EF cut-off", "Save");
        assertEquals("Photo saved to Harvester and it is available in the Tear Sheet for this presentation", ShadowToast.getTextOfLatestToast());
        takePhoto("Slide 9: trial results", "Save");
        launcher.taps.add("Photos");
        launcher.run(null, 3, 100);
        assertNull(launcher.crash);
        List<String> shown = launcher.screenTexts.get(launcher.screens.size() - 1);
        assertEquals(2, ((PhotoSearchActivity) launcher.topActivity()).results.size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Slide 4: the EF cut-off", "Slide 9: trial results")));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
