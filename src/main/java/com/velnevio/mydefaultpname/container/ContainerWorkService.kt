/*
 * Runs as a WorkManager coroutine worker whose doWork delegates to ContainerLoadTask, which fills
 * the internal fields and then calls loadContainer and dispatchLoadResult in that order.
 * loadContainer gathers image URLs from the container's grid JSON, its banners and each linked
 * AppInfo, and requests those not yet on disk. It then loads settings and polls the file cache
 * until all images are present or the timeout passes. dispatchLoadResult then chooses which
 * ContainerNavigator event to post on the EventBus and may record the loaded container type in
 * preferences. AppInfo rows are queried once per worker and cached in appInfos.
 */
package com.velnevio.mydefaultpname.container

import app.support.AccessChecker
import com.velnevio.mydefaultpname.container.ContainerNavigator as PendingPlayListener
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.PreferenceStore
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.banners.HeaderBannerJson
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson
import com.twitter.sdk.android.tweetui.StringUtils
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import app.model.TextHolder
import app.model.Token
import app.images.ImageLoaderHelper
import imaging.DisplayOptions
import imagecache.FileCache
import java.sql.SQLException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import app.util3.ProtocolTextHelper
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus

class ContainerWorkService(context: Context, workerParams: WorkerParameters) : BaseCoroutineWorker(context, workerParams) {

    /**
     * Set by ContainerLoadTask from the input data; used as the filter for the AppInfo queries.
     */
    internal var eventId: String? = null
    internal var imageLoader: ImageLoaderHelper? = null
    internal var imageOptions: DisplayOptions? = null
    internal var containerInfo: ContainerInfo? = null
    internal var janusAppData: JanusAppData? = null

    /**
     * Filled lazily by getAppInfos and reused by dispatchLoadResult; null means not yet queried.
     */
    private var appInfos: List<AppInfo>? = null
    /**
     * Set by ContainerLoadTask just before loadContainer; the wait loop measures the 20-second
     * loadTimeoutMillis from this moment.
     */
    internal var startTimeMillis: Long = 0
    private val loadTimeoutMillis = TimeUnit.SECONDS.toMillis(20)

