/*
 * Lazily computes and caches a value with double-checked locking. get asks the Supplier held in
 * value once, keeps its non-null result in the volatile cache, and returns the cache on later
 * calls.
 */
package app.imagecache

import java.io.File
import java.util.function.Supplier
import java.util.concurrent.CopyOnWriteArraySet

class LazyHolder(var value: Any?) : Supplier<Any?> {
    
    constructor(type: Int) : this(null) {
        when (type) {
            2 -> value = CopyOnWriteArraySet<Any>()
            else -> cache = ""
        }
    }

    @Volatile
    var cache: Any? = null

    override fun get(): Any? {
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    val res = (value as Supplier<*>).get()
                    // A null result throws IllegalArgumentException and leaves cache null, so the
                    // next get calls the supplier again.
                    requireNotNull(res) { "Argument must not be null" }
                    cache = res
                }
            }
        }
        return cache
    }

}
