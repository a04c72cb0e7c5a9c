package com.velnevio.mydefaultpname.photos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.TearSheetFeedActivity;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A tear-sheet photo of a session (TearSheetFeedActivity, after the camera and crop): Save keeps it
 * as the account's photo and uploads it with its caption to the stand-in; the photo screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TearSheetPhotoTest {

    @Test
    public void aSavedTearSheetPhotoIsUploadedAndListedOnThePhotoScreen() throws Exception {
        SyncedEvent.open(new ConfigInfo());
        File png = new File(BelraRoApplication.instance.getCacheDir(), "tear-sheet.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropped photo, as the camera flow leaves it (rx.exceptions.a_2.c) and hands it on.
        rx.exceptions.a_2.c = Uri.fromFile(png);
        Intent intent = new Intent(BelraRoApplication.instance, TearSheetFeedActivity.class)
                .putExtra("PhotoUriExtra", rx.exceptions.a_2.c.toString()).putExtra("presentationId", "61001");
        TearSheetFeedActivity sheet = Robolectric.buildActivity(TearSheetFeedActivity.class, intent).setup().get();
        sheet.newCaption.setText("Slide 4: the EF cut-off");
        sheet.postData();
        SyncedEvent.settle(sheet::isFinishing);
        assertEquals("Photo saved to Harvester and it is available in the Tear Sheet for this presentation",
                ShadowToast.getTextOfLatestToast());

        PhotoSearchActivity photos = Robolectric.buildActivity(PhotoSearchActivity.class).setup().get();
        SyncedEvent.settle(() -> photos.adapter != null);
        assertEquals(1, photos.results.size());
        assertEquals(Uri.fromFile(png).toString(), ((PhotoData) photos.results.get(0)).getFilename());
    }
}
