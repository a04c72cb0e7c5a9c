/*
 * Adapts one untyped target to three callback roles: an RxJava Consumer, a bookmark handler and a
 * Universal Image Loader listener. Only accept looks at kind: 13 sends a QR badge response to a
 * BadgeScanViewModel, and any other value wraps the item as a success result for a Subject held by
 * a CountryRepository. The image callbacks treat target as a MapTraverseActivity and switch
 * between its progress bar and map view. The bookmark methods treat target as a
 * PosterDisplayActivity, saving the poster's bookmark state and queuing a SyncData row. Calling a
 * callback whose role does not match target's type throws ClassCastException.
 */
package app.dispatch4

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.j256.ormlite.dao.Dao
import com.nostra13.universalimageloader.core.assist.FailReason
import app.database2.EventDatabaseHelper
import bookmark.BookmarkItem as Bookmarkable
import com.nostra13.universalimageloader.core.assist.FailReason as LoadFailure
import io.reactivex.rxjava3.functions.Consumer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ImageLoadCallback
import java.sql.SQLException
import app.async.CountryRepository
import app.navigation.ActivityLauncher as SyncManager
import results.StatusResult

class TaskDispatcher : Consumer<Any>,
    Bookmarkable,
    ImageLoadCallback {
    /**
     * Only accept reads this value; every other method ignores it.
     */
    val kind: Int
    /**
     * Cast again on each callback, so a type mismatch only shows up when that callback runs.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }


    /**
     * Reverses onLoadingStarted: the map is shown, the progress bar hidden, rotation reset to
     * zero, and touch handling attached only once an image is loaded.
     */
    override fun onLoadingComplete(uri: String?, contentView: View?, loadedImage: Bitmap?) {
        val activity = this.target as MapTraverseActivity
        activity.mapView.setVisibility(View.VISIBLE)
        activity.progressBar.setVisibility(View.GONE)
        activity.mapView.invalidate()
        activity.mapView.setRotation(0f)
        activity.mapView.setOnTouchListener(activity.touchHandler)
    }

    /**
     * Example: kind 13 with a QRBadgeResponse sets the view model's value, while kind 0 with any
     * object emits StatusResult(SUCCESS, obj, null).
     */
    override fun accept(obj: Any) {
        when (kind) {
            13 -> {
                val res = obj as QRBadgeResponse
                (this.target as BadgeScanViewModel).result
                    .setValue(res)
            }

            else -> {
                // The repository's own target must be a Subject; completing right after onNext
                // means the subject delivers this one result and then ignores any later values.
                val obs = (this.target as CountryRepository).target as io.reactivex.rxjava3.subjects.Subject<Any?>
                val res = StatusResult(
                    Result.Status.SUCCESS,
                    obj,
                    null
                )
                obs.onNext(res)
                obs.onComplete()
            }
        }

    }



    /**
     * The when has only an else branch, so every kind takes this path.
     */
    override fun toggleBookmark() {
        when (kind) {
            else -> {
                val activity = this.target as PosterDisplayActivity
                try {
                    val dao: Dao<PosterData, *> = EventDatabaseHelper.getInstance(activity).getDao(PosterData::class.java)
                    // Refreshing first makes the toggle start from the stored bookmark state
                    // rather than a stale in-memory copy; update then writes the result back.
                    dao.refresh(activity.poster)
                    val poster = activity.poster
                    poster.toggleBookmark(BelraRoApplication.getAccountDetails())
                    dao.update(activity.poster)
                    val conference = activity.getConference()
                    val syncDao: Dao<SyncData, *> = EventDatabaseHelper.getInstance(activity).getDao(SyncData::class.java)
                    val applicationContext = activity.applicationContext
                    val details = BelraRoApplication.getAccountDetails()
                    val posterData = activity.poster
                    // The sync row is built after the update, so its post data carries the new
                    // bookmark state.
                    val data = SyncData()
                    data.setDataId(posterData.getPosterID())
                    data.setDataType("PosterData")
                    data.setPostData(posterData.getSyncPostData(details))
                    // If creating the sync row fails, the error goes to recordException and postSyncData
                    // still runs with the same data. A failure in the refresh or update instead
                    // shows a toast and skips the sync entirely.
                    try {
                        data.setAppClientID(conference.getClientId())
                        data.setAppEventID(conference.getEventId())
                        // "0" marks the row as not yet synced.
                        data.setSynced("0")
                        syncDao.create(data)
                    } catch (ex: SQLException) {
                        io.getstream.chat.android.ui.utils.recordException(ex)
                    }
                    SyncManager.sendSyncData(applicationContext, data, null, null)
                } catch (ex: SQLException) {
                    Toast.makeText(activity, "There was an error updating the database.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Reads the in-memory poster without refreshing it, so it reflects the last value loaded or
     * toggled.
     */
    override fun isBookmarked(): Boolean {
        when (kind) {
            else -> return com.twitter.sdk.android.tweetui.StringUtils.isTrue((this.target as PosterDisplayActivity).poster.getBookmarked())
        }
    }

    override fun onLoadingFailed(uri: String?, view: View?, failure: LoadFailure) {
        // Only an out-of-memory failure triggers a retry; any other failure leaves the views as
        // onLoadingStarted set them.
        val type = failure.type as FailReason.FailType?
        if (type != null && type == FailReason.FailType.OUT_OF_MEMORY) {
            val activity = this.target as MapTraverseActivity
            val imageView = view as ImageView
            // The activity's image-load listener is this object (MapTraverseActivity builds it with kind 27).
            val listener = this
            val options = activity.thumbnailOptions
            // The retry passes this object as the listener again, so another out-of-memory failure
            // starts another retry; a null thumbnailOptions passes null options.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options?.build(), listener)
        }
    }


    /**
     * Always false, whatever kind or target holds.
     */
    override fun isPastEvent(): Boolean {
        return false
    }

    override fun onLoadingStarted(status: String?, reason: View?) = with(this.target as MapTraverseActivity) {
        mapView.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }


    /**
     * Always false, whatever kind or target holds.
     */
    override fun canToggle(): Boolean {
        return false
    }


    /**
     * Cancellation changes nothing, so the views stay as onLoadingStarted left them.
     */
    override fun onLoadingCancelled(contentView: String?, uri: View?) {}

}
