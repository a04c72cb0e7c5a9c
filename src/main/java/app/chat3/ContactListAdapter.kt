/*
 * Shows a mixed contact list in a RecyclerView: each AppUser item becomes a user row with name,
 * organization and avatar, and any other item becomes a header row showing its toString(). Callers
 * fill the public items list directly. A user's photo is loaded through the image loader with the
 * shared displayOptions and an ImageLoadCallback. When a user has no photo, or that load fails,
 * showInitials fills the avatar with a plain colored drawable and shows the user's initials over
 * it. Tapping a user row goes to a MultiActionClickListener that carries the bound user.
 */
package app.chat3

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.badges.MultiActionClickListener
import app.images.ImageLoaderHelper
import app.support.AccessChecker
import imaging.DisplayOptions
import app.imageloader.ImageLoaderFactory

class ContactListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {

        /**
         * Static so that ImageLoadCallback can reach it without an adapter reference. It makes the
         * initials view visible, because the photo path hides it.
         */
        @JvmStatic
        fun showInitials(holder: UserViewHolder, title: String) {
            val initialsString = AccessChecker.getInitials(title)

            holder.initials.visibility = View.VISIBLE
            holder.initials.text = initialsString
            holder.avatar.setImageDrawable(ColorDrawable(holder.avatar.context.getColor(R.color.chat_list_border_color)))
        }
    }

    val items = ArrayList<Any>()
    val imageLoader: ImageLoaderHelper = ImageLoaderFactory.create(0)
    /**
     * Turns on disk and memory caching and resetViewBeforeLoading, so a recycled row shows no
     * leftover photo from an earlier user while the new image loads.
     */
    val displayOptions: DisplayOptions = run {
        val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.cacheInMemory(true)
        optionsBuilder.resetViewBeforeLoading(true)
        val options = DisplayOptions()
        options.options = optionsBuilder.build()
        options
    }

    val searchSubject: io.reactivex.rxjava3.subjects.PublishSubject<Any?> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    override fun getItemCount() = if (items.isNotEmpty()) {
        items.size
    } else {
        0
    }

    override fun getItemViewType(position: Int): Int {
        // AppUser entries get view type 2, everything else type 1, which onCreateViewHolder maps to the header
        // layout.
        if (items[position] is AppUser) {
            return 2
        }
        return 1
    }

    /**
     * Rows are dispatched by holder type, which follows from getItemViewType. So the AppUser cast
     * below holds, because type 2 is only given to AppUser items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.title.text = items[position].toString()
        } else if (holder is UserViewHolder) {
            val user = items[position] as AppUser
            val title = user.chatUserName
            holder.title.text = title
            holder.subtitle.text = user.organization
            if (user.photo.isNullOrEmpty()) {
                // The !! assumes chatUserName is non-null for users without a photo. A null name
                // throws here.
                showInitials(holder, title!!)
            } else {
                // Initials are hidden before the async load so a recycled row doesn't keep the
                // previous user's initials. On failure the callback shows them again.
                holder.initials.visibility = View.GONE
                imageLoader.displayImageWithOptionsAndListener(
                    holder.avatar, user.photo, displayOptions, ImageLoadCallback(this, holder, title)
                )
            }
            // The listener is replaced on every bind so it always carries the user now at this
            // position.
            holder.itemView.setOnClickListener(MultiActionClickListener(26, this, user))
        }

    }


    /**
     * Only viewType 1 gets the header layout. Every other type, in practice 2, gets the user row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.row_chat_contact_list_header, parent, false)
            return HeaderViewHolder(v)
        }
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.row_chat_contact_list, parent, false)
        return UserViewHolder(v)
    }


}
