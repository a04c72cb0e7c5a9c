/*
 * Draws a divider under each visible row except the last child laid out, spanning the list's width
 * inside its padding and painted over the rows.
 */
package settingsui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/** Draws [drawable] as a divider under every row of the settings list but the last. */
class SettingsDivider : RecyclerView.ItemDecoration() {

    @JvmField
    var drawable: Drawable? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Stops before the last child; with no children, 0 until -1 is empty.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // Any intrinsic height below 1 (for example -1 when the drawable has none) still gives
            // a 1-pixel line.
            divider.setBounds(left, top, right, top + divider.intrinsicHeight.coerceAtLeast(1))
            divider.draw(c)
        }
    }
}
