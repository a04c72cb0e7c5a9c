/*
 * Keeps a SingleImageActivity's image and progress bar in step with one image load. While loading,
 * the image is hidden and the bar is shown; on success or a final failure the image is shown and
 * the bar hidden. On success the view gets a PhotoViewAttacher that allows zoom up to 20x. An
 * out-of-memory failure outside mode 0 starts a second load with the activity's cached options.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason.FailType;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.nostra13.universalimageloader.core.assist.FailReason;

public final class SingleImageLoadingListener implements ImageLoadingListener {
	
	/**
	 * Only 0 is special: it turns off the out-of-memory reload.
	 */
	public final int mode;
	public final SingleImageActivity activity;
	public SingleImageLoadingListener(SingleImageActivity activity, int i) {
		this.mode = i;
		this.activity = activity;
	}


	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		activity.image.setVisibility(View.INVISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(final String imageUri, final View view, FailReason failReason) {
		// mode 0 does not retry load failures
		if (mode == 0) {
			activity.image.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			return;
		}
		FailType type = failReason.getType();
		if (type != null && type == FailType.OUT_OF_MEMORY) {
			// The retry reports to activity.loadingListener, and the progress bar stays visible
			// until that load ends.
			activity.appCacheHelper.displayImage((ImageView)view, imageUri, activity.cachedOptions, activity.loadingListener);
		} else {
			activity.image.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		PhotoViewAttacher pAttacher = new PhotoViewAttacher((ImageView) view);
		pAttacher.setMaximumScale(20.0F);
		view.setTag(pAttacher);
		activity.image.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		// no op
	}
}
