package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import app.navigation.ActivityLauncher;

/**
 * Click on a presenter row in the header of the presentation search screen: opens that
 * presenter's details.
 */
public final class PresenterRowClickListener implements View.OnClickListener {
    public final PresentationSearchActivity activity;
    public final PresenterData presenterData;

    public PresenterRowClickListener(PresentationSearchActivity activity, PresenterData presenterData) {
        this.activity = activity;
        this.presenterData = presenterData;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openPresenterDetails(activity, presenterData.getId());
    }
}
