/*
 * Holds the title view of a contact-list header row, which ContactListAdapter fills with the
 * header item's string.
 */
package app.chat3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R

class HeaderViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
    val title: TextView = mView.findViewById(R.id.header_tv_title)
}
