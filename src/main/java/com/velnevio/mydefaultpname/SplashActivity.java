/*
 * Full-screen splash that shows a sponsor image for the current orientation and starts an
 * ApplicationComponent with argument 2. The image is decoded straight from the file cache when
 * that file exists; otherwise appCacheHelper loads it using the app info's reference. A
 * ThreadStarted flag saved with the instance state stops a recreated activity from starting the
 * component again.
 */
package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import lead.scan.ApplicationComponent;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import java.io.File;

import imagecache.FileCache;

public class SplashActivity extends EventBaseActivity {
	public static final int DEFAULT_STATE = 0;
	public ImageView splashImage = null;
	public ApplicationComponent splashThread;
	/**
	 * Volatile, so a back press recorded on the UI thread is visible to other threads without
	 * locking.
	 */
	public volatile boolean backPressed = false;

	
	@Override
	public final void initViews() {
		
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);

		splashImage = (ImageView) findViewById(R.id.splash);
		File portSplashSponsorFile = null;
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portSplashSponsorFile = FileCache.getCachedFile(getAppInfo().getLandSponsorSplash());
		} else {
			portSplashSponsorFile = FileCache.getCachedFile(getAppInfo().getPortSponsorSplash());	
		}
		
		// A null or absent cache file falls back to appCacheHelper, with the same
		// landscape-or-portrait choice.
		if (portSplashSponsorFile != null && portSplashSponsorFile.exists()) {
		    Bitmap bitmap = BitmapFactory.decodeFile(portSplashSponsorFile.getAbsolutePath());
		    splashImage.setImageBitmap(bitmap);
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				appCacheHelper.displayImage(splashImage, getAppInfo().getLandSponsorSplash());
		    } else {
		    	appCacheHelper.displayImage(splashImage, getAppInfo().getPortSponsorSplash());
		    }
		}
		
		
		splashThread = new ApplicationComponent(this, 2);
		
		// A new component is built on every onCreate, but it is started only on a fresh launch or
		// when the saved state lacks the flag.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("ThreadStarted")) {
			splashThread.start();
		}
		
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("ThreadStarted", true);
		super.onSaveInstanceState(outState);
	}
	
	@Override
    public final void onDestroy() {
	    super.onDestroy();
	    com.bumptech.glide.UiHelpers.releaseImage(splashImage);
	}

}
