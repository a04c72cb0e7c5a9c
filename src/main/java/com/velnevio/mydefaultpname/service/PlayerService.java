/*
 * Keeps playback state for one presentation in static fields that other code reads directly.
 * onCreate builds a PreparingPlayer and an empty uri list. Each start command loads the
 * presentation named by the presentationID and eventID extras and rebuilds the per-slide audio uri
 * list. onDestroy stops and releases the player and nulls the list and presentation.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import java.util.ArrayList;

import playback.PreparingPlayer;

public class PlayerService extends Service {

    public static Presentation presentation;
    public static ArrayList slideAudioUris;
    public static boolean updatedSlides;
    public static PreparingPlayer mediaPlayer;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreparingPlayer player = new PreparingPlayer();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer = player;
        Handler handler = new Handler();
        slideAudioUris = new ArrayList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            try {
                // stop() is called only on a prepared, playing player. Errors from stop or reset
                // are ignored, so release still runs.
                if (mediaPlayer.prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            } catch (Exception e) {
            }
            mediaPlayer.release();
        }
        slideAudioUris = null;
        presentation = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String curPresId = intent.getStringExtra("presentationID");

            PresentationDao presentationDao = new PresentationDao(getApplicationContext(),
                    Conference.getConference(intent.getStringExtra("eventID")));

            Presentation p = presentationDao.getPresentation(curPresId);
            // Defaults to false, and is passed to both getSlidesCount and getSlideAudioURI, so the
            // count and the uris come from the same slide set.
            updatedSlides = intent.getBooleanExtra("updatedSlides", false);
            presentation = p;

            // Slides are numbered from 1 to getSlidesCount inclusive, so uri i sits at list index
            // i-1; uris left from earlier starts are cleared first.
            slideAudioUris.clear();
            for (int i = 1; i <= presentation.getSlidesCount(updatedSlides); i++) {
                slideAudioUris.add(presentation.getSlideAudioURI(i, updatedSlides, 0));
            }
        }
        super.onStartCommand(intent, flags, startId);

        return START_STICKY;
    }

}
