/*
 * MediaPlayer info callback that ignores every info and warning.
 */
package com.velnevio.mydefaultpname.presentations;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements
        android.media.MediaPlayer.OnInfoListener
{
    /**
     * Returns false for any what and extra, which tells MediaPlayer the info was not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        int index = PresentationPlayerService.DEFAULT_SLIDE_INDEX;
        return false;
    }
}
