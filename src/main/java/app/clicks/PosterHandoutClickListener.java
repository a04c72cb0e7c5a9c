/*
 * Opens a poster's handout link when the poster has one. Otherwise it posts a KeyPair of the
 * handout title and the no_handout text on the default EventBus, for any subscriber that handles
 * it.
 */
package app.clicks;

import android.view.View;

import app.model.KeyPair;
import app.navigation.ActivityLauncher;
import com.velnevio.hmpevents.R;

public final class PosterHandoutClickListener implements View.OnClickListener {
    public final SpeakerMenuItem item;

    public PosterHandoutClickListener(SpeakerMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final SpeakerMenuItem item = this.item;
        // item.poster must be set, since it is read without a null check.
        if (item.poster.hasHandout()) {
            ActivityLauncher.openLink(v.getContext(), item.poster.getHandout());
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new KeyPair(v.getResources().getString(R.string.handout),
                    v.getResources().getString(R.string.no_handout)));
        }
    }
}
