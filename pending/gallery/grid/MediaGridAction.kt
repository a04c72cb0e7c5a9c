/*
 * Bundles several zero-argument actions on a MediaAttachmentGridView, chosen by mode: 0 builds a
 * c_2 from the view's style, 1 builds a GridScrollListener wired to modes 3 and 4, 2 does nothing,
 * 3 computes a pixel distance and any other mode passes the current list back to the view.
 */
package gallery.grid

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.accessibility.AccessibilityCallback

import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView
import io.getstream.chat.android.ui.feature.gallery.overview.internal.c_2
import io.getstream.chat.android.ui.feature.gallery.x_2

public class MediaGridAction(
    private val view: MediaAttachmentGridView,
    private val mode: Int
) : () -> Any {
  public override operator fun invoke(): Any {
    when (this.mode) {
      0 -> {
        val style: x_2 = this.view.style
        val callback: AccessibilityCallback = AccessibilityCallback(this.view)
        return c_2(style, callback)
      }
      1 -> {
        val thresholdAction: MediaGridAction = MediaGridAction(this.view, 3)
        val visibleItemAction: MediaGridAction = MediaGridAction(this.view, 4)
        return GridScrollListener(thresholdAction, visibleItemAction)
      }
      2 -> {
        return Unit
      }
      3 -> {
        // Distance from the TextView's bottom down to the RecyclerView's top, which is negative
        // when the two overlap.
        return (this.view.c.o as RecyclerView).top - (this.view.c.h as TextView).bottom
      }
      else -> {
        val currentList: List<*> = (this.view.o.value as c_2).currentList
        this.view.a(currentList)
        return Unit
      }
    }
  }
}
