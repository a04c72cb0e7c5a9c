/*
 * Plays poster audio in a foreground service built around one ExoPlayer, and takes commands from
 * two sides. Notification buttons and start intents arrive through onStartCommand, while play,
 * restart, pause and stop requests arrive as EventBus events. A start intent that carries an mp3
 * URI loads that audio. It first looks for a matching subtitle file in the cache on an IO
 * coroutine, then builds and prepares the media item on the main thread without starting it. The
 * paused and loadFailed flags then decide how later play and restart requests are handled, and
 * each state change redraws the same notification with a Play or Pause button.
 */
package com.velnevio.mydefaultpname.posters

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.velnevio.mydefaultpname.service.BaseService
import app.model.Token
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import playerevents.PauseRequestEvent
import playerevents.PlayRequestEvent
import playerevents.PlaybackEndedEvent
import playerevents.PlaybackStartedEvent
import playerevents.RestartRequestEvent
import playerevents.StopRequestEvent
import app.shared.FeedDownloadWorkFactory as FileUtils

class PosterExoPlayerService : BaseService() {

    /**
     * Built in onCreate; media loading switches back to Dispatchers.Main before touching it, as
     * ExoPlayer is used from the thread it was built on.
     */
    private lateinit var player: ExoPlayer

    /**
     * URI string of the audio to load, taken from the start intent; a start intent without it
     * loads nothing and keeps the previous value.
     */
    private var localMp3Uri: String? = null
    /**
     * Starts as the subtitle path from the intent and is replaced by a content URI when a matching
     * file is found in the cache; otherwise it keeps the intent's value.
     */
    private var networkVttUri: String? = null

    /**
     * Set true by PosterPlayerListener each time playback stops being active; a play or restart
     * request then acts on the player directly instead of adding a PlayerStateListener.
     */
    var paused = false

    /** Set by PlayerStateListener when playback has stopped. */
    @JvmField
    var playbackComplete = false
    /**
     * Set when building or preparing the media item throws; once set, play and restart requests
     * only post an error Token.
     */
    private var loadFailed = false

    private val notificationChannelId = "poster_audio_channel"
    /**
     * Shared by the foreground notification and every update, so each update replaces that one
     * notification.
     */
    private val notificationId = 1001

    override fun onCreate() {
        super.onCreate()

        // Prefers English text tracks and keeps the text renderer enabled, so subtitle cues reach
        // PosterPlayerListener.onCues.
        val trackSelector = DefaultTrackSelector(applicationContext)
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setPreferredTextLanguage("en")
                .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
        )

        player = ExoPlayer.Builder(applicationContext)
            .setTrackSelector(trackSelector)
            .build()

        createNotificationChannel()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure while stopping is printed and ignored, so release and unregistering below
        // still run.
        try {
            if (player.isLoading && player.isPlaying) {
                player.stop()
            }
            player.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player.release()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: PlayRequestEvent) {
        // Checked in order: a failed load wins over the paused state, and only when neither holds
        // does a PlayerStateListener with argument 0 get added instead of a direct play.
        if (loadFailed) {
            EventBus.getDefault().post(Token("Error: Could not load audio."))
        } else if (paused) {
            play()
        } else {
            val listener = PlayerStateListener(this, 0)
            player.addListener(listener)
        }
    }

    @Subscribe
    fun onEvent(event: RestartRequestEvent) {
        // Same order as play requests, but the listener gets argument 1, and a paused player
        // restarts from the beginning.
        if (loadFailed) {
            EventBus.getDefault().post(Token("Error: Could not load audio."))
        } else if (paused) {
            restart()
        } else {
            val listener = PlayerStateListener(this, 1)
            player.addListener(listener)
        }
    }

    @Subscribe
    fun onEvent(event: PauseRequestEvent) {
        pause()
    }

