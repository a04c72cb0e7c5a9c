package com.velnevio.mydefaultpname.managecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.database2.EventDatabaseHelper;
import app.gesture.ActionClickListener;
import backend.BackendRedirect;
import backend.BackendServer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import app.presentations.PresentationRepository;

import imagecache.FileCache;

import java.io.ByteArrayInputStream;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * "Delete large files" of the content manager (SearchContentAppsActivity's event dialog, item 1):
 * the DeleteLargeFilesWorker it enqueues removes the event's downloaded slides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeleteLargeFilesWorkerTest {

    @Test
    public void deleteLargeFilesRemovesTheEventsDownloadedSlides() throws Exception {
        BelraRoApplication app = new BelraRoApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        EventDatabaseHelper.instance = null;
        EventDatabaseHelper db = EventDatabaseHelper.getInstance(app);
        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAppClientID("310");
        account.setAccountID("880101");
        db.daoFor(AccountDetails.class).create(account);
        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setAppEventID("5101");
        configInfo.setHasPresentations("1");
        configInfo.setSlideFmt("3");
        db.daoFor(ConfigInfo.class).create(configInfo);
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setClientID("310");
        event.setServerUrl("https://www.eventapp.example");
        db.daoFor(AppInfo.class).create(event);
        Conference conference = Conference.getConference("5101");
        assertTrue(new ConferenceSyncTask(3, conference).run());
        PresentationData stored = (PresentationData) PresentationRepository.INSTANCE.getObjectDao().queryForAll().get(0);
        String slide = new Presentation(stored, conference).getFilenameURL("1", false);
        FileCache.getCachedFile(slide);
        ImageLoader.getInstance().getDiskCache().save(slide, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
        assertNotNull(FileCache.getCachedFile(slide));

        SearchContentAppsActivity screen = Robolectric.buildActivity(SearchContentAppsActivity.class).get();
        new ActionClickListener(2, screen, event).onClick(new android.app.AlertDialog.Builder(screen).create(), 1);

        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DeleteLargeFilesWorker").get().get(0);
            if (info.getState().isFinished()) break;
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("DeleteLargeFilesWorker").get().get(0).getState());
        assertNull(FileCache.getCachedFile(slide));
    }
}
