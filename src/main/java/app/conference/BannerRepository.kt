/*
 * Serves several unrelated jobs from one class, with the constructor's type code deciding which
 * fields hold what: picking header banner images, parsing slide JSON into stored presentations,
 * mapping a lead rating sync response to a worker result, and pushing unsynced rows once the
 * device is online. Every job reads its inputs from the shared slots primary, secondary and index
 * by casting them, so each method works only on an instance built or filled for that job.
 * lastBannerIndex in the companion is shared by all instances, so banner picks from any instance
 * avoid repeating the previous pick.
 */
package app.conference

import app.sync.SyncFlagAction
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import androidx.core.view.TableSyncBase
import androidx.media3.common.ParserException
import org.greenrobot.eventbus.EventBus
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.banners.Banner
import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.banners.HeaderBannerJson
import com.velnevio.mydefaultpname.banners.HeaderBanners
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presentations.slides.SlidePresentationData
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presentations.slides.SlidesData
import com.google.common.collect.ImmutableList
import events.SlidesUpdatedEvent
import io.reactivex.rxjava3.functions.Function as MapFunction
import logging.ErrorLogger
import io.reactivex.rxjava3.internal.util.NotificationLite
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Random
import kotlin.math.min
import app.dispatch2.LeadRatingUpdate as LeadRatingUpdateAction
import okhttp3.Protocol
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import processing.ResponseProcessor as JsonUrlParser
import app.bridge.SyncDataStore
import app.navigation.SyncRunnable
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.sync.SyncData
import strings.StringJoinHelper as StringHelpers

/**
 * Multi-purpose holder; [type] tells which role an instance plays.
 */
