/*
 * Shows a URL from the intent in a WebView, wrapping valid URLs in the Google Docs viewer, and
 * also serves as a login page. A login launch clears form data, history and cookies, while other
 * launches enable zoom. A WebJsBridge is exposed to the page as "Android". Login and invalid-keys
 * events from EventBus end the screen and open the banner screen.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.MultiRunnable;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import validation.UrlValidator;

import app.navigation.IntentHelper;

import app.database2.EventDatabaseHelper;

import app.slideshow.WebJsBridge;

import app.model.InvalidKeysEvent;
import app.model.EmptyHolder;
import com.velnevio.mydefaultpname.login.LoginEvent;

import app.webview.LoginWebViewClient;

import menu.WebViewMenu;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import viewmodel.ViewModelFactory;

import dagger.android.AndroidInjection;

public class WebviewActivity extends EventBaseActivity {

	public static final int DEFAULT_STATE = 0;
	
	public ViewModelFactory presenter;

	@Override
	public final ViewModelFactory getChatHook() {
		return presenter;
	}

	@Override
	public final LifecycleOwner getLifecycleOwner(){
		return this;
	};

	@Override
	public final ViewModelStoreOwner getViewModelStore2(){
		return this;
	};

	public ProgressDialog progressDialog3 = null;
	/**
	 * Reapplied with setRequestedOrientation when a login or invalid-keys event closes the screen.
	 */
	public int requestedOrientation;
	/** The account id the login page hands over through its JS bridge (WebJsBridge.sendData); ActionTask kind 4 logs in with it. */
	public String jsMessage;
	public EventDatabaseHelper dbHelper = null;
	public String url;
	public String title;
	
	/**
	 * Removes every cookie, then flushes so the removal reaches storage; the null callback means
	 * no result is reported.
	 */
	public static void clearCookies() {
        Log.d("Webview Activity", "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		// AndroidInjection.inject runs before super.onCreate, as Dagger's Android support expects.
		// url is read early too, so it is set for any base-class code that reads it during
		// creation.
		AndroidInjection.inject(this);
		url = getIntent().getStringExtra("webviewUrl");

		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.webviewer);
        final WebView webpage = (WebView) findViewById(R.id.social_webview);
       
		webpage.clearCache(true);
		webpage.getSettings().setJavaScriptEnabled(true);
		webpage.addJavascriptInterface(new WebJsBridge(this), "Android");

		if (getIntent().getBooleanExtra("isLogin", false)) {
			webpage.clearFormData();
			webpage.clearHistory();
			clearCookies();
		}
		else {
			webpage.getSettings().setBuiltInZoomControls(true);
			webpage.getSettings().setSupportZoom(true);

		}
		webpage.getSettings().setUseWideViewPort(true);
		webpage.getSettings().setLoadWithOverviewMode(true);
		webpage.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Scale 1, with wide viewport and overview mode, starts the page zoomed out as far as it
		// allows.
		webpage.setInitialScale(1);

		webpage.setBackgroundColor(0x00000000);
		webpage.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webpage.getSettings().setDomStorageEnabled(true);
		webpage.getSettings().setLoadsImagesAutomatically(true);
		webpage.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		// Example: a valid PDF URL u loads as the viewer prefix followed by u; a URL that already
		// holds the prefix, or one the validator rejects, loads unchanged.
		if (UrlValidator.isValidUrl(url)) {
			if (!url.contains("https://docs.google.com/viewer?url=")) {
				String addUrl = "https://docs.google.com/viewer?url=" + url;
				webpage.loadUrl(addUrl);
			} else {
				webpage.loadUrl(url);
			}
		} else {
			webpage.loadUrl(url);
		}
        
        LoginWebViewClient webClient = new LoginWebViewClient(this);
        webpage.setWebViewClient(webClient);
        // The dialog is only created here, indeterminate and not cancelable; this class itself
        // only dismisses it.
        if (progressDialog3 == null) {
	        progressDialog3 = new ProgressDialog(this);
	        progressDialog3.setIndeterminate(true);
	        progressDialog3.setCancelable(false);
        }
    }
	
	public final void dismissProgress() {
		if (progressDialog3 != null && progressDialog3.isShowing()) {
			progressDialog3.dismiss();
		}
	}
	
	@Subscribe
	public void onEvent(LoginEvent login) {
		// Unregistering before re-posting keeps this activity from receiving its own re-posted
		// event.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().post(login);
		dismissProgress();
		setRequestedOrientation(requestedOrientation);
		startActivity(IntentHelper.createBannerIntent(this));
		finish();
	}

	@Subscribe
	public void onEvent(InvalidKeysEvent invalidKeys) {
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().post(invalidKeys);
		dismissProgress();
		setRequestedOrientation(requestedOrientation);
		startActivity(IntentHelper.createBannerIntent(this));
		finish();
	}
	
	@Subscribe
	public void onEvent(EmptyHolder empty) {
		// Only the event type matters here; the work runs on the UI thread through MultiRunnable
		// with argument 27.
		runOnUiThread(new MultiRunnable(this, 27));

	}
	/**
	 * isCompassePresent becomes the extra that initViews reads, and isLoaded becomes the isLogin
	 * extra that switches onCreate to the login setup.
	 */
	public static Intent createIntent(Context context, String url, boolean isCompassePresent, boolean isLoaded) {
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("webviewUrl", url);
		intent.putExtra("compasseOnlyExtra", isCompassePresent);
		intent.putExtra("isLogin", isLoaded);
		return intent;
	}

	@Override
	public void initViews() {
		// Without a config, the menu comes from create_actionBarHandler(0, ...) and the toolbar
		// takes the app info's nav colour when app info exists.
		if ((configInfo = BelraRoApplication.getConfigInfo()) == null) {
			optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(0, getConference2());
		if (getAppInfo() != null) {
				getToolbarHelper().setBackgroundDrawable(new ColorDrawable(getAppInfo().getNavBgColor()));
			}
		} else { 
			// With a config, a menu is set only from home-screen version 2 up; below that,
			// optionsMenuHelper is left as it was.
			if ((configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion() >= 2) {
				// A missing extra counts as true; the WebViewMenu then gets the same
				// viewer-wrapped URL that onCreate loaded, with argument 2.
				if (getIntent().getBooleanExtra("compasseOnlyExtra", true)) {
					if (UrlValidator.isValidUrl(url)) {
						if (!url.contains("https://docs.google.com/viewer?url=")) {
							optionsMenuHelper = new WebViewMenu(getConference2(), "https://docs.google.com/viewer?url=" + url, 2);
						} else {
							optionsMenuHelper = new WebViewMenu(getConference2(), url, 2);
						}
					} else {
						optionsMenuHelper = new WebViewMenu(getConference2(), url, 2);
					}
				} else {
					optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
				}
			}
		}
	}
}
