package com.velnevio.mydefaultpname.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import app.Screens;

import com.velnevio.mydefaultpname.MoreInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/** Job 14 from the 5102 home: More Info lists its info page's rows (a web link row opens the web view); the Summit Website tile opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreInfoLinksTest {

    private Launcher launcher;

    @Test
    public void moreInfoRowsAndTheWebsiteTileOpenTheirLinks() throws Exception {
        launcher = SignedIn.home5102();
        Screens.see(launcher, "More Info", "Parking and shuttles", "Summit website");
        // A user's tap on a row reaches the list: a ListView gives no item click to a row holding a focusable view.
        assertFalse(((ListView) launcher.topActivity().findViewById(android.R.id.list)).getChildAt(1).hasExplicitFocusable());
        Screens.tap(launcher, "Summit website");
        assertEquals("WebviewActivity", launcher.topActivity().getClass().getSimpleName());
        assertEquals("https://www.coastal-pediatrics.example/summit", launcher.topActivity().getIntent().getStringExtra("webviewUrl"));
        launcher.leave();

        // An info page the config does not hold: the screen's own refusal.
        launcher.run(new Intent(launcher.application(), MoreInfoActivity.class).putExtra("MENUID", 7), 0, 100);
        for (int i = 0; i < 5 && !ShadowToast.showedToast("The data could not be loaded."); i++) {
            launcher.run(null, 1, 100);
        }
        assertEquals("The data could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
