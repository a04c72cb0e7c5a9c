/*
 * Lets one object act as a RecyclerView list-update forwarder, a storage-permission result handler
 * or an Rx consumer of check-in status. The interface the caller uses decides what target must
 * hold: an adapter, a SharePermissionRequest or a CheckInScannerActivity. No method checks kind
 * before casting, so a mismatched target throws ClassCastException.
 */
package app.bridge2

import com.velnevio.hmpevents.R
import io.reactivex.rxjava3.functions.Consumer
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import permissions.PermissionCallback as StoragePermissionCallback
import app.share.actions.ImageShareClickListener as SharePermissionRequest
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.shared.ShareFileSaver as ShareLinkTask
import app.util4.ColorUtils as Toasts

/**
 * Shared callback whose behaviour depends on [kind]; [target] holds the object it acts on.
 */
class ActionCallback(
        @JvmField var target: Any?, @JvmField val kind: Int) : StoragePermissionCallback,
        Consumer<Any>, ListUpdateCallback {

    /**
     * Pairs a scanner activity with kind 21, which suits the accept path.
     */
    constructor(activity: CheckInScannerActivity) : this(activity, 21)



    /**
     * The payload is forwarded unchanged, so the adapter can do a partial rebind instead of a full
     * one.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, payload)
    }


    override fun onInserted(position: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(position, count)
    }


    override fun onRemoved(position: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
    }


    // Kind 29 asks for the storage permission under its own kind as the request code.
    override fun getRequestCode(): Int = kind

    /**
     * The activity comes from the target, so target must be a SharePermissionRequest here and in
     * onGranted.
     */
    override fun onDenied() {
        val activity = (target as SharePermissionRequest).activity
        val message = activity.getString(R.string.storage_required_permission_basic)
        Toasts.showToast(activity, message)
    }

    override fun onGranted() {
        val activity = (target as SharePermissionRequest).activity
        ShareLinkTask(activity, activity.shareable).save()
    }

    /**
     * Any value that is not a CheckInStatus throws ClassCastException before the text changes.
     */
    override fun accept(value: Any) {
        val status = value as CheckInStatus
        val scannerBottomText = (target as CheckInScannerActivity).scannerBottomText
        scannerBottomText.text = status.toString()
    }

}
