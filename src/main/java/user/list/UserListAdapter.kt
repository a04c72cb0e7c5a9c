/*
 * Shows users in a RecyclerView, one row_user_list row each, filling id, email, first and last
 * name into a UserViewHolder. The list comes from the constructor or submitList. Until one is set,
 * users is null and counting or binding throws.
 */
package user.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.hmpevents.R

import user.model.User as User2

class UserListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var users: List<User2>? = null

    constructor(users: List<User2>) : this() {
        this.users = users
    }

    /** Replaces the shown users with [list] and redraws the rows. */
    fun submitList(list: List<User2>) {
        users = list
        // Redraws every row, since old and new lists are never compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_user_list,
                                                        parent,
                                                        false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as UserViewHolder
        val user = users!![position]
        h.idText.text = user.id.toString()
        h.emailText.text = user.email
        h.firstNameText.text = user.firstName
        h.lastNameText.text = user.lastName
    }

    override fun getItemCount(): Int {
        return users!!.size
    }

}
