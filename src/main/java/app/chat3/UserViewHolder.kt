/*
 * Caches the views of one contact row (name, organization, avatar image and initials overlay) so
 * ContactListAdapter and showInitials can fill them without repeated lookups.
 */
package app.chat3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R

class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val mView: View = view
    val title: TextView = view.findViewById(R.id.tv_title)
    val subtitle: TextView = view.findViewById(R.id.tv_sub_title)
    val avatar: ImageView = view.findViewById(R.id.iv_thumbnail)
    val initials: TextView = view.findViewById(R.id.tv_initials)
}
