package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.database2.EventDatabaseHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Launcher;
import start.SignedIn;

/**
 * The steps the session and speaker job tests share (jobs 5 and 6 on event 5102, from its brick wall as a
 * user goes: the Agenda tile, the sessions menu). One test a class: the app's feed repositories keep
 * their database for the process.
 */
public final class SessionSteps {

    public static final String BRONCHIOLITIS = "Bronchiolitis: Less Is More";
    public static final String SLEEP = "Adolescent Sleep and School Start Times";
    public static final String FEVER = "Fever Without a Source in Infants";

    public Launcher launcher;

    /** Signed in on 5102's brick wall, once its sessions and speakers have downloaded (as a user waits for them). */
    public SessionSteps home() throws Exception {
        launcher = SignedIn.home5102();
        for (int i = 0; i < 60 && !(stored(PresentationData.class) == 3 && stored(PresenterData.class) == 3); i++) {
            launcher.run(null, 1, 100);
        }
        return this;
    }

    private long stored(Class<?> table) throws Exception {
        return EventDatabaseHelper.getInstance(launcher.application()).daoFor(table).queryBuilder().where().eq("appEventID", "5102").countOf();
    }

    /** A user's taps, then the app runs on; the texts of the screen reached. */
    public List<String> tap(String... texts) {
        launcher.taps.addAll(Arrays.asList(texts));
        launcher.run(null, 5L + texts.length, 100);
        assertNull(launcher.crash);
        assertTrue("not shown: " + launcher.taps + " on " + launcher.screens, launcher.taps.isEmpty());
        return shown();
    }

    public List<String> shown() {
        List<String> texts = new ArrayList<>();
        Launcher.collect(launcher.topActivity().getWindow().getDecorView(), texts);
        return texts;
    }

    /** The user's back key. */
    public void back() {
        launcher.topActivity().onBackPressed();
        launcher.run(null, 2, 100);
    }

    /** Typing into the list's search box. */
    public List<String> search(String text) {
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText(text);
        launcher.run(null, 2, 100);
        return shown();
    }
}
