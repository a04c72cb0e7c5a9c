/*
 * Runs the splash screen shown at launch and prepares the app behind it. onCreate injects
 * dependencies and shows a cached or downloaded splash image. It then either fetches an event
 * token off the main thread or, when a client id is already loaded, starts background cache
 * preloads. It also schedules a delayed message on its handler, enqueues consent work when needed
 * and tags crash reports with account, event and client ids. The handler reaches the activity
 * through a weak reference, and the saved "ThreadStarted" flag keeps the delayed message from
 * being posted again after the activity is recreated.
 */
package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.MultiRunnable;
import androidx.work.OneTimeWorkRequest;

import app.batch.AppUsersSyncTask;
import imagecache.FileCache;
import app.conference.SwitchableCallback;
import app.crash.CrashReporter;
import app.database2.EventDatabaseHelper;
import app.slideshow.MultiTaskHandler;
import app.image.WorkRequestFactory;
import app.ralrotix.PosterPresenterWorker;
import app.posters.PosterUpdateTask;
import app.presentations.PresentationSyncWorker;
import app.slideshow.BannerActivityCallback;
import app.slideshow.BannerActivityHandler;
import speakers.SpeakerSyncJob;
import app.tweets.TweetSyncTask;
import dagger.android.AndroidInjection;
import androidx.work.WorkManager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.repository.ChatTokenRepository;
import com.velnevio.mydefaultpname.repository.EventTokenSource;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 The first screen the user sees in the app.
 It serves as a splash screen.
 */
