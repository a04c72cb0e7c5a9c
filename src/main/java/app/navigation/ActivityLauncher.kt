/*
 * Starts the app's screens, dialogs and background jobs from one stateless object whose methods
 * are static, so both Kotlin and Java callers can reach them. Most methods build an explicit
 * Intent with string-keyed extras and call startActivity on the given Context, so each extra key
 * must match what the target screen reads. Other methods queue WorkManager one-time requests
 * carrying a Data map, or hand a Runnable to a shared executor and return without waiting.
 * Account, settings and config are read from BelraRoApplication at call time, so one call can
 * route differently depending on the loaded config. Several methods only forward to another method
 * under a second name, so changing a target changes every alias that calls it.
 */
package app.navigation

import app.adapter.ViewModelProviderFactory
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Html
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OutOfQuotaPolicy
import app.chat2.ChatAppointmentSync
import app.chat2.ChatListModel
import app.util4.ColorUtils
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.ImageDownloaderActivity
import com.velnevio.mydefaultpname.MenuActivity
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.bitly.ShareableActivity
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import com.velnevio.mydefaultpname.booths.BoothSearchActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.posters.PosterMenuActivity
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.velnevio.mydefaultpname.posters.PosterShowActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf as BrowsePosterSpeakers
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity as PresentationBrowseByDateActivity
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.service.AnalyticsWorker
import com.velnevio.mydefaultpname.service.CleanDataWorker
import com.velnevio.mydefaultpname.service.QueueWorker
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.velnevio.mydefaultpname.sync.SyncData
import app.dialog.DialogClickListener
import features.AppFeatureFlags
import host.HostActivity
import host.PosterMissingRunnable
import image.ImageWorkFactory
import imagecache.FileCache
import app.imageloader.ImageLoaderFactory
import mainthread.MainThreadHelper
import app.mainthread.ThreadPools
import app.messages2.TaskRunnable
import app.support.AccessChecker
import app.share.ShareIntentHelper
import app.util.HashAndStringUtils
import validation.UrlValidator
import web.UrlUtils
import pelmeto.MaterialChoiceDialog
import pelmeto.WebViewDialog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Holds no fields of its own. All state comes from the arguments or from the application's
 * accessors, read fresh on every call.
 */
object ActivityLauncher {

    /**
     * Opens the poster viewer only when the poster image is already in the file cache. On a cache
     * miss, the context is cast to HostActivity to post PosterMissingRunnable, so a Context of any
     * other type throws ClassCastException at that point.
     */
    @JvmStatic
    fun showPoster(context: Context, posterData: PosterData) {
        val posterDownload = FileCache.getCachedFile(posterData.getFilenameURL(BelraRoApplication.getAccountDetails(), BelraRoApplication.getSettingsInfo(), null, BelraRoApplication.getAccountDetails().posterQuality, false))
        if (posterDownload == null) {
            (context as HostActivity).runOnUiThread(PosterMissingRunnable(context, 3))
        } else {
            val intent = Intent(context, PosterShowActivity::class.java)
            intent.putExtra("posterData", posterData)
            context.startActivity(intent)
        }
    }

    /**
     * A null shareable is still put under "shareable", so the target receives the key with a null
     * value.
     */
    @JvmStatic
    fun openShareable(context: Context, shareable: ShareableImpl?) {
        val intent = Intent(context, ShareableActivity::class.java)
        intent.putExtra("shareable", shareable)
        context.startActivity(intent)
    }

    /**
     * Runs two independent steps in order. First it may queue an audio download job, then it opens
     * either the slide viewer or the downloader. Queuing the job never blocks or changes the
     * launch that follows. A selectedSpeakerID of -1 is what openPresentation passes when there is
     * no per-speaker slide data.
     */
    @JvmStatic
    fun openPresentationSlides(
        context: Context,
        presentation: Presentation,
        option: Int,
        selectedTimezone: Conference,
        updatedSlides: Boolean,
        selectedSpeakerID: Int
    ) {
        // Audio work is queued only when the presentation has audio and the account allows saving
        // audio files. presentationData must be non-null, or the !! throws NullPointerException
        // before either step runs.
        if (presentation.hasAudio(updatedSlides, presentation.presentationData!!) && selectedTimezone.account.isSaveAudioFiles) {
            if (selectedTimezone.account.isSaveAudioFiles) {
                val data = HashMap<String, Any>()
                // getId()!! throws if the presentation has no id. These four entries become the
                // worker's input Data.
                data["idExtra"] = presentation.getId()!!
                data["serviceableExtra"] = 2
                data["eventId"] = selectedTimezone.eventId
                data["updatedSlides"] = updatedSlides

                val builder = androidx.work.OneTimeWorkRequest.Builder(QueueWorker::class.java)
                val inputData = androidx.work.Data(data)
                // Serializing the Data here runs WorkManager's size and type checks early. An
                // input over the byte limit throws IllegalStateException at this point, before any
                // request is built.
                androidx.work.Data.toByteArrayInternal(inputData)
                // input data of the work request
                builder.setInputData(inputData)
                // Asks for expedited execution. Once the app's expedited quota is used up, the
                // work runs as an ordinary request instead of being rejected.
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                val request = builder.build()
                // This is a plain enqueue, not unique work. Opening the same slides twice queues
                // two audio jobs.
                androidx.work.WorkManager.getInstance(BelraRoApplication.instance).enqueue(request)
            }
        }

        // The check uses the same updatedSlides flag and speaker id that are then sent to
        // whichever screen opens, so the decision and the screen agree.
        if (presentation.slidesDownloaded(updatedSlides, selectedSpeakerID)) {
            val presentationID = presentation.getId()
            val version = presentation.getSlideVersionForSpeaker(selectedSpeakerID)

            val intent = Intent(context, SlideShowActivity::class.java)
            intent.putExtra("presentationID", presentationID)
            intent.putExtra("optionExtra", option)
            intent.putExtra("updatedSlides", updatedSlides)
            intent.putExtra("selectedSpeakerIDExtra", selectedSpeakerID)
            intent.putExtra("slideVersionExtra", version)
            context.startActivity(intent)
        } else {
            // The downloader receives the same extras as the viewer except "slideVersionExtra".
            val intent = Intent(context, SlideDownloader::class.java)
            intent.putExtra("presentationID", presentation.getId())
            intent.putExtra("optionExtra", option)
            intent.putExtra("updatedSlides", updatedSlides)
            intent.putExtra("selectedSpeakerIDExtra", selectedSpeakerID)
            context.startActivity(intent)
        }
    }

