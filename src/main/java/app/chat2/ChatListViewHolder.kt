/*
 * Looks up a chat row's views once, when the holder is created. onBindViewHolder can then reuse
 * them for each bind without searching the layout again.
 */
package app.chat2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ChatListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view
    val thumbnail: ImageView = view.findViewById(com.velnevio.hmpevents.R.id.iv_thumbnail)
    val initials: TextView = view.findViewById(com.velnevio.hmpevents.R.id.tv_initials)
    val title: TextView = view.findViewById(com.velnevio.hmpevents.R.id.tv_title)
    val subTitle: TextView = view.findViewById(com.velnevio.hmpevents.R.id.tv_sub_title)
    val count: TextView = view.findViewById(com.velnevio.hmpevents.R.id.tv_count)
    val dateTime: TextView = view.findViewById(com.velnevio.hmpevents.R.id.tv_date_time)
}
