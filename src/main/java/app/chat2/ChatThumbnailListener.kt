package app.chat2

import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

/**
 * Loads a chat row's photo: when it can't be loaded, the row shows the chat partner's initials
 * instead (ChatListAdapter.bindInitials).
 */
class ChatThumbnailListener(
    @JvmField val adapter: ChatListAdapter,
    @JvmField val holder: ChatListViewHolder,
    @JvmField val item: ChatListModel,
) : SimpleImageLoadingListener() {
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        ChatListAdapter.bindInitials(holder, item.userName)
    }
}
