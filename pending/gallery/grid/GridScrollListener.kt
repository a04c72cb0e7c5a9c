/*
 * On each scroll, derives a grid position from the layout manager, may push it one row of three
 * further when that item's view ends above a pixel threshold, and fires the second action only
 * when the position changes.
 */
package gallery.grid

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chatlist.ChatChannelItem

internal class GridScrollListener(
  private val positionChangeThreshold: MediaGridAction,
  private val onVisibleItemChanged: MediaGridAction
) : ChatChannelItem() {
  /**
   * Starts at 0, so a first computed position of 0 fires nothing.
   */
  private var lastVisiblePosition: Int = 0

  public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val adapter = recyclerView.L
    if (adapter == null) {
      throw IllegalArgumentException("Required value was null.")
    }
    val layoutManager = recyclerView.M as GridLayoutManager
    var position: Int = layoutManager.k1()
    val view: View? = layoutManager.M(position)
    if (view != null) {
      // Past the threshold, move on to the next row of the 3-column grid, but not past the last row
      if (view.bottom < (this.positionChangeThreshold.invoke() as Number).toInt()) {
        val remainder: Int = adapter.a() % 3
        // With 10 items the remainder is 1, giving 9; with 9 items it is 0, giving 8.
        val lastRowFirstItem: Int =
          if (remainder == 0) adapter.a() - 1 else adapter.a() - remainder
        position = Math.min(position + 3, lastRowFirstItem)
      }
      if (this.lastVisiblePosition != position) {
        this.lastVisiblePosition = position
        this.onVisibleItemChanged.invoke()
      }
    }
  }
}
