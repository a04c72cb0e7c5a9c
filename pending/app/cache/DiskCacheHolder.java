package app.cache;

/**
 * Holds one store, fixed at construction; a null store is not rejected.
 */
public final class DiskCacheHolder {
    public final CacheStore diskCache;

    public DiskCacheHolder(CacheStore diskCache) {
        this.diskCache = diskCache;
    }
}
