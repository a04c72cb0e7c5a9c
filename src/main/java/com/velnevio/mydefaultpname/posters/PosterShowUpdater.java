/*
 * Runnable that applies one audio state change to PosterShowActivity, chosen by an action code.
 * Code 0 shows the pause image and marks the audio as playing. Code 1 shows the play image and
 * marks it as stopped. Any other code only marks the audio as loaded.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

/**
 * Used to simplify application of various lambdas to PosterShowActivity.
 */
public final class PosterShowUpdater implements Runnable {

    public final PosterShowActivity activity;
    public final int action;

    public PosterShowUpdater(PosterShowActivity activity,
                             int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0: {
                activity.audioToggle.setImageBitmap(activity.audioPauseBitmap);
                activity.audioPlaying = true;
                return;
            }
            case 1: {
                activity.audioToggle.setImageBitmap(activity.audioPlayBitmap);
                activity.audioPlaying = false;
                // Stopping audio also hides and empties the subtitle card.
                activity.subTitleCard.setVisibility(View.GONE);
                activity.subTitleView.setText("");
                return;
            }
            default: {
                // No view changes here; only the flag is set.
                activity.audioLoaded = true;
                return;
            }

        }
    }
}
