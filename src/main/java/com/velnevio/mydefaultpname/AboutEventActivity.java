/*
 * Shows details of an event as HTML: onCreate loads markup passed in the launching intent into a
 * WebView, while initViews sets up the options-menu helper and a "More Info" header banner from
 * app info.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

/**
 * This Activity presents information about the specified Event.
 */
public class AboutEventActivity extends EventBaseActivity {

	@Override
	public final void initViews() {
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
				imageCacheHelper, appCacheHelper, getEventDataHelper()).build("More Info");
	}

	@Override
	public final String getNavTitle() {
		return "";
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_event);

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setVerticalScrollBarEnabled(true);
		String html = (String) getIntent().getSerializableExtra(
				"about_event_html");
		// The markup comes from the "about_event_html" extra; with a null MIME type WebView treats
		// it as text/html, decoded as UTF-8.
		webView.loadDataWithBaseURL(null, html, null, "utf-8", null);
	}
}
