package app.mainthread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads, shared by downloads, disk and database work.
 */
public final class ThreadPools {

    private ThreadPools() {
    }

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static final ExecutorService backgroundExecutor = executor;

    public static final ExecutorService IO = executor;

    public static final ExecutorService diskIO = executor;
}
