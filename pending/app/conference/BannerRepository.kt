package app.conference

import actions.SyncAction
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
import androidx.core.view.u1_2
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException
import bus.RxBus
import cache.CacheProvider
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
import com.google.android.gms.internal.measurement.f3
import com.google.common.collect.ImmutableList
import com.google.common.collect.q2_2
import com.google.common.collect.q4_2
import drawable.FadeDrawable
import events.SlidesUpdatedEvent
import extractor.ExtractorSource
import extractor.SeekResult
import extractor.TimestampSearcher
import factory.JobFactory
import functions.MapFunction
import handlers.LeadSyncHandlers
import headers.HeaderSetBuilder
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
import leads.LeadRatingUpdateAction
import math.MathChecks
import mediautil.ByteArrayReader
import mediautil.Checks
import mediautil.MediaUtil
import mediautil.TimestampConverter
import numbers.NumberRange
import observers.EventObserver
import okhttp3.Protocol
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import parser.JsonUrlParser
import playback.DefaultEntry
import pool.Pools
import res.AttributeReader
import res.ColorListInflater
import rtsp.HeaderSet
import rtsp.MessageSerializer
import rtsp.RequestMessage
import rtsp.RtspConnection
import source.MediaSourceHost
import styles.Styleables
import app.bridge.SyncDataStore
import target.DrawableTarget
import text.SplitStrategy
import threads.NetworkWaitThread
import transition.ImageTransition
import ts.TsUtil
import unnamed.StringHelpers

/**
 * Multi-purpose holder; [type] tells which role an instance plays.
 */
