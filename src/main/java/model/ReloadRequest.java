package model;

import android.content.Intent;

/**
 * Posted on the event bus when the chosen event was loaded again and its screen must be reopened:
 * JanusLoadActivity closes its loading dialog and starts {@link #data} (androidx.media3.exoplayer.MultiActionRunnable kind 13).
 */
public final class ReloadRequest {

	/** The screen to open once the loading dialog is closed; null opens nothing. */
	public final Intent data;

	public ReloadRequest(Intent data) {
		this.data = data;
	}
}
