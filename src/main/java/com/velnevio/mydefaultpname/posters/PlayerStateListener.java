/*
 * Watches the player and, when playback stops, marks the owning service's playback as complete,
 * shuts down playback through the service and broadcasts the end on the default EventBus.
 */
package com.velnevio.mydefaultpname.posters;

import androidx.media3.common.Player.Listener;

import playerevents.PlaybackEndedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Both modes mark playback complete and post PlaybackEndedEvent when playing stops; mode 0 stops
 * playback, other modes release the player.
 */
public final class PlayerStateListener implements Listener {

	/**
	 * The service whose playbackComplete flag is set and whose stopPlayback or releasePlayer
	 * method is called.
	 */
	public final PosterExoPlayerService service;

	public PlayerStateListener(PosterExoPlayerService service, int i) {
		this.mode = i;
		this.service = service;
	}

	@Override
	public final void onIsPlayingChanged(boolean isPlaying) {
		// A change to playing (true) does nothing in either branch; mode 0 stops playback, and
		// mode 1 or any other value takes the release branch.
		switch (mode) {
			case 0:
				if (!isPlaying) {
					PosterExoPlayerService posterPlayer = service;
					// The flag is set before stopping, so it is already true while stopPlayback
					// runs and when subscribers receive the event.
					posterPlayer.playbackComplete = true;
					posterPlayer.stopPlayback();
					EventBus.getDefault().post(new PlaybackEndedEvent());
				}
			break;
			default:
				if (!isPlaying) {
					PosterExoPlayerService posterPlayer = service;
					posterPlayer.playbackComplete = true;
					posterPlayer.releasePlayer();
					EventBus.getDefault().post(new PlaybackEndedEvent());
				}
		}
	}

	public final int mode;
}
