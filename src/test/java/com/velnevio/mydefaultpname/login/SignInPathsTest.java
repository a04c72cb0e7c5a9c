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
import org.robolectric.shadows.ShadowToast;

import start.Launcher;
import start.SignedIn;

/**
 * The sign-in screens' other paths (job 4), from the finder as a user: event 5101 signs in through the
 * create-account style (Sign In | Create Account, then Skip | Register) and, like a sign-in, goes on through the
 * event's banner, first prompts and consent to its home; event 5102's single screen links to forgot password.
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

    /**
     * A refused form (no first name) gets the worker's message and leaves Create Account working; the corrected
     * form creates the account, whose event info downloads as after a sign-in: banner, prompts, consent, home.
     */
    @Test
    public void createAccountAfterARefusedFormSignsConsentAndOpensTheHome() throws Exception {
        List<String> screens = pick(Arrays.asList("Northfield Cardiology Forum 2027", "Create Account", "Register", "Create Account", "OK"),
                Arrays.asList("firstNameET=", "lastNameET=Reyes", "emailET=ana.reyes@example.org"));
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "DelegatedActivity", "PopupActivity", "DelegatedActivity"), screens);
        assertTrue(launcher.screenTexts.toString(), launcher.screenTexts.get(6).contains("First name is required."));
        launcher.taps.add("Create Account");
        launcher.types.add("firstNameET=Ana");
        launcher.run(null, 6, 100);
        assertTrue(launcher.screens.toString(), launcher.screens.get(8).endsWith("-BannerActivity"));
        SignedIn.answerPrompts(launcher, "Ana Reyes");
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(launcher.application()).daoFor(AccountDetails.class)
                .queryBuilder().where().eq("appEventID", "5101").queryForFirst();
        assertEquals("ana.reyes@example.org", account.getAccountEmail());
        assertTrue(account.isGdprSigned());
    }

    /**
     * Skip registers the app's placeholder account ("111 111", the names SkipRegistrationClickListener sends); its
     * consent takes no other name, and signed with the account's name it opens the home.
     */
    @Test
    public void skipRegistersAPlaceholderAccountThatSignsWithItsName() throws Exception {
        List<String> screens = pick(Arrays.asList("Northfield Cardiology Forum 2027", "Create Account", "Skip", "I consent", "I agree"),
                Arrays.asList("full_name=Pat Lee"));
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "BannerActivity", "GdprActivity"), screens);
        assertEquals("1", a0_2.q("skippedRegistration5101"));
        assertEquals("You must sign your name to continue.", ShadowToast.getTextOfLatestToast());
        launcher.taps.add("I agree");
        launcher.types.add("full_name=111 111");
        launcher.run(null, 4, 100);
        SignedIn.answerPrompts(launcher, "111 111");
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
