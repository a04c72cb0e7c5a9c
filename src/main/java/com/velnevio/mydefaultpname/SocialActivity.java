/*
 * Shows the event's Facebook or Twitter page from the app config in a WebView, with JavaScript on
 * and links handled by UrlOverrideClient(0); initViews only builds the "Default" header banner.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.slideshow.UrlOverrideClient;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

public class SocialActivity extends EventBaseActivity {

	@Override
	public final void initViews() {
		this.bannerLoader = new HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");

	}

	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.social);

		// A missing extra defaults to 1 (Facebook); values other than 1 or 2 leave the WebView
		// blank.
		int socialOption = getIntent().getIntExtra("socialOption", 1);
		if(socialOption == 1){
		final WebView myWebView = (WebView) findViewById(R.id.social_webview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setWebViewClient(new UrlOverrideClient(0));
		// A config must be present here, as getConfigInfo() is dereferenced without a null check.
		myWebView.loadUrl((configInfo = BelraRoApplication.getConfigInfo()).getFacebookURL());
		}else if(socialOption == 2){
			final WebView myWebView = (WebView) findViewById(R.id.social_webview);
			myWebView.getSettings().setJavaScriptEnabled(true);
			myWebView.setWebViewClient(new UrlOverrideClient(0));
			myWebView.loadUrl((configInfo = BelraRoApplication.getConfigInfo()).getTwitterURL());

		}
		
	}
	
}
