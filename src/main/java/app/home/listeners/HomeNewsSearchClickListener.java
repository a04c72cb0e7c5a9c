/*
 * On tap, starts NewsSearchActivity from the home activity with a plain explicit intent that
 * carries no extras or flags.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class HomeNewsSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeNewsSearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int ignored = HomeActivity.DEFAULT_FLAG;
        Intent intent = new Intent(activity, NewsSearchActivity.class);
        activity.startActivity(intent);
    }
}
