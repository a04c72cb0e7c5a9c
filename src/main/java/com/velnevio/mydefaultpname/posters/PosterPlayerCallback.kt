package com.velnevio.mydefaultpname.posters

import android.media.MediaPlayer
import org.greenrobot.eventbus.EventBus
import playerevents.PlaybackStartedEvent

/**
 * What PosterPlayerService does once its player is prepared: 0 only marks it prepared (a later
 * play event starts it), 1 restarts from the beginning (a restart asked for while preparing),
 * 2 starts playing (a play asked for while preparing).
 */
class PosterPlayerCallback(val service: PosterPlayerService, val kind: Int) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        service.prepared = true
        when (kind) {
            1 -> service.restartPlayback()
            2 -> {
                mp.start()
                EventBus.getDefault().post(PlaybackStartedEvent())
            }
        }
    }
}
