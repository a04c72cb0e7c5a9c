package com.velnevio.mydefaultpname.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Screens;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import start.Launcher;
import start.SignedIn;

/**
 * Job 13's surveys from the start: on 5102, a session's Survey button (menu action 66) opens its
 * survey; a required question left unanswered is refused, the answers go out one by one and the
 * stand-in holds them; another session has its own survey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionSurveyTest {

    Launcher launcher;

    /** The answers the stand-in received, by question id. */
    private static Map<String, String> received() {
        Map<String, String> answers = new HashMap<>();
        for (JsonObject o : backend.BackendServer.posted.getOrDefault("5102/surveyResponses", List.of())) {
            answers.put(o.get("QuestionID").getAsString(), o.get("QuestionResponse").getAsString());
        }
        return answers;
    }

    @Test
    public void sessionSurveysAnsweredAndSent() throws Exception {
        launcher = SignedIn.home5102();
        launcher.taps.addAll(List.of("Agenda", "All Sessions", "Fever Without a Source in Infants"));
        Screens.see(launcher, "Survey", "How useful was this session for your practice?", "Somewhat useful");

        // The required question submitted with no answer: the app's refusal, nothing sent.
        final int[] toasts = {ShadowToast.shownToastCount()};
        Screens.tap(launcher, "Submit answer");
        Screens.until(launcher, () -> ShadowToast.shownToastCount() > toasts[0]);
        assertEquals("Please select an answer.", ShadowToast.getTextOfLatestToast());
        assertTrue(received().isEmpty());

        launcher.taps.add("Very useful");
        Screens.tap(launcher, "Submit answer", "What would you like covered next year?");
        // The typed answer, into the field by the ViewIds name the code gives it (short_answer), as -Dstart.type does.
        launcher.types.add("short_answer=Sepsis screening in toddlers");
        toasts[0] = ShadowToast.shownToastCount();
        Screens.tap(launcher, "Submit answer");
        Screens.until(launcher, () -> ShadowToast.shownToastCount() > toasts[0]);
        assertEquals("Survey Complete!", ShadowToast.getTextOfLatestToast());

        // Another session's survey.
        Screens.waitFor(launcher, "Survey");
        launcher.topActivity().onBackPressed();
        launcher.taps.add("Adolescent Sleep and School Start Times");
        Screens.see(launcher, "Survey", "Will you change how you counsel families on sleep?");
        Screens.taps(launcher, "Maybe", "Submit answer");
        Screens.until(launcher, () -> received().size() == 3);
        assertNull(launcher.crash);
        assertEquals(Map.of("74031", "Very useful", "74032", "Sepsis screening in toddlers", "74021", "Maybe"), received());
    }

    @After
    public void end() {
        if (launcher != null) {
            launcher.leave();
        }
        Launcher.endProcess();
    }
}
