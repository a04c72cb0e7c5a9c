/*
 * Relays player callbacks onto the EventBus: leaving the playing state marks the service paused,
 * reaching the end posts PlaybackEndedEvent, errors are logged, and each cue group is posted as an
 * ItemList.
 */
package com.velnevio.mydefaultpname.posters

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import logging.ErrorLogger
import app.model.ItemList
import org.greenrobot.eventbus.EventBus
import playerevents.PlaybackEndedEvent
import playerevents.PlaybackPausedEvent

class PosterPlayerListener(private val service: PosterExoPlayerService) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // isPlaying also turns false on buffering stalls and at the end, so paused is set in those
        // cases too.
        if (!isPlaying) {
            service.paused = true
            EventBus.getDefault().post(PlaybackPausedEvent())
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        ErrorLogger.logPlaybackError()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when(playbackState) {
            Player.STATE_ENDED -> {
                EventBus.getDefault().post(PlaybackEndedEvent())
            }
        }
    }

    override fun onCues(cueGroup: CueGroup) {
        val cues = cueGroup.cues
        ErrorLogger.logDebug()
        val eventBusItemList = ItemList()
        eventBusItemList.items = cues
        EventBus.getDefault().post(eventBusItemList)
    }
}
