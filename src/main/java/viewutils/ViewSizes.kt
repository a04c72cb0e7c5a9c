package viewutils

import android.view.View

/** Gives the view a zero width and height, so it takes no room (while staying visible to layout). */
fun View.setZeroSize() {
    val params = layoutParams ?: return
    params.width = 0
    params.height = 0
    layoutParams = params
}