class BannerRepository(@JvmField val type: Int) : MapFunction<Any, Any>,
    JsonUrlParser {

    /**
     * Cast to AppInfo in getBanner, to Conference in parse, to LeadRatingSyncWorker in apply and
     * to Context in refresh; a wrong type throws at the cast.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Read as the banner TableSyncBase by getBanner, the lead account id String by apply and the
     * Conference by refresh; parse overwrites it with the parsed presentation list.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Used as the rotation counter in getBanner, the rating in apply and the running slide total
     * in parse; refresh and the Context constructor set it to 3000.
     */
    @JvmField
    var index: Int = 0

    /**
     * Fills every slot directly; apply needs this form, with index as the rating and secondary as
     * the lead account id.
     */
    constructor(index: Int, type: Int, primary: Any?, secondary: Any?) : this(type) {
        this.primary = primary
        this.secondary = secondary
        this.index = index
    }

    /**
     * Type 2, for refresh; conference must be set before refresh runs, because refresh casts
     * secondary to a non-null Conference.
     */
    constructor(context: Context) : this(2) {
        primary = context
        index = 3000
    }


    /**
     * Type 12, for getBanner; index starts at 0, so the first database fallback takes row 0.
     */
    constructor(appInfo: AppInfo?, bannerDao: TableSyncBase?) : this(12) {
        index = 0
        primary = appInfo
        secondary = bannerDao
    }


    /**
     * Type 18, for parse, which passes this conference to PresentationDao.
     */
    constructor(conference: Conference) : this(18) {
        primary = conference
    }


    /**
     * Picks the banner images to show for a banner type.
     *
     * @param bType The type of banner
     * @return the banner with its image urls
     */
    fun getBanner(bType: String?): Banner {
        val appInfo: AppInfo = primary as AppInfo
        val hasBannerJson = com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(appInfo.bannerJson)
        var banner: Banner? = null
        // Banners from the banner JSON take precedence
        if (hasBannerJson) {
            val banners: HeaderBannerJson? = HeaderBannerJson.parse(appInfo.bannerJson)
            var selected: Banner? = null
            if (banners != null) {
                val bannerSet: HeaderBanners? = banners.getHeaderBanners(bType)
                if (bannerSet != null && bannerSet.banners != null && bannerSet.banners.size != 0) {
                    if (bannerSet.banners.size != 1) {
                        val bannerList: List<Banner> = bannerSet.banners
                        // Weighted pick: with chances 1, 2, 1 the total is 4, and a draw of 1.6
                        // first passes the cumulative 3 at index 1; if index 1 was the last pick,
                        // the loop moves on and index 2 (cumulative 4) wins.
                        var cumulativeChance = 0f
                        var totalChance = 0f
                        for (i in bannerList.indices) {
                            totalChance += bannerList[i].chanceMultiplier
                        }
                        val rand = totalChance * Random().nextFloat()
                        for (i in bannerList.indices) {
                            cumulativeChance += bannerList[i].chanceMultiplier
                            // Weighted pick that skips the banner shown last time
                            if (rand < cumulativeChance && lastBannerIndex != i) {
                                selected = bannerList[i]
                                prefixBannerUrls(banners.imageBaseUrl, selected)
                                lastBannerIndex = i
                                break
                            }
                        }
                        // Nothing gets picked when the only matching range belongs to the last
                        // banner shown, or when every chance is 0 (draw 0 is never below
                        // cumulative 0); the first banner is used then.
                        if (selected == null) {
                            selected = bannerList[0]
                            prefixBannerUrls(banners.imageBaseUrl, selected)
                            lastBannerIndex = 0
                        }
                    } else {
                        // Only one banner so just get the single result and don't worry about any randomization logic
                        selected = bannerSet.banners[0] as Banner
                        prefixBannerUrls(banners.imageBaseUrl, selected)
                    }
                }
            } else {
                // An unparseable JSON yields an empty Banner that is returned at once, so the
                // database fallback is skipped.
                selected = Banner("", "")
            }
            // selected is still null only when the JSON has no banners for bType; the code then
            // falls through to the downloaded rows.
            if (selected != null) {
                return selected
            }
        }
        val pScriteria = PresentationSearchCriteria()
        pScriteria.putParam("appEventID", appInfo.eventID)
        pScriteria.putParam("bType", bType)
        val banners = (secondary as TableSyncBase).query(pScriteria)
        if (banners!!.size > 0) {
            // Rotates instead of drawing at random: with 3 rows and index 4 it takes row 1, and
            // the next call takes row 2.
            val randomNum = index % banners.size
            index++
            banner = Banner(
                (banners[randomNum] as BannerData).landURL,
                (banners[randomNum] as BannerData).portURL
            )
        }
        // With no downloaded rows, the landscape and portrait banners stored on AppInfo are used.
        return banner
            ?: // No banners have been downloaded
            Banner(appInfo.landBanner, appInfo.portBanner)
    }

    /**
     * Returns true even when the JSON holds no presentations; it returns false only on an
     * IOException.
     */
    override fun parse(jsonString: String, url: String): Boolean {
        try {
            secondary = (com.google.gson.Gson().fromJson(jsonString, SlidesData::class.java) as SlidesData).presentations
            val presD: TableSyncBase = PresentationDao(
                BelraRoApplication.instance.applicationContext,
                primary as Conference
            )
            var queryParams: Map<String?, String?> = LinkedHashMap()
            // The url is read as a query string; slidesAvailable is touched only when
            // presentationid is present and not "0".
            queryParams = getParseQuerySetup(url)
            val presentationId = queryParams["presentationid"]
            if ((secondary as ArrayList<*>?) == null) {
                if (presentationId != null && presentationId != "0") {
                    PresentationDisplayActivity.slidesAvailable = false
                }
                Log.d("SlideParser Error", "No Slide Data Available")
                return true
            }
            if (presentationId != null && presentationId != "0") {
                PresentationDisplayActivity.slidesAvailable = true
            }
            @Suppress("UNCHECKED_CAST")
            val pdArrayList = secondary as ArrayList<SlidePresentationData>
            for (sPD in pdArrayList) {
                val ssDList = ArrayList<SlideSpeakerData>()
                val pScriteria = PresentationSearchCriteria()
                pScriteria.putParam("harvPresID", sPD.harvesterID.toString())
                // Presentation matching the harvester id
                val pD = presD.q(pScriteria) as PresentationData?
                val ssDListID = ArrayList<Int>()
                // Resets the slide total for each presentation; speakers with slideCount 3 and 5
                // give "8".
                index = 0
                // Each speaker is counted once per presentation
                sPD.speakers.forEach {
                    // Skips a speaker when no local presentation matched or when its id was
                    // already added; both cases log the same message.
                    if (pD == null || ssDListID.contains(it.id)) {
                        Log.e("SlideParser Error", "No such presentation for ID: " + it.id)
                    } else {
                        ssDList.add(it)
                        // The same list is assigned each time, so pD ends up holding every
                        // accepted speaker.
                        pD.slideSpeakerData = ssDList
                        index += it.slideCount
                        ssDListID.add(it.id)
                    }
                }
                // Only a presentation that was found gets the summed count and is passed to
                // presD.L.
                pD?.let {
                    it.slideCount = index.toString()
                    presD.L(pD)
                }
            }
            // Posted once, after all presentations, even when the list is empty.
            EventBus.getDefault().post(SlidesUpdatedEvent())
            return true
        } catch (ioe: IOException) {
            Log.e("SlideParser", ioe.localizedMessage)
            ioe.printStackTrace()
            return false
        }
    }

    /**
     * Reads the whole body as a string, so the body cannot be read again afterwards.
     */
    override fun apply(t: Any): Any {
        val response = t as ResponseBody
        val worker: VelmeLorWorker = primary as LeadRatingSyncWorker
        // Success depends only on whether the body contains this literal text.
        val synced = response.string().contains("McLippert")
        if (synced) {
            val leadAccountId = secondary as String
            val rating = index
            val repository = worker.getLeadRepository()
            val action = LeadRatingUpdateAction(repository, leadAccountId, rating, true)
            // Nothing runs until the returned single is subscribed: then the rating update runs,
            // SyncFlagAction(true, 19) fires on completion and resultOf(true) is emitted.
            val completable: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
            val completed = completable.doOnComplete(SyncFlagAction(true, 19))
            val results = VelmeLorWorker.resultOf(true)
            return completed.andThen(results)
                .doOnSuccess { ErrorLogger.log() }
        }
        // Without the marker, no repository update happens and the result is false.
        return VelmeLorWorker.resultOf(false).doOnSuccess { ErrorLogger.log() }
    }



    /**
     * Type 2: the conference that refresh syncs, kept in secondary.
     */
    var conference: Conference?
        get() = secondary as Conference?
        set(value) {
            // Writes the same slot that refresh reads, so it must be set before refresh is called.
            secondary = value
        }

    fun refresh() {
        // The lock is held while the thread sleeps waiting for the network, so a second refresh on
        // this instance waits until the first one finishes.
        synchronized(this) {
            // Check network connection
            while (!app.share.ShareIntentHelper.isOnline(primary as Context)) {
                // Checked again every second until the device is online.
                Thread.sleep(1000L)
            }
            index = 3000
            // Java monitors are reentrant, so this nested lock on the same object adds no extra
            // blocking.
            synchronized(this) {
                val context = primary as Context
                val conference = secondary as Conference
                val dataStore = SyncDataStore(context, conference)
                val syncConference = secondary as Conference
                // The push pass: every stored change of the conference that is not on the server
                // yet (synced "0") goes out through its pusher; a row that fails stays for the next
                // pass.
                val rows = dataStore.dao.queryBuilder().where()
                    .eq("synced", "0")
                    .and().eq("appEventID", SelectArg(syncConference.eventId))
                    .query()
                for (row in rows) {
                    // Rows are pushed one after another on this thread while the lock is still
                    // held.
                    SyncRunnable(context, row as SyncData, null, null).run()
                }
            }
        }
    }


    /**
     * Not synchronized; concurrent getBanner calls can each read and write it.
     */
    companion object {
        /**
         * Index of the banner picked last time.
         */
        @JvmField
        var lastBannerIndex = 0

        /**
         * Takes a banner object and prefixes its urls with the root url the banner json gives
         *
         * @param rootUrl  Root url of the banner
         * @param banner   Banner with a portrait and landscape banner
         */
        @JvmStatic
        fun prefixBannerUrls(rootUrl: String?, banner: Banner) {
            // Both urls become root + "/" + path, so root "img" and path "a.png" give "img/a.png".
            banner.landscapeBannerUri =
                StringHelpers.builderOf(rootUrl, "/").append(banner.landscapeBannerUri).toString()
            banner.portraitBannerUri = rootUrl + "/" + banner.portraitBannerUri
        }

        /**
         * Splits a query string into its decoded keys and values.
         */
        @JvmStatic
        fun getParseQuerySetup(url: String): LinkedHashMap<String?, String?> {
            // Keeps insertion order; a repeated key keeps the later value.
            val map =
                LinkedHashMap<String?, String?>()
            try {
                // "presentationid=12&x=a%20b" gives {presentationid=12, x=a b}; the whole string
                // is split, so any path before the first key becomes part of that key.
                for (keyValue in Regex("&").split(url, 0).toTypedArray()) {
                    val separator = keyValue.indexOf("=")
                    val finalKey: String = URLDecoder.decode(keyValue.substring(0, separator), "UTF-8")
                    val finalValue: String = URLDecoder.decode(keyValue.substring(separator + 1), "UTF-8")
                    map[finalKey] = finalValue
                }
                return map
            } catch (e: UnsupportedEncodingException) {
                // Returns the pairs decoded before the failure.
                e.printStackTrace()
                return map
            }
        }
    }
}
