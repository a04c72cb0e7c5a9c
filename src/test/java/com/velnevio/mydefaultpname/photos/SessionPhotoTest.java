package com.velnevio.mydefaultpname.photos;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.canhub.cropper.CropImageActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Job 12, a session's photo (event 5101, a session opened on top of the signed-in app): the
 * session's Photo button opens the image cropper, whose source dialog's Camera asks the camera app
 * for a picture, written to the cropper's file. The cropper's own work on the picture stops on this
 * host (it asks EGL for the GPU's texture size: UnsatisfiedLinkError), so the tear sheet that its
 * Crop opens is not reached here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionPhotoTest {

    private Launcher launcher;

    @Test
    public void aSessionsPhotoButtonAsksTheCameraThroughTheCropper() throws Exception {
        launcher = SignedIn.home5101();
        // The event's sessions come down after the home opens.
        launcher.run(null, 6, 100);
        launcher.run(new Intent(launcher.application(), PresentationDisplayActivity.class).putExtra("presentationID", "61001"), 2, 100);
        launcher.taps.add("Photo");
        launcher.run(null, 3, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.topActivity() instanceof CropImageActivity);
        launcher.taps.add("Camera");
        launcher.run(null, 3, 100);
        File[] taken = launcher.application().getCacheDir().listFiles((d, n) -> n.startsWith("tmp_image_file"));
        assertTrue(Arrays.toString(taken), taken != null && taken.length == 1 && taken[0].length() > 0);
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
