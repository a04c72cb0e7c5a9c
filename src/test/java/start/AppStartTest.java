package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;

/**
 * The start through the app's own classes: the manifest's Application and launcher activity.
 * Skipped while the start path still waits in pending/: Robolectric creates the manifest's
 * Application before each test, so the check is made by the runner, outside the sandbox.
 */
@RunWith(AppStartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    public static final class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected boolean isIgnored(FrameworkMethod method) {
            return super.isIgnored(method) || !inBuild("com.velnevio.mydefaultpname.BelraRoApplication",
                    "com.velnevio.mydefaultpname.ContainerLoadActivity");
        }
    }

    static boolean inBuild(String... names) {
        try {
            for (String n : names) {
                Class.forName(n, false, AppStartTest.class.getClassLoader());
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * First launch, no event data: the splash shows, the permission request is answered, and two
     * seconds later the container navigator asks WorkManager for the container download.
     */
    @Test
    public void firstLaunchShowsTheSplashThenDownloadsTheContainer() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(null, true, new PrintStream(log, true));
        Application app = launcher.application();
        Intent intent = Launcher.launcherIntent(app);
        assertEquals("com.velnevio.mydefaultpname.ContainerLoadActivity", intent.getComponent().getClassName());

        launcher.run(intent, 4, 100);

        assertNull(log.toString(), launcher.crash);
        assertEquals("01-ContainerLoadActivity", launcher.screens.get(0));
        assertFalse(log.toString(), WorkManager.getInstance(app).getWorkInfosForUniqueWork("ContainerWorkService").get().isEmpty());
    }
}
