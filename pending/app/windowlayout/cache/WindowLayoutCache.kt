/*
 * Shares one ContextWindowLayoutListener per Context among all callbacks registered for that
 * Context, so the WindowLayoutComponent is subscribed once per Context. Two maps keep the link
 * both ways: contextListeners goes from a Context to its listener, and listenerContexts goes from
 * a callback back to its Context for removal. The component subscription is made when the first
 * callback for a Context arrives. It is dropped when the last one leaves.
 */
package app.windowlayout.cache

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.g_2
import androidx.window.layout.i_2
import callbacks.LayoutInfoConsumer
import executors.LayoutExecutor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import windowbackend.WindowLayoutRegistry

class WindowLayoutCache(
    val windowLayoutComponent: WindowLayoutComponent
) : WindowLayoutRegistry {

    val lock: ReentrantLock = ReentrantLock()
    val contextListeners: MutableMap<Context, ContextWindowLayoutListener> = mutableMapOf()
    val listenerContexts: MutableMap<LayoutInfoConsumer<i_2>, Context> = mutableMapOf()

    override fun addListener(context: Context, executor: LayoutExecutor, callback: g_2) {
        lock.withLock {
            val contextWindowLayoutListener: ContextWindowLayoutListener? = contextListeners[context]
            if (contextWindowLayoutListener != null) {
                contextWindowLayoutListener.addListener(callback)
                listenerContexts[callback] = context
            } else {
                val contextWindowLayoutListener2: ContextWindowLayoutListener = ContextWindowLayoutListener(context)
                contextListeners[context] = contextWindowLayoutListener2
                listenerContexts[callback] = context
                // The callback joins the set before the component subscription, so a layout
                // delivered during subscription already reaches it.
                contextWindowLayoutListener2.addListener(callback)
                windowLayoutComponent.addWindowLayoutInfoListener(
                    context,
                    contextWindowLayoutListener2
                )
            }
        }
    }

    override fun removeListener(listener: LayoutInfoConsumer<i_2>) {
        lock.withLock {
            // Unknown callbacks, including ones already removed, return here with no effect.
            val context: Context = listenerContexts[listener] ?: return
            val contextWindowLayoutListener: ContextWindowLayoutListener? = contextListeners[context]
            if (contextWindowLayoutListener != null) {
                val listeners: MutableSet<LayoutInfoConsumer<i_2>> = contextWindowLayoutListener.listeners
                // The set is changed under the per-context lock too, because onLayoutInfoChanged
                // iterates it under that lock on the delivering thread.
                contextWindowLayoutListener.lock.withLock {
                    listeners.remove(listener)
                }
                listenerContexts.remove(listener)
                // Only when the last callback for this Context is gone is the component
                // unsubscribed and the entry dropped. A later addListener for the same Context
                // then starts a new listener with no cached layout.
                if (listeners.isEmpty()) {
                    contextListeners.remove(context)
                    windowLayoutComponent.removeWindowLayoutInfoListener(contextWindowLayoutListener)
                }
            }
        }
    }
}
