package com.velnevio.mydefaultpname.info;

import static org.junit.Assert.assertEquals;

import app.Screens;

import com.velnevio.hmpevents.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Launcher;
import start.SignedIn;

/** Job 14 from the 5102 home: the Search tile finds the event's documents as one types, and a row opens the document. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentSearchTest {

    private Launcher launcher;

    @Test
    public void documentsAreFoundBySearchAndOpened() throws Exception {
        launcher = SignedIn.home5102();
        Screens.tap(launcher, "Search");
        ((android.widget.EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("parking");
        // The info page's matching row shows on its bucket's colour.
        Screens.see(launcher, "More Info (1)", "Parking and shuttles");
        Screens.readable(launcher, "Parking and shuttles");
        // The results come in sections; the user opens the Documents section (rows show the short title).
        Screens.see(launcher, "Documents (1)", "Parking guide");
        Screens.see(launcher, "Parking guide", "Parking guide", "Travel");
        assertEquals("DocumentDetailsActivity", launcher.topActivity().getClass().getSimpleName());
    }

    @After
    public void end() {
        launcher.leave();
        Launcher.endProcess();
    }
}