    override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
        ContainerLoadTask(this@ContainerWorkService).run()
    }

    /**
     * Requires containerInfo to be non-null, since every access uses !!; exceptions not caught per
     * image propagate to ContainerLoadTask, which returns failure.
     */
    @Throws(Exception::class)
    internal suspend fun loadContainer() {
        // These local options cache on disk only and serve the second download pass below, while
        // queueImageDownload uses imageOptions instead.
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)
        builder.handler(Handler(Looper.getMainLooper()))
        val options = DisplayOptions()
        options.options = builder.build()

        val allImageUrls = ArrayList<String>()
        // Both grid JSON fields are scanned; each scan adds only the URLs it actually queued.
        if (StringUtils.isNotEmpty(containerInfo!!.json)) {
            collectImagesFromJson(allImageUrls, containerInfo!!.json)
        }
        if (StringUtils.isNotEmpty(containerInfo!!.jsonTesting)) {
            collectImagesFromJson(allImageUrls, containerInfo!!.jsonTesting)
        }
        // Banner and app image fields are added without a blank check; the wait loop filters
        // blanks with StringUtils.isNotEmpty, so an empty field never holds up completion.
        allImageUrls.add(containerInfo!!.landBanner)
        allImageUrls.add(containerInfo!!.portBanner)

        // This call also fills the appInfos cache that dispatchLoadResult relies on later.
        appInfos = getAppInfos()
        for (appInfo in appInfos!!) {
            if (StringUtils.isNotEmpty(appInfo.eventBucket) && "Other Events" != appInfo.eventBucket) {
                // Nothing is queued for event buckets here.
            }

            // Each app contributes nine image fields, plus any banner URIs parsed from its banner
            // JSON.
            allImageUrls.add(appInfo.eventAlbumCover)
            allImageUrls.add(appInfo.landBanner)
            allImageUrls.add(appInfo.portBanner)
            allImageUrls.add(appInfo.landSponsorSplash)
            allImageUrls.add(appInfo.portSponsorSplash)
            allImageUrls.add(appInfo.landMenu)
            allImageUrls.add(appInfo.portMenu)
            allImageUrls.add(appInfo.landSplash)
            allImageUrls.add(appInfo.portSplash)
            if (StringUtils.isNotEmpty(appInfo.bannerJson)) {
                // A bad banner JSON is logged and skipped, so the other apps' images still load.
                try {
                    val bannerJsonObject = HeaderBannerJson.parse(appInfo.bannerJson)
                    bannerJsonObject?.let { allImageUrls.addAll(it.allBannerUris) }
                } catch (e: Exception) {
                    ErrorLogger.log()
                }
            }
        }

        // Requests every URL whose cached file is missing; a failing URL is logged and the loop
        // moves on to the next.
        for (url in allImageUrls) {
            try {
                if (FileCache.getCachedFile(url)?.exists() != true) {
                    val loaderHelper = imageLoader
                    if (loaderHelper != null) {
                        loaderHelper.loader.loadImage(url, options.build(), ProtocolTextHelper(6))
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log()
            }
        }

        // Settings are loaded while the downloads run, before the wait begins.
        loadSettings()

        // Loop until all downloads are handled or a timeout is reached.
        while (true) {
            // Each pass finds the first non-blank URL still absent from the file cache. For
            // example, with startTimeMillis at 0 and one image that never arrives, the loop sleeps
            // 200 ms per pass and breaks on the first check past 20000 ms, after about 100 passes.
            val nextUrl = allImageUrls.firstOrNull { StringUtils.isNotEmpty(it) && FileCache.getCachedFile(it)?.exists() != true }
            if (nextUrl != null) {
                if (System.currentTimeMillis() - startTimeMillis > loadTimeoutMillis) break
                try {
                    // An exception from delay is only logged, and the loop keeps polling.
                    delay(200)
                } catch (e: Exception) {
                    ErrorLogger.log()
                }
            } else {
                break
            }
        }
    }

    /**
     * The branches are tried in order. A container with grid JSON posts type 0 even if it has
     * several apps, and type 2 goes only to more than one app without JSON. For example, two apps
     * with empty json and jsonTesting give type 2, while exactly one app falls through to the
     * single-app path.
     */
    internal fun dispatchLoadResult() {
        if (isStopped) {
            println("@@@ ContainerWorkService is stopped")
            return
        }

        when {
            // A container with no linked apps at all is reported as a no-internet message named
            // after the Janus event.
            getAppInfos().isEmpty() -> EventBus.getDefault().post(TextHolder(BelraRoApplication.instance.getString(R.string.janus_no_internet_for_event, janusAppData!!.event)))
            StringUtils.isNotEmpty(containerInfo!!.json) || StringUtils.isNotEmpty(containerInfo!!.jsonTesting) -> {
                EventBus.getDefault().post(PendingPlayListener(0, containerInfo!!.containerEventId))
                // The chosen type (0 here, 2 below) is persisted under loadedContainerType; the
                // single-app path writes no type.
                PreferenceStore.getPreferences()
                    .edit()
                    .putInt("loadedContainerType", 0)
                    .apply()
            }
            appInfos!!.size > 1 -> {
                EventBus.getDefault().post(PendingPlayListener(2, containerInfo!!.containerEventId))
                val editor = PreferenceStore.getPreferences().edit()
                editor.putInt("loadedContainerType", 2)
                editor.apply()
            }
            else -> {
                // With at most one app, the AppInfo is looked up again by eventId instead of being
                // taken from appInfos.
                val eventDbHelper = EntityDatabaseHelper(applicationContext, 23)
                val appInfoFilters = PresentationSearchCriteria()
                appInfoFilters.putParam("eventID", eventId)
                val appInfo = eventDbHelper.q(appInfoFilters) as AppInfo?
                if (appInfo == null) {
                    EventBus.getDefault().post(TextHolder(BelraRoApplication.instance.getString(R.string.janus_no_internet_for_event, janusAppData!!.event)))
                    return
                }
                // Records the event and client as loaded, then reloads settings so
                // BelraRoApplication.settingsInfo is read after that change.
                PreferenceStore.setLoadedEvent(appInfo.eventID, appInfo.clientID)
                loadSettings()

                // A logged-in app gets 3; otherwise 5 is chosen only when turbo login is not true
                // and the login style is not Single Screen Login, else 4.
                val event = when {
                    appInfo.isLoggedIn -> {
                        println("@@@ posting ContainerLoadSuccessEvent from ContainerWorkService")
                        PendingPlayListener(3, null)
                    }
                    !StringUtils.isTrue(appInfo.turboLogin) && "Single Screen Login" != appInfo.eventLoginStyle -> {
                        PendingPlayListener(5, null)
                    }
                    else -> {
                        PendingPlayListener(4, null)
                    }
                }
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * Starts a download only for a non-blank URL with no cache entry, and records it in imageUrls
     * so the wait loop in loadContainer also waits for it. Already cached URLs are neither
     * requested nor added. imageOptions must already have been set by ContainerLoadTask.
     */
    private fun queueImageDownload(imageUrls: ArrayList<String>, url: String) {
        if (StringUtils.isNotEmpty(url) && FileCache.getCachedFile(url) == null) {
            val imageLoaderHelper = imageLoader
            if (imageLoaderHelper != null) {
                imageLoaderHelper.loader.loadImage(url, imageOptions!!.build(), imageLoaderHelper.imageListener)
            }
            imageUrls.add(url)
        }
    }

    /**
     * Queries once by janusEventId and caches the list in appInfos; later calls return the same
     * list without touching the database.
     */
    private fun getAppInfos(): List<AppInfo> {
        if (appInfos == null) {
            val eventDbHelper = EntityDatabaseHelper(applicationContext, 23)
            val filters = PresentationSearchCriteria()
            filters.putParam("janusEventId", eventId)
            appInfos = eventDbHelper.query(filters) as List<AppInfo>?
        }
        return appInfos!!
    }

    /**
     * Parses the grid JSON with Gson and builds each image URL by prefixing imageBaseUrl to a file
     * name, so base img/ and iconName a.png give img/a.png.
     */
    private fun collectImagesFromJson(imageUrls: ArrayList<String>, json: String) {
        val gson = Gson()
        try {
            val gridData = gson.fromJson(json, HomeScreenGrid::class.java) as HomeScreenGrid
            // For each widget, adds the icon or image name chosen by type, then the background,
            // phone, icon-list and hero images; heroImage widgets also add their land and port
            // images.
            for (item in gridData.widgets) {
                if ("iconView" == item.type && StringUtils.isNotEmpty(item.iconName)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.iconName)
                } else if ("imageView" == item.type && StringUtils.isNotEmpty(item.imageName)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.imageName)
                }

                if (StringUtils.isNotEmpty(item.bgImage)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.bgImage)
                }
                if (StringUtils.isNotEmpty(item.backgroundPhoneImage)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.backgroundPhoneImage)
                }
                if (StringUtils.isNotEmpty(item.phoneImage)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.phoneImage)
                }

                // icons is the widget JSON's icon list (ImagePreloader reads the same names)
                item.icons?.forEach { icon ->
                    if (StringUtils.isNotEmpty(icon.iconName)) {
                        queueImageDownload(imageUrls, gridData.imageBaseUrl + icon.iconName)
                    }
                }

                if (StringUtils.isNotEmpty(item.heroImage1)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.heroImage1)
                }
                if (StringUtils.isNotEmpty(item.heroImage2)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.heroImage2)
                }
                if (StringUtils.isNotEmpty(item.heroImage3)) {
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.heroImage3)
                }
                if ("heroImage" == item.type) {
                    // Land and port images have no emptiness check of their own;
                    // queueImageDownload only tests the combined URL.
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.landImage)
                    queueImageDownload(imageUrls, gridData.imageBaseUrl + item.portImage)
                }
            }
        } catch (e: JsonSyntaxException) {
            // Malformed JSON is reported on the EventBus as a Token instead of being thrown, so
            // loadContainer continues with its other image sources.
            EventBus.getDefault().post(Token("Invalid json passed: " + e.message))
        }
    }

    /**
     * When this returns, BelraRoApplication.settingsInfo is non-null. A missing or failed read is
     * replaced by a new SettingsInfo, which is also stored through the DAO.
     */
    private fun loadSettings() {
        var settingsInfo: SettingsInfo? = null
        try {
            settingsInfo = AccessChecker.loadSettingsInfo(applicationContext)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        val settingsDao = EventDatabaseHelper.getInstance(applicationContext).daoFor(SettingsInfo::class.java)
        if (settingsInfo == null) {
            settingsInfo = SettingsInfo()
            try {
                settingsDao.create(settingsInfo)
            } catch (e: SQLException) {
                // A failed insert is only recorded; the new in-memory SettingsInfo is still used.
                io.getstream.chat.android.ui.utils.recordException(e)
            }
        }
        BelraRoApplication.settingsInfo = settingsInfo
    }

    companion object {
        /** Input key of the container's event id (read by ContainerLoadTask). */
        const val PARAM_CONTAINER_EVENT_ID = "containerEventIdExtra"
    }
}
