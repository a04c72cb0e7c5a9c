/*
 * Holds a ribbon row's label and icon; a null view or missing id throws at the cast.
 */
package app.melvalin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.hmpevents.R

class RibbonViewHolder(vi: View?) {
    val label: TextView = vi?.findViewById<View>(R.id.textView) as TextView
    val icon: ImageView = vi?.findViewById<View>(R.id.iv1) as ImageView
}
