package app.dispatch4

import actions.ActionDispatcher
import androidx.activity.ComponentActivity as HostActivity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import binding.ActivityStateBinder
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.base.ViewTouchListener
import com.velnevio.mydefaultpname.documents.DocumentActions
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
import hooks.ScreenHooks
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ImageLoadCallback
import java.sql.SQLException
import observers.StateObserver
import presenter.Presenter
import presenter.PresenterFactory
import providers.ResultHandler
import app.adapter.ViewModelProviderFactory as ViewModelLookup
import app.async.CountryRepository
import results.StatusResult
import state.ActivityStateViewModel
import support.DocumentItemPresenter
import syncing.SyncManager
import userapi.AppUserService

/**
 * Behaviour depends on kind and on the runtime type of target. Each method casts target to the
 * type it needs, so calling a method meant for another kind throws ClassCastException.
 */
class TaskDispatcher : ScreenHooks, Consumer<Any>,
    PresenterFactory, Bookmarkable,
    ImageLoadCallback {
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }


    override fun onLoadingComplete(uri: String?, contentView: View?, loadedImage: Bitmap?) {
        val activity = this.target as MapTraverseActivity
        activity.mapView.setVisibility(View.VISIBLE)
        activity.progressBar.setVisibility(View.GONE)
        activity.mapView.invalidate()
        activity.mapView.setRotation(0f)
        activity.mapView.setOnTouchListener(
            ViewTouchListener(
                this,
                1
            )
        )
    }

    override fun refreshContent() {
        (this.target as EventBaseActivity).onDataReady()
    }

    override fun setupViewModel() {
        val baseActivity = this.target as EventBaseActivity
        val binder = ActivityStateBinder(baseActivity)
        // The view model is set up only when both the owner and the factory exist. Otherwise
        // nothing is bound and no observers are attached. An owner that is not a HostActivity
        // throws ClassCastException.
        if (baseActivity.getViewModelStoreOwnerInstance() != null && baseActivity.getViewModelFactoryInstance() != null) {
            val owner = baseActivity.getViewModelStoreOwnerInstance()
            val factory = baseActivity.getViewModelFactoryInstance()
            val hostActivity = owner as HostActivity
            val viewModelStore = hostActivity.viewModelStore
            val creationExtras = hostActivity.defaultViewModelCreationExtras
            val lookup = ViewModelLookup(viewModelStore, factory, creationExtras)
            val kotlinClass = ActivityStateViewModel::class
            // qualifiedName is null for local and anonymous classes, which cannot be keyed.
            val qualifiedName = kotlinClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // This key has the same form as the default key used by ViewModelProvider, so this
            // lookup and a plain ViewModelProvider.get for the class resolve to the same stored
            // instance.
            val viewModel = lookup.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                kotlinClass
            ) as ActivityStateViewModel
            binder.viewModel = viewModel
            // Both data holders are replaced with new instances on each call before observers are
            // attached to them, tied to the activity's lifecycle owner.
            binder.viewModel.stateData = MutableLiveData()
            binder.viewModel.stateData.observe(baseActivity.getLifecycleOwnerInstance(), StateObserver(binder, 0))
            binder.viewModel.messageData = MutableLiveData()
            binder.viewModel.messageData.observe(baseActivity.getLifecycleOwnerInstance(), StateObserver(binder, 1))
            val model = binder.viewModel
            (CountryRepository(null, ActionDispatcher(model, 26), 5).target as io.reactivex.rxjava3.subjects.Subject<Any?>)
                .subscribe(ResultHandler(model, 20), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        }
    }

    override fun accept(obj: Any) {
        when (kind) {
            13 -> {
                val res = obj as QRBadgeResponse
                (this.target as BadgeScanViewModel).qrScanObservable
                    .j(res)
            }

            else -> {
                // Emits exactly one SUCCESS result and then completes the subject.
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


    override fun create(obj: Any?): Presenter {
        val data = obj as DocumentData
        return DocumentItemPresenter(data, target as DocumentActions)
    }


    override fun toggleBookmark() {
        when (kind) {
            12 -> {
                val activity = this.target as AppUserDetailsActivity
                val user = activity.appUser!!
                // Flips the stored flag between "1" and "0" based on the current value. The change
                // is then rebound, sent through the user service, and followed by a sync request.
                if (com.twitter.sdk.android.tweetui.l_2.y(user.getBookmarked())) {
                    activity.appUser!!.setBookmarked("0")
                } else {
                    activity.appUser!!.setBookmarked("1")
                }
                activity.detailsBinding!!.L(activity.appUser)
                val updatedUser = activity.appUser
                val service = AppUserService(BelraRoApplication.appContext, activity.getConference())
                com.nostra13.universalimageloader.core.e_2(
                    service,
                    4,
                    updatedUser,
                    activity.getConference().getAccount()
                ).j()
                SyncManager.requestSync(activity.applicationContext, activity.getConference())
            }

            else -> {
                val activity = this.target as PosterDisplayActivity
                try {
                    // The poster is refreshed from the database before toggling, so the toggle
                    // applies to the stored state rather than to the in-memory copy.
                    val dao: Dao<PosterData, *> = activity.databaseHelper.getDao(PosterData::class.java)
                    dao.refresh(activity.poster)
                    val poster = activity.poster
                    poster.toggleBookmark(BelraRoApplication.getAccountDetails())
                    dao.update(activity.poster)
                    val conference = activity.getConference()
                    val syncDao: Dao<SyncData, *> = EventDatabaseHelper.getInstance(activity).getDao(SyncData::class.java)
                    val applicationContext = activity.applicationContext
                    val details = BelraRoApplication.getAccountDetails()
                    val posterData = activity.poster
                    val data = SyncData()
                    data.setDataId(posterData.getPosterID())
                    data.setDataType("PosterData")
                    data.setPostData(posterData.getSyncPostData(details))
                    // If creating the sync row fails, the error goes to c_2.v and postSyncData
                    // still runs with the same data. A failure in the refresh or update instead
                    // shows a toast and skips the sync entirely.
                    try {
                        data.setAppClientID(conference.getClientId())
                        data.setAppEventID(conference.getEventId())
                        data.setSynced("0")
                        syncDao.create(data)
                    } catch (ex: SQLException) {
                        io.getstream.chat.android.ui.utils.c_2.v(ex)
                    }
                    SyncManager.postSyncData(applicationContext, data, null, null)
                } catch (ex: SQLException) {
                    Toast.makeText(activity, "There was an error updating the database.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    override fun isBookmarked(): Boolean {
        when (kind) {
            12 -> {
                val user = (this.target as AppUserDetailsActivity).appUser!!
                return com.twitter.sdk.android.tweetui.l_2.y(user.getBookmarked())
            }

            else -> return com.twitter.sdk.android.tweetui.l_2.y((this.target as PosterDisplayActivity).poster.getBookmarked())
        }
    }

    override fun onLoadingFailed(uri: String?, view: View?, failure: LoadFailure) {
        val type = failure.type as FailReason.FailType?
        if (type != null && type == FailReason.FailType.OUT_OF_MEMORY) {
            val activity = this.target as MapTraverseActivity
            val imageView = view as ImageView
            val listener = activity.imageLoadListener
            val options = activity.thumbnailOptions
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options?.build(), listener)
        }
    }


    override fun isPastEvent(): Boolean {
        return false
    }

    override fun onLoadingStarted(status: String?, reason: View?) = with(this.target as MapTraverseActivity) {
        mapView.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }


    override fun canToggle(): Boolean {
        return false
    }


    override fun onLoadingCancelled(contentView: String?, uri: View?) {}

}
