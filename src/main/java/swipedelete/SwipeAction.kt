package swipedelete

import android.content.Context
import android.graphics.RectF
import app.chat2.ChatDeleteRequest

/**
 * Class to hold actions to be taken when an item in the RecyclerView is swiped.
 */
class SwipeAction constructor(val context: Context, val color: Int, val clickListener: ChatDeleteRequest) {
    /**
     * Set when the button is drawn; stays 0 until the first draw.
     */
    var position: Int = 0
    /**
     * Null until the button has been drawn once.
     */
    var bounds: RectF? = null
}
