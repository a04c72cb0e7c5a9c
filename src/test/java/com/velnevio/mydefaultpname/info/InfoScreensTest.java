/*
 * Signs in to event 5102, opens the Welcome page from the Event Info list and checks that it lands
 * in About Event with the page's text in its web view. The launcher and process are closed after
 * the test.
 */
package com.velnevio.mydefaultpname.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.Screens;

import com.velnevio.hmpevents.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/** Job 14 from the 5102 home: its menu's Event Info lists the config's pages; a page opens in About Event (one sign-in per class: its own process). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoScreensTest {

    private Launcher launcher;

    @Test
    public void eventInfoPagesOpenInAboutEvent() throws Exception {
        launcher = SignedIn.home5102();
        Screens.see(launcher, "Event Info", "Welcome", "Summit Website");
        Screens.tap(launcher, "Welcome");
        assertEquals("AboutEventActivity", launcher.topActivity().getClass().getSimpleName());
        WebView page = launcher.topActivity().findViewById(R.id.webview);
        // The Robolectric shadow records the last loadDataWithBaseURL call, so the HTML handed to
        // the web view can be checked for its text without rendering it.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("River Street entrance"));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
