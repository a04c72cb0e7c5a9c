/*
 * Runs one PosterMediaPlayer for poster audio and drives it through EventBus events. onCreate
 * builds the player and subscribes, and onDestroy stops, resets and releases it, then
 * unsubscribes. Each start command resets the player, points it at the local mp3 URI and prepares
 * it asynchronously. Play and restart requests check loadFailed first, then prepared. If the
 * player is not yet prepared, they install a PosterPlayerCallback as the prepared listener to act
 * later.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.TimedText
import android.net.Uri
import android.os.Build
import android.os.IBinder

import com.velnevio.mydefaultpname.service.BaseService

import logging.ErrorLogger as DebugLogger

import playerevents.PlaybackStartedEvent as AudioStartedEvent
import playerevents.PauseRequestEvent as PauseAudioEvent
import playerevents.PlayRequestEvent as PlayAudioEvent
import playerevents.RestartRequestEvent as RestartAudioEvent
import playerevents.StopRequestEvent as StopAudioEvent

import events.ErrorMessageEvent as MessageEvent

import na.PosterMediaPlayer

/**
 * [PosterPlayerService] manages the MediaPlayer when the poster is playing.
 */
class PosterPlayerService : BaseService(), MediaPlayer.OnTimedTextListener {
    var mediaPlayer: PosterMediaPlayer? = null
    var mediaUri: String? = null
    /**
     * Cleared at the start of every load; play and restart requests act on the player immediately
     * only while this is true.
     */
    var prepared = false
    /**
     * Once set by a failed load, it causes play and restart requests to post an error message
     * instead of touching the player.
     */
    var loadFailed = false

    /**
     * [restartPlayback] sets the mp3 back to the beginning and starts it.
     */
    fun restartPlayback() {
        val player: PosterMediaPlayer? = mediaPlayer
        // Assumes the player exists and is ready to seek. It rewinds to 0 ms before starting, so
        // playback always begins from the start.
        player!!.seekTo(0)
        player.start()
        org.greenrobot.eventbus.EventBus.getDefault().post(AudioStartedEvent())
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val player = PosterMediaPlayer()
        player.reset()
        mediaPlayer = player
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val player = mediaPlayer
        if (player != null) {
            try {
                // The player is stopped only if it is ready and playing. An exception from stop or
                // reset is printed, and release still runs.
                if (player.ready && player.isPlaying) {
                    player.stop()
                }
                player.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            player.release()
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(ev: PlayAudioEvent) {
        // The failure check comes first, so a failed load is reported even if an earlier load had
        // set prepared.
        if (loadFailed) {
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("Error: Could not load audio."))
        } else if (prepared) {
            mediaPlayer!!.start()
            org.greenrobot.eventbus.EventBus.getDefault().post(AudioStartedEvent())
        } else {
            // Replaces whatever prepared listener was set when loading started, so only the most
            // recent deferred request is kept.
            mediaPlayer!!.preparedListener = (PosterPlayerCallback(this, 2))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // START_STICKY can bring the service back with a null intent; in that case the current
        // player is left untouched.
        if (intent != null) {
            // Get the path of the file.
            mediaUri = intent.getStringExtra("localMp3UriExtra")
            intent.getStringExtra("networkMp3UriExtra")

            // Configure the player.
            val player = mediaPlayer
            try {
                // prepared is cleared before the reset, so requests arriving during the reload are
                // deferred rather than sent to a player with no source.
                prepared = false
                player!!.reset()
                // AudioAttributes is used on API 26 and above, and the deprecated stream type on
                // older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val attributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .build()
                    player.setAudioAttributes(attributes)
                } else {
                    @Suppress("DEPRECATION")
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                }
                player.setDataSource(applicationContext, Uri.parse(mediaUri))
                player.prepareAsync()
                player.preparedListener = (PosterPlayerCallback(this, 0))
            } catch (e: Exception) {
                DebugLogger.log()
                loadFailed = true
            }
        }
        return START_STICKY
    }

    override fun onTimedText(mp: MediaPlayer, text: TimedText?) {
        if (text != null) {
            text.text
            DebugLogger.log()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(ev: RestartAudioEvent) {
        if (loadFailed) {
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("Error: Could not load audio."))
        } else if (prepared) {
            restartPlayback()
        } else {
            mediaPlayer!!.preparedListener = (PosterPlayerCallback(this, 1))
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(ev: PauseAudioEvent) {
        // Pausing is skipped unless the player is ready and playing, so a pause during preparation
        // does nothing.
        if (mediaPlayer!!.ready && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(ev: StopAudioEvent) {
        // Stopping the service leads to onDestroy, which releases the player and unsubscribes from
        // the bus.
        stopSelf()
    }
}
