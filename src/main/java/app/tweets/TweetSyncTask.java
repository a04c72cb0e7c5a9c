package app.tweets;

import androidx.core.view.u1_2;

/**
 * The sixth periodic sync job BannerActivity.preloadCaches starts (n0_2 kind 20). What it synced is
 * not known from this code (no twitter/social download exists in the app), so it has no interval:
 * u1_2.n() does not start a job without a positive interval, and m() has no work.
 */
public final class TweetSyncTask extends u1_2 {

    public static final TweetSyncTask instance = new TweetSyncTask(2);

    public TweetSyncTask(int kind) {
        super(kind);
    }
}
