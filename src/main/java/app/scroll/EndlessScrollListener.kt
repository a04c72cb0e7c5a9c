/*
 * Watches a RecyclerView's scrolling and posts a ConditionalInvoker when the user nears the
 * loading end of a linear list. For lists stacked from the end, that end is the top; otherwise it
 * is the bottom. canLoadMore is cleared when a post is made and set again when scrolling goes idle
 * or starts a drag, which limits posting to once per gesture.
 */
package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.RecyclerView.OnScrollListener as RecyclerScrollListener

class EndlessScrollListener(
    @JvmField val loadMoreListener: () -> Unit,
) : RecyclerScrollListener() {
    @JvmField var loading = false
    var canLoadMore = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            canLoadMore = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The position checks below run only while loading is true; otherwise each scroll event
        // returns here.
        if (!loading) {
            return
        }

        val layoutManager = recyclerView.layoutManager

        // Any LinearLayoutManager subclass, such as GridLayoutManager, passes this check, while
        // other layout managers make the first checked scroll throw.
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("EndlessScrollListener supports only LinearLayoutManager")
        }

        if (layoutManager.stackFromEnd) {
            if (dy < 0) {
                val top = layoutManager.findFirstVisibleItemPosition()
                // With THRESHOLD 10, an upward scroll posts once the first visible position is 10
                // or lower.
                if (canLoadMore && top <= THRESHOLD) {
                    canLoadMore = false
                    // Posting defers the work until after the current scroll callback on the UI
                    // thread.
                    recyclerView.post(ConditionalInvoker(this, 0))
                }
            }
        } else {
            if (dy > 0) {
                val index = layoutManager.findLastVisibleItemPosition()
                val count = layoutManager.itemCount
                // For 50 items, a downward scroll posts once the last visible position reaches 40.
                if (canLoadMore && index >= count - THRESHOLD) {
                    canLoadMore = false
                    recyclerView.post(ConditionalInvoker(this, 1))
                }
            }
        }
    }

    private companion object {
        private const val THRESHOLD = 10
    }
}
