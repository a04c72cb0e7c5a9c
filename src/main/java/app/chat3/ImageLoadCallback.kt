/*
 * Listener attached to each avatar load in ContactListAdapter. Only a failed load has an effect:
 * it falls back to the initials display for the name captured at bind time. On failure, holder
 * must be a UserViewHolder and name must be non-null, or the cast or !! throws. The adapter
 * argument is not stored.
 */
package app.chat3

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class ImageLoadCallback(
    adapter: ContactListAdapter,
    val holder: RecyclerView.ViewHolder,
    val name: String?
) : ImageLoadingListener {

    override fun onLoadingStarted(imageUri: String?, view: View?) {}
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        ContactListAdapter.showInitials((holder as UserViewHolder), name!!)
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {}
    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
}
