package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import android.app.Activity;
import android.view.Menu;
import app.Screens;
import com.velnevio.mydefaultpname.home.HomeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import start.Launcher;
import start.SignedIn;

/**
 * Job 13's QR scanner from 5101's classic home: each item of the home's toolbar opens its screen (Search and Settings
 * need the v2 home's action bars); its "Scan QR code" (#qr) opens
 * SimpleScannerActivity; a scanned poster code opens that poster, a session's code its presentation
 * (each bookmarked), a task's code its task, and a code the event does not know goes out as a web link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeQrScanTest {

    Launcher launcher;


    private String top() {
        return launcher.topActivity().getClass().getSimpleName();
    }

    private boolean shows(String text) {
        return Screens.texts(launcher).stream().anyMatch(t -> t.contains(text));
    }

    /** From the home: #qr, then the camera's decoder hands the scanner the code; the screen it opens shows the text. */
    private void scan(String code, String screen, String text) {
        Screens.tap(launcher, "#qr");
        Screens.until(launcher, () -> launcher.topActivity() instanceof SimpleScannerActivity);
        ((SimpleScannerActivity) launcher.topActivity()).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Screens.until(launcher, () -> top().equals(screen) && shows(text));
        assertEquals(screen, top());
        assertTrue(Screens.texts(launcher).toString(), shows(text));
    }

    /** The user's Back: the home shows again. */
    private void back() {
        launcher.topActivity().onBackPressed();
        Screens.until(launcher, () -> top().equals("HomeActivity"));
    }

    @Test
    public void scannedCodesOpenPosterSessionOrLink() throws Exception {
        launcher = SignedIn.home5101();
        // Each item the home's toolbar offers opens its screen without a crash.
        Menu menu = Shadows.shadowOf(launcher.topActivity()).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            Activity home = launcher.topActivity();
            if (menu.getItem(i).isVisible()) {
                Screens.tap(launcher, "#" + home.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
                Screens.until(launcher, () -> launcher.topActivity() != home);
                assertNull(launcher.crash);
                Screens.back(launcher, HomeActivity.class);
            }
        }

        scan("https://www.northfield-cardiology.example/poster?id=81001", "PosterDisplayActivity", "Remote Monitoring After Heart Failure Discharge");
        back();

        scan("61001", "PresentationDisplayActivity", "Guideline Update: Heart Failure with Preserved EF");
        back();

        // A task's code (its group) opens that task.
        scan("https://www.northfield-cardiology.example/hunt?task=IMAGING-LAB", "TaskDisplayActivity", "Visit the imaging lab");
        back();

        // A code that names no poster, session or task: handed to the browser; the scanner closes.
        scan("www.northfield-cardiology.example/badge-desk", "HomeActivity", "Scan QR code");
        assertNull(launcher.crash);
    }

    @After
    public void end() {
        if (launcher != null) {
            launcher.leave();
        }
        Launcher.endProcess();
    }
}
