/*
 * Holds the four TextViews of a user row, looked up once when the holder is made, so
 * UserListAdapter can fill them on each bind without searching the row again.
 */
package user.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.hmpevents.R.id as ViewIds

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val idText = itemView.findViewById<TextView>(ViewIds.tvId)

    @JvmField
    val emailText = itemView.findViewById<TextView>(ViewIds.tvEmail)

    @JvmField
    val firstNameText = itemView.findViewById<TextView>(ViewIds.tvFirstName)

    @JvmField
    val lastNameText = itemView.findViewById<TextView>(ViewIds.tvLastName)
}
