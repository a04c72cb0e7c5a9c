package com.velnevio.mydefaultpname.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.PreferenceStore;

import app.Screens;
import backend.BackendServer;

import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.janus.EventFinderTest;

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
 * The sign-in screens' other paths (job 4), from the finder as a user: event 5101's create-account style
 * (Sign In | Create Account, then Skip | Register) skips registration and, like a sign-in, goes on through the
 * event's banner and consent to its home; event 5102's single screen links to forgot password. (Create Account
 * itself: CreateAccountTest, its own process, as a second sign-in in one JVM is flaky.) JUnit's default order runs
 * skip first: a later test's finder, on the events an earlier test stored, at times lists 5102's row twice and not
 * 5101's (forgot password taps 5102).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInPathsTest {

    private Launcher launcher;

    /**
     * From a first launch, taps and types as a user until the top screen shows the expected texts; the screens
     * from the event's first sign-in screen on.
     */
    static List<String> pick(Launcher launcher, List<String> taps, List<String> types, String... expected) throws Exception {
        BackendServer.startAndPoint(0);
        EventFinderTest.settledFinder(launcher);
        launcher.types.addAll(types);
        Screens.taps(launcher, taps.toArray(new String[0]));
        Screens.waitFor(launcher, expected);
        assertNull(launcher.crash);
        List<String> names = new ArrayList<>();
        launcher.screens.forEach(s -> names.add(s.substring(3)));
        // Each screen once, as it opened (a screen whose texts changed shows again at the end).
        List<String> opened = names.subList(names.indexOf("DelegatedActivity"), names.size());
        return opened.size() > 1 && opened.get(opened.size() - 1).equals(opened.get(opened.size() - 2)) ? opened.subList(0, opened.size() - 1) : opened;
    }

    /**
     * Skip registers the app's placeholder account ("111 111", the names SkipRegistrationClickListener sends); its
     * consent takes no other name, and signed with the account's name it opens the home.
     */
    @Test
    public void skipRegistersAPlaceholderAccountThatSignsWithItsName() throws Exception {
        launcher = new Launcher(null, true, System.out);
        List<String> screens = pick(launcher, Arrays.asList("Northfield Cardiology Forum 2027", "Create Account", "Skip", "I consent", "I agree"),
                Arrays.asList("full_name=Pat Lee"), "I agree");
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "BannerActivity", "GdprActivity"), screens);
        assertEquals("1", PreferenceStore.getValue("skippedRegistration5101"));
        assertEquals("You must sign your name to continue.", ShadowToast.getTextOfLatestToast());
        launcher.types.add("full_name=111 111");
        Screens.taps(launcher, "I agree");
        for (int i = 0; i < 10 && launcher.topActivity() instanceof GdprActivity; i++) {
            launcher.run(null, 1, 100);
        }
        assertFalse(launcher.screens.toString(), launcher.topActivity() instanceof GdprActivity);
        SignedIn.answerPrompts(launcher, "111 111");
    }

    @Test
    public void forgotPasswordGetsTheServersAnswer() throws Exception {
        launcher = new Launcher(null, true, System.out);
        List<String> screens = pick(launcher, Arrays.asList("Coastal Pediatrics Summit 2027", "Forgot Password?", "Send Password"),
                Arrays.asList("emailET=lee.chen@example.org"), "Your access key was sent to Email.");
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "DelegatedActivity", "PopupActivity"), screens);
        assertTrue(Screens.texts(launcher).contains("Your access key was sent to Email."));
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
