/*
 * MediaPlayer error callback that handles no error itself.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener
{

    public PlayerErrorListener()
    {
    }

    /**
     * Returning false reports the error as unhandled, so MediaPlayer goes on to call its
     * OnCompletionListener if one is set.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        int index = PresentationPlayerService.DEFAULT_SLIDE_INDEX;
        return false;
    }
}
