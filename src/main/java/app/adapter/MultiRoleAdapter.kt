/*
 * Serves as one object behind several unrelated callbacks: image-loading listener, RxJava mapping
 * function and consumer, menu readiness check and bookmark item. The integer mode picks which
 * branch each callback runs, and target supplies the object that branch casts and mutates, so a
 * mode must be paired with a target of the matching type or the cast throws ClassCastException.
 * Image callbacks update views around a load, the bookmark and visited toggles flip a "0"/"1"
 * flag, persist it, sync it and refresh event info, and the Rx methods push results into live data
 * or wrap lead saving in a Completable.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar


import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.news.NewsTraverseActivity






import app.bridge.SyncDataStore
import app.database.EntityDatabaseHelper
import app.booth.CompanyKeywordProvider
import app.dispatch3.VelriVikMapper
import app.home.listeners.BoothVisitedChangeEvent
import app.exhibitor.BookmarkChangedEvent
import app.exhibitor.ExhibitorDisplayFragment
import app.exhibitor.VisitedChangedEvent
import app.leadlist.LeadListViewModel
import app.milaro.MilaRoViewModel
import app.dispatch2.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import app.navigation.ActivityLauncher
import app.resource.Resource
import app.sync2.BoothSyncer
import uk.co.senab.photoview.PhotoViewAttacher as ViewLongClickHost
import bookmark.BookmarkItem
import secondarymenu.MenuReadiness

import com.twitter.sdk.android.tweetui.StringUtils


import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Shared implementation of several callback and factory interfaces; [mode] selects the
 * behaviour and [target] holds the object that mode works on.
 */
