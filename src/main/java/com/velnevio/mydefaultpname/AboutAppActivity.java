/*
 * Sets up the about-app screen: onCreate inflates the about_app layout, and initViews assigns the
 * options-menu helper and builds the header banner, choosing its source by whether app info is
 * available.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;

import banners.click.ImageViewConsumer;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

/**
 * This Activity presents the information about the app.
 */
public class AboutAppActivity extends EventBaseActivity {

	@Override
	public final void initViews() {
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(1, getConference2());
		ImageViewConsumer banner;
		// With no app info, the banner is built from the application's container info and labelled
		// "Event"; otherwise the app info, both cache helpers and the event data helper feed a
		// "Default" banner.
		if (getAppInfo() == null) {
			ContainerInfo containerInfo = BelraRoApplication.getContainerInfo();
			banner = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(containerInfo,
					appCacheHelper).build("Event");
		} else {
			banner = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
					imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");
		}
		bannerLoader = banner;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
	}
}
