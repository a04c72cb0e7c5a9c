package ui.pooling

import android.view.View

import androidx.core.view.allViews

import com.velnevio.hmpevents.R.id as ViewIds

/**
 * Walks this [View] and all its descendants, giving each one a [PoolingContainerListenerHolder]
 * if it has none, and releases the listeners the holders keep.
 */
fun View.callPoolingContainerOnRelease() {
    // allViews yields this view as well as every descendant, so the root gets a holder too.
    for (child in allViews) {
        var holder = child.getTag(ViewIds.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
        if (holder == null) {
            holder = PoolingContainerListenerHolder()
            // The holder is stored as a tag, so a later walk over the same view finds it instead
            // of making a new one.
            child.setTag(ViewIds.pooling_container_listener_holder_tag, holder)
        }
        val listeners = holder.listeners
        val lastIndex = listeners.lastIndex
        // An empty list has lastIndex -1, so views without listeners are skipped.
        if (-1 < lastIndex) {
            // The stored listener type is not available, so releasing it fails.
            listeners[lastIndex]!!.javaClass
            throw ClassCastException()
        }
    }
}
