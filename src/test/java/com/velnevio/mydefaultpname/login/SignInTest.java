package com.velnevio.mydefaultpname.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import app.Screens;
import app.database2.EventDatabaseHelper;
import backend.BackendServer;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * Sign-in (job 4) as the program joins it: from the start, the finder's event opens its sign-in screen
 * (LoginScreen), the user types an account of the stand-in and taps the login button. A wrong password gets
 * the server's refusal through the app's own error popup; the right one is stored (account, event logged in)
 * and the banner screen is next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Test
    public void signInStoresTheAccountAndOpensTheBanner() throws Exception {
        BackendServer.startAndPoint(0);
        Launcher launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 4, 100);
        // On the finder, once the first launch's downloads are done: the event, then a wrong password first,
        // the popup closed and the right one typed in its place.
        launcher.taps.addAll(Arrays.asList("Coastal Pediatrics Summit 2027", "Log In", "OK", "Log In"));
        launcher.types.addAll(Arrays.asList("usernameET=lee.chen@example.org", "passwordET=tides98", "passwordET=tides99"));
        launcher.run(null, 8, 100);
        List<String> names = new ArrayList<>();
        launcher.screens.forEach(s -> names.add(s.substring(3)));
        int login = names.indexOf("DelegatedActivity");
        assertEquals(names.toString(), Arrays.asList("DelegatedActivity", "PopupActivity", "DelegatedActivity", "BannerActivity"),
                names.subList(login, Math.min(login + 4, names.size())));
        assertTrue(launcher.screenTexts.get(login).containsAll(Arrays.asList("Email", "Password", "Log In", "Forgot Password?")));
        assertTrue(launcher.screenTexts.get(login + 1).contains("The username or password you entered is not correct."));
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(app).daoFor(AccountDetails.class)
                .queryBuilder().where().eq("appEventID", "5102").queryForFirst();
        assertEquals("880201", account.getAccountID());
        AppInfo event = (AppInfo) EventDatabaseHelper.getInstance(app).daoFor(AppInfo.class)
                .queryBuilder().where().eq("eventID", "5102").queryForFirst();
        assertTrue(event.isLoggedIn());
    }

    /**
     * Without a network the sign-in screen's button says so; a tap on it checks the connection again
     * (CheckInternetWorkService runs once more).
     */
    @Test
    public void theNoInternetButtonChecksTheConnectionAgain() throws Exception {
        BackendServer.startAndPoint(0);
        Launcher launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 4, 100);
        Screens.tap(launcher, "Coastal Pediatrics Summit 2027", "Log In");
        // The device loses its network; the screen checks it, as it does when it opens.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((DelegatedActivity) launcher.topActivity()).getDelegate().scheduleInternetCheck();
        Screens.until(launcher, () -> Screens.texts(launcher).contains("No internet connection"));
        int checks = Collections.frequency(launcher.works, "CheckInternetWorkService: SUCCEEDED");
        Screens.tap(launcher, "No internet connection");
        Screens.until(launcher, () -> Collections.frequency(launcher.works, "CheckInternetWorkService: SUCCEEDED") > checks);
        assertEquals(checks + 1, Collections.frequency(launcher.works, "CheckInternetWorkService: SUCCEEDED"));
        assertTrue(Screens.texts(launcher).contains("No internet connection"));
    }

    /** The tests share one process: the app's static database helper and signed-in values would carry over. */
    @Before
    public void freshProcess() {
        EventDatabaseHelper.instance = null;
        BelraRoApplication.accountDetails = null;
        BelraRoApplication.appInfo = null;
        BelraRoApplication.configInfo = null;
        BelraRoApplication.loadedEventId = null;
        BelraRoApplication.loadedClientId = null;
        BelraRoApplication.eventToken = null;
    }

    @After
    public void end() {
        freshProcess();
        Launcher.endProcess();
    }
}
