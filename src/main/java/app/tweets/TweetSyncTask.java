package app.tweets;

import androidx.core.view.TableSyncBase;

/**
 * The sixth periodic sync job BannerActivity.preloadCaches starts (MultiRunnable kind 20). What it synced is
 * not known from this code (no twitter/social download exists in the app), so it has no interval:
 * TableSyncBase.startTimer() does not start a job without a positive interval, and runJob() has no work.
 */
public final class TweetSyncTask extends TableSyncBase {

    public static final TweetSyncTask instance = new TweetSyncTask(2);

    public TweetSyncTask(int kind) {
        super(kind);
    }
}
