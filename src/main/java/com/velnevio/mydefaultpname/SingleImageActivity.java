/*
 * Shows one image, whose address comes from the "uriExtra" intent extra, and offers to share it.
 * onCreate builds two Universal Image Loader option sets: an unscaled one with no caching, used
 * for the first load, and cachedOptions, which only skips the disk cache and clears the view
 * before loading. Both option sets and the mode-0 listener are stored in fields. onDestroy
 * releases a PhotoViewAttacher if one is stored in the image view's tag. The share item wraps the
 * same address in an ImageShareable.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import imaging.DisplayOptions;
import imagecache.FileCache;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import app.navigation.ActivityLauncher;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageActivity extends EventBaseActivity {

    /**
     * Matches the mode value given to loadingListener in onCreate.
     */
    public static final int DEFAULT_MODE = 0;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.image_iv) ImageView image;

    public DisplayOptions cachedOptions = null;
    public SingleImageLoadingListener loadingListener = null;
    public DisplayOptions unscaledOptions = null;
    public String imageUri;

    @Override
    public final void initViews() {
        optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(14, getConference2());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before any image load is started.
        FileCache.ensureInitialized();

        setContentAndBind(R.layout.single_image);

        imageUri = getIntent().getStringExtra("uriExtra");

        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder iob = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        iob.cacheOnDisk(false);
        iob.cacheInMemory(false);
        // ImageScaleType.NONE decodes the image at its own size instead of downsampling it to the
        // view.
        iob.imageScaleType(ImageScaleType.NONE);
        DisplayOptions display = new DisplayOptions();
        display.options = iob.build();
        unscaledOptions = display;

        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder iob2 = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        iob2.cacheOnDisk(false);
        // The view is cleared before a load, so an earlier image does not stay visible while the
        // new one arrives.
        iob2.resetViewBeforeLoading(true);
        DisplayOptions display2 = new DisplayOptions();
        display2.options = iob2.build();
        cachedOptions = display2;

        // Two listeners share this activity: the mode-0 one is kept in the field, and the mode-1
        // one is used for the initial load below.
        loadingListener = new SingleImageLoadingListener(this, 0);
        SingleImageLoadingListener secondaryListener = new SingleImageLoadingListener(this, 1);
        appCacheHelper.displayImageWithOptionsAndListener(image, imageUri, unscaledOptions, secondaryListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The tag is cast to PhotoViewAttacher, so any other non-null tag type would throw here.
        if (image.getTag() != null) {
            ((PhotoViewAttacher) image.getTag()).cleanup();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // The shared item uses the same address that was displayed.
            ActivityLauncher.openShareable(this, new ImageShareable(imageUri, getConference2()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
