package app.janus;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import java.util.List;
import java.util.concurrent.Callable;

import cache.ImageCache;

/**
 * Stores the event-list apps the app feed parser collected, in one batch (FeedParser calls it
 * through callBatchTasks when the closing superContainer tag is read).
 */
public final class JanusSyncTask implements Callable<Void> {
    public final ImageCache cache;
    public final List<JanusAppData> apps;

    public JanusSyncTask(ImageCache cache, List<JanusAppData> apps) {
        this.cache = cache;
        this.apps = apps;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Void call() throws Exception {
        Dao<JanusAppData, Object> dao = (Dao<JanusAppData, Object>) cache.dao;
        for (JanusAppData app : apps) {
            dao.createOrUpdate(app);
        }
        return null;
    }
}