    /**
     * Chooses whose slides to show. Example: with slide speaker data holding one entry, that
     * speaker's id is used directly with option 0. With three entries, a choice dialog is shown.
     * With no slide speaker data, the slides open with speaker id -1.
     */
    @JvmStatic
    fun openPresentation(
        context: Context,
        presentation: Presentation,
        selectedTimezone: Conference,
        slideSpeakerData: ArrayList<*>,
        selectedTabData: ConfigInfo,
        updatedSlides: Boolean
    ) {
        if (presentation.presentationData!!.hasSlideSpeakerData()) {
            if (presentation.presentationData!!.slideSpeakerData!!.size == 1) {
                openPresentationSlides(
                    context,
                    presentation,
                    0,
                    selectedTimezone,
                    updatedSlides,
                    (presentation.presentationData!!.slideSpeakerData!![0] as SlideSpeakerData).id
                )
            } else {
                // The dialog receives the caller's slideSpeakerData argument, not the list read
                // from presentationData that decided this branch. Any size other than one reaches
                // this branch.
                MaterialChoiceDialog(context, slideSpeakerData, selectedTimezone, presentation,
                    selectedTabData, updatedSlides, Material.Slides).show()
            }
        } else {
            openPresentationSlides(context, presentation, 0, selectedTimezone, updatedSlides, -1)
        }
    }

    /** Opens the presentation's details by its id (the search result screens). */
    @JvmStatic
    fun openPresentation(context: Context, presentationID: String) {
        openPresentationDisplay(context, presentationID)
    }

    /**
     * A type of 0 hands the HTML to AccessChecker. Any other value shows a WebViewDialog fragment
     * tinted with the config's navigation colors, which requires the context to be a HostActivity.
     */
    @JvmStatic
    fun showHtmlDialog(context: Context, type: Int, html: String, title: String, configInfo: ConfigInfo) {
        if (type == 0) {
            AccessChecker.showHtmlContent(context, html, title)
        } else {
            val ft = (context as HostActivity).supportFragmentManager.beginTransaction()
            val htmlDialog = WebViewDialog()
            val args = Bundle()
            args.putString("TITLE", title)
            args.putString("HTML", html)
            args.putString("BG_COLOR", configInfo.navBgColor)
            args.putString("FG_COLOR", configInfo.navFgColor)
            htmlDialog.arguments = args
            // DialogFragment.show commits the transaction itself, so no separate commit is needed.
            // The tag "WEBVIEWDIALOG" is how the fragment can be found in the manager later.
            htmlDialog.show(ft, "WEBVIEWDIALOG")
        }
    }

    /**
     * Only appUser.accountID travels, under the key "appUserId"; none of the AppUser's other
     * fields are sent.
     */
    @JvmStatic
    fun openAppUserDetails(context: Context, appUser: AppUser) {
        val intent = Intent(context, AppUserDetailsActivity::class.java)
        intent.putExtra("appUserId", appUser.accountID)
        context.startActivity(intent)
    }

    @JvmStatic
    fun retrieveConferenceInfo(context: Context, conference: Conference) {
        retrieveEventInfo(context, conference.eventId)
    }

    @JvmStatic
    fun retrieveEventInfo(context: Context, eventId: String) {
        // BackgroundTask runs on the shared background executor, and this method returns at once.
        // No result is passed back to the caller.
        ThreadPools.backgroundExecutor.execute(BackgroundTask(context, 0, eventId))
    }

    /** The timed refresh of the event's data (TimedBackgroundTask): the event-info download as a schedule refresh. */
    @JvmStatic
    fun retrieveEventUpdates(eventId: String) {
        // Uses the application context so the queued work holds no Activity. The work is queued
        // under the unique name "EventInfoWork" with REPLACE, so this refresh cancels any
        // event-info work still pending or running, including work for another event.
        enqueueEventInfoWork(BelraRoApplication.instance.applicationContext, eventId, RetrieveEventInfoRxWorkService.ServiceType.REFRESH_SCHEDULE)
    }

