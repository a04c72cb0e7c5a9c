package app.cache;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;

/**
 * Holds one store, fixed at construction; a null store is not rejected.
 * (The shape of the transport runtime's GlobalMetrics: the disk cache's StorageMetrics.)
 */
public final class DiskCacheHolder {
    public final StorageMetrics diskCache;

    public DiskCacheHolder(StorageMetrics diskCache) {
        this.diskCache = diskCache;
    }
}
