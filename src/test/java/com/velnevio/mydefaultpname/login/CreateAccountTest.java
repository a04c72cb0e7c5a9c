package com.velnevio.mydefaultpname.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Screens;
import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.account.AccountDetails;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Launcher;
import start.SignedIn;

/**
 * Create Account (job 4), from the finder as a user: event 5101 signs in through the create-account style
 * (Sign In | Create Account, then Skip | Register) and, like a sign-in, goes on through the event's banner,
 * first prompts and consent to its home. Its own class: one sign-in per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateAccountTest {

    private Launcher launcher;

    /**
     * A refused form (no first name) gets the worker's message and leaves Create Account working; the corrected
     * form creates the account, whose event info downloads as after a sign-in: banner, prompts, consent, home.
     */
    @Test
    public void createAccountAfterARefusedFormSignsConsentAndOpensTheHome() throws Exception {
        launcher = new Launcher(null, true, System.out);
        List<String> screens = SignInPathsTest.pick(launcher, Arrays.asList("Northfield Cardiology Forum 2027", "Create Account", "Register", "Create Account", "OK"),
                Arrays.asList("firstNameET=", "lastNameET=Reyes", "emailET=ana.reyes@example.org"), "Create Account");
        assertEquals(Arrays.asList("DelegatedActivity", "DelegatedActivity", "DelegatedActivity", "PopupActivity", "DelegatedActivity"), screens);
        int popup = launcher.screens.size() - 1;
        while (!launcher.screens.get(popup).endsWith("-PopupActivity")) {
            popup--;
        }
        assertTrue(launcher.screenTexts.toString(), launcher.screenTexts.get(popup).contains("First name is required."));
        launcher.types.add("firstNameET=Ana");
        Screens.taps(launcher, "Create Account");
        for (int i = 0; i < 15 && launcher.screens.size() < popup + 3; i++) {
            launcher.run(null, 1, 100);
        }
        assertTrue(launcher.screens.toString(), launcher.screens.get(popup + 2).endsWith("-BannerActivity"));
        SignedIn.answerPrompts(launcher, "Ana Reyes");
        AccountDetails account = (AccountDetails) EventDatabaseHelper.getInstance(launcher.application()).daoFor(AccountDetails.class)
                .queryBuilder().where().eq("appEventID", "5101").queryForFirst();
        assertEquals("ana.reyes@example.org", account.getAccountEmail());
        assertTrue(account.isGdprSigned());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
