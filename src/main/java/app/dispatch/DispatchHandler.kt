/*
 * Acts as one callback object whose behaviour is chosen by the integer kind fixed at construction,
 * while target holds the object that the callback works on. It serves as an RxJava consumer, a
 * permission callback, a bookmark controller, an image-loading listener and a remote user source
 * at once, and each override casts target to the type that its kind implies. The permission
 * methods branch on kinds 13 and 21 and treat any other kind as a splash container, and accept
 * branches on kinds 1, 11 and 12 and treats the rest as errors for a result subject. The image
 * callbacks drive a slide downloader through its slides one completion at a time. Callers must
 * pair each kind with a target of the matching type, or the casts throw.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView


import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import com.velnevio.mydefaultpname.architecture.domain.util.Result.Status
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity
import com.velnevio.mydefaultpname.documents.PermissionRequestClickListener
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity

import app.chat2.ChatAppointmentSync

import bookmark.BookmarkItem as BookmarkController
import io.reactivex.rxjava3.functions.Consumer
import permissions.PermissionCallback as PermissionPrompt
import imagecache.FileCache
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ImageLoadListener
import com.nostra13.universalimageloader.core.assist.FailReason
import app.navigation.ActivityLauncher
import app.di.LeadSettingsViewModel as LoadingViewModel
import logging.ErrorLogger as DebugLog
import app.util4.ColorUtils as AppMessages
import app.async.PosterPresenterBioFragment
import app.async.CountryRepository as ResultEmitter
import results.ResultError
import results.StatusResult
import unnamed.NumberFormatter
import app.share.ShareIntentHelper



class DispatchHandler :
    Consumer<Any>,
    BookmarkController,
    PermissionPrompt,
    ImageLoadListener,
    UserRemoteDataSource {

    /**
     * Selects the branch in getRequestCode, onGranted, onDenied and accept. Unlisted values fall
     * into each method's else branch, and those branches expect different target types.
     */
    @JvmField
    val kind: Int

    /**
     * Stays null when the single-argument constructor is used, so any method that casts it to a
     * non-null type then throws.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }


    /**
     * Fixes kind at 27, which no branch names, and stores the service that getUsers delegates to.
     */
    constructor(apiService: ApiService) {
        kind = 27
        target = apiService
    }

    companion object {
        @JvmStatic
        fun throwIfNotEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw NumberFormatter.errorFrom(iterator)
            }
        }
    }

    /**
     * Kind 13 and every unlisted kind share request code 3, and only kind 21 uses 1.
     */
    override fun getRequestCode(): Int {
        return when (kind) {
            13 -> 3
            21 -> 1
            else -> 3
        }
    }

    /**
     * For kind 13 the PDF opens before the tap is reported, so a null event helper throws only
     * after the document has launched.
     */
    override fun onGranted() {
        when (kind) {
            13 -> {
                val listener = target as PermissionRequestClickListener
                val activity = listener.activity
                ActivityLauncher.openPdf(activity, listener.assetFile)
                val eventDataHelper = activity.getEventDataHelper()!!
                val documentAsset: DocumentAssetData = listener.assetData
                eventDataHelper.reportEvent(documentAsset.trackerId, "ItemTapped")
            }
            21 -> {
                val activity: Context = target as EventBaseActivity
                activity.startActivity(Intent(activity, LoginScannerActivity::class.java))
            }
            else -> ContainerLoadActivity.routeFromSplash(target as ContainerLoadActivity)
        }
    }

    /**
     * For the default kind, both onGranted and onDenied end in routeFromSplash, so the splash
     * screen moves on whether storage access was granted or refused.
     */
    override fun onDenied() {
        when (kind) {
            13 -> {
                val context: Context = (target as PermissionRequestClickListener).activity
                val message = context.getString(R.string.storage_required_permission_basic)
                val requestCode = DocumentDetailsActivity.requestCode
                AppMessages.showToast(context, message)
            }
            21 -> (target as EventBaseActivity).showCameraDisabledDialog()
            else -> {
                val splashActivity = target as ContainerLoadActivity
                splashActivity.getString(R.string.storage_denied)
                DebugLog.log()
                ContainerLoadActivity.routeFromSplash(splashActivity)
            }
        }
    }

    /**
     * Each completed load either advances the progress counter or, once currentSlide equals
     * slideCount, checks the cache for every slide. On that last-slide path currentSlide is never
     * incremented, so later completions repeat the check until every file is present. Nothing
     * happens once the downloader is destroyed.
     */
    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
        (target as SlideDownloader).setTurnScreenOn(false)
        if (!(target as SlideDownloader).destroyed) {
            val slideDownloader = target as SlideDownloader
            val currentSlide = slideDownloader.currentSlide
            val slideCount = slideDownloader.slideCount
            var allCached = true
            if (currentSlide == slideCount) {
                val speakerId = slideDownloader.speakerId
                // Counts down from the slide count to 1, so slide 0 is never checked. A count of 0
                // skips the loop, leaves allCached true and starts the slideshow at once.
                var i = slideDownloader.presentation.getSlidesCount(slideDownloader.updatedSlides, speakerId)
                // Re-queue any slide whose file is not in the cache yet
                while (i > 0) {
                    val file = FileCache.getCachedFile(
                        slideDownloader.presentation.getFilenameURL(
                            NumberFormatter.format(i, ""), slideDownloader.updatedSlides, speakerId))
                    // A missing file is loaded again, and clearing allCached stops this call from
                    // launching the slideshow. A later completion on the same path has to find
                    // every file cached.
                    if (file == null) {
                        slideDownloader.imageLoading.loader.loadImage(
                            slideDownloader.presentation.getFilenameURL(
                                NumberFormatter.format(i, ""), slideDownloader.updatedSlides, speakerId),
                            slideDownloader.thumbnailOptions.build(), slideDownloader.downloadListener)
                        allCached = false
                    }
                    i--
                }

                if (allCached) {
                    val downloader = target as SlideDownloader
                    val version = downloader.presentation.getSlideVersionForSpeaker(downloader.speakerId)
                    val intent = Intent(target as SlideDownloader, SlideShowActivity::class.java)
                    intent.putExtra("presentationID", (target as SlideDownloader).presentation.id)
                    intent.putExtra("updatedSlides", (target as SlideDownloader).updatedSlides)
                    // Forwards the option the downloader itself was started with, defaulting to 0.
                    intent.putExtra("optionExtra", (target as SlideDownloader).intent.getIntExtra("optionExtra", 0))
                    intent.putExtra("selectedSpeakerIDExtra", (target as SlideDownloader).speakerId)
                    intent.putExtra("slideVersionExtra", version)
                    (target as SlideDownloader).startActivity(intent)
                    (target as SlideDownloader).finish()
                    return
                }
            } else {
                if (bitmap != null) slideDownloader.thumbnailView.setImageBitmap(bitmap)
                val statusText: TextView = (target as SlideDownloader).statusText
                val counter = target as SlideDownloader
                // The pre-increment writes the new value into the downloader before it is shown.
                // For example, currentSlide 2 becomes 3 and the text reads "Downloading slide
                // 3/N", where N is the count for the updated slides and speaker.
                val slideNumber = ++counter.currentSlide
                val downloader = target as SlideDownloader
                statusText.setText("Downloading slide " + slideNumber + "/" +
                        downloader.presentation.getSlidesCount(downloader.updatedSlides, downloader.speakerId))
            }
        }
    }

    override fun onLoadingStarted(s: String?, view: View?) {
        (target as SlideDownloader).setTurnScreenOn(true)
    }

    /**
     * The cached file for the failed URI is deleted, so the last-slide cache check does not count
     * a partial file. The paused flag lets only the first failure show a message and finish. Later
     * failures only log and delete.
     */
    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
        DebugLog.log()
        (target as SlideDownloader).setTurnScreenOn(false)
        FileCache.deleteCachedFile(s)
        if (!(target as SlideDownloader).paused) {
            (target as SlideDownloader).paused = true
            val isConnected = ShareIntentHelper.isOnline(BelraRoApplication.instance.applicationContext)
            // Without Wi-Fi-only mode any network will do, and with it only Wi-Fi counts. Either
            // lack ends in the no-connection path, and a connected failure gets a toast instead.
            // The downloader then finishes in all three cases.
            if (!(target as SlideDownloader).appSettings.isWifiOnly && !isConnected) {
                (target as SlideDownloader).showNoConnectionAndFinish()
            } else if ((target as SlideDownloader).appSettings.isWifiOnly &&
                !ShareIntentHelper.isWifiConnected(target as SlideDownloader)) {
                (target as SlideDownloader).showNoConnectionAndFinish()
            } else {
                (target as SlideDownloader).runOnUiThread { AppMessages.showToast(target as SlideDownloader, (target as SlideDownloader).getString(R.string.downloading_error)) }
            }
            (target as SlideDownloader).finish()
        }
    }


    /**
     * The null bitmap leaves the thumbnail unchanged, yet the counter still advances as for a
     * normal completion.
     */
    override fun onLoadingCancelled(s: String?, view: View?) {
        (target as SlideDownloader).setTurnScreenOn(false)
        // The image loader cancels this load when another load of the same slide (the background slide
        // download) ends first: it counts as done, and the last slide's cache check queues it again if missing.
        onLoadingComplete(s, view, null)
    }


    override fun canToggle(): Boolean {
        return false
    }

    override fun isPastEvent(): Boolean {
        return false
    }

    /**
     * Throws if the fragment's presenter data is null, and so does toggleBookmark.
     */
    override fun isBookmarked(): Boolean {
        return (target as PosterPresenterBioFragment).presenterData!!.isBookmarked
    }

    /**
     * presenterData and current are the same reference read twice, so the call passes the negated
     * state. For example, a bookmarked item receives false.
     */
    override fun toggleBookmark() {
        val fragment = target as PosterPresenterBioFragment
        val presenterData: PosterPresenterData = fragment.presenterData!!
        val current: PosterPresenterData = fragment.presenterData!!
        presenterData.toggleBookmark(!current.isBookmarked)
    }

    override fun accept(o: Any) {
        when (kind) {
            1 -> {
                // postValue hands the result to the view model's license LiveData, which LiveData
                // allows from a background thread.
                val result = o as StatusResult
                (target as LoadingViewModel).licenseLiveData.postValue(result)
            }
            11 -> {
                // False means the chat cannot open yet, so a progress message is shown instead of
                // starting the direct chat.
                val canOpenChat = o as Boolean
                val activity = target as AppUserDetailsActivity
                if (canOpenChat) {
                    val user: AppUser = activity.appUser!!
                    ChatAppointmentSync.startDirectChat(activity, user)
                } else {
                    activity.showProgress(activity.getString(R.string.updating_chat_data))
                }
            }
            12 -> {
                val error = o as Throwable
                error.printStackTrace()
                val localizedMessage = error.localizedMessage
                val message = localizedMessage ?: "Errpr Occured"
                // The badge result carries "error", -1 and the throwable's localized message, or
                // the fixed text when that message is null.
                val response = QRBadgeResponse("error", -1, message)
                (target as BadgeScanViewModel).result.setValue(response)
            }
            else -> {
                val error = o as Throwable
                // This is an unchecked cast of the emitter's subject, so a subject of another
                // element type is not caught here.
                val subject = (target as ResultEmitter).subject as io.reactivex.rxjava3.subjects.Subject<Any?>
                error.printStackTrace()
                val message = error.message
                var text = "Something went wrong"
                // Prefer the message, fall back to the localized one
                if (message != null && message.length != 0) {
                    val current = error.message
                    if (current != null) {
                        text = current
                    }
                } else {
                    val localized = error.localizedMessage
                    if (localized != null) {
                        text = localized
                    }
                }
                // The original throwable is kept as the cause of a new Exception.
                val resultError = ResultError(text, Exception(error))
                // One ERROR result is emitted with no data, and then the subject completes, ending
                // its stream for subscribers.
                subject.onNext(StatusResult(Status.ERROR, null, resultError))
                subject.onComplete()
            }
        }
    }

    /**
     * Only works for an instance built with the ApiService constructor, and passes page straight
     * through, including null.
     */
    override fun getUsers(page: String?) = (target as ApiService).getUsers(page)


}
