/*
 * ImageSaveTask posts this to the UI thread with mode 0 after a save succeeds, or mode 1 after an
 * IOException. It shows the matching toast on the saver's activity and then finishes that
 * activity.
 */
package app.share.actions;

import android.app.Activity;

import com.velnevio.hmpevents.R;

import app.util4.ColorUtils;

public final class ImageSaveResultTask implements Runnable {

    public final int mode;
    public final ImageSaveTask task;

    public ImageSaveResultTask(ImageSaveTask ownerTask, int mode) {
        this.mode = mode;
        this.task = ownerTask;
    }

    @Override
    public final void run() {
    	// Mode 0 reports success, any other mode reports a copy error; both close the activity
    	switch (mode) {
    	case 0:
			ImageSaveTask imageSaveTask = task;
			// The activity is reached through the task's ShareFileSaver owner and cast to
			// Activity.
			Activity activity = (Activity) imageSaveTask.owner.activity;
			ColorUtils.showToast(activity, activity.getString(R.string.image_saved));
			((Activity) task.owner.activity).finish();
			return;
		default:
			imageSaveTask = task;
			activity = ((Activity) imageSaveTask.owner.activity);
			ColorUtils.showToast(activity, activity.getString(R.string.copy_image_error));
			((Activity) task.owner.activity).finish();
			return;
    	}
    }
}
