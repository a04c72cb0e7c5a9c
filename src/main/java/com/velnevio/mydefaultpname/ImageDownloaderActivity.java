/*
 * Screen that fetches slide or poster images that are not yet in the local file cache. onCreate
 * reads the downloadOption extra and lays out the view. Each onResume checks connectivity (wifi
 * only, when the settings require it), then starts an ActionTask that holds a weak reference to
 * this activity. collectMissingFiles builds the list of cached-file URLs that are still absent,
 * from the presentation or poster tables. The stopped flag is cleared on resume and set on pause,
 * destroy and back, and it is shared with whatever runs the download.
 */
package com.velnevio.mydefaultpname;

import app.async.ActionTask;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.TableSyncBase;

import app.database.EntityDatabaseHelper;

import receiver.MissionClickListener;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import imagecache.FileCache;

import app.share.ShareIntentHelper;

import views.ViewUtils;

import strings.StringJoinHelper;

import unnamed.NumberFormatter;

/**
 * The downloader for the posters/slides that are not stored yet.
 *
 */
public class ImageDownloaderActivity extends EventBaseActivity {

    public final AtomicInteger requestCounter = new AtomicInteger(1);
    public static final int defaultOption = 0;
    public ImageView imageDisplay = null;
    public TextView retrievingText = null;
    /**
     * Volatile so that a change made on the main thread is visible to other threads.
     */
    public volatile boolean stopped = false;

    public ArrayList missingUrls = null;

    public MissionClickListener wifiReceiver = null;

    public ActionTask downloadTask = null;
    public ProgressDialog progressDialog2 = null;
    public int downloadCount;
    /**
     * 1 selects slides and any other value selects posters; onCreate overwrites it with the intent
     * extra, which defaults to 1.
     */
    public int downloadOption = 1;

