package com.velnevio.mydefaultpname.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.a0_2;

import app.database2.EventDatabaseHelper;
import backend.BackendServer;

import com.velnevio.mydefaultpname.account.AccountDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;

/**
 * The sign-in screens' other paths (job 4), from the finder as a user: event 5101 signs in through the
 * create-account style (Sign In | Create Account, then Skip | Register); event 5102's single screen links to
 * forgot password. Each reaches the server and its next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInPathsTest {

    private Launcher launcher;

    /** From a first launch, taps and types as a user; the screens from the event's first sign-in screen on. */
    private List<String> pick(List<String> taps, List<String> types) throws Exception {
        BackendServer.startAndPoint(0);
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        launcher.run(Launcher.launcherIntent(app), 4, 100);
        launcher.taps.addAll(taps);
        launcher.types.addAll(types);
        launcher.run(null, 10, 100);
        assertNull(launcher.crash);
        List<String> names = new ArrayList<>();
        launcher.screens.forEach(s -> names.add(s.substring(3)));
        // Each screen once, as it opened (a screen whose texts changed shows again at the end).
        List<String> opened = names.subList(names.indexOf("DelegatedActivity"), names.size());
        return opened.size() > 1 && opened.get(opened.size() - 1).equals(opened.get(opened.size() - 2)) ? opened.subList(0, opened.size() - 1) : opened;
    }

    @Test
    public void createAccountStoresTheNewAccountAndAsksConsent() throws Exception {
        List<String> screens = pick(Arrays.asList("Northfield Cardiology Forum 2027", "Create Account", "Register", "Create Account"),
                Arrays.asList("firstNameET=Ana", "lastNameET=Reyes", "emailET=ana.reyes@example.org"));
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "DelegatedActivity", "GdprActivity"), screens);
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(launcher.application()).daoFor(AccountDetails.class)
                .queryBuilder().where().eq("appEventID", "5101").queryForFirst();
        assertEquals("ana.reyes@example.org", account.getAccountEmail());
    }

    @Test
    public void skipRegistersAPlaceholderAccount() throws Exception {
        List<String> screens = pick(Arrays.asList("Northfield Cardiology Forum 2027", "Create Account", "Skip"), Arrays.asList());
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "GdprActivity"), screens);
        assertEquals("1", a0_2.q("skippedRegistration5101"));
    }

    @Test
    public void forgotPasswordGetsTheServersAnswer() throws Exception {
        List<String> screens = pick(Arrays.asList("Coastal Pediatrics Summit 2027", "Forgot Password?", "Send Password"),
                Arrays.asList("emailET=lee.chen@example.org"));
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "DelegatedActivity", "PopupActivity"), screens);
        assertTrue(launcher.screenTexts.get(launcher.screenTexts.size() - 1).contains("Your access key was sent to Email."));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
