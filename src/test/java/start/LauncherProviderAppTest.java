package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The launcher with an Application that configures WorkManager itself: WorkManager starts on first
 * use from the app's configuration, on its own threads, and its work runs as its time comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleProviderApplication.class)
public class LauncherProviderAppTest {

    @Test
    public void theAppsOwnWorkManagerConfigurationRunsItsWork() throws Exception {
        Launcher launcher = new Launcher(null, true, new PrintStream(new ByteArrayOutputStream(), true));
        launcher.application();
        assertFalse(WorkManagerImpl.isInitialized());
        ActivityInfo info = LauncherTest.activityInfo(SampleNextActivity.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        SampleWorker.runs.clear();
        work.enqueue(new OneTimeWorkRequest.Builder(SampleWorker.class).setInitialDelay(1, TimeUnit.SECONDS)
                .setInputData(new Data.Builder().putString("name", "later").build()).build());
        work.enqueue(new OneTimeWorkRequest.Builder(SampleWorker.class)
                .setInputData(new Data.Builder().putString("name", "now").build()).build());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        launcher.run(Launcher.parseIntent(pkg + "/start.SampleNextActivity", pkg), 3, 100);
        List<String> runs = new ArrayList<>(SampleWorker.runs);
        Collections.sort(runs);
        assertEquals(Arrays.asList("later", "now"), runs);
    }
}
