/*
 * Shows chat channels in a RecyclerView. An AsyncListDiffer holds the current rows and computes
 * changes off the main thread. Each row shows a name and last message, which may carry
 * search-highlight markup. It also shows a time, an unread badge, and a photo or the user's
 * initials. Rows can be marked through selectedIds. Then removeChannels drops them, and disconnect
 * clears the marks.
 */
package app.chat2

import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.badges.MultiActionClickListener
import app.images.ImageLoaderHelper
import app.bridge2.ActionCallback
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import androidx.recyclerview.widget.AsyncListDiffer
import app.support.AccessChecker
import imaging.DisplayOptions
import app.imageloader.ImageLoaderFactory

class ChatListAdapter : RecyclerView.Adapter<ChatListViewHolder>() {
    val listState: AsyncListDiffer<ChatListModel>
    val imageAdapter: ImageLoaderHelper
    val imageOptions: DisplayOptions
    val clickSubject: io.reactivex.rxjava3.subjects.PublishSubject<Any>

    init {
        // The list differ posts its updates to this adapter; the diffing runs on the differ's own
        // shared background executor.
        listState = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(ChatListItemDiff()).build())

        // Image loading options cache on disk and in memory. Resetting the view before loading
        // clears a recycled row's old image while the new one loads.
        imageAdapter = ImageLoaderFactory.create(0)

        val cache = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        cache.cacheOnDisk(true)
        cache.cacheInMemory(true)
        cache.resetViewBeforeLoading(true)
        val items = DisplayOptions()
        items.options = cache.build()
        imageOptions = items

        this.clickSubject = io.reactivex.rxjava3.subjects.PublishSubject.create()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_chat_list, parent, false)
        return ChatListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        val item = listState.currentList[position]
        val title = holder.title
        val root = holder.rootView
        val count = holder.count

        val userName = item.userName
        // Names and messages are read as HTML only when they hold the "<b>" highlight markup.
        // Plain text is shown as is, so a stray "<" is not parsed.
        title.text = if (userName.contains("<b>")) Html.fromHtml(userName) else userName

        val subTitle = holder.subTitle
        val message = item.message
        subTitle.text = if (message.contains("<b>")) Html.fromHtml(message) else message

        holder.dateTime.text = item.dateTime

        val photoUrl = item.thumbnail
        val unreadMessageCount = item.unreadMessageCount

        // A missing or empty photo URL shows the initials. Otherwise the initials are hidden, and
        // the image loader gets a ChatThumbnailListener for this row.
        if (photoUrl == null || photoUrl.isEmpty()) {
            bindInitials(holder, item.userName)
        } else {
            holder.initials.visibility = View.GONE
            imageAdapter.displayImageWithOptionsAndListener(
                holder.thumbnail, photoUrl, imageOptions,
                ChatThumbnailListener(this, holder, item)
            )
        }

        if (unreadMessageCount > 0) {
            count.visibility = View.VISIBLE
            // The badge caps at two digits: 7 shows "7", 99 shows "99", and 150 shows "99+".
            count.text = if (unreadMessageCount < 100) unreadMessageCount.toString() else "99+"
        } else {
            count.visibility = View.GONE
        }

        // The row's model is stored as the tag, for the click listener to read.
        root.tag = item
        root.setOnClickListener(MultiActionClickListener(25, holder, this))
    }

    /** Cids of the rows marked for a multi-row delete. */
    val selectedIds = LinkedHashSet<String>()

    /** The marked rows' cids; with selectedOnly = false, every row's cid. */
    fun getSelectedChannels(selectedOnly: Boolean): List<String> =
        if (selectedOnly) selectedIds.toList() else listState.currentList.map { it.id }

    fun getId(position: Int): String = listState.currentList[position].id

    /** Takes the marked rows out of the list. */
    fun removeChannels() {
        // AsyncListDiffer sets currentList only after its diff finishes, so a call made right
        // after this one may still read the old rows.
        listState.submitList(listState.currentList.filter { it.id !in selectedIds }, null)
    }

    fun removeChannel(position: Int) {
        val rows = listState.currentList.toMutableList()
        // The position must be within currentList, or removeAt throws.
        rows.removeAt(position)
        listState.submitList(rows, null)
    }

    /** Ends the multi-row selection once its rows are handed to a delete. */
    fun disconnect() {
        // Only the marks are cleared; the rows stay in the list.
        selectedIds.clear()
    }

    override fun getItemCount(): Int {
        return listState.currentList.size
    }

    override fun getItemId(i: Int): Long {
        // The row position serves as the item id.
        return i.toLong()
    }

    companion object {
        @JvmStatic
        fun bindInitials(holder: ChatListViewHolder, userName: String) {
            val initialsView = holder.initials
            val initials: String

            if (userName.contains("<b>")) {
                // Strip the search highlight markup before taking the initials
                val startIndex = userName.indexOf("<b><font color='black'>") + 23
                val parsedUser = userName.substring(startIndex, userName.indexOf("</font></b>"))
                initials = AccessChecker.getInitials(parsedUser)
            } else {
                initials = AccessChecker.getInitials(userName)
            }

            initialsView.visibility = View.VISIBLE
            initialsView.text = initials
            val thumbnailView = holder.thumbnail
            val context = thumbnailView.context
            // The photo view is painted a flat border colour to sit behind the initials.
            val colorId = context.getColor(R.color.chat_list_border_color)
            val cd = ColorDrawable(colorId)
            thumbnailView.setImageDrawable(cd)
        }
    }
}
