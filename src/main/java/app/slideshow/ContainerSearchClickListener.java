/*
 * Click listener for the container search screen that starts SearchContentAppsActivity. The held
 * activity serves both as the intent's context and as the one that starts it, and the clicked view
 * is not read.
 */
package app.slideshow;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

public final class ContainerSearchClickListener implements View.OnClickListener {

    public final ContainerSearchActivity activity;

    public ContainerSearchClickListener(ContainerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int k = ContainerSearchActivity.DEFAULT_ORDER_CODE;
        activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
    }
}