class MultiRoleAdapter : ImageLoadingListener,
    io.reactivex.rxjava3.functions.Function<Any, Any>, MenuReadiness, io.reactivex.rxjava3.functions.Consumer<Any>, BookmarkItem {

    /**
     * Branch selector read by every when block; unmatched values fall through to the else
     * branches.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Object the chosen mode works on; each method casts it without checking, so its runtime type
     * must match the mode.
     */
    @JvmField
    var target: Any? = null

    /**
     * The Boolean only separates this overload from the others; target stays null.
     */
    constructor(mode: Int, unused: Boolean) {
        this.mode = mode
    }

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    constructor(mode: Int) {
        this.mode = mode
    }



    /**
     * Always reports the event as not past.
     */
    override fun isPastEvent(): Boolean {
        return false
    }

    override fun onLoadingFailed(ts: String?, itemNumber: View?, failReason: FailReason?) {
        when (mode) {
            19 -> {
                // Mode 19 expects target to be a drawable resource id, shown as the fallback image
                // when loading fails.
                val rootView = target as Int
                (itemNumber as ImageView).setImageDrawable(itemNumber.resources.getDrawable(rootView, null))
                // Dims the fallback to the same 0.7 alpha that mode 19 gives a successful load, so
                // both outcomes look alike.
                itemNumber.alpha = 0.7f
            }
        }
    }

    override fun onLoadingComplete(ts: String?, itemNumber: View?, loadedBitmap: Bitmap?) {
        when (mode) {
            19 -> {
                itemNumber!!.alpha = 0.7f
            }
            12 -> {
                // Storing the zoom attacher in the view tag keeps a reference to it for as long as
                // the view exists.
                itemNumber!!.tag = ViewLongClickHost(itemNumber as ImageView)
                val pilotNews = target as NewsTraverseActivity
                pilotNews.newsImage!!.visibility = View.VISIBLE
                pilotNews.progressBar!!.visibility = View.GONE
            }
            else -> {
                // The view is made visible first, then faded from fully transparent to opaque over
                // 500 ms, slowing toward the end.
                itemNumber!!.visibility = View.VISIBLE
                val fadeIn: Animation = AlphaAnimation(0.0F, 1.0F)
                fadeIn.duration = 500
                fadeIn.interpolator = DecelerateInterpolator()
                itemNumber.startAnimation(fadeIn)
            }
        }
    }

    override fun onLoadingCancelled(imageUri: String?, itemNumber: View?) {
        when (mode) {
            19 -> {
            }
        }
    }



    override fun onLoadingStarted(text: String?, bitmap: View?) {
        when (mode) {
            19 -> {

            }
            12 -> {
                val pilotNews = target as NewsTraverseActivity
                // Mode 12 hides the news image and shows the spinner until onLoadingComplete
                // reverses both.
                pilotNews.newsImage!!.visibility = View.INVISIBLE
                pilotNews.progressBar!!.visibility = View.VISIBLE
            }
            else -> {
                // A null target is allowed here; only a non-null ProgressBar is hidden, and this
                // happens when the load starts.
                val dd = target as ProgressBar?
                if (dd != null) {
                    dd.visibility = View.GONE
                }
            }
        }
    }

    private fun bindHint(it: View, textHint: String) {
        when (mode) {
            else -> {

            }
        }
    }


    override fun isBookmarked(): Boolean {
        // Bookmarked state is kept as a string flag; StringUtils.isTrue decides whether it counts
        // as set.
        return StringUtils.isTrue((target as ExhibitorDisplayFragment).booth.bookmarked)
    }

    override fun toggleBookmark() {
        val exhibitorDisplayFragment = target as ExhibitorDisplayFragment
        // Toggles the flag, e.g. "1" becomes "0" and any value that is not true becomes "1".
        if (StringUtils.isTrue(exhibitorDisplayFragment.booth.bookmarked))
            exhibitorDisplayFragment.booth.bookmarked = "0"
        else exhibitorDisplayFragment.booth.bookmarked = "1"
        // The booth is written locally before the sync runs, so the syncer reads the new flag
        // value.
        CompanyKeywordProvider(exhibitorDisplayFragment.requireContext()).update(exhibitorDisplayFragment.booth)
        val dataStore = SyncDataStore(exhibitorDisplayFragment.context, exhibitorDisplayFragment.conference)
        val al = EntityDatabaseHelper(exhibitorDisplayFragment.requireContext(), 5)
        val syncer = BoothSyncer(dataStore, al, exhibitorDisplayFragment.conference.account)
        syncer.syncBooth(exhibitorDisplayFragment.booth)
        ActivityLauncher.retrieveEventInfo(exhibitorDisplayFragment.requireContext(), exhibitorDisplayFragment.conference.eventId)
        val eventbus = org.greenrobot.eventbus.EventBus.getDefault()
        // Listeners are notified only after local save, sync and event refresh have been started.
        eventbus.post(BookmarkChangedEvent(exhibitorDisplayFragment.booth))
    }

    private fun bindLabel(itemView: View, first: String) {
        when (mode) {
            else -> {

            }
        }
    }

    override fun start() {
        val boothDisplayActivity = target as BoothDisplayActivity
        // Same string-flag toggle as toggleBookmark, applied to the visited field.
        if (StringUtils.isTrue(boothDisplayActivity.booth.visited))
            boothDisplayActivity.booth.visited = "0"
        else boothDisplayActivity.booth.visited = "1"
        boothDisplayActivity.boothsRepository.update(boothDisplayActivity.booth)
        val eventbus = org.greenrobot.eventbus.EventBus.getDefault()
        // Unlike toggleBookmark, the event is posted right after the local update and before the
        // sync.
        eventbus.post(VisitedChangedEvent(boothDisplayActivity.booth))
        val dataStore = SyncDataStore(boothDisplayActivity.applicationContext, boothDisplayActivity.conference)
        // conference is force-unwrapped, so a null conference throws here after the local update
        // and event post have already happened.
        val syncTask = ViewModelProviderFactory(dataStore, 8, EntityDatabaseHelper(boothDisplayActivity.applicationContext, 5), boothDisplayActivity.conference!!.account)
        syncTask.syncVisited(boothDisplayActivity.booth)
        ActivityLauncher.retrieveEventInfo(boothDisplayActivity.applicationContext, boothDisplayActivity.conference!!.eventId)
    }

    /**
     * Readiness means the booth is marked visited, so it tracks whatever start() last set.
     */
    override fun isReady(): Boolean = StringUtils.isTrue((target as BoothDisplayActivity).booth.visited)


    private fun bindCaption(title: View?, str: String?) {
        when (mode) {
            else -> {

            }
        }
    }

    /**
     * Modes 18 and 27 post to their own live data, mode 29 to the MilaRoViewModel's ratings; every
     * other mode assumes a MilaRoViewModel target.
     */
    override fun accept(t: Any) {
        // t must be a Resource or the cast throws; postValue hands the value to observers on the
        // main thread, so this consumer can run on a background scheduler.
        when (mode) {
            18 -> {
                (target as BoothVisitedChangeEvent)
                    .resultLiveData
                    .postValue(t as Resource<*>)
            }
            29 -> {
                (target as MilaRoViewModel)
                    .ratingsLiveData
                    .postValue(t as Resource<*>)
            }
            27 -> {
                (target as LeadListViewModel)
                    .filteredLeadListLiveData
                    .postValue(t as Resource<*>)
            }
            else -> {
                (target as MilaRoViewModel)
                    .profileLiveData
                    .postValue(t as Resource<*>)
            }
        }
    }

    override fun apply(maybeList: Any): Any {
        // The unchecked list cast does not inspect elements, so wrong element types surface only
        // inside saveLeads.
        val leadList = maybeList as List<*>
        val repo = (target as VelriVikMapper).repository
        val localDataSource = repo.localDataSource as LeadRepository
        // Saving is deferred: nothing is written until the returned Completable is subscribed, and
        // each subscription runs saveLeads again.
        val insertAction = io.reactivex.rxjava3.functions.Action { localDataSource.saveLeads(leadList as List<LeadEntity>) }
        return io.reactivex.rxjava3.core.Completable.fromAction(insertAction)
    }



    /**
     * Always returns false.
     */
    override fun canToggle(): Boolean {
        return false
    }
}
