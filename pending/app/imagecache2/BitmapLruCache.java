/*
 * Memory cache of sized bitmaps keyed by CacheKey. Each entry is weighed by the bitmap's own size,
 * and evicted bitmaps go to bitmapPool when one is set.
 */
package app.imagecache2;

import app.imagecache.TimedLruCache;

import imagekey.CacheKey;

import imageresource.SizedBitmap;

public final class BitmapLruCache extends TimedLruCache<CacheKey, SizedBitmap> {

    public com.bumptech.glide.load.engine.c_2 bitmapPool;

    public BitmapLruCache(long span) {
        super(span);
    }

    @Override
    public final int sizeOf(SizedBitmap value) {
        // A null value is counted as 1 instead of being asked for its size, so getSize is never
        // called on null.
        return value == null ? 1 : value.getSize();
    }

    @Override
    public final void entryRemoved(CacheKey key, SizedBitmap value) {
        // Nothing is handed on while no pool has been assigned or when the removed value is null.
        if (bitmapPool != null && value != null) {
            bitmapPool.e.g(value, true);
        }
    }
}