    @JvmStatic
    fun openHome(context: Context) {

        val intent: Intent
        // A homeScreenVersion of 2 or higher opens BrickWallActivity. For example, version 1 or 0
        // opens HomeActivity.
        if (BelraRoApplication.getConfigInfo().homeScreenVersion >= 2) {
            intent = Intent(context, BrickWallActivity::class.java)
        } else {
            intent = Intent(context, HomeActivity::class.java)
        }
        // The same fixed flag set is added whichever home screen was chosen.
        intent.addFlags(335544320)
        context.startActivity(intent)
    }

    @JvmStatic
    fun runSync(context: Context, syncData: SyncData, titleText: String?, progressMessage: String?) {
        // The sync runs on the background executor, so the method returns before the sync
        // finishes. Both texts are passed to SyncRunnable unchanged.
        ThreadPools.backgroundExecutor.execute(SyncRunnable(context, syncData, titleText, progressMessage))
    }

    /**
     * Without a camera, this only shows a toast. Otherwise it sets up a square crop (1:1 ratio,
     * fixed, guidelines on), checks that the crop activity resolves, creates a cache file for the
     * result, and starts the activity for a result. onPhotoResult handles only request code 6.
     */
    @JvmStatic
    fun startCameraCrop(host: HostActivity, requestCode: Int) {
        if (!AppFeatureFlags.hasCamera()) {
            Toast.makeText(host, "No camera detected.", Toast.LENGTH_LONG).show()
        } else {
            val options = com.canhub.cropper.CropImageOptions()
            options.guidelines = CropImageView.Guidelines.ON
            options.aspectRatioX = 1
            options.aspectRatioY = 1
            options.fixAspectRatio = true
            val cropIntent = Intent()
            cropIntent.setClass(host, CropImageActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            // CropImageActivity is set explicitly, so resolveActivity returns null only if that
            // activity is not declared in the app's manifest.
            if (cropIntent.resolveActivity(host.packageManager) != null) {
                var photoFile: File? = null
                try {
                    // If createImageFile throws IOException, photoFile stays null. The toast
                    // explains the problem and the crop is never started.
                    photoFile = createImageFile(host)
                } catch (ex: IOException) {
                    Toast.makeText(
                        host, "There was an issue accessing your image directory." +
                            "  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (photoFile != null) {
                    // getUriForFile throws IllegalArgumentException unless a FileProvider with the
                    // authority packageName + ".fileprovider" is declared and its configured paths
                    // cover the images cache directory.
                    val photoURI: Uri = FileProvider.getUriForFile(host, host.packageName + ".fileprovider", photoFile)
                    // file uri of the captured photo, kept for later use
                    rx.exceptions.ImageHelpers.photoUri = Uri.fromFile(photoFile)
                    // The cropper writes its result there (it takes no EXTRA_OUTPUT): the tear sheet keeps that file.
                    options.customOutputUri = photoURI
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // The result arrives in the host's onActivityResult with this requestCode.
                    host.startActivityForResult(cropIntent, requestCode)
                }
            } else {
                ColorUtils.showToast(host, host.getString(R.string.unable_to_resolve_camera_intent))
            }
        }
    }

    /**
     * The result of a crop started with startCameraCrop for the feed (request code 6): the new-post
     * screen opens with the cropped photo, for the channel last chosen (ImageHelpers.channel).
     * Other request codes, and a result without a crop, are left alone.
     */
    @JvmStatic
    fun onPhotoResult(activity: Activity, requestCode: Int, conference: Conference?, data: Intent?) {
        if (requestCode != 6) {
            return
        }
        // The as? cast yields null instead of throwing when the result extra is missing or has
        // another type.
        val crop = data?.getParcelableExtra<android.os.Parcelable>(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT)
            as? com.canhub.cropper.CropImage.ActivityResult
        val photo = crop?.uriContent ?: return
        val intent = Intent(activity, com.velnevio.mydefaultpname.feed.FeedNewFeedActivity::class.java)
        intent.putExtra("PhotoUriExtra", photo.toString())
        // The channel is read from the shared static ImageHelpers at the moment the result
        // arrives, so whichever caller set it last decides the channel.
        intent.putExtra("CHANNEL", rx.exceptions.ImageHelpers.channel)
        // The photo is already taken, so the post screen must not open the camera again.
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false)
        activity.startActivity(intent)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(host: HostActivity): File {
        // The name is "JPEG_", then the current time in yyyyMMdd_HHmmss, then ".jpg". Two calls
        // within the same second give the same name; createNewFile then returns false without
        // throwing, and the existing file is returned.
        val imageFileName = UrlUtils.join("JPEG_", SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()), ".jpg")
        // The file is placed under the app cache's "images/" subdirectory, which is the path the
        // FileProvider in startCameraCrop must cover.
        val file = File(host.cacheDir, HashAndStringUtils.concatTwo("images/", imageFileName))
        val parentFile = file.parentFile
        // The directory is created on first use. mkdirs' result is not checked, and if the
        // directory is still missing, createNewFile throws IOException.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        file.createNewFile()
        return file
    }

    @JvmStatic
    fun openSelfCheckIn(context: Context, selectedTimezone: String, kioskVersion: String) {
        val launchIntent = Intent(context, CheckInScannerActivity::class.java)
        launchIntent.putExtra("titleExtra", context.getString(R.string.self_check_in_scanner))
        launchIntent.putExtra("checkInMode", 1)
        launchIntent.putExtra("checkInOption", kioskVersion)
        // The string parameter is parsed as the Int extra "accountID". A non-numeric value throws
        // NumberFormatException before the scanner starts.
        launchIntent.putExtra("accountID", Integer.parseInt(selectedTimezone))
        context.startActivity(launchIntent)
    }

    /**
     * Routes as follows. Sessions with hidden date filter open the session browser. A hidden date
     * filter with exhibitors also opens the session browser. A hidden date filter with neither
     * opens the filtered presentation browser. Exhibitors with a visible date filter open the day
     * menu. Anything else opens the presentation browser. showSessions matters only when
     * hideDateFilter is true.
     */
    @JvmStatic
    fun openSessionsByDate(context: Context, bundle: Bundle, showExhibitors: Boolean, hideDateFilter: Boolean, showSessions: Boolean) {
        val intent: Intent
        if (showSessions && hideDateFilter) {
            intent = Intent(context, SessionBrowseByDateWithFilterActivity::class.java)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        } else if (hideDateFilter) {
            if (showExhibitors) {
                intent = Intent(context, SessionBrowseByDateWithFilterActivity::class.java)
                intent.putExtra("bundle", bundle)
                context.startActivity(intent)
            } else {
                intent = Intent(context, PresentationBrowseByDateWithFilterActivity::class.java)
                intent.putExtra("bundle", bundle)
                context.startActivity(intent)
            }
        } else if (showExhibitors) {
            // This branch drops the bundle; the day menu starts with no extras.
            HashAndStringUtils.startActivityOfClass(context, SessionDayMenuActivity::class.java)
        } else {
            intent = Intent(context, PresentationBrowseByDateActivity::class.java)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Every params entry becomes a String extra. It is added after the fixed extras, so a params
     * key of "menuId", "field" or "isMultiField" overwrites the value put above.
     */
    @JvmStatic
    fun openMenu(context: Context, menuId: Int, field: String, isMultiField: Boolean, params: HashMap<String, String>) {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtra("menuId", menuId)
        intent.putExtra("field", field)
        intent.putExtra("isMultiField", isMultiField)
        for (k in params.keys) {
            intent.putExtra(k, params[k])
        }
        context.startActivity(intent)
    }

    /** Opens the screen an event-bus request carries (JanusLoadActivity's SyncRequest / ReloadRequest). */
    @JvmStatic
    fun launch(activity: Activity, data: Intent?) {
        // A null intent does nothing, and an activity that is already finishing does not start
        // another screen.
        if (data != null && !activity.isFinishing) {
            activity.startActivity(data)
        }
    }

    @JvmStatic
    fun openJanusLoad(activity: Activity) {
        UrlUtils.launchActivity(activity, JanusLoadActivity::class.java)
    }

    /**
     * Works like openMenu, without the field extras and with params allowed to be null.
     * openLandingScreen calls it with menu 1 and no params.
     */
    @JvmStatic
    fun openMainMenu(context: Context, menuId: Int, params: HashMap<String, String>?) {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtra("menuId", menuId)
        if (params != null) {
            for (k in params.keys) {
                intent.putExtra(k, params[k])
            }
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPdf(context: Context, downloaded: File) {
        var downloadedUri: Uri? = null
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            // The authority here is a fixed string, whereas startCameraCrop builds it from
            // packageName.
            downloadedUri = FileProvider.getUriForFile(
                context, "com.velnevio.hmpevents.fileprovider", downloaded
            )
        } catch (e: Exception) {
            // If the URI cannot be built, the exception is only printed. downloadedUri stays null
            // and the view intent is still sent.
            e.printStackTrace()
        }

        intent.setDataAndType(downloadedUri, "application/pdf")
        // The read grant lets the external viewer open the content URI. NO_HISTORY keeps the
        // viewer out of the back stack once the user leaves it. Assigning flags replaces any flags
        // set earlier.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles PDFs. The popup's store link is chosen by the
            // manufacturer string, with a store link of another scheme for the one name checked.
            val adobe = if ("Amazon" == Build.MANUFACTURER) "amzn://apps/android?s=pdf%20reader"
                else "https://play.google.com/store/apps/details?id=com.adobe.reader"
            io.getstream.chat.android.ui.utils.startPopupActivity(
                context,
                "PDF viewer required",
                Html.fromHtml("You must install a PDF viewer to view PDFs.  <a href='" + adobe
                    + "'>Click here</a> to install one from the Play Store")
            )
        }

    }

    /**
     * Picks the first screen from the config's features, and each shortcut applies only when one
     * content type stands alone. Speaker bios with presentations alone open the presentation
     * speaker list. Posters alone open poster speakers. Attendees alone open attendee search. Any
     * mix, or none of these, opens main menu 1.
     */
    @JvmStatic
    fun openLandingScreen(context: Context) {
        val configInfo = BelraRoApplication.getConfigInfo()
        if (configInfo.showSpeakerBios() && configInfo.hasPresentations() &&
            !configInfo.hasPosters() && !configInfo.hasAttendees() &&
            !configInfo.hasAppUsers()
        ) {
            HashAndStringUtils.startActivityOfClass(context, BrowsePresentationSpeakersActivity::class.java)
            return
        }

        // Presentations count here only together with speaker bios. Posters plus presentations
        // without bios therefore still land on poster speakers.
        if (configInfo.hasPosters() && !configInfo.hasAttendees() &&
            !(configInfo.showSpeakerBios() && configInfo.hasPresentations()) &&
            !(configInfo.hasAppUsers())
        ) {
            HashAndStringUtils.startActivityOfClass(context, BrowsePosterSpeakers::class.java)
            return
        }

        if (configInfo.hasAttendees() && !configInfo.hasPosters() &&
            !(configInfo.showSpeakerBios() && configInfo.hasPresentations()) &&
            !(configInfo.hasAppUsers())
        ) {
            HashAndStringUtils.startActivityOfClass(context, AttendeeSearchActivity::class.java)
            return
        }

        openMainMenu(context, 1, null)
    }

    @JvmStatic
    fun openPosterDisplay(context: Context, posterData: PosterData) {
        // Only the poster's id is sent. The viewer here does not need the image to be cached,
        // unlike showPoster.
        val posterId = posterData.id
        val intent = Intent(context, PosterDisplayActivity::class.java)
        intent.putExtra("posterId", posterId)
        context.startActivity(intent)
    }

    /**
     * Follows the same params pattern as openMainMenu, but opens PosterMenuActivity.
     */
    @JvmStatic
    fun openPosterMenu(context: Context, menuId: Int, params: HashMap<String, String>?) {
        val intent = Intent(context, PosterMenuActivity::class.java)
        intent.putExtra("menuId", menuId)
        if (params != null) {
            for (k in params.keys) {
                intent.putExtra(k, params[k])
            }
        }
        context.startActivity(intent)
    }

    /**
     * Checks run in order: no poster bitmap means a popup; a cached file means showPoster;
     * otherwise connectivity is checked and the image is downloaded. Example: with wifi-only off
     * and isOnline false, a popup appears. With wifi-only on and no Wi-Fi, a popup appears as
     * well. With wifi-only on and Wi-Fi connected, the download starts.
     */
    @JvmStatic
    fun downloadAndShowPoster(context: Context, posterData: PosterData, accountDetails: AccountDetails) {
        if (!posterData.bmpExists()) {
            io.getstream.chat.android.ui.utils.startPopupActivity(context, null, context.resources.getString(R.string.no_poster_available))
        } else {
            val imageLoader = ImageLoaderFactory.create(1)
            val posterMuryo = FileCache.getCachedFile(posterData.getFilenameURL(accountDetails, BelraRoApplication.getSettingsInfo(), null, accountDetails.posterQuality, false))

            if (posterMuryo == null) {
                // isOnline decides only when wifi-only is off. With wifi-only on, only
                // isWifiConnected counts.
                val avialableForDownload = ShareIntentHelper.isOnline(BelraRoApplication.instance.applicationContext)
                if (!BelraRoApplication.getSettingsInfo().isWifiOnly && !avialableForDownload) {
                    io.getstream.chat.android.ui.utils.startPopupActivity(context, BelraRoApplication.instance.getString(R.string.no_internet_connection), BelraRoApplication.instance.getString(R.string.no_wifi_cellular))
                } else if (BelraRoApplication.getSettingsInfo().isWifiOnly && !ShareIntentHelper.isWifiConnected(context)) {
                    io.getstream.chat.android.ui.utils.startPopupActivity(context, BelraRoApplication.instance.getString(R.string.no_internet_connection), BelraRoApplication.instance.getString(R.string.no_wifi_cellular))
                } else {
                    val displayImageOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    displayImageOptions.cacheOnDisk(true)
                    // Handler() with no arguments binds to the calling thread's Looper and throws
                    // on a thread without one. ProgressDialog also needs the UI thread, so this
                    // branch must run there.
                    displayImageOptions.handler(Handler())

                    val options = displayImageOptions.build()
                    val progressDialog = ProgressDialog.show(context, "", context.getString(R.string.downloading_poster))
                    progressDialog.setCancelable(true)
                    val imageURL = posterData.getFilenameURL(BelraRoApplication.getAccountDetails(),
                        BelraRoApplication.getSettingsInfo(), null, BelraRoApplication.getAccountDetails().posterQuality, false)
                    // The listener receives the progress dialog, the context and posterData, along
                    // with the disk-cached load options built above.
                    imageLoader.loader.loadImage(imageURL, options, ViewModelProviderFactory(progressDialog, 6, context, posterData))
                }
            } else {
                showPoster(context, posterData)
            }
        }

    }

    @JvmStatic
    fun openPresentationDisplay(context: Context, presentationID: String) {
        val presentation = Intent(context, PresentationDisplayActivity::class.java)
        presentation.putExtra("presentationID", presentationID)
        context.startActivity(presentation)
    }

    @JvmStatic
    fun openPresenterDetails(context: Context, presenterID: String) {
        val intent = Intent(context, PresenterDetailsActivity::class.java)
        intent.putExtra("presenterID", presenterID)
        // The key "sortFilter" is put with an explicit null value, so the screen sees the key as
        // present.
        intent.putExtra("sortFilter", null as String?)
        // NEW_TASK allows this screen to be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSettings(context: Context, selectedOption: Int) {
        val intent = Intent(context, SettingsActivity::class.java)
        intent.putExtra("settingsOption", selectedOption)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPosterSpeakerDetails(context: Context, posterPresenterID: String) {
        val posterIntent = Intent(context, PosterSpeakerDetailsActivity::class.java)
        posterIntent.putExtra("posterPresenterID", posterPresenterID)
        context.startActivity(posterIntent)
    }

    /**
     * PDF URLs go to openLink and an external viewer; every other URL goes to the in-app web view
     * with option false. openWebPage repeats the PDF test, so openUrl(url) behaves the same as
     * openWebPage(url, false).
     */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        if (UrlValidator.isPdfUrl(url)) {
            openLink(context, url)
        } else {
            openWebPage(context, url, false)
        }
    }

    @JvmStatic
    fun enqueueCleanData(eventId: String) {
        val data: MutableMap<String, Any> = HashMap()
        data["eventIdExtra"] = eventId
        val workData = androidx.work.Data(data)
        // As in openPresentationSlides, serializing here runs the Data checks before the request
        // is built.
        androidx.work.Data.toByteArrayInternal(workData)
        val mywork = androidx.work.OneTimeWorkRequest.Builder(CleanDataWorker::class.java)
        // input data of the work request
        mywork.setInputData(workData)
        // On a retry result, delays start at WorkManager's minimum backoff and double with each
        // attempt.
        mywork.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, androidx.work.WorkRequest.MIN_BACKOFF_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
        mywork.addTag("CleanDataWorker")
        val myWorkRequest = mywork.build()

        // Unique work under "CleanDataWorker" with KEEP means that while one request is pending or
        // running, new calls are dropped, even for a different eventId.
        androidx.work.WorkManager.getInstance(BelraRoApplication.instance.applicationContext)
            .enqueueUniqueWork("CleanDataWorker", ExistingWorkPolicy.KEEP, myWorkRequest)

    }

    @JvmStatic
    fun openWebPage(context: Context, url: String, webviewOption: Boolean) {
        if (UrlValidator.isPdfUrl(url)) {
            openLink(context, url)
        } else {
            // Only non-PDF URLs reach WebviewActivity.createIntent, along with the caller's
            // webviewOption.
            context.startActivity(WebviewActivity.createIntent(context, url, webviewOption, false))
        }
    }

    @JvmStatic
    fun enqueueContainerWork(context: Context, selectedTimezone: String) {
        val builder = androidx.work.OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
        val data = HashMap<String, Any>()
        // The parameter named selectedTimezone is the event id, stored under
        // "containerEventIdExtra".
        data["containerEventIdExtra"] = selectedTimezone
        val inputData = androidx.work.Data(data)
        androidx.work.Data.toByteArrayInternal(inputData)
        // input data of the work request
        builder.setInputData(inputData)
        builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        val request = builder.build()
        // REPLACE under "containerWork" cancels the previous request, so only the latest call's
        // event id is processed.
        androidx.work.WorkManager.getInstance(context).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)
    }

    @JvmStatic
    fun enqueueDataWork(containerEventId: String) {
        // The request comes ready-built from ImageWorkFactory. This is a plain enqueue, so
        // repeated calls queue repeated work.
        val request = ImageWorkFactory.buildWorkRequest(21, containerEventId)
        androidx.work.WorkManager.getInstance(BelraRoApplication.instance.applicationContext).enqueue(request)
    }

    @JvmStatic
    fun openImageDownloadAll(context: Context) {
        val imageintent = Intent(context, ImageDownloaderActivity::class.java)
        // The two image-download launchers differ only in this extra: 2 here, 1 in
        // openImageDownloadOne.
        imageintent.putExtra("downloadOption", 2)
        context.startActivity(imageintent)
    }

    @JvmStatic
    fun openImageDownloadOne(context: Context) {
        val imageintent = Intent(context, ImageDownloaderActivity::class.java)
        imageintent.putExtra("downloadOption", 1)
        context.startActivity(imageintent)
    }

    @JvmStatic
    fun openAttendeeProfile(context: Context, justFinish: Boolean) {
        val intent = Intent(context, AttendeeProfileActivity::class.java)
        intent.putExtra("justFinish", justFinish)
        context.startActivity(intent)
    }

    @JvmStatic
    fun enqueueAnalyticsWork(eventId: String) {
        val data: MutableMap<String, Any> = HashMap()
        data["eventId"] = eventId
        val workData = androidx.work.Data(data)
        androidx.work.Data.toByteArrayInternal(workData)
        val myWork = androidx.work.OneTimeWorkRequest.Builder(AnalyticsWorker::class.java)
        // input data of the work request
        myWork.setInputData(workData)
        // No uniqueness or backoff is set, so each call adds a request. The tag lets all of them
        // be queried or cancelled together.
        myWork.addTag("AnalyticsWorker")
        val myWorkRequest = myWork.build()

        androidx.work.WorkManager.getInstance(BelraRoApplication.instance)
            .enqueue(myWorkRequest)
    }

    @JvmStatic
    fun openSurveyMagnet(context: Context, accountDetails: AccountDetails) {
        // Builds the survey sign-in URL from the account id and the app event id, leaving the
        // trailing token parameters empty. It opens through openUrl, so it appears in the in-app
        // web view unless isPdfUrl matches.
        val surveyMagnetURL = HashAndStringUtils.concatFive(
            "https://www.surveys.example/webservices/signin.asp?AccountId=", accountDetails.accountID,
            "&MagnetEventId=", accountDetails.appEventID, "&SessionTaskToken=&forwardToMagnetTask="
        )
        openUrl(context, surveyMagnetURL)
    }

    @JvmStatic
    fun openTwitterHashtag(context: Context, twitter_hashtag: String) {
        // Every "#" is removed, not only a leading one, and "/" is escaped as %2F. Example:
        // "#My/Tag" becomes "My%2FTag" on the hashtag page path. Other reserved characters, spaces
        // included, pass through unchanged.
        val twitterUrl = ("https://twitter.com/hashtag/" +
                twitter_hashtag.replace("#".toRegex(), "").replace("/".toRegex(), "%2F"))
        openUrl(context, twitterUrl)
    }

    @JvmStatic
    fun openLink(context: Context, url: String?) {
        // A null url does nothing at all.
        if (url != null) {
            val urlPrefix = "http://"
            val urlSecPrefix = "https://"
            // The trim removes leading and trailing spaces and control characters.
            var valid_url = url.trim { it <= ' ' }

            try {
                if (!(valid_url.lowercase().startsWith(urlPrefix) || valid_url.lowercase().startsWith(urlSecPrefix))) {
                    valid_url = urlPrefix + valid_url
                }
                val viewIntent: Intent
                if (UrlValidator.isPdfUrl(valid_url)) {
                    viewIntent = Intent(Intent.ACTION_VIEW)
                    viewIntent.setDataAndType(Uri.parse(valid_url), "application/pdf")
                    // The PDF intent sets the read grant and no history but not NEW_TASK, while
                    // the web intent sets NEW_TASK only.
                    viewIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
                } else {
                    viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(valid_url))
                    viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                context.startActivity(viewIntent)
            } catch (ex: ActivityNotFoundException) {
                if (UrlValidator.isPdfUrl(valid_url)) {
                    ColorUtils.showToast(context, context.getString(R.string.no_pdf_app_installed_msg))
                } else {
                    ColorUtils.showToast(context, context.getString(R.string.no_browser_app_installed_msg))
                }
            }

        }
    }

    @JvmStatic
    fun openChat(activity: EventBaseActivity, selectedTimezone: Conference, selectedTabData: ChatListModel) {
        // When chat is enabled, NEW_TASK with CLEAR_TOP closes any activities above an existing
        // ChatListActivity in its task and delivers the intent to it, instead of stacking a second
        // copy.
        if (ChatAppointmentSync.isChatEnabled(selectedTimezone)) {
            val intent = Intent(activity, ChatListActivity::class.java)
            intent.putExtra("model", selectedTabData)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            return
        }

        val message = ChatAppointmentSync.getChatUnavailableMessage(activity, selectedTimezone)
        // When chat is unavailable, a non-cancelable alert shows the unavailability message from
        // ChatAppointmentSync; only the OK button closes it.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.button_ok, DialogClickListener(8))
        val alertDialog = builder.create()
        alertDialog.show()
    }

    @JvmStatic
    fun openAppStore(context: Context, appPackage: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            if ("Amazon" == Build.MANUFACTURER) {
                intent.data = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$appPackage")
            } else {
                intent.data = Uri.parse("market://details?id=$appPackage")
            }
            context.startActivity(intent)
        } catch (ex: Exception) {
            io.getstream.chat.android.ui.utils.startPopupActivity(context, "Error", BelraRoApplication.instance.resources.getString(R.string.market_error))
        }
    }

    /**
     * Downloads the event's task leaderboard again (ConferenceSyncTask type 13, the
     * leaderboard2021-01.asp feed) on the shared background executor.
     */
    @JvmStatic
    fun refreshLeaderboard(eventId: String) {
        // The conference is looked up on the calling thread; only ConferenceSyncTask.run executes
        // on ThreadPools.executor.
        val conference = Conference.getConference(eventId)
        ThreadPools.executor.execute { com.velnevio.mydefaultpname.config.ConferenceSyncTask(13, conference).run() }
    }

    @JvmStatic
    fun enqueueTaskById(type: Int, context: String) {
        // Despite its name, the String parameter context is passed straight to buildWorkRequest;
        // it is not an Android Context.
        val request = ImageWorkFactory.buildWorkRequest(type, context)
        androidx.work.WorkManager.getInstance(BelraRoApplication.instance.applicationContext).enqueue(request)
    }

    @JvmStatic
    fun enqueueEventInfoWork(context: Context, conferenceId: String, serviceType: RetrieveEventInfoRxWorkService.ServiceType) {
        val builder = androidx.work.OneTimeWorkRequest.Builder(RetrieveEventInfoRxWorkService::class.java)
        val data = HashMap<String, Any>()
        data["conferenceIdExtra"] = conferenceId
        // The service type is stored by ordinal, so reordering the enum's constants changes which
        // type any already-queued request is read as.
        data["serviceTypeExtra"] = serviceType.ordinal

        val inputData = androidx.work.Data(data)
        androidx.work.Data.toByteArrayInternal(inputData)
        // input data of the work request
        builder.setInputData(inputData)
        builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        val request = builder.build()
        // A single unique name serves every conference. Queuing for one event cancels pending or
        // running event-info work for any other event.
        androidx.work.WorkManager.getInstance(context).enqueueUniqueWork("EventInfoWork", ExistingWorkPolicy.REPLACE, request)
    }

    @JvmStatic
    fun submitReport(selectedTimezone: ReportingData) {
        // Queues a TaskRunnable built from the report data on MainThreadHelper's executor and
        // returns without waiting for it.
        MainThreadHelper.executor
            .execute(TaskRunnable(selectedTimezone, 13))
    }

    /** Other names callers use for the launches above. */
    @JvmStatic
    fun openPoster(context: Context, posterData: PosterData) {
        openPosterDisplay(context, posterData)
    }

    @JvmStatic
    fun showPresentation(context: Context, presentationID: String) {
        openPresentationDisplay(context, presentationID)
    }

    @JvmStatic
    fun openPresenter(context: Context, presenterID: String) {
        openPresenterDetails(context, presenterID)
    }

    @JvmStatic
    fun openPosterPresenter(context: Context, posterPresenterID: String) {
        openPosterSpeakerDetails(context, posterPresenterID)
    }

    @JvmStatic
    fun openAppUser(context: Context, appUser: AppUser) {
        openAppUserDetails(context, appUser)
    }

    /** The presentation search in the given mode (9: one session's presentations) with its params. */
    @JvmStatic
    fun openScreen(context: Context, option: Int, params: HashMap<String, String>) {
        // The unchecked cast only relabels the map's type parameters. The same map object is
        // passed on and iterated there.
        openPresentationSearchWithParams(context, option, params as HashMap<String?, String?>)
    }

    @JvmStatic
    fun launchPoster(context: Context, posterData: PosterData) {
        openPosterDisplay(context, posterData)
    }

    @JvmStatic
    fun launchShare(context: Context, shareable: ShareableImpl?) {
        openShareable(context, shareable)
    }

    @JvmStatic
    fun openEditProfile(context: Context, justFinish: Boolean) {
        openAttendeeProfile(context, justFinish)
    }

    /** Pushes the sync record; the two texts are the success and failure toasts (see SyncRunnable). */
    @JvmStatic
    fun sendSyncData(context: Context, syncData: SyncData, successText: String?, failureText: String?) {
        runSync(context, syncData, successText, failureText)
    }

    /** Opens the QR code scanner from a screen's scan button (as HomeActivity.scanQR does). */
    @JvmStatic
    fun launchQrScanner(activity: Activity) {
        openSimpleScanner(activity)
    }

    @JvmStatic
    fun openSimpleScanner(context: Context) {
        HashAndStringUtils.startActivityOfClass(context, SimpleScannerActivity::class.java)
    }

    @JvmStatic
    fun openBoothSearch(context: Context, option: Int, category: String?) {
        val intent = Intent(context, BoothSearchActivity::class.java)
        // isExhibitor is always true. The category extra is added only when category is non-null,
        // so the screen can tell an absent category from a present one.
        intent.putExtra("isExhibitor", true)
        intent.putExtra("ordering", option)
        if (category != null) {
            intent.putExtra("category", category)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openMessageSearch(context: Context) {
        val selectedTabData = BelraRoApplication.getConfigInfo()
        // The search opens if either app users or notifications are enabled. With neither, only
        // the toast is shown.
        if (!(selectedTabData.hasAppUsers() || selectedTabData.hasNotifications())) {
            Toast.makeText(context, "Alerts are not turned on for this event.", Toast.LENGTH_LONG).show()
        } else {
            HashAndStringUtils.startActivityOfClass(context, MessageSearchActivity::class.java)
        }
    }

    @JvmStatic
    fun openPosterSearchOption(context: Context, option: Int) {
        val bundle = Bundle()
        // The option is wrapped in a Bundle under "searchOption". Poster search reads its bundle
        // from the "bundleExtra" key, whereas presentation search uses "bundle".
        bundle.putInt("searchOption", option)
        openPosterSearch(context, bundle)
    }

    @JvmStatic
    fun openPosterSearch(context: Context, bundle: Bundle) {
        val intent = Intent(context, PosterSearchActivity::class.java)
        intent.putExtra("bundleExtra", bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPresentationSearchByField(activity: Activity, option: Int, key: String?, value: String?) {
        val params = HashMap<String?, String?>()
        // A single key/value pair is passed as a one-entry params map (the menus pass none: null, null).
        params[key] = value
        openPresentationSearchWithParams(activity, option, params)
    }

    @JvmStatic
    fun openPresentationSearchWithParams(context: Context, option: Int, params: HashMap<String?, String?>) {
        val bundle = Bundle()
        bundle.putInt("searchOption", option)
        for (k in params.keys) {
            // Params are put after the Int "searchOption". A params key named "searchOption"
            // therefore replaces it with a String value.
            bundle.putString(k, params[k])
        }
        openPresentationSearch(context, bundle)
    }

    @JvmStatic
    fun openPresentationSearch(context: Context, bundle: Bundle) {
        val intent = Intent(context, PresentationSearchActivity::class.java)
        intent.putExtra("bundle", bundle)
        context.startActivity(intent)
    }

    /**
     * Matches openPresenterSearchWithParams, except that params must be non-null here. Each entry
     * becomes a String extra.
     */
    @JvmStatic
    fun openPresenterSearch(context: Context, params: HashMap<String, String>) {
        val intent = Intent(context, PresenterSearchActivity::class.java)
        for (k in params.keys) {
            intent.putExtra(k, params[k])
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPresenterSearchWithParams(context: Context, params: HashMap<String, String>?) {
        val intent = Intent(context, PresenterSearchActivity::class.java)
        // Null params start the presenter search with no extras.
        if (params != null) {
            for (k in params.keys) {
                intent.putExtra(k, params[k])
            }
        }
        context.startActivity(intent)
    }
}
