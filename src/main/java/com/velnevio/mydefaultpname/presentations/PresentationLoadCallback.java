/*
 * Consumes a result for the presentation screen and acts on the id given at construction: id 0
 * refreshes the activity's views and then clears the presentation's downloading flag, and any
 * other id only clears the flag. The received value itself is ignored.
 */
package com.velnevio.mydefaultpname.presentations;

import io.reactivex.rxjava3.functions.Consumer;

public final class PresentationLoadCallback implements Consumer {
    public final int id;
    public final PresentationDisplayActivity activity;

    public PresentationLoadCallback(PresentationDisplayActivity presentationDisplayActivity, int i) {
        this.id = i;
        this.activity = presentationDisplayActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                this.activity.refreshViews();
                this.activity.presentation.setDownloadingData(false);
                return;
            default:
                this.activity.presentation.setDownloadingData(false);
                return;
        }
    }
}
