package model;

import android.content.Intent;

/**
 * Posted on the event bus when a sync of the chosen event finished and its screen can open:
 * JanusLoadActivity closes its loading dialog and starts {@link #data} (androidx.media3.exoplayer.MultiActionRunnable kind 14).
 */
public final class SyncRequest {

	/** The screen to open once the loading dialog is closed; null opens nothing. */
	public final Intent data;

	public SyncRequest(Intent data) {
		this.data = data;
	}
}
