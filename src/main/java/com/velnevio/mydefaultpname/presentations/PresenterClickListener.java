/*
 * Handles a click by opening the presenter details screen for the stored presenter's ID, launched
 * from the stored activity; the clicked view is not used.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presenters.PresenterData;

public final class PresenterClickListener implements View.OnClickListener {
    public final PresentationDisplayActivity activity;
    public final PresenterData presenter;

    public PresenterClickListener(PresentationDisplayActivity presentationDisplayActivity, PresenterData presenterData) {
        this.activity = presentationDisplayActivity;
        this.presenter = presenterData;
    }

    @Override
    public void onClick(View view) {
        // The ID is read at click time, so changes made to the presenter after construction are
        // picked up.
        String id = this.presenter.getId();
        ActivityLauncher.openPresenterDetails(this.activity, id);
    }
}
