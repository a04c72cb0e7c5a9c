package app.share.actions;

import android.app.Activity;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.bitly.Shareable;

import app.shared.ShareFileSaver;
import app.util4.ColorUtils;

import java.io.IOException;

public final class ImageSaveTask implements Runnable {

    public final int mode;
    public final ShareFileSaver owner;

    /**
     * Mode 0 only shows the save error; any other value runs the save. The owner supplies both the
     * activity and the shareable.
     */
    public ImageSaveTask(int mode, ShareFileSaver ownerSaver) {
        this.mode = mode;
        this.owner = ownerSaver;
    }

    @Override
    public final void run() {
    	// Mode 0 reports a failed save; any other mode saves the share file
    	switch (mode) {
    	case 0:
    		Activity activity = (Activity) owner.activity;
    		ColorUtils.showToast(activity, activity.getString(R.string.image_save_error));
    		return;
    	default:
    		ShareFileSaver saver = owner;
            // The owner's activity must be an Activity; the cast fails otherwise.
            Activity context = (Activity) saver.activity;

            try {
                // Save the image
                ShareFileSaver.saveImage(saver, ((Shareable) saver.shareable).getShareFile());

                // Report that it was saved
                context.runOnUiThread(new ImageSaveResultTask(this, 0));

            } catch (IOException e) {

                // Tell the user something went wrong
                    context.runOnUiThread(new ImageSaveResultTask(this, 1));
            }
    	}
    }
}
