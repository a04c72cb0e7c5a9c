package com.velnevio.mydefaultpname.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import app.Screens;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.SessionSteps;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;

/**
 * Job 12, a session's photo (event 5102: Agenda, All Sessions, a session whose buttons include Photo and Photos): the
 * session's Photo button opens the image cropper, whose Camera asks the camera app; the cropper takes the camera's picture, Crop hands it
 * back to the session (result code 7), which opens the tear sheet; Cancel there saves nothing, Save
 * uploads the photo with its caption, and the session's Photos button lists the saved ones. The cropper, the tear sheet
 * and the list draw the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionPhotoTest {

    private Launcher launcher;

    /** Photo, Camera, then (once the cropper shows the camera's picture) Crop, and the tear sheet's last tap. */
    private void takePhoto(String caption, String lastTap) {
        launcher.taps.addAll(Arrays.asList("Photo", "Camera"));
        for (int i = 0; i < 30 && !(launcher.taps.isEmpty() && launcher.topActivity() instanceof CropImageActivity && ((CropImageView) launcher
                .topActivity().findViewById(com.canhub.cropper.R.id.cropImageView)).getWholeImageRect() != null); i++) {
            launcher.run(null, 1, 100);
            assertNull(launcher.crash);
        }
        showsPicture(com.canhub.cropper.R.id.ImageView_image);
        Screens.tap(launcher, "Crop", "Save", "Cancel");
        showsPicture(R.id.camera_picture);
        if (caption != null) {
            launcher.types.add("caption=" + caption);
        }
        Screens.tap(launcher, lastTap, "Photo", "Photos");
        assertNull(launcher.crash);
    }

    @Test
    public void sessionPhotosAreTakenCroppedSavedAndListed() throws Exception {
        launcher = new SessionSteps().home().launcher;
        Screens.taps(launcher, "Agenda", "All Sessions", SessionSteps.BRONCHIOLITIS);
        Screens.waitFor(launcher, "Photo");
        takePhoto(null, "Cancel");
        assertTrue(launcher.topActivity() instanceof PresentationDisplayActivity);
        final int[] toasts = {ShadowToast.shownToastCount()};
        takePhoto("Slide 4: the EF cut-off", "Save");
        Screens.until(launcher, () -> ShadowToast.shownToastCount() > toasts[0]);
        assertEquals("Photo saved to Harvester and it is available in the Tear Sheet for this presentation", ShadowToast.getTextOfLatestToast());
        toasts[0] = ShadowToast.shownToastCount();
        takePhoto("Slide 9: trial results", "Save");
        Screens.until(launcher, () -> ShadowToast.shownToastCount() > toasts[0]);
        launcher.screenDir = java.nio.file.Files.createTempDirectory("screens").toFile();
        List<String> shown = Screens.tap(launcher, "Photos", "Slide 4: the EF cut-off", "Slide 9: trial results");
        assertNull(launcher.crash);
        assertEquals(2, ((PhotoSearchActivity) launcher.topActivity()).results.size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Slide 4: the EF cut-off", "Slide 9: trial results")));
        Rect at = showsPicture(R.id.thumbnail);
        // The list's PNG (the start's; removed here) is saved again as Back leaves it, with the thumbnails loaded after its first frame.
        java.io.File png = new java.io.File(launcher.screenDir, launcher.screens.get(launcher.screens.size() - 1) + ".png");
        png.delete();
        launcher.taps.add("<back>");
        launcher.run(null, 4, 100);
        assertTrue(png + " not saved as Back left it", png.exists() && colours(BitmapFactory.decodeFile(png.getPath()), at) > 1);
    }

    /** Once the top screen's image view of that id has its picture (and a second more: thumbnails fade in), it is drawn inside the screen, in more than one colour. */
    private Rect showsPicture(int id) {
        Screens.until(launcher, () -> launcher.topActivity().findViewById(id) instanceof ImageView v && v.getDrawable() != null);
        launcher.run(null, 1, 100);
        View root = launcher.topActivity().getWindow().getDecorView(), view = root.findViewById(id);
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        Rect at = new Rect();
        assertTrue(view + " is not on screen", view != null && view.isShown() && view.getGlobalVisibleRect(at) && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at));
        assertTrue(view + " draws one colour, no picture", colours(drawn, at) > 1);
        return at;
    }

    private static long colours(Bitmap drawn, Rect at) {
        int[] pixels = new int[at.width() * at.height()];
        drawn.getPixels(pixels, 0, at.width(), at.left, at.top, at.width(), at.height());
        return IntStream.of(pixels).distinct().count();
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
