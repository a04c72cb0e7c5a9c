package host;

import android.content.Context;
import android.widget.Toast;

import com.velnevio.hmpevents.R;

/**
 * Tells the user that a poster has no downloaded file to show. kind 3: ActivityLauncher.showPoster.
 */
public final class PosterMissingRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public PosterMissingRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.no_poster_available, Toast.LENGTH_LONG).show();
    }
}
