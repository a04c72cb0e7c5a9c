/*
 * MediaPlayer completion callback that posts a PlaybackCompletionEvent on the default EventBus for
 * the presentation it was built with.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

import org.greenrobot.eventbus.EventBus;
import events.PlaybackCompletionEvent;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final int mode;
    public final int presentationId;

    public PlayerCompletionListener(int presentationId, int mode)
    {
        this.mode = mode;
        this.presentationId = presentationId;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        int i = mode;
        int j = presentationId;

        // Both branches post the same event with the fixed second argument 2, so mode does not
        // change what subscribers receive.
        switch(i)
        {
            default:
            {
                int index = PresentationPlayerService.DEFAULT_SLIDE_INDEX;
                EventBus.getDefault().post(new PlaybackCompletionEvent(j, 2));
                return;
            }

            case 0:
            {
                int index = PresentationPlayerService.DEFAULT_SLIDE_INDEX;
                EventBus.getDefault().post(new PlaybackCompletionEvent(j, 2));
                return;
            }
        }
    }
}
