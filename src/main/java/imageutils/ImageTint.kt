package imageutils

import android.content.res.ColorStateList
import android.widget.ImageView

/** Tints the image of the view with one colour, in every state. */
fun ImageView.tintImage(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}
