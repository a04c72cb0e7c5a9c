/*
 * Click listener that passes each tap on to the bucket list screen's gotoSettings, together with
 * the clicked view.
 */
package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;

public final class BucketListSettingsClickListener implements View.OnClickListener {

    public final BucketListActivity activity;

    public BucketListSettingsClickListener(BucketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}
