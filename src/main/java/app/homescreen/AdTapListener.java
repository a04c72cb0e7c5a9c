/*
 * When the view it listens on is clicked, sends an "ItemTapped" event for one ad through the
 * owning rotating widget's tracker.
 */
package app.homescreen;

import android.view.View;

import com.velnevio.mydefaultpname.adview.AdView;

import app.shared.ActionHolder;

public final class AdTapListener implements View.OnClickListener {
    public final AdView adView;
    public final RotatingAdWidget adWidget;

    public AdTapListener(RotatingAdWidget adWidget, AdView adView) {

        this.adWidget = adWidget;
        this.adView = adView;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        ActionHolder actionHolder = adWidget.tracker2;
        // The ad's numeric id, turned into a string, is the item id sent to the tracker.
        String itemId = String.valueOf(this.adView.getId());
        actionHolder.reportEvent(itemId, "ItemTapped");
    }
}
