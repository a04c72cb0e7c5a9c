package na

import android.media.MediaPlayer

/**
 * The poster audio player of PosterPlayerService: a MediaPlayer that knows when it is prepared
 * ([ready]) and runs the callback set last in [preparedListener] once preparation finishes, so a
 * play or restart request made while it is still preparing replaces the plain "prepared" one.
 */
class PosterMediaPlayer : MediaPlayer() {

    @Volatile
    var ready = false

    var preparedListener: MediaPlayer.OnPreparedListener? = null

    init {
        setOnPreparedListener { mp ->
            ready = true
            preparedListener?.onPrepared(mp)
        }
    }

    override fun reset() {
        ready = false
        super.reset()
    }
}
