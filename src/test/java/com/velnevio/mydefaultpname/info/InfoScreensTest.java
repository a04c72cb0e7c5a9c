package com.velnevio.mydefaultpname.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.Screens;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.MoreInfoActivity;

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
 * Job 14 from the 5102 home: its menu's Event Info lists the config's pages (a page opens in About
 * Event), More Info lists its info page's rows (a web link row opens the web view), and the Summit
 * Website tile opens its web link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoScreensTest {

    private Launcher launcher;

    @Test
    public void eventInfoPagesOpenInAboutEvent() throws Exception {
        launcher = SignedIn.home5102();
        see("Event Info", "Welcome", "Summit Website");
        Screens.tap(launcher, "Welcome");
        assertEquals("AboutEventActivity", launcher.topActivity().getClass().getSimpleName());
        WebView page = launcher.topActivity().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("River Street entrance"));
    }

    @Test
    public void moreInfoRowsAndTheWebsiteTileOpenTheirLinks() throws Exception {
        launcher = SignedIn.home5102();
        see("More Info", "Parking and shuttles", "Summit website");
        Screens.tap(launcher, "Summit website");
        assertEquals("WebviewActivity", launcher.topActivity().getClass().getSimpleName());
        assertEquals("https://www.coastal-pediatrics.example/summit", launcher.topActivity().getIntent().getStringExtra("webviewUrl"));
        launcher.leave();

        // An info page the config does not hold: the screen's own refusal.
        launcher.run(new Intent(launcher.application(), MoreInfoActivity.class).putExtra("MENUID", 7), 2, 100);
        assertEquals("The data could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentsAreFoundBySearchAndOpened() throws Exception {
        launcher = SignedIn.home5102();
        Screens.tap(launcher, "Search");
        ((android.widget.EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("parking");
        // The results come in sections; the user opens the Documents section (rows show the short title).
        Screens.waitFor(launcher, "Documents (1)");
        see("Documents (1)", "Parking guide");
        Screens.tap(launcher, "Parking guide", "Travel");
        assertEquals("DocumentDetailsActivity", launcher.topActivity().getClass().getSimpleName());
        assertTrue(Screens.texts(launcher).toString(), Screens.texts(launcher).containsAll(Arrays.asList("Parking guide", "Travel")));
    }

    private List<String> see(String text, String... expected) {
        List<String> shown = Screens.tap(launcher, text, expected);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
        return shown;
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
