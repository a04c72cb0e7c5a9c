package callbacks;

/**
 * Told once a player has finished preparing (playback.PreparingPlayer.helper): what was waiting
 * for the player runs then.
 */
public interface ReadyCallback {
    void onReady();
}
