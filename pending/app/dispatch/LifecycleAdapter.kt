/*
 * Adapts several kinds of lifecycle callback to one LifecycleEventObserver, choosing its behaviour
 * by the integer kind that each constructor sets. The target and peer fields hold the two objects
 * that a kind needs, and their roles differ per kind. Kinds 0, 1 and 3 unregister themselves, so
 * each reacts to at most one qualifying event. Kind 2 forwards events to a
 * DefaultLifecycleObserver, and kind 4 runs handler lists held in its peer.
 */
package app.dispatch

import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.c_2
import androidx.lifecycle.e_2
import transform.Transformation

class LifecycleAdapter : LifecycleEventObserver {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val peer: Any?

    constructor(
        kind: Int,
        target: Any?,
        peer: Any?,
    ) {
        this.kind = kind
        this.target = target
        this.peer = peer
    }

    constructor(
        defaultLifecycleObserver: DefaultLifecycleObserver,
        peer: LifecycleEventObserver?,
    ) {
        this.kind = 2
        this.target = defaultLifecycleObserver
        this.peer = peer
    }

    constructor(observer: LifecycleObserver) {
        this.kind = 4
        this.target = observer

        val factory = e_2.c
        val clazz: Class<*> = observer.javaClass
        // The peer is read from factory.a keyed by the observer's class; when that lookup yields
        // null, factory.a(clazz, null) supplies it instead.
        this.peer = (factory.a[clazz] as c_2?) ?: factory.a(clazz, null)
    }

    constructor(
        adapter: FragmentPageAdapter,
        holder: FragmentPageHolder,
    ) {
        // The arguments are stored crosswise here: the adapter goes into peer and the holder into
        // target, which is what kind 0 in onStateChanged casts them back to.
        this.kind = 0
        peer = adapter
        target = holder
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                val fragment = target as FragmentPageHolder
                val viewPager2 = peer as FragmentPageAdapter
                // While the fragment manager's state is saved, nothing happens and the observer
                // stays registered, so the next lifecycle event retries.
                if (!viewPager2.fragmentManager.isStateSaved()) {
                    source.lifecycle.removeObserver(this)
                    // The observer is removed even when the holder's view is detached, in which
                    // case no placement happens at all.
                    if ((fragment.itemView as FrameLayout).isAttachedToWindow) {
                        viewPager2.placeFragmentInHolder(fragment)
                    }
                }
                return
            }

            1 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    val mainThreadHandler = target as Handler
                    val request = peer as DispatchTask
                    // The posted DispatchTask is dropped from the handler's queue on destroy, so
                    // it cannot run against a destroyed owner. Other events are ignored.
                    mainThreadHandler.removeCallbacks(request)
                    source.lifecycle.removeObserver(this)
                    return
                }
                return
            }

            2 -> {
                val defaultObserver = target as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        defaultObserver.onCreate(source)
                    }
                    Lifecycle.Event.ON_START -> {
                        defaultObserver.onStart(source)
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        defaultObserver.onResume(source)
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        defaultObserver.onPause(source)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        defaultObserver.onStop(source)
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        defaultObserver.onDestroy(source)
                    }

                    Lifecycle.Event.ON_ANY -> {
                        // ON_ANY is rejected because only concrete events are expected here.
                        throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    }
                }
                // The peer may be null, since the DefaultLifecycleObserver constructor accepts a
                // nullable one. When present, it sees every event after the default observer.
                val observer2 = peer as LifecycleEventObserver?
                observer2?.onStateChanged(source, event)
                return
            }

            3 -> {
                if (event == Lifecycle.Event.ON_START) {
                    val lifecycle = target as Lifecycle
                    val transformation = peer as Transformation
                    // Unregistering before perform means the transformation runs on the first
                    // ON_START only.
                    lifecycle.removeObserver(this)
                    transformation.perform()
                    return
                }
                return
            }

            else -> {
                val factory = peer as c_2
                val eventToHandlers = factory.a

                // Handlers for the exact event run first, then those stored under ON_ANY, both
                // with the same wrapped observer; a missing list is passed on as null.
                val handlers = eventToHandlers[event] as List<*>?
                val wrapped = target

                c_2.a(handlers, source, event, wrapped)

                val any = eventToHandlers[Lifecycle.Event.ON_ANY] as List<*>?

                c_2.a(any, source, event, wrapped)

                return
            }
        }
    }
}
