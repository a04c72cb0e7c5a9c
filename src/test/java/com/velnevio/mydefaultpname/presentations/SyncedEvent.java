package com.velnevio.mydefaultpname.presentations;

import backend.BackendRedirect;
import backend.BackendServer;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import okhttp3.OkHttpClient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Event 5101 (client 310) as the app holds it once chosen and signed in: the app's Application on
 * Robolectric's context (without its Dagger start), the HTTP client with the stand-in's redirect,
 * and the account, config and event the app caches (BelraRoApplication.getConference()).
 * Shared by the tests of the event's feeds.
 */
public final class SyncedEvent {

    public static Conference open(ConfigInfo config) throws Exception {
        BelraRoApplication app = new BelraRoApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        BelraRoApplication.instance = app;
        BelraRoApplication.appContext = app;
        BelraRoApplication.sharedHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();
        BackendServer.startAndPoint(0);

        AccountDetails account = new AccountDetails();
        account.setAppEventID("5101");
        account.setAppClientID("310");
        account.setAccountEventID("5101");
        account.setAccountClientID("310");
        account.setAccountID("880101");
        account.setAccountAccessLevel("Standard");
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setClientID("310");
        event.setServerUrl("https://www.eventapp.example");
        BelraRoApplication.accountDetails = account;
        BelraRoApplication.configInfo = config;
        BelraRoApplication.appInfo = event;
        BelraRoApplication.loadedEventId = "5101";
        BelraRoApplication.loadedClientId = "310";
        return new Conference(account, config, event, null);
    }

    /** Lets a screen's background search (FilterTask, an AsyncTask) finish and post its results. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts a view and its children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
