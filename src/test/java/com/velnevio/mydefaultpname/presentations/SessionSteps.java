package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import app.Screens;
import app.database2.EventDatabaseHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import start.Launcher;
import start.SignedIn;

/**
 * The steps the session and speaker job tests share (jobs 5 and 6 on event 5102, from its brick wall as a
 * user goes: the Agenda tile, the sessions menu). One test a class: the app's feed repositories keep
 * their database for the process. Each step waits on what the user waits for (a text, a screen), not a fixed time.
 */
public final class SessionSteps {

    public static final String BRONCHIOLITIS = "Bronchiolitis: Less Is More";
    public static final String SLEEP = "Adolescent Sleep and School Start Times";
    public static final String FEVER = "Fever Without a Source in Infants";

    public Launcher launcher;

    /** Signed in on 5102's brick wall, once its sessions and speakers have downloaded (as a user waits for them). */
    public SessionSteps home() throws Exception {
        launcher = SignedIn.home5102();
        for (int i = 0; i < 60 && !(stored(PresentationData.class) == 3 && stored(PresenterData.class) == 4); i++) {
            launcher.run(null, 1, 100);
        }
        return this;
    }

    private long stored(Class<?> table) throws Exception {
        return EventDatabaseHelper.getInstance(launcher.application()).daoFor(table).queryBuilder().where().eq("appEventID", "5102").countOf();
    }

    /** A user's taps, each once its text shows on the top screen (at most 45 s); the texts of the screen reached. */
    public List<String> tap(String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        for (int i = 0; i < 45 && !launcher.taps.isEmpty(); i++) {
            launcher.run(null, 1, 100);
            assertNull(launcher.crash);
        }
        assertTrue("not shown: " + launcher.taps + " on " + launcher.screens, launcher.taps.isEmpty());
        return shown();
    }

    /** Lets the app run until the top screen shows each text (at most 30 s; asserts it does); its texts. */
    public List<String> shows(String... texts) {
        return until(shown -> shown.containsAll(Arrays.asList(texts)));
    }

    /** Lets the app run until the top screen's texts pass the check (at most 30 s; asserts they do); its texts. */
    public List<String> until(Predicate<List<String>> check) {
        return Screens.until(launcher, check);
    }

    public List<String> shown() {
        return Screens.texts(launcher);
    }

    /** The user's back key; returns once the screen under the top one shows. */
    public void back() {
        Activity top = launcher.topActivity();
        top.onBackPressed();
        for (int i = 0; i < 10 && launcher.topActivity() == top; i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        assertNotSame(launcher.screens.toString(), top, launcher.topActivity());
    }

    /** Typing into the list's search box; the list's texts once they pass the check. */
    public List<String> search(String text, Predicate<List<String>> check) {
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText(text);
        return until(check);
    }
}
