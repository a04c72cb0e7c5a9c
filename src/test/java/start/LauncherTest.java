package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command's launcher, on plain activities of its own (and a plain Application). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesAmStartArguments() {
        Intent i = Launcher.parseIntent("-n com.example/.ui.Main --es who 'the world' --ei n 3 --ez on true -a A",
                "ignored");
        assertEquals("com.example", i.getComponent().getPackageName());
        assertEquals("com.example.ui.Main", i.getComponent().getClassName());
        assertEquals("the world", i.getStringExtra("who"));
        assertEquals(3, i.getIntExtra("n", 0));
        assertTrue(i.getBooleanExtra("on", false));
        assertEquals("A", i.getAction());
        assertEquals("x.Y", Launcher.parseIntent("x.Y", "p").getComponent().getClassName());
    }

    @Test
    public void followsEachScreenAndSavesIt() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        File dir = folder.newFolder();
        Launcher launcher = new Launcher(dir, true, new PrintStream(log, true));
        launcher.application();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        launcher.run(Launcher.parseIntent("-n " + pkg + "/start.SampleActivity --es who there", pkg), 5, 100);

        assertNull(log.toString(), launcher.crash);
        assertEquals(Arrays.asList("01-SampleActivity", "02-SampleNextActivity", "03-SampleActivity"), launcher.screens);
        assertEquals(Arrays.asList("Hello there"), launcher.screenTexts.get(0));
        assertEquals(Arrays.asList("Camera granted"), launcher.screenTexts.get(1));
        assertEquals("3:-1:42", SampleActivity.result);
        assertTrue(log.toString().contains("Allow android.permission.CAMERA"));
        assertTrue(log.toString().contains("No activity left running."));
        assertTrue(new File(dir, "02-SampleNextActivity.png").length() > 0);
    }

    @Test
    public void runsTheAppsWorkManagerWorkAsItsTimeComes() throws Exception {
        Launcher launcher = new Launcher(null, true, new PrintStream(new ByteArrayOutputStream(), true));
        launcher.application();
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        SampleWorker.runs.clear();
        work.enqueue(new OneTimeWorkRequest.Builder(SampleWorker.class)
                .setInputData(new Data.Builder().putString("name", "now").build()).build());
        work.enqueue(new OneTimeWorkRequest.Builder(SampleWorker.class).setInitialDelay(1, TimeUnit.SECONDS)
                .setInputData(new Data.Builder().putString("name", "later").build()).build());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        launcher.run(Launcher.parseIntent(pkg + "/start.SampleNextActivity", pkg), 2, 100);
        assertEquals(Arrays.asList("now", "later"), SampleWorker.runs);
    }
}
