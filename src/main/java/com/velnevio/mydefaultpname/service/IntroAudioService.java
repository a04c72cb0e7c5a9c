/*
 * Runs a foreground service that plays one audio URI and keeps a notification in step with it.
 * Each start command first goes to the foreground with a paused notification, then acts on the
 * intent action. ACTION_PLAY prepares a player from the uriExtra string if needed and starts it,
 * ACTION_PAUSE pauses, and ACTION_STOP releases the player and stops the service. Any other action
 * prepares a fresh player without starting it. The notification buttons send these same actions
 * back to the service, and a type 0 CompletionAction shuts the service down when playback ends.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class IntroAudioService extends BaseService {

    public static final int DEFAULT_STATE = 0;
    /**
     * Null until a prepare succeeds, and set back to null by ACTION_STOP and onDestroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Uses the channel id created in onCreate. While playing, the toggle button is Pause;
     * otherwise it is Play. Stop is always added after it.
     */
    public Notification buildNotification(boolean isPlaying) {
        // Create intents for actions
        Intent playIntent = new Intent(this, IntroAudioService.class);
        playIntent.setAction("ACTION_PLAY");
        // Request codes 0, 1 and 2 give each action its own PendingIntent back to this service.
        PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Intent pauseIntent = new Intent(this, IntroAudioService.class);
        pauseIntent.setAction("ACTION_PAUSE");
        PendingIntent pausePendingIntent = PendingIntent.getService(this, 1, pauseIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Intent stopIntent = new Intent(this, IntroAudioService.class);
        stopIntent.setAction("ACTION_STOP");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 2, stopIntent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Intro_audio_player_channel");
        builder.setContentTitle("Introduction Audio");
        builder.setContentText(isPlaying ? "Playing audio" : "Paused");
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (isPlaying) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", pausePendingIntent);
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", playPendingIntent);
        }
        builder.addAction(android.R.drawable.ic_delete, "Stop", stopPendingIntent);

        return builder.build();
    }

    /**
     * Posts under id 1, the same id passed to startForegroundCompat, so the notification shown
     * earlier is replaced rather than a second one added.
     */
    public void showNotification(boolean isPlaying) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            Notification notification = buildNotification(isPlaying);
            manager.notify(1, notification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26. NotificationCompat ignores the channel id
        // on older versions, and the id here must match the one given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "Intro_audio_player_channel",
                    "Introduction Audio",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("Audio playback controls");
            channel.setShowBadge(false);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) manager.createNotificationChannel(channel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Every start command, including ACTION_STOP, first shows the paused notification. The
        // ACTION_PLAY path then replaces it with the playing one.
        startForegroundCompat(1, buildNotification(false));

        if (intent != null) {
            String action = intent.getAction();
            if ("ACTION_PLAY".equals(action)) {
                // An existing player is reused, so a paused track resumes where it stopped.
                // uriExtra is read only when no player exists.
                if (mediaPlayer == null) {
                    String uriExtra = intent.getStringExtra("uriExtra");
                    if (uriExtra != null) {
                        try {
                            MediaPlayer player = new MediaPlayer();
                            player.reset();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(this, Uri.parse(uriExtra));
                            // prepare() is synchronous. On any failure mediaPlayer stays null, and
                            // the start below is skipped.
                            player.prepare();
                            mediaPlayer = player;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    // A type 0 CompletionAction releases the player and stops this service when
                    // the track ends.
                    mediaPlayer.setOnCompletionListener(new CompletionAction(this, 0));
                    showNotification(true);
                }
            } else if ("ACTION_PAUSE".equals(action)) {
                // The player is paused only while it is playing, but the notification switches to
                // the Play button either way.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                showNotification(false);
            } else if ("ACTION_STOP".equals(action)) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                stopForeground(true);
                stopSelf();
            } else {
                // Any other action, including none, loads the uri into a new paused player. The
                // old player is released only after the new one has prepared, so a failed load
                // keeps the previous track.
                String uriExtra = intent.getStringExtra("uriExtra");
                if (uriExtra != null) {
                    try {
                        MediaPlayer player = new MediaPlayer();
                        player.reset();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(this, Uri.parse(uriExtra));
                        player.prepare();
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = player;
                        showNotification(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which skips every
        // branch above.
        return START_STICKY;
    }


}
