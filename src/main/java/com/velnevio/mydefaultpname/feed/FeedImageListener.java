/*
 * Image-loading callback and storage-permission callback in one object. The loader calls
 * onLoadingStarted, then one of the failed, cancelled or complete callbacks. In the viewer modes
 * these hide the image behind a progress bar until the bitmap arrives and then make it zoomable.
 * The permission callbacks cast the host to the image viewer whatever the mode.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.nostra13.universalimageloader.core.assist.FailReason;

import uk.co.senab.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import permissions.PermissionCallback;
import app.shared.ShareFileSaver;
import app.util4.ColorUtils;

/**
 * Aggregates several image-loading listeners into one switch-dispatched
 * class. The discriminator passed to the constructor selects which logical
 * listener's behaviour is active.
 *
 * mode 0 = FeedImageActivity    — toggle image and progress bar while loading
 * mode 1 = FeedImageActivity    — same, and retry the load after running out of memory
 * other  = FeedNewFeedActivity  — reset the comment picture and its click handler on failure
 */
public final class FeedImageListener implements ImageLoadingListener, PermissionCallback {

    public final int mode;
    public final BaseActivity2 host;

    public FeedImageListener(BaseActivity2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onDenied() {
        // A denied storage permission only shows a toast saying that the permission is required.
        ColorUtils.showToast((FeedImageActivity) host,
                host.getString(R.string.storage_required_permission_basic));
    }

    @Override
    public void onGranted() {
        // Once storage access is granted, the image at the viewer's current imageUrl is saved
        // through ShareFileSaver.
        new ShareFileSaver((FeedImageActivity) host, ((FeedImageActivity) host).imageUrl).save();
    }

    // ─── imaging.ViewCallback / db.ImageCallback ─────────────────────────────

    @Override
    public int getRequestCode() {
        return 3;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        switch (mode) {
            case 0:
                FeedImageActivity activity0 = (FeedImageActivity) host;
                // The image is made INVISIBLE rather than GONE, so its view keeps its layout space
                // while the progress bar shows.
                activity0.image.setVisibility(View.INVISIBLE);
                activity0.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                FeedImageActivity activity1 = (FeedImageActivity) host;
                activity1.image.setVisibility(View.INVISIBLE);
                activity1.progressBar.setVisibility(View.VISIBLE);
                break;
            // Values other than 0 and 1, including the composer's, change nothing when loading
            // starts.
            case 2:
                // no-op
                break;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (mode) {
            case 0:
                // Do nothing
                break;
            case 1:
                FailReason.FailType type = failReason.getType();
                // Only an out-of-memory failure is retried. The same URI is shown again in the
                // same view with the activity's options and listener, so the retry's outcome comes
                // back through the activity's listener. Other failure types are not handled here,
                // so the image and progress bar keep the state set when loading started.
                if (type != null && type == FailReason.FailType.OUT_OF_MEMORY) {
                    FeedImageActivity activity = (FeedImageActivity) host;
                    activity.imageLoader.displayImage((ImageView) view, imageUri, activity.displayOptions, activity.imageListener);
                }
                break;
            default:
                FeedNewFeedActivity newFeedActivity = (FeedNewFeedActivity) host;
                // For the composer, a failed load puts the fixed drawable resource back in the
                // comment picture and rebinds its tap to HidePanelClickListener, which calls
                // showPhotoDialog(false).
                newFeedActivity.imageLoader.showImage(newFeedActivity.commentPicture,
                        "drawable://2131230864");
                newFeedActivity.commentPicture.setOnClickListener(new HidePanelClickListener(newFeedActivity));
                break;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        switch (mode) {
            case 0:
                // Do nothing
                break;
            case 1:
                // Do nothing
                break;
            case 2:
                // Do nothing
                break;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        PhotoViewAttacher cb;
        switch (mode) {
            case 0:
                // PhotoViewAttacher adds pinch zoom and pan to the loaded view, up to 20x
                // magnification. Storing it as the view's tag keeps a reference to it on the view.
                cb = new PhotoViewAttacher((ImageView) view);
                cb.setMaximumScale(20.0f);
                ((ImageView) view).setTag(cb);
                FeedImageActivity activity = (FeedImageActivity) host;
                // The loaded image then takes the progress bar's place.
                activity.image.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                cb = new PhotoViewAttacher((ImageView) view);
                cb.setMaximumScale(20.0f);
                ((ImageView) view).setTag(cb);
                FeedImageActivity activity1 = (FeedImageActivity) host;
                activity1.image.setVisibility(View.VISIBLE);
                activity1.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                // no-op
                break;
        }
    }
}
