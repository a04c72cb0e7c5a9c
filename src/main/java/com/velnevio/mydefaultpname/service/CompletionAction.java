/*
 * Dispatches a MediaPlayer completion callback by actionType. A value of 0 releases the player and
 * stops the IntroAudioService held in target. Any other value resets the play label on an
 * ExhibitorNoteTakingActivity, then stops, releases and clears its player.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.media.MediaPlayer;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;

public final class CompletionAction implements MediaPlayer.OnCompletionListener {

    public final int actionType;
    public final Object target;

    public CompletionAction(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // target must be of the type that actionType selects, or the cast below throws
        // ClassCastException.
        switch(actionType) {
            case 0:
                mediaPlayer.release();
                Service target = (IntroAudioService)(this.target);
                target.stopForeground(true);
                target.stopSelf();
                return;
            default:
                ExhibitorNoteTakingActivity activity = (ExhibitorNoteTakingActivity)(this.target);
                activity.savedFilterText.setText(activity.getString(R.string.play));
                activity.savedListState.stop();
                activity.savedListState.release();
                activity.savedListState = null;
        }
    }
}
