package com.velnevio.mydefaultpname.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity;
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

    private List<String> shown() {
        return launcher.screenTexts.get(launcher.screenTexts.size() - 1);
    }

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
        launcher.taps.addAll(List.of("Agenda", "All Sessions", "Fever Without a Source in Infants", "Survey"));
        launcher.run(null, 8, 100);
        assertTrue(shown().toString(), shown().containsAll(List.of("How useful was this session for your practice?", "Somewhat useful")));

        // The required question submitted with no answer: the app's refusal, nothing sent.
        launcher.taps.add("Submit answer");
        launcher.run(null, 2, 100);
        assertEquals("Please select an answer.", ShadowToast.getTextOfLatestToast());
        assertTrue(received().isEmpty());

        launcher.taps.addAll(List.of("Very useful", "Submit answer"));
        launcher.run(null, 3, 100);
        // The typed answer (the field's id is a ViewIds name, which the start's typing does not look up).
        ((QuestionDisplayActivity) launcher.topActivity()).shortAnswer.setText("Sepsis screening in toddlers");
        launcher.taps.add("Submit answer");
        launcher.run(null, 5, 100);
        assertEquals("Survey Complete!", ShadowToast.getTextOfLatestToast());

        // Another session's survey.
        launcher.topActivity().onBackPressed();
        launcher.taps.addAll(List.of("Adolescent Sleep and School Start Times", "Survey"));
        launcher.run(null, 6, 100);
        assertTrue(shown().toString(), shown().contains("Will you change how you counsel families on sleep?"));
        launcher.taps.addAll(List.of("Maybe", "Submit answer"));
        launcher.run(null, 5, 100);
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
