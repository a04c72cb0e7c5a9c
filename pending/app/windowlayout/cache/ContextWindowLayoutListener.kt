/*
 * Caches the latest window layout for one Context and passes it on to registered consumers. Each
 * incoming WindowLayoutInfo is translated by LayoutInfoAdapter, stored and pushed to every
 * listener under the lock. A listener added later first gets the cached value, so it does not wait
 * for the next change.
 */
package app.windowlayout.cache

import android.content.Context
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.g_2
import androidx.window.layout.i_2
import callbacks.LayoutInfoConsumer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ContextWindowLayoutListener(
    val context: Context
) : LayoutInfoConsumer<WindowLayoutInfo>, Consumer<WindowLayoutInfo> {

    val lock: ReentrantLock = ReentrantLock()
    var layoutInfo: i_2? = null
    val listeners: MutableSet<LayoutInfoConsumer<i_2>> = mutableSetOf()

    fun onLayoutInfoChanged(value: WindowLayoutInfo) {
        lock.withLock {
            val layoutInfo: i_2 = LayoutInfoAdapter.translate(context, value)
            this.layoutInfo = layoutInfo
            listeners.forEach {
                it.accept(layoutInfo)
            }
        }
    }

    override fun accept(value: WindowLayoutInfo) {
        onLayoutInfoChanged(value)
    }

    fun addListener(listener: g_2) {
        lock.withLock {
            // The replay and the add happen under the same lock as delivery, so a concurrent
            // change waits and then reaches this listener exactly once.
            val layoutInfo: i_2? = layoutInfo
            if (layoutInfo != null) {
                listener.accept(layoutInfo)
            }
            listeners.add(listener)
        }
    }
}