    @Subscribe
    fun onEvent(event: StopRequestEvent) {
        // onDestroy then stops and releases the player and unregisters from EventBus.
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Every start command, notification taps included, reposts the foreground notification in
        // its paused form before the action is handled; play then redraws it as playing.
        val notification = buildNotification(false)
        startForegroundCompat(notificationId, notification)

        val action = intent?.action
        // Notification buttons come back here as intents with these actions and return before any
        // media is loaded.
        when (action) {
            ACTION_PLAY -> {
                play()
                return START_STICKY
            }
            ACTION_PAUSE -> {
                pause()
                return START_STICKY
            }
            ACTION_STOP -> {
                player.stop()
                updateNotification(false)
                // Stop from the notification also tells subscribers that playback ended, which a
                // StopRequestEvent does not.
                EventBus.getDefault().post(PlaybackEndedEvent())
                stopSelf()
                return START_STICKY
            }
        }

        // A null intent, or one without the mp3 extra, returns here before assignment, leaving the
        // loaded media in place.
        localMp3Uri = intent?.getStringExtra("localMp3UriExtra") ?: return START_STICKY
        networkVttUri = intent?.getStringExtra("networkVTTUriExtra")

        CoroutineScope(Dispatchers.IO).launch {
            networkVttUri?.let { partialUri ->
                if (partialUri.isNotEmpty()) {
                    val vttName = FileUtils.getFilename(partialUri)
                    // The cached name is the remote name with its last extension swapped for .vtt:
                    // captions.srt becomes captions.vtt, a.b.vtt stays a.b.vtt, and a name with no
                    // dot just gains .vtt.
                    val withoutExtension = vttName.substringBeforeLast('.')
                    val vttFileName = "$withoutExtension.vtt"

                    // Subtitles are looked up in the cache under the remote file's name
                    withContext(Dispatchers.IO) {
                        try {
                            val vttFile = File(cacheDir, vttFileName)
                            if (vttFile.exists()) {
                                // Exposed as a content URI so the player can read the cache file;
                                // the authority must match the one declared for the app's
                                // FileProvider.
                                FileProvider.getUriForFile(
                                    this@PosterExoPlayerService,
                                    "$packageName.fileprovider",
                                    vttFile
                                )
                            } else {
                                ErrorLogger.logMissing()
                                null
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException()
                            e.printStackTrace()
                            null
                        }
                    }?.let {
                        networkVttUri = it.toString()
                        ErrorLogger.logDebug()
                    } ?: ErrorLogger.logMissing()
                }
            }

            withContext(Dispatchers.Main) {
                try {
                    // Stopping first discards whatever item was loaded before.
                    player.stop()

                    val builder = MediaItem.Builder()
                        .setUri(Uri.parse(localMp3Uri))

                    // After a missed cache lookup, the intent's original value is still here and
                    // is used as the subtitle URI as it stands.
                    if (!networkVttUri.isNullOrEmpty()) {
                        val vttUri = Uri.parse(networkVttUri)
                        val subtitle = MediaItem.SubtitleConfiguration.Builder(vttUri)
                            .setMimeType(MimeTypes.TEXT_VTT)
                            .setLanguage("en")
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build()
                        builder.setSubtitleConfigurations(listOf(subtitle))
                    }

                    player.setMediaItem(builder.build())
                    // Prepared but not started; playback begins only on a later play or restart
                    // request or the notification's Play action.
                    player.prepare()
                    // Resets speed and pitch to normal for each newly loaded item.
                    player.playbackParameters = PlaybackParameters.DEFAULT

                    val listener = PosterPlayerListener(this@PosterExoPlayerService)
                    player.addListener(listener)
                } catch (e: Exception) {
                    ErrorLogger.logException()
                    loadFailed = true
                }
            }
        }

        return START_STICKY
    }

    /**
     * Used both for the notification's Play action and for a play request while paused; the
     * notification is redrawn with a Pause button.
     */
    private fun play() {
        player.play()
        updateNotification(true)
        EventBus.getDefault().post(PlaybackStartedEvent())
    }

    /** Stops the player and shows the paused notification (PlayerStateListener mode 0). */
    fun stopPlayback() {
        player.stop()
        updateNotification(false)
    }

    /** Stops the player and ends the service; onDestroy releases the player (other modes). */
    fun releasePlayer() {
        player.stop()
        stopSelf()
    }

    private fun pause() {
        // A pause request while not playing is dropped, and the notification is left
        // unchanged.
        if (player.isPlaying) {
            player.pause()
            updateNotification(false)
        }
    }

    private fun restart() {
        // Seeks to position 0 of the current item rather than reloading it.
        player.seekTo(player.currentMediaItemIndex, 0)
        player.play()
        updateNotification(true)
        EventBus.getDefault().post(PlaybackStartedEvent())
    }

    private fun createNotificationChannel() {
        // Channels exist only from Android O; creating one again with the same id does not reset
        // the user's importance setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Poster Audio Playback"
            val descriptionText = "Controls for poster audio playback"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(notificationChannelId, name, importance).apply {
                description = descriptionText
                setShowBadge(false)
            }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(isPlaying: Boolean): Notification {
        val playIntent = Intent(this, PosterExoPlayerService::class.java).apply {
            action = ACTION_PLAY
        }
        // Each action has its own request code and action, so FLAG_UPDATE_CURRENT never merges
        // them; a mutability flag is required for PendingIntents on Android 12 and later.
        val playPendingIntent = PendingIntent.getService(
            this, 0, playIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val pauseIntent = Intent(this, PosterExoPlayerService::class.java).apply {
            action = ACTION_PAUSE
        }
        val pausePendingIntent = PendingIntent.getService(
            this, 1, pauseIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val stopIntent = Intent(this, PosterExoPlayerService::class.java).apply {
            action = ACTION_STOP
        }
        val stopPendingIntent = PendingIntent.getService(
            this, 2, stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, notificationChannelId)
            .setContentTitle("Poster Audio")
            .setContentText(if (isPlaying) "Playing audio" else "Paused")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Only one of Play or Pause is shown, chosen by the state passed in, and Stop is always
        // added after it.
        if (isPlaying) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", pausePendingIntent)
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", playPendingIntent)
        }

        builder.addAction(android.R.drawable.ic_delete, "Stop", stopPendingIntent)

        return builder.build()
    }

    private fun updateNotification(isPlaying: Boolean) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, buildNotification(isPlaying))
    }

    companion object {
        const val ACTION_PLAY = "com.velnevio.mydefaultpname.ACTION_PLAY"
        const val ACTION_PAUSE = "com.velnevio.mydefaultpname.ACTION_PAUSE"
        const val ACTION_STOP = "com.velnevio.mydefaultpname.ACTION_STOP"
    }
}
