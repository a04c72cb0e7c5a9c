package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.Launcher;
import start.SignedIn;

/**
 * Job 13's QR scanner from 5101's classic home: the toolbar's "Scan QR code" (#qr) opens
 * SimpleScannerActivity; a scanned poster code opens that poster, a session's code its presentation
 * (each bookmarked), and a code the event does not know goes out as a web link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeQrScanTest {

    Launcher launcher;

    private boolean shows(String text) {
        return launcher.screenTexts.get(launcher.screenTexts.size() - 1).stream().anyMatch(t -> t.contains(text));
    }

    /** From the home: #qr, then the camera's decoder hands the scanner the code. */
    private void scan(String code) {
        launcher.taps.add("#qr");
        launcher.run(null, 3, 100);
        SimpleScannerActivity scanner = (SimpleScannerActivity) launcher.topActivity();
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        launcher.run(null, 4, 100);
    }

    private void back() {
        launcher.topActivity().onBackPressed();
        launcher.run(null, 2, 100);
    }

    @Test
    public void scannedCodesOpenPosterSessionOrLink() throws Exception {
        launcher = SignedIn.home5101();
        launcher.run(null, 4, 100);

        scan("https://www.northfield-cardiology.example/poster?id=81001");
        assertEquals("PosterDisplayActivity", launcher.topActivity().getClass().getSimpleName());
        assertTrue(launcher.screenTexts.toString(), shows("Remote Monitoring After Heart Failure Discharge"));
        back();

        scan("61001");
        assertEquals("PresentationDisplayActivity", launcher.topActivity().getClass().getSimpleName());
        assertTrue(launcher.screenTexts.toString(), shows("Guideline Update: Heart Failure with Preserved EF"));
        back();

        // A code that names no poster, session or task: handed to the browser; the scanner closes.
        scan("www.northfield-cardiology.example/badge-desk");
        assertEquals("HomeActivity", launcher.topActivity().getClass().getSimpleName());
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
