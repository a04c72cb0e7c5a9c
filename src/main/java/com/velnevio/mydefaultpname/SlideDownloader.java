/*
 * Popup activity that downloads every slide image of one presentation while showing its thumbnail
 * and a "Downloading slide 1/N" line. onCreate first checks connectivity: in Wi-Fi-only mode it
 * needs Wi-Fi and registers a receiver for supplicant connection changes, otherwise any network
 * will do. If there is no connection, showNoConnectionAndFinish closes the screen. Otherwise it
 * loads the presentation and speaker from the intent and queues one disk-cached image load per
 * slide, all reporting to downloadListener. The volatile destroyed flag is set on back or destroy
 * and cleared on resume.
 */
package com.velnevio.mydefaultpname;

import app.support.AccessChecker;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import unnamed.NumberFormatter;

import app.share.ShareIntentHelper;

import app.dispatch.DispatchHandler;


import imaging.DisplayOptions;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.util.Objects;

import receiver.MissionClickListener;

public class SlideDownloader extends EventBaseActivity {

    public ImageView thumbnailView = null;
    public TextView statusText = null;

    /**
     * Shown in the status text; it starts at 1 and is not advanced here.
     */
    public int currentSlide = 1;
    public int slideCount = 0;

    public MissionClickListener wifiReceiver = null;

    /**
     * volatile so a write on the UI thread is seen by other threads that read the flag.
     */
    public volatile boolean destroyed = false;
    public volatile boolean paused = false;

    public boolean updatedSlides = false;
    public DisplayOptions thumbnailOptions;

    public PresentationDao presentationRepository = null;
    public Presentation presentation = null;

    public int speakerId = -1;

    @Override
    public final void initViews() {}
    
    /**
     * Cancels the thumbnail's pending display before the back press closes the screen, then marks
     * the screen destroyed.
     */
    @Override
    public final void onBackPressed() {
        // drop the pending display task registered for the thumbnail view
        appCacheHelper.loader.cancelDisplayTask(thumbnailView);
        super.onBackPressed();
        destroyed = true;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        presentationRepository = new PresentationDao(getApplicationContext(), getConference2());

        updatedSlides = getIntent().getBooleanExtra("updatedSlides", false);

        boolean connected = false;
        if (getSettingsInfo().isWifiOnly()) {
            connected = ShareIntentHelper.isWifiConnected(this);
            if (!connected) {
                // Returning here skips setContentView and every download.
                showNoConnectionAndFinish();
                return;
            }
            // The receiver exists only in Wi-Fi-only mode, so in the other mode wifiReceiver stays
            // null and onPause skips unregistering.
            wifiReceiver = new MissionClickListener(this, 3);
            IntentFilter filter2 = new IntentFilter();
            // The string is the platform's Wi-Fi supplicant connection-change broadcast action.
            filter2.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
            registerReceiver(wifiReceiver, filter2);
        } else {
            connected = ShareIntentHelper.isOnline(BelraRoApplication.instance.getApplicationContext());
            if (!connected) {
                showNoConnectionAndFinish();
                return;
            }
        }
        
        // Keeps the display on while the downloads run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.thumbnail_download_popup);
        
        presentation = presentationRepository.getPresentation(getIntent().getStringExtra("presentationID"));
        speakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);

        // When slides cannot be accessed, the unlock-code check is skipped by short-circuit. In
        // both locked cases the speaker's slide count is set to 1 before getSlidesCount is read
        // below; requireNonNull throws if there is no slide data for that speaker.
        if (!AccessChecker.canAccessSlides(presentation)
            || !presentation.userHasCorrectUnlockCode()) {
            Objects.requireNonNull(presentation.getPresentationData().getSlideSpeakerDataForSpeaker(speakerId)).setSlideCount(1);
        }
        
        slideCount = presentation.getSlidesCount(updatedSlides, speakerId);
        
        thumbnailView = (ImageView)findViewById(R.id.thumbnail);
        statusText = (TextView) findViewById(R.id.retrieving_thumbnails);
        currentSlide = 1;
        // Counting restarts at 1, and getSlidesCount is called again for the total.
        statusText.setText("Downloading slide "+currentSlide+"/"+presentation.getSlidesCount(updatedSlides, speakerId));

        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder iob = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        iob.cacheOnDisk(true);
        iob.resetViewBeforeLoading(true);
        // A failed image shows the noslides drawable instead.
        iob.showImageOnFail(R.drawable.noslides);
        DisplayOptions display = new DisplayOptions();
        display.options = iob.build();
        thumbnailOptions = display;

        appCacheHelper.displayImageWithOptions(thumbnailView, presentation.getThumbnailURL(), thumbnailOptions);

        // Requests run from the last slide down to the first; with slideCount 3, slides 3, 2 and 1
        // are queued, and with 0 nothing is queued. Each slide number goes through
        // NumberFormatter.format before getFilenameURL builds its address.
        for (int slideCounter = slideCount; slideCounter > 0; slideCounter--) {
            Log.d("Slide Downloading: ", presentation.getFilenameURL(NumberFormatter.format(slideCounter, ""), updatedSlides, speakerId));
            appCacheHelper.loader.loadImage(presentation.getFilenameURL(NumberFormatter.format(slideCounter, ""), updatedSlides, speakerId), thumbnailOptions.build(), downloadListener);
        }
    }

    /**
     * Stops and then resumes the shared loader, shows the no-connection popup and closes the
     * screen.
     */
    public final void showNoConnectionAndFinish() {
        appCacheHelper.loader.stop();
        appCacheHelper.loader.resume();
        ErrorLoggerKt.startPopupActivity(this, getString(R.string.no_internet_connection),
                getString(R.string.no_wifi_cellular));
        finish();
    }

    /**
     * Created with the activity, so it exists before onCreate passes it to every slide load.
     */
    public final DispatchHandler downloadListener = new DispatchHandler(this, 24);

    /** The image loader of this screen (the slide downloads go through it). */
    public final app.images.ImageLoaderHelper getImageLoading() {
        return appCacheHelper;
    }

    /** The app's settings (Wi-Fi-only download choice). */
    public final com.velnevio.mydefaultpname.settings.SettingsInfo getAppSettings() {
        return getSettingsInfo();
    }

    @Override
    public final void setTurnScreenOn(boolean turnOn) {
        // setTurnScreenOn exists only from API 27 (O_MR1), so on older versions the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            super.setTurnScreenOn(turnOn);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        destroyed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        
        // Registration happens only in onCreate, so a later pause finds the receiver already
        // unregistered; the resulting IllegalArgumentException is swallowed.
        if (wifiReceiver != null) {
            try {
                unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException e) {}
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Resuming clears the flag again, even after a back press has set it.
        destroyed = false;
    }
}
