/*
 * Runs a foreground service that plays one audio track per slide of a presentation and keeps an
 * ongoing notification with a Play or Pause button plus a Stop button. onStartCommand either turns
 * a notification tap into a PlayRequestEvent, a PauseRequestEvent or stopSelf, or loads the
 * presentation named by the intent extras. Everything else is driven by EventBus events delivered
 * to this registered instance. A PresentationSelectedEvent rebuilds the per-slide URI list, and a
 * SlideChangedEvent swaps in a fresh player preparing that slide's URI. Play and pause requests
 * either act on the player or leave a listener in its helper field. The handlers share
 * currentPresentation, slideAudioUris, currentSlide and the isPrepared and loadFailed flags, so a
 * presentation must be loaded and selected before a slide change can find a URI.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import callbacks.PendingPauseListener;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseService;
import events.PauseRequestEvent;
import events.PlayRequestEvent;
import events.PlaybackStateEvent;
import events.PresentationSelectedEvent;
import events.SlideChangedEvent;
import events.StopRequestEvent;
import playback.PreparingPlayer;
import app.model.Token;
import logging.ErrorLogger;
import androidx.core.app.NotificationCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class PresentationPlayerService extends BaseService {

    /**
     * Set by onStartCommand from the intent extras; while null, a PresentationSelectedEvent
     * changes only the alternate flag and buildNotification shows a generic title.
     */
    public Presentation currentPresentation = null;
    /**
     * Index into slideAudioUris of the slide whose audio is loaded, or -1 when none is; -1 makes
     * the next SlideChangedEvent, even for slide 0, count as a change.
     */
    public int currentSlide = -1;

    public static final int DEFAULT_SLIDE_INDEX = 0;


    /**
     * Raw list holding one String URI per slide, cast back to String when read; created in
     * onCreate and refilled on each presentation selection.
     */
    public ArrayList slideAudioUris = null;
    public boolean useAlternateAudio = false;

    public PreparingPlayer mediaPlayer;
    /**
     * Cleared on every slide change; a play request starts the player only while this is true and
     * is otherwise parked on the player's helper.
     */
    public boolean isPrepared = false;

    /**
     * Set only when both load attempts for a slide throw; play requests then post an error Token
     * instead of touching the player, until the next slide change clears it.
     */
    public boolean loadFailed = false;

    /**
     * Stays -1 until a PresentationSelectedEvent arrives while a presentation is loaded.
     */
    public int audioVariant = -1;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Ensure MediaPlayer is initialized
        mediaPlayer = new PreparingPlayer();
        mediaPlayer.reset();

        slideAudioUris = new ArrayList();

        // Registration starts delivery to every @Subscribe method below; onDestroy unregisters the
        // same instance.
        EventBus.getDefault().register(this);

        // Notification channels exist only from API 26. The id must match the one passed to
        // NotificationCompat.Builder in buildNotification, or the notification has no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "PresentationPlayerChannel";
            String CHANNEL_NAME = "Presentation Player";
            String CHANNEL_DESCRIPTION = "Controls for presentation audio playback";

            NotificationChannel channel =
                    new NotificationChannel(
                            CHANNEL_ID,
                            CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_LOW
                    );
            channel.setDescription(CHANNEL_DESCRIPTION);

            NotificationManager manager =
                    getSystemService(NotificationManager.class);

            if (manager != null) {
                // Running this on every create is allowed, since creating a channel with an
                // existing id only updates its name and description.
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Automatically called after onCreate()
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Notification notification = buildNotification(false);
        // Runs on every start, notification taps included, so the service is in the foreground
        // before any action is handled; the play and pause handlers reuse id 1001 with notify, so
        // their updates replace this notification.
        startForegroundCompat(1001, notification);

        if (intent != null) {

            String action = intent.getAction();

            if ("com.velnevio.mydefaultpname.ACTION_PLAY".equals(action)) {
                // EventBus delivers this to onEvent(PlayRequestEvent) of this same instance, so a
                // tap acts like an in-app play request for the current slide.
                EventBus.getDefault().post(new PlayRequestEvent(currentSlide));
                return START_STICKY;
            } else if ("com.velnevio.mydefaultpname.ACTION_PAUSE".equals(action)) {
                EventBus.getDefault().post(new PauseRequestEvent());
                return START_STICKY;
            } else if ("com.velnevio.mydefaultpname.ACTION_STOP".equals(action)) {
                // START_NOT_STICKY keeps the system from recreating the service after a stop,
                // while PLAY and PAUSE return START_STICKY.
                stopSelf();
                return START_NOT_STICKY;
            }

            // Reached for any intent whose action is none of the three; a null intent, as a sticky
            // restart delivers, skips loading and keeps currentPresentation.
            PresentationDao repo = new PresentationDao(
                    getApplicationContext(),
                    Conference.getConference(intent.getStringExtra("eventIdExtra"))
            );

            // Load the requested presentation
            currentPresentation = repo.getPresentation(intent.getStringExtra("presentationIdExtra"));

        }

        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {

            // Stop if currently playing
            try {
                // The prepared check short-circuits, so isPlaying is only asked of a prepared
                // player; exceptions from stop or reset are swallowed so release below still runs.
                if (mediaPlayer.prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                // Always reset before release
                mediaPlayer.reset();
            } catch (Exception e) {
                // Player was already in bad state — ignore
            }

            // Release resources
            mediaPlayer.release();
        }
        // needed for event bus
        EventBus.getDefault().unregister(this);

        // Passing true also removes the ongoing notification posted under id 1001.
        stopForeground(true);
    }


    /**
     * Event methods
     */


    @Subscribe
    public void onEvent(PresentationSelectedEvent event) {
        // useAlternateAudio is taken even when no presentation is loaded, while the URI list,
        // audioVariant and currentSlide change only when one is; the -1 reset lets a following
        // SlideChangedEvent for slide 0 load from the rebuilt list.
        useAlternateAudio = event.alternate;

        if (currentPresentation != null) {

            audioVariant = event.variant;

            // Slides are counted from 1 up to getSlidesCount inclusive, one URI appended per
            // slide. With 3 slides the list gains entries for slides 1, 2 and 3 at indexes 0 to 2.
            // The list is cleared first, then appended to.
            slideAudioUris.clear();
            for (int i = 1; i <= currentPresentation.getSlidesCount(useAlternateAudio); i++) {
                slideAudioUris.add(currentPresentation.getSlideAudioURI(i, useAlternateAudio, audioVariant));
            }

            // Initialize to variable that onEvent(SlideChangedEvent) can process
            currentSlide = -1;
        }
    }

    @Subscribe
    public void onEvent(SlideChangedEvent event) {

        int newSlide = event.slide;

        // A SlideChangedEvent for the slide already loaded is ignored entirely, so it neither
        // restarts the audio nor retries a failed load.
        if (currentSlide != newSlide) {
            // When changing to new slide
            isPrepared = false;
            loadFailed = false;

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                mediaPlayer.pause();
                mediaPlayer.seekTo(0);

            }

            // The old player is always released and replaced, never reused; stop and reset are
            // tried first and their failures ignored so release still runs.
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.prepared && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                } catch (Exception e) {
                }
                mediaPlayer.release();
            }
            mediaPlayer = new PreparingPlayer();
            mediaPlayer.reset();

            // The first attempt tags the audio as unknown content; if any step throws, including
            // get with an index outside slideAudioUris, the catch repeats the setup once with
            // music content and attempt code 1 instead of 0.
            try {

                // Reset the player after every file load
                mediaPlayer.reset();

                // Depending of Build Version set Audio Attributes differently
                if (Build.VERSION.SDK_INT >= 26) {
                    // Using new method setAudioAttributes since AUDIO_STREAM method
                    // is depricated in API26

                    ErrorLogger.log();

                    AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                    attrBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
                    attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN);

                    AudioAttributes attData = attrBuilder.build();
                    mediaPlayer.setAudioAttributes(attData);

                } else {

                    ErrorLogger.log();

                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }

                // The list is read with the slide's 0-based page index (SlideShowActivity posts
                // slide 1 as 0), which is its URI's index.
                String audioUri = (String) slideAudioUris.get(newSlide);
                mediaPlayer.setDataSource(audioUri);

                mediaPlayer.setOnErrorListener(new PlayerErrorListener());

                mediaPlayer.prepareAsync();


                // ServiceStartCallback receives this service, the slide index and the attempt
                // code; a later play request made while isPrepared is false overwrites this helper
                // with a PendingPlayListener.
                mediaPlayer.helper = new ServiceStartCallback(this,
                        newSlide,
                        0);

                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(newSlide,
                        0));

                mediaPlayer.setOnInfoListener(new PlayerInfoListener());


            } catch (Exception e) {
                ErrorLogger.logError();

                // Works on the same new player created above; if this attempt throws too, only
                // loadFailed marks the failure.
                try {
                    // retry once
                    mediaPlayer.reset();

                    if (Build.VERSION.SDK_INT >= 26) {

                        ErrorLogger.log();

                        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                        attrBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
                        attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);

                        AudioAttributes attData = attrBuilder.build();
                        mediaPlayer.setAudioAttributes(attData);

                    } else {

                        ErrorLogger.log();

                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }

                    String audioUri = (String) slideAudioUris.get(newSlide);
                    mediaPlayer.setDataSource(audioUri);

                    mediaPlayer.setOnErrorListener(new PlayerErrorListener());

                    mediaPlayer.prepareAsync();

                    mediaPlayer.helper = new ServiceStartCallback(this,
                            newSlide,
                            1);

                    mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(newSlide,
                            1));

                    mediaPlayer.setOnInfoListener(new PlayerInfoListener());

                } catch (Exception retry) {
                    ErrorLogger.logError();

                    loadFailed = true;
                }
            }
            // Updated even after a failed load, so the failure holds until a different slide
            // arrives.
            currentSlide = newSlide;
        }

    }

    @Subscribe
    public void onEvent(PlayRequestEvent event) {
        // Returns before touching the player, so a failed load leaves the player and notification
        // as they were.
        if (loadFailed) {
            EventBus.getDefault().post(new Token("Error: Could not load audio."));
            return;
        }
        if (isPrepared) {
            // notify under id 1001 replaces the foreground notification so it now offers Pause;
            // PlaybackStateEvent reports the current slide with state code 2.
            mediaPlayer.start();

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.notify(1001, buildNotification(true));
            }

            EventBus.getDefault().post(new PlaybackStateEvent(currentSlide, 2));
        } else {
            // The request and this service are stored as the player's helper, replacing whatever
            // helper was there before.
            mediaPlayer.helper = new PendingPlayListener(2, this, event);
        }
    }

    @Subscribe
    public void onEvent(PauseRequestEvent event) {
        // Tests the player's own prepared field rather than isPrepared; a pause that cannot act
        // now is stored as a PendingPauseListener on the helper.
        if (mediaPlayer.prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                // Rebuilding with false switches the notification button back to Play.
                manager.notify(1001, buildNotification(false));
            }
        } else {
            mediaPlayer.helper = new PendingPauseListener(8);
        }
    }

    @Subscribe
    public void onEvent(StopRequestEvent event) {
        stopSelf();
    }

    /**
     * Builds a fresh notification on each call; it adds Play or Pause, chosen by isPlaying, then
     * Stop, on the channel id created in onCreate.
     */
    public final Notification buildNotification(Boolean isPlaying) {

        // Play action
        Intent playIntent = new Intent(this, PresentationPlayerService.class);
        playIntent.setAction("com.velnevio.mydefaultpname.ACTION_PLAY");
        // The three PendingIntents target this service with distinct actions and request codes 0
        // to 2, so onStartCommand tells them apart by action; a mutability flag is required when
        // targeting Android 12 and later.
        PendingIntent playPending = PendingIntent.getService(
                this,
                0,
                playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Pause action
        Intent pauseIntent = new Intent(this, PresentationPlayerService.class);
        pauseIntent.setAction("com.velnevio.mydefaultpname.ACTION_PAUSE");
        PendingIntent pausePending = PendingIntent.getService(
                this,
                1,
                pauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Stop action
        Intent stopIntent = new Intent(this, PresentationPlayerService.class);
        stopIntent.setAction("com.velnevio.mydefaultpname.ACTION_STOP");
        PendingIntent stopPending = PendingIntent.getService(
                this,
                2,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        String title = currentPresentation != null
                ? currentPresentation.getTitle()
                : "Playing presentation audio";

        // Slide 0 and -1 add nothing; with title T and currentSlide 3 the text reads "T - Slide
        // 3".
        String slideInfo = currentSlide > 0 ? " - Slide " + currentSlide : "";

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "PresentationPlayerChannel");
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        builder.setContentTitle("Presentation Audio");
        builder.setContentText(title + slideInfo);
        // -1 is the low priority used before channels exist, matching the channel's
        // IMPORTANCE_LOW; setOnlyAlertOnce keeps repeated notify calls from alerting again.
        builder.setPriority(-1);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);

        // Button logic
        if (isPlaying) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", pausePending);
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", playPending);
        }

        builder.addAction(android.R.drawable.ic_delete, "Stop", stopPending);

        return builder.build();
    }

}