    /**
     * Collects the slides (option 1) or posters (any other option) that have not been downloaded already.
     */
    public static ArrayList collectMissingFiles(ImageDownloaderActivity context, int option) throws SQLException {
        // Both slide query paths filter on the current client and event ids from account details;
        // the poster path filters on the event id only.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appClientID", BelraRoApplication.getAccountDetails().getAppClientID());
        map.put("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());

        ArrayList<String> urls = new ArrayList<String>();

        if (option == 1) {
            PresentationDao presentationDao = new PresentationDao(context.getApplicationContext(), context.getConference2());

            // Side effect: this refreshes the activity's configInfo field from the application
            // cache.
            context.configInfo = BelraRoApplication.getConfigInfo();

            Iterable<Presentation> presentations;
            // Slide format "3" stores slides per speaker, so URLs are built from each speaker's
            // id; every other format numbers slides per presentation.
            if (context.configInfo.getSlideFmt().equals("3")) {
                presentations = presentationDao.getFilteredPresentations(null, null, map);

                for (Presentation presentation : presentations) {
                    List<SlideSpeakerData> slideSpeakerDatas = presentation.getPresentationData().getSlideSpeakerData();
                    if (slideSpeakerDatas != null) {
                        for (SlideSpeakerData speakerData : slideSpeakerDatas) {
                            if (speakerData.getSlideCount() > 0) {
                                int slideCount = speakerData.getSlideCount();
                                // The index runs from 0 through slideCount inclusive, so a speaker
                                // with 3 slides yields four URLs, for indices 0 to 3 passed
                                // through NumberFormatter.
                                for (int i = 0; i <= slideCount; i++) {
                                    String thumbURL = presentation.getFilenameURL(NumberFormatter.format(i, ""), false, speakerData.getId());
                                    File file = FileCache.getCachedFile(thumbURL);
                                    if (file == null || !file.exists()) {
                                        urls.add(thumbURL);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {

                Dao myDao = presentationDao.dao;
                QueryBuilder queryBuilder = myDao.queryBuilder();

                // Presentations whose slide count column is "0" or empty are excluded by the
                // query, so they add no URLs.
                PresentationDao.buildWhere(queryBuilder, null, map).and().ne("presentationSlidesCount", "0").and().ne("presentationSlidesCount", "");

                Iterable<Presentation> mpresentations = new PresentationList(myDao.query(queryBuilder.prepare()), presentationDao.conference);

                for (Presentation presentation : mpresentations) {
                    // Here slides are numbered from 1, so a count of 3 checks the URLs for "1",
                    // "2" and "3".
                    for (int k = 1; k <= presentation.getSlidesCount(false); k++) {
                        String thumbURL = presentation.getFilenameURL(k + "", false);
                        File file = FileCache.getCachedFile(thumbURL);
                        // A URL counts as missing when the cache has no file for it or the file is
                        // gone from disk; cached URLs are skipped, so a rerun lists only what is
                        // still absent.
                        if (file == null || !file.exists()) {
                            urls.add(thumbURL);
                        }
                    }
                }
            }
        } else {
            TableSyncBase posterHelper = new EntityDatabaseHelper(context.getApplicationContext(), 12);

            PresentationSearchCriteria posterSearch = new PresentationSearchCriteria();
            posterSearch.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
            // Only posters flagged as having an image are listed, each at the poster quality taken
            // from account details.
            posterSearch.putParam("posterExists", "1");
            List<PosterData> postersWithImage = posterHelper.query(posterSearch);
            for (PosterData data : postersWithImage) {
                String thumbURL = data.getFilenameURL(BelraRoApplication.getAccountDetails(), context.getSettingsInfo(), null, BelraRoApplication.getAccountDetails().getPosterQuality(), false);
                File file = FileCache.getCachedFile(thumbURL);
                if (file == null || !file.exists()) {
                    urls.add(thumbURL);
                }
            }
        }
        return urls;
    }

    @Override
    public final void initViews() {
        io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder helper =
                new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper());
        bannerLoader = helper.build("Default");
    }

    public final String getCompletionMessage() {
        // Says "posters" only when downloadOption is 2; for example, option 1 gives "All slides
        // have been downloaded."
        return StringJoinHelper.concat("All ", downloadOption != 2 ? "slides" : "posters", " have been downloaded.");
    }

    @Override
    public final void onBackPressed() {
        // stop cancels the image loader's running display tasks before leaving, and the resume
        // call right after lifts any earlier pause on the shared loader.
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().resume();
        super.onBackPressed();
        stopped = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the screen on avoids the display timeout, whose onPause would set stopped during
        // the download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.image_downloader);
        imageDisplay = (ImageView) findViewById(R.id.image_display);
        retrievingText = (TextView) findViewById(R.id.retrieving_thumbnails);
        downloadOption = getIntent().getIntExtra("downloadOption", 1);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Display d = getWindowManager().getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            // In landscape the content height is set to 60% of the screen width, so a display 1920
            // pixels wide gives a height of 1152 pixels.
            int height = (int) (p.x * .6);
            ViewUtils.setHeight(height, findViewById(R.id.image_downloader_content));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopped = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopped = true;
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
        if (wifiReceiver != null) {
            try {
                unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException e) {
                //Suppress intentionally
                // (this is thrown if the receiver was not registered.)
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        stopped = false;

        // if the wifi only download option is set and the wifi is not connected, then boot
        // the user out
        if (getSettingsInfo().isWifiOnly()) {
            if (!ShareIntentHelper.isWifiConnected(this)) {
                Toast.makeText(this, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            wifiReceiver = new MissionClickListener(this, 2);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
            registerReceiver(wifiReceiver, intentFilter);
        } else if (!ShareIntentHelper.isOnline(BelraRoApplication.instance.getApplicationContext())) {
            // wifi only is not set, but no connection is currently available:
            // show an error and leave
            ImageLoader.getInstance().stop();
            ImageLoader.getInstance().resume();
            // With no connection at all, a popup reports that neither wifi nor cellular is
            // available and the screen closes; the return skips starting the download.
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.startPopupActivity(ImageDownloaderActivity.this, getString(R.string.no_internet_connection), getString(R.string.no_wifi_cellular));

            finish();
            return;
        }

        // A new task starts on every resume, and the weak reference lets the activity be collected
        // after it finishes even while the task still runs.
        downloadTask = new ActionTask();
        downloadTask.target = new WeakReference<ImageDownloaderActivity>(this);
        downloadTask.execute();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().resume();
    }

    /**
     * Stops the downloading and leaves the activity
     */
    public void stopDownloading(View v) {
        // Takes a View so the layout's button can call it; closing the screen then runs onPause,
        // which sets stopped.
        finish();
    }
}
