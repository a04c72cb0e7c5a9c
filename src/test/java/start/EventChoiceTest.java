package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.work.PreferenceStore;

import app.Screens;
import app.model.TextHolder;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.EventFinderTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launcher with a stored event: the event chosen on a first launch opens again on
 * the next launch, through the splash's refresh of it (ContainerWorkService) and its navigator; an
 * event the server does not know ends in the app's own error text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventChoiceTest {

    /** Hears the error texts the app posts on its bus. */
    public static final class Errors {
        final List<String> texts = new ArrayList<>();

        @Subscribe
        public void onEvent(TextHolder holder) {
            texts.add(holder.text);
        }
    }

    private final Errors errors = new Errors();
    private Launcher launcher;

    @Test
    public void secondLaunchOpensTheStoredEvent() throws Exception {
        AppStart.startBackend();
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        // The user picks the event once the finder has settled (its own container refresh done).
        EventFinderTest.settledFinder(launcher);
        Screens.tap(launcher, "Coastal Pediatrics Summit 2027", "Log In");
        launcher.leave();
        int first = launcher.screens.size();
        launcher.run(Launcher.launcherIntent(app), 1, 100);
        for (int i = 0; i < 30 && !(launcher.topActivity() instanceof DelegatedActivity); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        List<String> second = new ArrayList<>();
        for (String s : launcher.screens.subList(first, launcher.screens.size())) {
            second.add(s.substring(3));
        }
        // No finder this time: the stored event's own sign-in screen follows the splash.
        assertEquals(Arrays.asList("ContainerLoadActivity", "DelegatedActivity"), second);
    }

    @Test
    public void storedEventTheServerNoLongerKnowsPostsTheErrorText() throws Exception {
        AppStart.startBackend();
        launcher = new Launcher(null, true, System.out);
        Application app = launcher.application();
        PreferenceStore.setLoadedEvent("9999", "1");
        EventBus.getDefault().register(errors);
        launcher.run(Launcher.launcherIntent(app), 1, 100);
        for (int i = 0; i < 30 && errors.texts.isEmpty(); i++) {
            launcher.run(null, 1, 100);
        }
        assertNull(launcher.crash);
        assertEquals(Arrays.asList("No internet connection. Connect to download 9999."), errors.texts);
        assertEquals(Arrays.asList("01-ContainerLoadActivity"), launcher.screens);
    }

    @After
    public void end() {
        launcher.leave();
        if (EventBus.getDefault().isRegistered(errors)) {
            EventBus.getDefault().unregister(errors);
        }
        Launcher.endProcess();
    }
}
