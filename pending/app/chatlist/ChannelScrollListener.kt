/*
 * Turns RecyclerView scroll callbacks into one follow-up action on one of two targets, chosen by
 * the constructor used. onScrolled records any nonzero movement in wasScrolled.
 * onScrollStateChanged acts only when the list goes idle after such movement: it either notifies a
 * ChannelListListener or, for a SimpleChannelListView, calls j1 when the end position matches.
 */
package app.chatlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.ui.feature.channels.list.internal.SimpleChannelListView

class ChannelScrollListener : ChatChannelItem {
    // 0: notifies a ChannelListListener, 1: drives a SimpleChannelListView
    val mode: Int
    val target: Any
    /**
     * Only onScrolled sets this, so an idle callback with no movement before it does nothing.
     */
    var wasScrolled = false

    constructor(view: SimpleChannelListView) : super() {
        this.mode = 1
        this.target = view
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (mode) {
            0 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && wasScrolled) {
                    // Cleared before notifying, so one scroll gesture produces one onScrollStopped
                    // call.
                    wasScrolled = false

                    (target as ChannelListListener).onScrollStopped()
                }
            }
            else -> {
                val view = target as SimpleChannelListView
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    val position = (view.M as LinearLayoutManager?)?.l1()

                    // Scrolling stopped on the last item
                    val shouldLoadMore = (view.t0()).a() - 1 == position

                    if (shouldLoadMore && wasScrolled) {
                        view.j1?.a()
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                if (dx != 0 || dy != 0) {
                    wasScrolled = true
                }
            }
            else -> if (dx != 0 || dy != 0) wasScrolled = true
        }
    }

    constructor(listener: ChannelListListener) : super() {
        this.mode = 0
        this.target = listener
        this.wasScrolled = false
    }
}
