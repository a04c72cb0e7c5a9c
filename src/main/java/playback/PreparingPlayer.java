/*
 * Extends MediaPlayer so that each asynchronous prepare registers the player's own
 * PreparedListener, created once with this player and reused on every call. A prepared flag and a
 * ReadyCallback are kept as public fields.
 */
package playback;

import android.media.MediaPlayer;

import app.slideshow.MultiTaskHandler;

import callbacks.ReadyCallback;

public final class PreparingPlayer extends MediaPlayer {

    public static final int MODE_DEFAULT = 0;

    public volatile boolean prepared = false;
    public final PreparedListener preparedListener = new PreparedListener(this, 0);
    public ReadyCallback helper = new MultiTaskHandler(1);

    @Override
    public final void prepareAsync() {
        super.prepareAsync();
        setOnPreparedListener(preparedListener);
    }
}
