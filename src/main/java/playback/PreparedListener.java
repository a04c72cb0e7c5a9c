package playback;

import android.media.MediaPlayer;

/**
 * The prepared listener of a PreparingPlayer: marks the player prepared, then runs the player's
 * helper (the callback waiting for preparation).
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final PreparingPlayer player;
    public final int mode;

    public PreparedListener(PreparingPlayer player, int mode) {
        this.player = player;
        this.mode = mode;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.prepared = true;
        if (player.helper != null) {
            player.helper.onReady();
        }
    }
}
