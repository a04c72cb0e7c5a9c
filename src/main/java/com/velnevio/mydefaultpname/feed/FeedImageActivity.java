/*
 * Shows the photo of one feed post full screen. onCreate reads the FeedData from the feedDataExtra
 * intent extra and loads its photo URL with disk caching and no scaling. Saving is handed to a
 * FeedImageListener that owns the storage permission request code and the granted and denied
 * outcomes. The email and text actions share the photo URL as text. onDestroy releases a
 * PhotoViewAttacher if one is held in the image view's tag.
 */
package com.velnevio.mydefaultpname.feed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.share.ShareIntentHelper;
import imaging.DisplayOptions;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen photo of a feed post (FeedImageClickListener): loads the post's photo, and lets the
 * user save it, email its link or send it by text message.
 */
public class FeedImageActivity extends BaseActivity2 {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.image_iv) ImageView image;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    public FeedData feedData;
    public String imageUrl;
    public DisplayOptions displayOptions;
    public FeedImageListener imageListener;

    @Override
    public final int getLayoutResource() {
        return R.layout.feed_image;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportToolbar(toolbar);

        feedData = (FeedData) getIntent().getSerializableExtra("feedDataExtra");
        // A missing extra leaves imageUrl null, and that null is what the loader and both share
        // actions then receive.
        imageUrl = feedData != null ? feedData.getPhoto() : null;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        // NONE loads the photo without downscaling, so large photos use the most memory on this
        // screen.
        builder.imageScaleType(ImageScaleType.NONE);
        displayOptions = new DisplayOptions();
        displayOptions.options = builder.build();

        // Mode 1 retries the load after running out of memory; the retry itself uses mode 0.
        imageListener = new FeedImageListener(this, 0);
        imageLoader.displayImage(image, imageUrl, displayOptions, new FeedImageListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (image != null && image.getTag() instanceof PhotoViewAttacher) {
            ((PhotoViewAttacher) image.getTag()).cleanup();
        }
    }

    /** Saves the photo; before Android 10 this needs the storage permission first. */
    public final void saveClicked() {
        // From Android 10 the permission check is skipped. On older versions an already granted
        // permission saves at once without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            imageListener.onGranted();
        } else {
            // The request uses the listener's own code so that onRequestPermissionsResult can pick
            // its answer out of any others.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, imageListener.getRequestCode());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes go to the base class. An empty grantResults, as when the
        // request is cancelled, counts as denied.
        if (requestCode != imageListener.getRequestCode()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageListener.onGranted();
        } else {
            imageListener.onDenied();
        }
    }

    public final void emailClicked() {
        // Shares the link only, not the image itself.
        ShareIntentHelper.sendEmail(this, getString(R.string.app_name), imageUrl, new String[0]);
    }

    public final void textClicked() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", imageUrl);
        // resolveActivity returns null when no app handles smsto:, in which case the tap does
        // nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
