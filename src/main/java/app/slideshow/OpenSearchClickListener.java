/*
 * Click listener for the bucket list screen that starts SearchContentAppsActivity from the held
 * activity. The clicked view is not read.
 */
package app.slideshow;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

public final class OpenSearchClickListener implements View.OnClickListener {

    public final BucketListActivity activity;

    public OpenSearchClickListener(BucketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int k = BucketListActivity.DEFAULT_GROUP;
        activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
    }
}
