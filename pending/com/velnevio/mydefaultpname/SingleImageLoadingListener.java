package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason.FailType;

import zoom.ViewLongClickHost;

import imaging.ViewCallback;

import loading.LoadFailure;

public final class SingleImageLoadingListener implements ViewCallback {
	
	public final int mode;
	public final SingleImageActivity activity;
	public SingleImageLoadingListener(SingleImageActivity activity, int i) {
		this.mode = i;
		this.activity = activity;
	}


	@Override
	public final void onLoadingStarted(View view, String imageUri) {
		activity.image.setVisibility(View.INVISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(final String imageUri, final View view, LoadFailure failReason) {
		// mode 0 ignores load failures
		if (mode == 0) {
			return;
		}
		FailType type = (FailType) failReason.type;
		if (type != null && type == FailType.OUT_OF_MEMORY) {
			activity.appCacheHelper.reload((ImageView)view, imageUri, activity.cachedOptions, activity.loadingListener);
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ViewLongClickHost pAttacher = new ViewLongClickHost((ImageView) view);
		pAttacher.minimumScale = 20.0F;
		view.setTag(pAttacher);
		activity.image.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(View view, String imageUri) {
		// no op
	}
}
