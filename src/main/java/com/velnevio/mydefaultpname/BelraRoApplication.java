/*
 * Holds process-wide state for the app: the HTTP client taken from the dependency graph, the
 * application instance, the event and chat tokens, and lazily loaded records for the current
 * client and event. Each record getter queries the local database on its first call after startup
 * or after clearCachedInfo, then returns the cached object, and the alias getters route to these
 * same getters. onCreate must run before any getter, because the queries build their database
 * helpers from instance. Startup also registers event bus listeners and lifecycle callbacks, runs
 * AppInitializer, and queues a unique country-states download.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;

import androidx.core.view.TableSyncBase;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PreferenceStore;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.janus.CountyStatesDownloadWorkService;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.support.DaggerApplication;

import app.database.EntityDatabaseHelper;

import app.di2.AppComponent;

import app.dialog.ContextHolder;

import app.helper.DispatcherProvider;
import app.helper.SourceModule;

import okhttp3.OkHttpClient;

import app.support.AccessChecker;

import shutdown.ShutdownHandler;

import startup.AppInitializer;

import androidx.work.WorkManager;

public class BelraRoApplication extends DaggerApplication implements androidx.work.Configuration.Provider {

    /**
     * Set in onCreate from httpClient, which applicationInjector fills from the component; it
     * stays null until then.
     */
    public static OkHttpClient sharedHttpClient;
    public static OkHttpClient httpClient;

    /**
     * Assigned in onCreate after super.onCreate; the lazy getters pass it to their database
     * helpers, so calling them earlier hands those helpers null.
     */
    public static BelraRoApplication instance;
    /** The application as a Context for callers that name it appContext / sharedInstance (set with instance). */
    public static BelraRoApplication appContext;
    public static BelraRoApplication sharedInstance;
    /**
     * The record fields are volatile so the unlocked first null check in each getter sees a value
     * that another thread published inside the class lock.
     */
    public static volatile ConfigInfo configInfo = null;
    public static volatile AppInfo appInfo = null;
    public static volatile AccountDetails accountDetails = null;
    public static volatile SettingsInfo settingsInfo = null;
    public static volatile ContainerInfo containerInfo = null;
    public static volatile String loadedEventId = null;
    public static volatile String loadedClientId = null;
    /** Event token of the signed-in account, as the token server sent it (TokenReceivedEvent). */
    public static volatile String eventToken = null;
    /** Stream chat user token of the signed-in account (the UserToken of ChatAccessTokenResponse). */
    public static volatile String chatSession = null;

    /**
     * Drops the cached records and the loaded ids so the next getter call reloads from the
     * database; eventToken, chatSession and the HTTP clients keep their values. Between a clear
     * and the next TokenReceivedEvent, getLoadedClientId returns null.
     */
    public static void clearCachedInfo() {
        configInfo = null;
        appInfo = null;
        containerInfo = null;
        accountDetails = null;
        settingsInfo = null;
        loadedClientId = null;
        loadedEventId = null;
    }

    /**
     * Double-checked lazy load: the outer check skips the lock once a value exists, and the inner
     * check stops a thread that waited on the lock from querying again. If the query yields null,
     * nothing is cached and every later call queries again.
     */
    public static AppInfo getAppInfo() {
        if (appInfo == null) {
            synchronized (BelraRoApplication.class) {
                if (appInfo == null) {
                    TableSyncBase loadHelper = new EntityDatabaseHelper(instance, 23);
                    PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                    // The filter ids come from the stored loadedClientID and loadedEventID
                    // preferences, not from the loadedClientId and loadedEventId fields.
                    searchCriteria.putParam("clientID", PreferenceStore.getValue("loadedClientID"));
                    searchCriteria.putParam("eventID", PreferenceStore.getValue("loadedEventID"));
                    appInfo = (AppInfo) loadHelper.q(searchCriteria);
                }
            }
        }

        return appInfo;
    }

    public static AccountDetails getAccountDetails() {
        if (accountDetails == null) {
            synchronized (BelraRoApplication.class) {
                if (accountDetails == null) {
                    TableSyncBase loadHelper = new EntityDatabaseHelper(instance, 6);
                    PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                    searchCriteria.putParam("appClientID", PreferenceStore.getValue("loadedClientID"));
                    searchCriteria.putParam("appEventID", PreferenceStore.getValue("loadedEventID"));
                    accountDetails = (AccountDetails) loadHelper.q(searchCriteria);
                }
            }
        }

        return accountDetails;
    }

    public static ConfigInfo getConfigInfo() {
        if (configInfo == null) {
            synchronized (BelraRoApplication.class) {
                if (configInfo == null) {
                    TableSyncBase loadHelper = new EntityDatabaseHelper(instance, 8);
                    PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                    searchCriteria.putParam("appClientID", PreferenceStore.getValue("loadedClientID"));
                    searchCriteria.putParam("appEventID", PreferenceStore.getValue("loadedEventID"));
                    configInfo = (ConfigInfo) loadHelper.q(searchCriteria);
                }
            }
        }

        return configInfo;
    }

    public static ContainerInfo getContainerInfo() {
        if (containerInfo == null) {
            synchronized (BelraRoApplication.class) {
                if (containerInfo == null) {
                    TableSyncBase loadHelper = new EntityDatabaseHelper(instance, 9);
                    PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                    // Unlike the other records, the container record is looked up with an empty
                    // criteria object, so it is not filtered by the current client or event.
                    containerInfo = (ContainerInfo) loadHelper.q(searchCriteria);
                }
            }
        }

        return containerInfo;
    }

    public static SettingsInfo getSettingsInfo() {
        if (settingsInfo == null) {
            synchronized (BelraRoApplication.class) {
                if (settingsInfo == null) {
                    // Settings come from AccessChecker rather than a database helper, but they are
                    // cached under the same class lock.
                    settingsInfo = AccessChecker.loadSettingsInfo(instance);
                }
            }
        }

        return settingsInfo;
    }

    /** The event token as the Authorization header value ("Bearer ..."), or null before it arrives. */
    public static String getEventToken() {
        // Reads the volatile field once so the null check and the prefix test see the same value.
        // Example: "abc" becomes "Bearer abc", while "Bearer abc" and null are returned unchanged,
        // so the prefix is never doubled.
        String token = eventToken;
        if (token == null || token.startsWith("Bearer ")) {
            return token;
        }
        return "Bearer " + token;
    }

    /** The chat user token (chatSession), or null before it arrives. */
    public static String getChatToken() {
        return chatSession;
    }

    /** Keeps the event token the token server sent (EventTokenConsumer posts it). */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.TokenReceivedEvent event) {
        // Delivered by the event bus only because onCreate registers this instance. The raw token
        // is stored, then loadedClientId takes the prefixed form, so a token "abc" leaves
        // loadedClientId as "Bearer abc".
        eventToken = event.token;
        // The event's API downloads send loadedClientId as their Authorization header.
        loadedClientId = getEventToken();
    }

    public static BelraRoApplication getInstance() {
        return instance;
    }

    /** Other names callers use for the cached values above. */
    public static ConfigInfo getConfig() {
        return getConfigInfo();
    }

    public static ConfigInfo h() {
        return getConfigInfo();
    }

    public static ConfigInfo getAppConfig() {
        return getConfigInfo();
    }

    public static ConfigInfo getConfigInfoInstance() {
        return getConfigInfo();
    }

    public static AccountDetails getAccount() {
        return getAccountDetails();
    }

    public static AccountDetails getUserAccount() {
        return getAccountDetails();
    }

    public static AccountDetails getAccountDetailsInstance() {
        return getAccountDetails();
    }

    public static AccountDetails getLeadPreferences() {
        return getAccountDetails();
    }

    public static AppInfo getEventSettings() {
        return getAppInfo();
    }

    public static AccountDetails d() {
        return getAccountDetails();
    }

    /** The loaded event (its eventID). */
    public static AppInfo getCurrentEvent() {
        return getAppInfo();
    }

    public static AppInfo getEventInfo() {
        return getAppInfo();
    }

    public static OkHttpClient getSharedHttpClient() {
        return sharedHttpClient;
    }

    public static String getLoadedClientId() {
        return loadedClientId;
    }

    /**
     * Each call builds a new Conference, and this triggers any of the four lazy loads that have
     * not run yet.
     */
    public static Conference getConference() {
        return new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
    }

    /**
     * Takes the class lock so the write cannot interleave with a getter's locked load; passing
     * null makes the next getAccountDetails call reload from the database.
     */
    public static void setAccountDetails(AccountDetails accountDetails) {
        synchronized (BelraRoApplication.class) {
            BelraRoApplication.accountDetails = accountDetails;
        }
    }

    @Override
    public final AppComponent applicationInjector() {
        // Builds the component by hand, wires its injector into DaggerApplication, and keeps its
        // OkHttpClient in httpClient so that onCreate can publish it as sharedHttpClient.
        AppComponent appComponent = new AppComponent(new SourceModule(), new DispatcherProvider(), this);
        DaggerApplication_MembersInjector.injectAndroidInjector(this, appComponent.createInjector());
        httpClient = (OkHttpClient) appComponent.okHttpClientProvider.get();
        return appComponent;
    }

    /**
     * Called immediately before onCreate
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public ContextHolder lifecycleTracker;

    @Override
    public final void onCreate() {
        // The static fields are assigned after super.onCreate, which expects applicationInjector
        // to have run already so httpClient holds the component's client.
        super.onCreate();
        instance = this;
        appContext = this;
        sharedInstance = this;
        sharedHttpClient = httpClient;

        // One ContextHolder is registered both on the event bus and for activity lifecycle
        // callbacks, so the same object sees bus events and every activity transition.
        lifecycleTracker = new ContextHolder();
        org.greenrobot.eventbus.EventBus.getDefault().register(lifecycleTracker);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(lifecycleTracker);

        AppInitializer.initialize(this);
        OneTimeWorkRequest workRequest = new androidx.work.OneTimeWorkRequest.Builder(CountyStatesDownloadWorkService.class).build();
        // REPLACE cancels any pending or running work with the same name before queuing this
        // request, so each process start runs one fresh country-states download.
        WorkManager.getInstance(this).enqueueUniqueWork("CountryStatesWork", ExistingWorkPolicy.REPLACE, workRequest);
    }

    /**
     * WorkManager initialises itself on first use from this configuration.
     */
    @Override
    public final androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public final void onTerminate() {
        // always ends in a NullPointerException
        ShutdownHandler.INSTANCE.getClass();
        throw null;
    }

}
