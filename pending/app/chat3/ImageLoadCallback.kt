package app.chat3

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imagecore.FailReason
import app.imageloading.ViewCallback

/**
 * Falls back to the initials placeholder when a contact photo fails to load.
 */
class ImageLoadCallback(
    adapter: ContactListAdapter,
    val holder: RecyclerView.ViewHolder,
    val name: String?
) : ViewCallback {

    override fun onLoadingStarted(view: View?, imageUri: String?) {}
    override fun onImageFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        // Assumes the holder is a UserViewHolder and the name is non-null; either failing throws.
        ContactListAdapter.showInitials((holder as UserViewHolder), name!!)
    }

    override fun onImageLoaded(imageUri: String?, view: View?, loadedImage: Bitmap?) {}
    override fun onLoadingCancelled(view: View?, imageUri: String?) {}
}