public class BannerActivity extends EventBaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Used to create a delay for the loader banner.
     * Called from onCreate at the end, with a
     * delay.
     */
    public final BannerActivityHandler handler;
    /** The View holding the splash graphic. */
    public ImageView splashImage = null;
    /** Whether or not the back button has been pressed. */
    public volatile boolean backPressed = false;

    public EventTokenSource splashRepository;

    public ChatTokenRepository cacheRepository;

    /**
     * Default Constructor.
     */
    public BannerActivity() {
        // The handler holds the activity only through a WeakReference, so a pending delayed
        // message does not keep a finished activity from being garbage collected.
        BannerActivityHandler splashHandler = new BannerActivityHandler(0);
        splashHandler.activityRef = new WeakReference<>(this);
        this.handler = splashHandler;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // inject dependencies
        AndroidInjection.inject(this);

        // Injection above runs before super.onCreate, as Dagger's Android support requires, so
        // injected fields are already set when the base class's onCreate runs.
        super.onCreate(savedInstanceState);

        // prepare the window and show splash
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);

        splashImage = (ImageView) findViewById(R.id.splash);

        // Decoding the cached file skips a network load; when getCachedFile returns null or the
        // file is gone, appCacheHelper loads the image from the URL instead.
        File splashImageFile = FileCache.getCachedFile(getSplashUrl());
        if (splashImageFile == null || !splashImageFile.exists()) {
            appCacheHelper.loadImage(splashImage, getSplashUrl());
        } else {
            Bitmap myBitmap = BitmapFactory
                    .decodeFile(splashImageFile.getAbsolutePath());
            splashImage.setImageBitmap(myBitmap);
        }

        // Fetch the event token unless a client id is already loaded,
        // otherwise preload the caches.
        // Without an account there is no event token to fetch (it is asked for the account).
        if (BelraRoApplication.loadedClientId == null && getConference2().getAccount() != null) {
            // Builds the token chain: fetch the event token, map it, then turn it into a
            // Completable through MultiTaskHandler; the work subscribes on the IO scheduler and
            // delivers results on the main thread, where BannerActivityCallback handles errors and
            // SwitchableCallback handles completion.
            String eventId = getConference2().getEventId();
            String accountId = getConference2().getAccount().getAccountID();

            Single tokenSingle = EventTokenSource
                    .fetchEventToken(eventId, accountId).map(new SwitchableCallback(28));
            MultiTaskHandler tokenHandler = new MultiTaskHandler(5, this, eventId);
            Completable tokenCompletable = tokenSingle.flatMapCompletable(tokenHandler);
            Scheduler ioScheduler = Schedulers.io();
            // Fails fast with the "scheduler is null" message if the IO scheduler is missing.
            Objects.requireNonNull(ioScheduler, "scheduler is null");
            Completable subscribedCompletable =
                    tokenCompletable.subscribeOn(ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Completable observedCompletable =
                    subscribedCompletable.observeOn(mainScheduler);
            SwitchableCallback onComplete = new SwitchableCallback(this);
            BannerActivityCallback onError = new BannerActivityCallback(this, 0);
            observedCompletable.subscribe(new CallbackCompletableObserver(onError, onComplete));
        } else if (BelraRoApplication.loadedClientId != null) {
            preloadCaches();
        }

        if (getAppInfo() != null) {
            splashImage.setBackgroundColor(getAppInfo().getNavBgColor());
        }

        // The flag saved in onSaveInstanceState makes a recreated activity, such as after
        // rotation, skip re-posting message 1; the delay is the app's banner timer in
        // milliseconds, or 0 with no app info.
        if (savedInstanceState == null
                || !savedInstanceState.getBoolean("ThreadStarted")) {
            handler.sendEmptyMessageDelayed(1, getAppInfo() == null ? 0 : getAppInfo()
                    .getBannerScreenTimer());
        }

        // If a Privacy Consent answer other than "1" is set and GDPR is not signed,
        // enqueue the consent work.
        AccountDetails user = BelraRoApplication.getAccountDetails();
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(getApplicationContext());
        helper.daoFor(AccountDetails.class);
        
        // A null consent answer skips the work just as an answer of "1" does; the work request
        // carries the account's app event id.
        if(user != null && user.getPrivacyConsent() != null && !"1".equals(user.getPrivacyConsent()) && !user.isGdprSigned()) {
            OneTimeWorkRequest work = WorkRequestFactory.createRequest(31, BelraRoApplication.getAccountDetails().getAppEventID());
            WorkManager.getInstance(getApplicationContext()).enqueue(work);
        }

        Conference conference = getConference2();

        // Crash-report keys are set only for non-empty ids, and any exception while reading them
        // is caught so it cannot abort onCreate.
        if (conference != null) {
            try {
                String eventId = conference.getEventId();
                String clientId = conference.getClientId();
                String accountId = null;
                if (conference.getAccount() != null) {
                    accountId = conference.getAccount().getAccountID();
                }
                if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(accountId)) {
                    ErrorLoggerKt.logToCrashlytics(accountId);
                    CrashReporter crashlytics = CrashReporter.getInstance();
                    crashlytics.setCustomKey("account_id", accountId);
                }
                if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(eventId)) {
                    CrashReporter crashlytics = CrashReporter.getInstance();
                    crashlytics.setCustomKey("event_id", eventId);
                }
                if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(clientId)) {
                    CrashReporter crashlytics = CrashReporter.getInstance();
                    crashlytics.setCustomKey("client_id", clientId);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts six independent threads, one per sync task, each wrapping that task's shared instance
     * in a MultiRunnable with a distinct number. Nothing joins them, so they run in parallel and
     * the method returns at once; being static, it needs no activity instance.
     */
    public static void preloadCaches() {
        Thread postlerTask = new Thread((new MultiRunnable(PosterUpdateTask.instance, 21)));
        postlerTask.start();

        Thread posterPresenterTask = new Thread(new MultiRunnable(PosterPresenterWorker.INSTANCE, 22));
        posterPresenterTask.start();

        Thread checkin = new Thread(new MultiRunnable(AppUsersSyncTask.instance, 23));
        checkin.start();

        Thread presentationSyncTask = new Thread(new MultiRunnable(PresentationSyncWorker.DEFAULT, 24));
        presentationSyncTask.start();

        Thread socialPresentationTask = new Thread(new MultiRunnable(SpeakerSyncJob.instance, 19));
        socialPresentationTask.start();
        Thread socialTwitterPresentationTask = new Thread(new MultiRunnable(TweetSyncTask.instance, 20));
        socialTwitterPresentationTask.start();
    }

    /**
     * Picks the splash URL by current orientation: landscape uses the app info's landscape splash,
     * any other orientation the portrait one. Returns null when app info or the matching URL is
     * missing.
     */
    public final String getSplashUrl() {
        String url = null;

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getAppInfo() == null || getAppInfo().getLandSplash() == null) {
                url = null;
            } else {
                url = getAppInfo().getLandSplash();
            }
        } else {
            if (getAppInfo() == null || getAppInfo().getPortSplash() == null) {
                url = null;
            } else {
                url = getAppInfo().getPortSplash();
            }
        }
        return url;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        com.bumptech.glide.UiHelpers.releaseImage(splashImage);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the back-press flag each time the screen returns to the foreground, so the flag
        // reflects only presses since the last resume.
        backPressed = false;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Always records that the delayed message was started, so onCreate on recreation does not
        // post it again.
        outState.putBoolean("ThreadStarted", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The field is volatile, so this write on the UI thread is visible to any other thread
        // that reads it.
        backPressed = true;
    }

    @Override
    public final void initViews() {
    }
}