class BannerRepository(@JvmField val type: Int) : ImageTransition, TimestampSearcher, MapFunction<Any?, Any?>,
    JsonUrlParser {

    /**
     * Holds the main object of the role set by [type]; each constructor decides what it is.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var index: Int = 0

    /**
     * Generic form for roles that need all three fields set directly.
     */
    constructor(index: Int, type: Int, primary: Any?, secondary: Any?) : this(type) {
        this.primary = primary
        this.secondary = secondary
        this.index = index
    }

    /**
     * index starts at 3000 here and syncWhenConnected sets it back to 3000.
     */
    constructor(context: Context) : this(2) {
        primary = context
        index = 3000
    }

    constructor(target: DrawableTarget?, result: coil.request.k?, durationMillis: Int) : this(1) {
        primary = target
        secondary = result
        index = durationMillis
        // The check runs after the fields are assigned, so a bad duration still throws before the
        // instance can be used.
        if (durationMillis <= 0) {
            throw IllegalArgumentException("durationMillis must be > 0.")
        }
    }

    constructor(appInfo: AppInfo?, bannerDao: u1_2?) : this(12) {
        index = 0
        primary = appInfo
        secondary = bannerDao
    }

    constructor(protocol: Protocol, code: Int, message: String) : this(7) {
        primary = protocol
        index = code
        secondary = message
    }

    constructor(conference: Conference) : this(18) {
        primary = conference
    }

    constructor() : this(11) {
        // One block of five slots, used as both head (primary) and tail (secondary) of the chain
        // that add and containsMatching walk. Slots 0 to 3 hold values and slot 4 links to the
        // next block.
        val block = arrayOfNulls<Any>(5)
        primary = block
        secondary = block
    }

    constructor(status: Int, headers: HeaderSet?, body: String?) : this(14) {
        index = status
        primary = headers
        secondary = body
    }

    /**
     * index -1 marks a cursor that valueForKey has not placed yet.
     */
    constructor(source: kotlin.io.path.e_2?) : this(16) {
        primary = SparseArray<Any>()
        secondary = source
        index = -1
    }

    constructor(pcrPid: Int, converter: TimestampConverter?) : this(6) {
        index = pcrPid
        primary = converter
        secondary = ByteArrayReader()
    }

    constructor(host: MediaSourceHost?) : this(5) {
        val builder = androidx.media3.common.n_2()
        builder.e = DefaultEntry()
        secondary = builder
        primary = host
        index = 1
    }

    constructor(strategy: SplitStrategy?) : this(3) {
        secondary = strategy
        primary = com.google.common.base.d_2.c
        index = Int.MAX_VALUE
    }

    constructor(order: q4_2?, k: Int) : this(4) {
        // Capacity is 2 * k, so k is limited to Integer.MAX_VALUE / 2 to keep the product an Int.
        // For example, k = 1073741823 gives 2147483646.
        com.google.common.base.m_2.c(k, "k (%s) must be >= 0", k >= 0)
        com.google.common.base.m_2.c(k, "k (%s) must be <= Integer.MAX_VALUE / 2", k <= 1073741823)
        val product = k.toLong() * 2
        val size = product.toInt()
        MathChecks.verifyNoOverflow("checkedMultiply", k, 2, product == size.toLong())
        primary = arrayOfNulls<Any>(size)
        index = 0
        secondary = null
    }

    constructor(connection: RtspConnection?) : this(13) {
        secondary = connection
    }

    constructor(provider: CacheProvider?) : this(8) {
        // Pool holds up to 150 recycled objects.
        secondary = Pools.synchronizedPool(150, JobFactory(this, 15))
        primary = provider
    }

    constructor(source: androidx.media3.common.q_2?, number: Int, label: String?) : this(0) {
        primary = source
        index = number
        secondary = label
    }

    /**
     * Appends to the tail block. index counts the used value slots there, so when it reaches 4 a
     * new block is linked through slot 4 and becomes the tail. After 9 adds there are three blocks
     * holding 4, 4 and 1 values.
     */
    fun add(e: Any?) {
        var i = index
        if (i == 4) {
            i = 0
            val arr = arrayOfNulls<Any>(5)
            @Suppress("UNCHECKED_CAST")
            (secondary as Array<Any?>)[4] = arr
            secondary = arr
        }
        @Suppress("UNCHECKED_CAST")
        (secondary as Array<Any?>)[i] = e
        index = i + 1
    }

    /**
     * Walks every block from the head and stops a block at its first empty slot. It returns true
     * as soon as NotificationLite.acceptFull returns true for a stored value.
     */
    fun containsMatching(m: EventObserver): Boolean {
        @Suppress("UNCHECKED_CAST")
        var obj: Array<Any?>? = primary as Array<Any?>?
        while (obj != null) {
            for (j in 0..3) {
                val it = obj[j] ?: break
                if (NotificationLite.acceptFull(it, m)) {
                    return true
                }
            }
            @Suppress("UNCHECKED_CAST")
            obj = obj[4] as Array<Any?>?
        }
        return false
    }

    /**
     * Picks the banner images to show for a banner type.
     *
     * @param bType The type of banner
     * @return the banner with its image urls
     */
    fun getBanner(bType: String?): Banner {
        val appInfo: AppInfo = primary as AppInfo
        // The JSON is parsed only when this check passes. Otherwise the DAO rows and then the
        // AppInfo defaults are used.
        val hasBannerJson = com.twitter.sdk.android.tweetui.l_2.z(appInfo.bannerJson)
        var banner: Banner? = null
        // Banners from the banner JSON take precedence
        if (hasBannerJson) {
            val banners: HeaderBannerJson? = HeaderBannerJson.parse(appInfo.bannerJson)
            var selected: Banner? = null
            if (banners != null) {
                val bannerSet: HeaderBanners? = banners.getHeaderBanners(bType)
                if (bannerSet != null && bannerSet.banners != null && bannerSet.banners.size != 0) {
                    // The weighted draw only runs with two or more banners. A single banner is
                    // returned as is and lastBannerIndex is left unchanged.
                    if (bannerSet.banners.size != 1) {
                        val bannerList: List<Banner> = bannerSet.banners
                        var cumulativeChance = 0f
                        var totalChance = 0f
                        for (i in bannerList.indices) {
                            totalChance += bannerList[i].chanceMultiplier
                        }
                        // rand comes from totalChance and a uniform random float. For example,
                        // with chances 1 and 3 the cumulative sums are 1 and 4, so a rand of 2.5
                        // picks index 1.
                        val rand = NumberRange.mapValue(totalChance, 0f, Random().nextFloat(), 0f)
                        for (i in bannerList.indices) {
                            cumulativeChance += bannerList[i].chanceMultiplier
                            // Weighted pick that skips the banner shown last time
                            if (rand < cumulativeChance && lastBannerIndex != i) {
                                selected = bannerList[i]
                                prefixBannerUrls(banners.imageBaseUrl, selected)
                                // lastBannerIndex lives in the companion, so it is shared by every
                                // instance and every banner type.
                                lastBannerIndex = i
                                break
                            }
                        }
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
                selected = Banner("", "")
            }
            // A null result here means the type had no banners in the JSON. It then falls through
            // to the stored banners.
            if (selected != null) {
                return selected
            }
        }
        val pScriteria = PresentationSearchCriteria()
        pScriteria.equalTo("appEventID", appInfo.eventID)
        pScriteria.equalTo("bType", bType)
        val banners = (secondary as u1_2).H(pScriteria)
        if (banners!!.size > 0) {
            // Rotates through the stored banners, one step per call, starting from index 0.
            val randomNum = index % banners.size
            index++
            banner = Banner(
                (banners[randomNum] as BannerData).landURL,
                (banners[randomNum] as BannerData).portURL
            )
        }
        return banner
            ?: // No banners have been downloaded
            Banner(appInfo.landBanner, appInfo.portBanner)
    }

    override fun parse(jsonString: String, url: String): Boolean {
        try {
            // The parsed slide list is kept in secondary and read back further down.
            secondary = (com.google.gson.Gson().fromJson(jsonString, SlidesData::class.java) as SlidesData).presentations
            val presD: u1_2 = PresentationDao(
                BelraRoApplication.instance.applicationContext,
                primary as Conference
            )
            var queryParams: Map<String?, String?> = LinkedHashMap()
            queryParams = getParseQuerySetup(url)
            val presentationId = queryParams["presentationid"]
            // Returns true even when there is no slide data. Only an IOException makes parse
            // return false.
            if ((secondary as ArrayList<*>?) == null) {
                // slidesAvailable is only touched when the url carries a presentationid other than
                // "0".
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
                pScriteria.equalTo("harvPresID", sPD.harvesterID.toString())
                // Presentation matching the harvester id
                val pD = presD.q(pScriteria) as PresentationData?
                val ssDListID = ArrayList<Int>()
                // index is reused as the running slide count for this presentation and starts at 0
                // for each one.
                index = 0
                // Each speaker is counted once per presentation
                sPD.speakers.forEach {
                    // Speakers with an id already counted are skipped, so a duplicate adds no
                    // slides twice. This logs the same message as a missing presentation.
                    if (pD == null || ssDListID.contains(it.id)) {
                        Log.e("SlideParser Error", "No such presentation for ID: " + it.id)
                    } else {
                        ssDList.add(it)
                        pD.setSlideSpeakerData(ssDList)
                        index += it.slideCount
                        ssDListID.add(it.id)
                    }
                }
                pD?.let {
                    it.setSlideCount(index.toString())
                    presD.L(pD)
                }
            }
            // Posted once after every presentation is handled. It is not posted when the slide
            // list is null or an IOException occurs.
            RxBus.getInstance().post(SlidesUpdatedEvent())
            return true
        } catch (ioe: IOException) {
            Log.e("SlideParser", ioe.localizedMessage)
            ioe.printStackTrace()
            return false
        }
    }

    override fun apply(t: Any?): Any? {
        val response = t as ResponseBody
        val worker: VelmeLorWorker = primary as LeadRatingSyncWorker
        // The body is read as a whole string. It counts as synced only when it contains this
        // marker text.
        val synced = response.string().contains("McLippert")
        if (synced) {
            val leadAccountId = secondary as String
            val rating = index
            val repository = worker.getLeadRepository()
            // The local rating is updated only on the synced path, using the account id in
            // secondary and the rating in index.
            val action = LeadRatingUpdateAction(repository, leadAccountId, rating, true)
            val completable: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
            val completed = completable.doOnComplete(SyncAction(19))
            val results = VelmeLorWorker.resultOf(true)
            return completed.andThen(results)
                .doOnNext(LeadSyncHandlers.onRatingSynced)
        }
        return VelmeLorWorker.resultOf(false).doOnNext(LeadSyncHandlers.onSyncFailed)
    }

    override fun searchForTimestamp(source: ExtractorSource, targetPosition: Long): SeekResult {
        val originalPosition = source.position
        // Peeks at most 112800 bytes, which is 600 TS packets of 188 bytes, or whatever is left in
        // the source if that is less.
        val bytesToSearch = min(112800L, source.length - originalPosition).toInt()
        val packetBuffer = secondary as ByteArrayReader
        packetBuffer.reset(bytesToSearch)
        source.peekFully(packetBuffer.data, 0, bytesToSearch)
        val searchEndOffset: Int = packetBuffer.limit

        var positionAtLastPacketEnd: Long = -1L
        var positionAtLastPcr: Long = -1L
        // -9223372036854775807 serves as "no value" for PCRs and timestamps throughout this
        // method.
        var lastPcrValue: Long = -9223372036854775807L
        while (packetBuffer.bytesLeft() >= 188) {
            val data = packetBuffer.data
            var startOfPacket: Int = packetBuffer.position
            // Skip to the next sync byte
            while (startOfPacket < searchEndOffset && data[startOfPacket] != 71.toByte()) {
                startOfPacket++
            }
            val endOfPacket = startOfPacket + 188
            // A packet that runs past the peeked data is not parsed. The search ends with the
            // results gathered so far.
            if (endOfPacket > searchEndOffset) {
                break
            }
            // index holds the PCR PID given to the constructor.
            val pcr = TsUtil.readPcr(packetBuffer, startOfPacket, index)
            if (pcr != -9223372036854775807L) {
                val pcrValue = (primary as TimestampConverter).toUs(pcr)
                if (pcrValue > targetPosition) {
                    // All returned positions are offsets from originalPosition, because the buffer
                    // was filled from there.
                    return if (lastPcrValue == -9223372036854775807L) {
                        // The first PCR value in the file is greater than the target time.
                        SeekResult(-1, pcrValue, originalPosition)
                    } else {
                        SeekResult(0, -9223372036854775807L, originalPosition + positionAtLastPcr)
                    }
                } else if (pcrValue + 100000L > targetPosition) {
                    // The target time is close to this PCR value.
                    return SeekResult(0, -9223372036854775807L, originalPosition + startOfPacket)
                }
                // This is the closest PCR to the target time that we've seen.
                lastPcrValue = pcrValue
                positionAtLastPcr = startOfPacket.toLong()
            }
            packetBuffer.setPosition(endOfPacket)
            positionAtLastPacketEnd = endOfPacket.toLong()
        }
        return if (lastPcrValue != -9223372036854775807L) {
            // Every PCR found lies before the target time.
            SeekResult(-2, lastPcrValue, originalPosition + positionAtLastPacketEnd)
        } else SeekResult.NOT_FOUND
    }

    /**
     * index is the fade duration, which the constructor checked to be above zero.
     */
    override fun run() {
        val holder = primary as DrawableTarget
        val request = secondary as coil.request.k
        val isSuccess = request is coil.request.q_2
        val result = FadeDrawable(
            holder.view.drawable,
            request.a(),
            request.b().x,
            index,
            !isSuccess || !(request as coil.request.q_2).g
        )
        if (isSuccess) {
            holder.showDrawable(result)
            return
        }
        // A request that is neither a success nor e_2 throws instead of being shown.
        if (request !is coil.request.e_2) {
            throw NoWhenBranchMatchedException()
        }
        holder.showDrawable(result)
    }

    override fun onSeekFinished() {
        val packetBuffer = secondary as ByteArrayReader
        // Drops the peeked packet data by swapping in the empty shared array.
        val empty = MediaUtil.EMPTY_BYTE_ARRAY
        packetBuffer.resetTo(empty.size, empty)
    }

    /**
     * Returns the value stored under the greatest key that is not above [key].
     */
    fun valueForKey(key: Int): Any? {
        // index is a cursor kept between calls, so nearby keys only move it a few steps. With keys
        // 0, 10 and 20, key 15 leaves it at 1. A key below the first key still returns entry 0.
        val entries = primary as SparseArray<*>
        if (index == -1) {
            index = 0
        }
        while (true) {
            val current = index
            if (current <= 0 || key >= entries.keyAt(current)) {
                break
            }
            index--
        }
        while (index < entries.size() - 1 && key >= entries.keyAt(index + 1)) {
            index++
        }
        return entries.valueAt(index)
    }

    fun createRequest(code: Int, sessionId: String?, authHeaders: Map<String, String>, uri: Uri): RequestMessage {
        val m: RtspConnection = secondary as RtspConnection
        // index++ gives each request the next CSeq number.
        val requestBuilder = HeaderSetBuilder(m.userAgent, sessionId, index++)
        if (m.authenticationInfo != null) {
            Checks.checkNotNullState(m.userInfo)
            try {
                requestBuilder.add(
                    "Authorization", m.authenticationInfo.buildHeader(m.userInfo, uri, code)
                )
            } catch (e: ParserException) {
                // On a ParserException the failure is reported, and the request is still built
                // without an Authorization header.
                RtspConnection.reportPlaybackException(m, RtspPlaybackException(e))
            }
        }
        for (entry in authHeaders.entries) {
            requestBuilder.add(entry.key, entry.value)
        }
        return RequestMessage(uri, code, HeaderSet(requestBuilder), "")
    }

    fun hasStatefulColor(): Boolean {
        // A gradient shader takes precedence, so such holders never report a stateful color.
        if ((primary as Shader?) != null) {
            return false
        }
        val foo = secondary as ColorStateList?
        return foo?.isStateful ?: false
    }

    /**
     * Resends the last request with the current session id, keeping its headers except
     * CSeq, User-Agent, Session and Authorization.
     */
    fun resendRequestWithHeaders() {
        Checks.checkNotNullState(primary as RequestMessage?)
        val headers = (primary as RequestMessage).headers.headerMap
        val newHeadersBuilder = HashMap<String, String>()
        @Suppress("UNCHECKED_CAST")
        for (fieldName in headers.keySet() as Set<String>) {
            // These four headers are skipped because createRequest builds them again, with a new
            // CSeq and the current session id.
            if ((fieldName != "CSeq") && (fieldName != "User-Agent")) {
                if ((fieldName != "Session") && (fieldName != "Authorization")) {
                    newHeadersBuilder[fieldName] = q2_2.r(headers.get(fieldName)) as String
                }
            }
        }
        val response = primary as RequestMessage
        handleResponse(
            createRequest(
                response.method, (secondary as RtspConnection).sessionId, newHeadersBuilder, response.uri
            )
        )
    }

    fun handleResponse(request: RequestMessage) {
        val cSeq: String = request.headers.get("CSeq")

        val i = Integer.parseInt(cSeq)
        val connection = secondary as RtspConnection
        val pending = connection.pendingRequests
        // Each CSeq may have only one pending request. The request is registered before it is
        // sent, so a quick reply can already find it.
        Checks.requireState(pending.get(i) == null)
        pending.append(i, request)
        val messages: ImmutableList<String> = MessageSerializer.serializeRequest(request)
        connection.messageChannel.send(messages)
        // Remembered as the last request so that resendRequestWithHeaders can rebuild it.
        primary = request
    }

    fun splitToList(
        input: CharSequence
    ): List<String> {
        val strategy = secondary as SplitStrategy
        val iterator = com.google.common.base.n_2(strategy, this, input)
        val results: ArrayList<String> = ArrayList<String>()
        while (iterator.hasNext()) results.add(iterator.next() as String)
        return Collections.unmodifiableList(results)
    }

    fun syncWhenConnected() {
        synchronized(this) {
            // Check network connection
            while (!com.bumptech.glide.c_2.q(primary as Context)) {
                NetworkWaitThread(this, 1).start()
            }
            index = 3000
            synchronized(this) {
                val context = primary as Context
                val conference = secondary as Conference
                val dataStore = SyncDataStore(context, conference)
                val syncConference = secondary as Conference
                val task = f3(4, false)
                task.e = syncConference
                task.h = dataStore
                task.o()
            }
        }
    }

    override fun toString(): String {
        when (type) {
            7 -> {
                val response = StringBuilder()
                // Every protocol other than HTTP_1_0 is written as HTTP/1.1. For example, code 200
                // with message "OK" gives "HTTP/1.1 200 OK".
                if ((this.primary as Protocol) == Protocol.HTTP_1_0) {
                    response.append("HTTP/1.0")
                } else {
                    response.append("HTTP/1.1")
                }
                response.append(' ').append(this.index).append(' ').append(this.secondary as String).toString()
                return response.toString()
            }
            else ->  return super.toString()

        }
    }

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
            banner.landscapeBannerUri =
                StringHelpers.builderOf(rootUrl, "/").append(banner.landscapeBannerUri).toString()
            // Both urls end up as rootUrl + "/" + the old value.
            banner.portraitBannerUri = rootUrl + "/" + banner.portraitBannerUri
        }

        /**
         * Splits a query string into its decoded keys and values.
         */
        @JvmStatic
        fun getParseQuerySetup(url: String): LinkedHashMap<String?, String?> {
            val map =
                LinkedHashMap<String?, String?>()
            try {
                // Each pair is split at its first "=". A repeated key keeps its first position in
                // the map but takes the last value.
                for (keyValue in Regex("&").split(url, 0).toTypedArray()) {
                    val separator = keyValue.indexOf("=")
                    val finalKey: String = URLDecoder.decode(keyValue.substring(0, separator), "UTF-8")
                    val finalValue: String = URLDecoder.decode(keyValue.substring(separator + 1), "UTF-8")
                    map[finalKey] = finalValue
                }
                return map
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return map
            }
        }

        /**
         * Inflates a gradient or selector color resource.
         *
         * @param fromResource the color resource id
         * @param theme the theme to resolve attributes with
         * @param r the application's Resources
         * @return a holder with the shader of a gradient or the color state list of a selector
         * @throws XmlPullParserException
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflateShader(fromResource: Int, theme: Resources.Theme?, r: Resources): BannerRepository {
            val parser: XmlPullParser = r.getXml(fromResource)
            val attrs: AttributeSet = Xml.asAttributeSet(parser)
            // Parse the next token until we reach the root tag.
            var token: Int
            do {
                token = parser.next()
            } while (token != XmlPullParser.START_TAG &&
                token != XmlPullParser.END_DOCUMENT
            )
            if (token != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val name: String = parser.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(
                        parser.positionDescription +
                                ": unsupported complex color tag " + name
                    )
                }
                val foo = ColorListInflater.inflate(r, parser, attrs, theme)
                // A selector gives a holder with its default color in index and the list in
                // secondary. A gradient gives index 0 and the shader in primary.
                return BannerRepository(foo.defaultColor, 15, null, foo)
            }
            val gradientName = parser.name
            if (gradientName != "gradient") {
                throw XmlPullParserException("${parser.positionDescription}: invalid gradient color tag $gradientName")
            }
            val androidNS = "http://schemas.android.com/apk/res/android"
            val a = AttributeReader.obtain(r, theme, attrs, Styleables.GRADIENT_COLOR)
            // Each attribute is read only when the XML declares it, and an absent one falls back
            // to 0.
            val startX = if (parser.getAttributeValue(androidNS, "startX") != null) a.getFloat(8, 0f) else 0f
            val startY = if (parser.getAttributeValue(androidNS, "startY") != null) a.getFloat(9, 0f) else 0f
            val endX = if (parser.getAttributeValue(androidNS, "endX") != null) a.getFloat(10, 0f) else 0f
            val endY = if (parser.getAttributeValue(androidNS, "endY") != null) a.getFloat(11, 0f) else 0f
            val centerX = if (parser.getAttributeValue(androidNS, "centerX") != null) a.getFloat(3, 0f) else 0f
            val centerY = if (parser.getAttributeValue(androidNS, "centerY") != null) a.getFloat(4, 0f) else 0f
            val type = if (parser.getAttributeValue(androidNS, "type") != null) a.getInt(2, 0) else 0
            val startColor = if (parser.getAttributeValue(androidNS, "startColor") != null) a.getColor(0, 0) else 0
            val hasCenterColor = parser.getAttributeValue(androidNS, "centerColor") != null
            val centerColor = if (parser.getAttributeValue(androidNS, "centerColor") != null) a.getColor(7, 0) else 0
            val endColor = if (parser.getAttributeValue(androidNS, "endColor") != null) a.getColor(1, 0) else 0
            val tileModeValue = if (parser.getAttributeValue(androidNS, "tileMode") != null) a.getInt(6, 0) else 0
            val gradientRadius =
                if (parser.getAttributeValue(androidNS, "gradientRadius") != null) a.getFloat(5, 0f) else 0f
            a.recycle()

            // Load the gradient color items
            val innerDepth = parser.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val next = parser.next()
                if (next == XmlPullParser.END_DOCUMENT) {
                    break
                }
                val depth = parser.depth
                if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                    break
                }
                if (next == XmlPullParser.START_TAG && depth <= innerDepth && parser.name == "item") {
                    val result = AttributeReader.obtain(r, theme, attrs, Styleables.GRADIENT_COLOR_ITEM)
                    val hasColor = result.hasValue(0)
                    val hasOffset = result.hasValue(1)
                    // Each item must carry both a color and an offset, or parsing fails.
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(
                            parser.positionDescription +
                                    ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                        )
                    }
                    val color = result.getColor(0, 0)
                    val offset = result.getFloat(1, 0f)
                    result.recycle()
                    colors.add(color)
                    offsets.add(offset)
                }
            }
            // Any items replace the start, center and end colors completely.
            var gradientColors: f3? = if (colors.size > 0) f3(colors, offsets) else null
            if (gradientColors == null) {
                gradientColors = if (hasCenterColor) {
                    f3(startColor, centerColor, endColor)
                } else {
                    f3(startColor, endColor)
                }
            }
            // tileMode 1 maps to REPEAT, 2 to MIRROR, and anything else to CLAMP.
            val tileMode = if (tileModeValue != 1) {
                if (tileModeValue != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
            } else {
                Shader.TileMode.REPEAT
            }
            val shader: Shader
            // type 1 is radial, 2 is sweep, and any other value is linear. Sweep gradients ignore
            // tileMode.
            if (type != 1) {
                shader = if (type != 2) {
                    LinearGradient(
                        startX, startY, endX, endY,
                        gradientColors.e as IntArray,
                        gradientColors.h as FloatArray?, tileMode
                    )
                } else {
                    SweepGradient(
                        centerX, centerY,
                        gradientColors.e as IntArray,
                        gradientColors.h as FloatArray?
                    )
                }
            } else {
                // A radial gradient needs a radius above 0, and the default of 0 used when the
                // attribute is absent is rejected here.
                if (gradientRadius <= 0f) {
                    throw XmlPullParserException(
                        "<gradient> tag requires 'gradientRadius' attribute with radial type"
                    )
                }
                shader = RadialGradient(
                    centerX, centerY, gradientRadius,
                    gradientColors.e as IntArray,
                    gradientColors.h as FloatArray?, tileMode
                )
            }
            return BannerRepository(0, 15, shader, null)
        }
    }
}
