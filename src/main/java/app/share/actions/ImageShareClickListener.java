/*
 * When the shareable has a file, a click requests CalendarUtils.PERMISSIONS and passes an
 * ActionCallback tied to this listener. Otherwise it shows an image-unavailable toast.
 */
package app.share.actions;

import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;

import app.bridge2.ActionCallback;
import db.CalendarUtils;
import app.util4.ColorUtils;

public final class ImageShareClickListener implements View.OnClickListener {
    public final ShareableActivity activity;

    public ImageShareClickListener(ShareableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	ShareableActivity shareActivity = activity;

        // Check to make sure a image is available to share
        if (shareActivity.shareable.getShareFile() != null) {
                // Write the image
            ActionCallback cb = new ActionCallback(this, 29);
            // Nothing is written in this method. Any further work is left to the callback passed
            // with the request.
            shareActivity.requestPermissions(CalendarUtils.PERMISSIONS, cb);

        } else {
            ColorUtils.showToast(shareActivity, shareActivity.getString(R.string.image_unavailable));
        }
    }
}
