/*
 * Opens a presentation's slide view with its presenters, or tells the user that presenter data is
 * still downloading.
 */
package app.clicks;

import android.util.Log;
import android.view.View;

import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import app.util4.ColorUtils;

import java.util.ArrayList;

public final class SlideViewClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public SlideViewClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final ItemHolder holder = this.holder;
        // Presenters are loaded on every click, before the branch, because their count decides
        // which path runs.
        ArrayList presenters = new PresenterListPresenter(v.getContext(), holder.conference).loadPresenters(v.getContext(), EventDatabaseHelper.getInstance(v.getContext()), holder.accountDetails, holder.presentation);

            // The toast needs both parts: downloading or no presenters, and slide speaker data
            // present. For example, no presenters with hasSlideSpeakerData() false still opens the
            // presentation, with an empty list.
            if ((holder.presentation.isDownloadingData() || presenters.size() <= 0) && holder.presentation.getPresentationData().hasSlideSpeakerData()) {
                Log.d("View Slide Icon", "Slide Data Downloading");
                ColorUtils.showToast(holder.activity, holder.activity.getResources().getString(R.string.presenter_data_downloading));
            } else {
                // No access check runs on this path, and the last argument is false.
                ActivityLauncher.openPresentation(v.getContext(), holder.presentation, holder.conference, presenters, holder.conference.getConfig(), false);
            }
    }
}
