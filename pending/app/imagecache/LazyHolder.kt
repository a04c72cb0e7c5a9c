package app.imagecache

import app.bridge.ContextBridge
import app.imagecache2.ImageFetcher
import app.measurement.SwitchingDelegate
import de.CryptoInfoHolder
import j5.DiskLruCache
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Constructor arg picks the role: any value other than 2 leaves value null and seeds cache with
 * "", so get() and getDiskCache() return "" instead of initializing.
 */
class LazyHolder(var value: Any?) : Supplier {
    
    constructor(type: Int) : this(null) {
        when (type) {
            2 -> value = CopyOnWriteArraySet<Any>()
            else -> cache = ""
        }
    }

    /**
     * Volatile so the unsynchronized first null check sees a fully published result; the second
     * check inside the lock keeps initialization to one run.
     */
    @Volatile
    var cache: Any? = null

    fun loadValue(): String {
        val res = (value as CryptoInfoHolder).provideValue()
        cache = res
        return res
    }

    override fun get(): Any? {
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    val res = (value as Supplier).get()
                    // A null from the supplier would leave cache null and rerun the supplier on
                    // every call, so it is rejected here.
                    ArgumentChecks.checkNotNull(res, "Argument must not be null")
                    cache = res
                }
            }
        }
        return cache
    }

    fun getDiskCache(): ImageFetcher {
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    val bridge = (value as SwitchingDelegate).delegate as ContextBridge
                    val baseCacheDir = bridge.context!!.getCacheDir()
                    val cacheDir = baseCacheDir?.let { File(it, "image_manager_disk_cache") }

                    var diskCache: ImageFetcher? = null
                    // A cache dir that exists as a file, or that mkdirs cannot create, leaves
                    // diskCache null and falls through to the fallback below.
                    if (cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
                        diskCache = DiskLruCache(cacheDir)
                    }

                    cache = diskCache
                    if (cache == null) {
                        cache = rg.FallbackDiskCache(26)
                    }
                }
            }
        }
        return cache as ImageFetcher
    }
}
