/*
 * Wraps one presentation record with its conference and an optional schedule row, and turns the
 * record's ids, counts and flags into slide and audio file names, URLs and display strings. Slide
 * URLs come from getSlidesCount through getFilename or getFilename2x into getFilenameURL. The same
 * URL is the key for finding, counting and deleting files in FileCache and for downloadSlides'
 * WorkManager jobs. Speaker id -1 marks a presentation without per-speaker slide data. The record
 * must be set before its getters are used, and the schedule row is loaded lazily. toggleBookmark
 * combines the bookmark flag, calendar sync, slide downloads and the schedule PDF.
 */
package com.velnevio.mydefaultpname.presentations

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.workDataOf

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.badges.Badge
import com.velnevio.mydefaultpname.badges.Badges
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.schedules.SchedulePdf
import com.velnevio.mydefaultpname.service.QueueWorker
import com.nostra13.universalimageloader.core.ImageLoader
import com.twitter.sdk.android.tweetui.StringUtils.isTrue
import com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty
import io.getstream.chat.android.ui.utils.logCrashlyticsEvent
import io.getstream.chat.android.ui.utils.recordException
import app.support.AccessChecker
import unnamed.NumberFormatter
import imagecache.FileCache
import imaging.DisplayOptions
import db.CalendarUtils
import app.share.ShareIntentHelper
import app.database.EntityDatabaseHelper
import app.async.SearchableDao
import app.mainthread.ThreadPools
import androidx.work.WorkManager
import app.database2.EventDatabaseHelper
import calendar.CalendarAddEventTask
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TimeZone

import listing.Listable

open class Presentation : Comparable<Presentation>, Listable, Serializable {

    @JvmField
    protected var conference: Conference
    /**
     * Set by the two data constructors or by setPresentationData. The Conference-only constructor
     * leaves it unset; see presentationData.
     */
    protected lateinit var presentation: PresentationData
    @JvmField
    protected var schedule: ScheduleData? = null
    /**
     * Changed only through setDownloadingData. Nothing in this class sets it on its own.
     */
    private var isDownloadingData = false

    constructor(conference: Conference) {
        this.conference = conference
    }

    constructor(presentationData: PresentationData, conference: Conference) {
        this.presentation = presentationData
        this.conference = conference
    }

    constructor(presentationData: PresentationData, appEventId: String) {
        this.presentation = presentationData
        // Resolves the conference from the event id through Conference.getConference instead of
        // taking it directly.
        this.conference = Conference.getConference(appEventId)
    }

    /**
     * Adds up the bytes of cached slide images for both the original and the updated set. When the
     * record reports audio for this speaker, it also adds local MP3 files. It stores the total
     * with setFilesize, replacing the earlier value. Image loops start at slide 2, so slide 1, the
     * file deleteThumbnail removes, is not counted. A count below 2 leaves the loop empty, e.g. a
     * count of 1 gives 2..1, which runs zero times.
     */
    fun calculateFilesize(speakerId: Int) {
        // Loop through slideCount to get filesize
        var mFilesize = 0L

        for (iSlide in 2..this.getSlidesCount(false)) {
            val myFile: File? = FileCache.getCachedFile(this.getFilenameURL("$iSlide", false, speakerId))
            myFile?.let { mFilesize += it.length() }
        }

        for (iSlide in 2..this.getSlidesCount(true)) {
            val myFile: File? = FileCache.getCachedFile(this.getFilenameURL("$iSlide", true, speakerId))
            myFile?.let { mFilesize += it.length() }
        }

        //Check for Audio files
        if (this.presentation.hasAudio(speakerId)) {
            for (i in 1..this.getSlidesCount(false)) {
                // Audio files sit directly under the app's files directory, named by
                // getAudioFilename. Missing ones are skipped, not treated as errors.
                val file = File(BelraRoApplication.instance.getFilesDir().toString() + "/" + this.getAudioFilename(i, false))
                if (file.exists()) {
                    mFilesize += file.length()
                }
            }
        }

        if (this.presentation.hasAudio(speakerId)) {
            for (i in 1..this.getSlidesCount(true)) {
                val file = File(BelraRoApplication.instance.getFilesDir().toString() + "/" + this.getAudioFilename(i, true))
                if (file.exists()) {
                    mFilesize += file.length()
                }
            }
        }

        this.presentation.setFilesize(mFilesize)
    }

    /**
     * True when the original set has at least one slide. It does not check that any file is
     * cached.
     */
    open fun bmpExists(): Boolean {
        return getSlidesCount(false) > 0
    }

    fun loadSchedule() {
        // Looks up the schedule row matching this conference's event id and this presentation's
        // id. If none is returned, schedule stays null and later callers retry the lookup.
        val db = EntityDatabaseHelper(BelraRoApplication.instance as android.content.Context, 13)
        val SearchCriteria = PresentationSearchCriteria()
        SearchCriteria.putParam("appEventID", conference.getEventId())
        SearchCriteria.putParam("schedulePresentationID", presentation.getId())
        schedule = db.q(SearchCriteria) as ScheduleData?
    }

    /**
     * Recomputes the stored size once per entry in the slide speaker data, or once with speaker id
     * -1 when there is no speaker data.
     */
    open fun calculateDownloadedFiles() {
        presentation.getSlideSpeakerData()?.let { speakerData ->
            speakerData.forEach {
                calculateFilesize(it.getId())
            }
        } ?: calculateFilesize(-1)

    }

    fun compareNumbers(slide2: Presentation): Int {
        // Compares the number strings ignoring case, which is a text comparison: "10" sorts before
        // "9". An empty number sorts first.
        return this.number.compareTo(slide2.number, true)
    }

    /**
     * Deletes slides 1 through the speaker-aware count from FileCache, so the slide 1 file is
     * included. Without PDF access, getSlidesCount returns 1, so only slide 1 is deleted.
     */
    open fun deleteDownload(updatedSlides: Boolean, spId: Int) {
        for (i in 1..getSlidesCount(updatedSlides, spId)) {
            FileCache.deleteCachedFile(this.getFilenameURL("$i", updatedSlides, spId))
        }
    }

    open fun deleteDownloads() {

        // Clears both the updated and the original set for every speaker. Falls back to speaker id
        // -1 when no speaker data exists.
        presentation.getSlideSpeakerData()?.let { speakerData ->
            speakerData.forEach {
                val spId = it.getId()
                deleteDownload(true, spId)
                deleteDownload(false, spId)
            }
        } ?: run {
            deleteDownload(true, -1)
            deleteDownload(false, -1)
        }
    }


    open fun deleteThumbnail() {
        // Slide 1 of each set, addressed with speaker id -1, is treated as the thumbnail.
        FileCache.deleteCachedFile(this.getFilenameURL("1", true))
        FileCache.deleteCachedFile(this.getFilenameURL("1", false))
    }

    /**
     * Queues WorkManager jobs that fetch every slide of one set for one speaker whose URL is not
     * yet in FileCache. It returns without work when the conference has no config, slide access is
     * denied or everything is already cached. Each job gets the wifi-only setting, the updated
     * flag and one batch of image URLs.
     */
    open fun downloadSlides(updatedSlides: Boolean, spId: Int) {
        val conf = conference
        if (conf.getConfig() == null) return
        if (!AccessChecker.canAccessSlides(this)) return
        val slidesCount = getSlidesCount(updatedSlides, spId)
        val urls = ArrayList<String>(slidesCount)
        for (slideIndex in 1..slidesCount) {
            val fileUri = getFilenameURL("$slideIndex", updatedSlides, spId)
            if (FileCache.getCachedFile(fileUri) == null) {
                urls.add(fileUri)
            }
        }
        if (urls.isEmpty()) return

        // Split the URLs into batches of at most about 9 KB of work input data each
        val BATCH_BYTE_BUDGET = 9 * 1024
        // Batches are local to this call. bytes holds the running estimate for the URLs in uris.
        data class SlideBatch(val uris: ArrayList<String>, var bytes: Int)
        val batches = mutableListOf<SlideBatch>()
        var current = SlideBatch(ArrayList(), 0)
        for (url in urls) {
            // estimated size of one URL in the input data
            val size = url.length * 2 + 36
            /**
             * A batch closes only when it already holds a URL, so one oversized URL still gets a
             * batch of its own. Example: a 100-character URL costs 236. Thirty-nine of them fit in
             * 9216 bytes (9204), so the 40th starts a new batch.
             */
            if (current.uris.isNotEmpty() && current.bytes + size > BATCH_BYTE_BUDGET) {
                batches.add(current)
                current = SlideBatch(ArrayList(), 0)
            }
            current.uris.add(url)
            current.bytes += size
        }
        // Adds the last, partly filled batch. urls is non-empty here, so at least one job is
        // always enqueued.
        if (current.uris.isNotEmpty()) batches.add(current)

        val wifiOnly = conf.getSettings().isWifiOnly()
        for (batch in batches) {
            val inputMap: MutableMap<String, Any?> = HashMap()
            inputMap["serviceableExtra"] = 1
            inputMap["wifiOnly"] = wifiOnly
            inputMap["imageUris"] = batch.uris.toTypedArray()
            inputMap["updatedSlides"] = updatedSlides

            // Runs expedited when quota allows; otherwise WorkManager runs it as ordinary work
            // instead of rejecting it. The batching above keeps the input Data under WorkManager's
            // 10 KB limit.
            val oneTimeWorkRequest = OneTimeWorkRequestBuilder<QueueWorker>()
                .setInputData(workDataOf(*inputMap.toList().toTypedArray()))
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

                .build()

            WorkManager.getInstance(BelraRoApplication.instance).enqueue(oneTimeWorkRequest)
        }
    }

    /**
     * Decides by the record's own hasSlideSpeakerData, not by the list passed in. When the record
     * has none, the list is ignored and speaker id -1 is used.
     */
    open fun downloadSlidesForAllSpeakers(updatedSlides: Boolean, speakerData: List<SlideSpeakerData>) {
        if (!presentation.hasSlideSpeakerData()) {
            downloadSlides(updatedSlides, -1)
        } else {
            for (s in speakerData) {
                downloadSlides(updatedSlides, s.getId())
            }
        }
    }

    fun getAbstract(): String? {
        return presentation.getAbstract()
    }

    override fun getAlphaNum(): String? {
        // Prefers the sorting number over the display number when it is non-empty.
        return if (isNotEmpty(presentation.getNumberSorting())) presentation.getNumberSorting() else presentation.getNumber()
    }

    fun getAppClientId(): String? {
        return presentation.getAppClientID()
    }

    fun getAppEventId(): String? {
        return presentation.getAppEventID()
    }

    fun getAudioFileURL(iSlide: Int, updatedSlides: Boolean): String {
        // Adds a slash only when the base URL lacks a trailing one, so the result never has a
        // double slash.
        return if (AccessChecker.slideBaseUrl(conference).endsWith("/")) {
            AccessChecker.slideBaseUrl(conference) + getAudioFilename(iSlide, updatedSlides)
        } else AccessChecker.slideBaseUrl(conference) + "/" + getAudioFilename(iSlide, updatedSlides)
    }

    /**
     * Speaker variant. updatedSlides is ignored because speaker audio names depend on the slide
     * version instead.
     */
    fun getAudioFileURL(iSlide: Int, updatedSlides: Boolean, speakerId: Int): String {
        return if (AccessChecker.slideBaseUrl(conference).endsWith("/")) {
            AccessChecker.slideBaseUrl(conference) + getSpeakerAudioFilename(iSlide, speakerId)
        } else AccessChecker.slideBaseUrl(conference) + "/" + getSpeakerAudioFilename(iSlide, speakerId)
    }

    /**
     * Updated audio files get a U- prefix. The four fields are client id, event id, harvester id
     * and the slide number as formatted by NumberFormatter.concat.
     */
    fun getAudioFilename(iSlide: Int, updatedSlides: Boolean): String {
        var filename: String

        if (updatedSlides) {
            filename = "U-%s-%s-%s-%s.mp3"
        } else {
            filename = "%s-%s-%s-%s.mp3"
        }
        return String.format(filename, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getHarvPID(), NumberFormatter.concat(iSlide, ""))
    }

    fun getSpeakerAudioFilename(iSlide: Int, speakerId: Int): String {
        // Throws NullPointerException when the record has no speaker data for this id. Example:
        // harvester id H, speaker 5, version 2, slide 7 gives H-5-002-007.mp3.
        val slidePath = presentation.getSlideSpeakerDataForSpeaker(speakerId)!!.getSlideVersion()
        return String.format("%s-%s-%03d-%03d.mp3", presentation.getHarvPID(),speakerId,slidePath, iSlide)
    }

    fun getAuthorsDisplay(): String? {
        return presentation.getAuthorsDisplay()
    }

    fun getBadgeJson(): String? {
        return presentation.getBadges()
    }

    /**
     * Parses the badge JSON with Gson on every call. A missing string, or a null or empty badge
     * list, gives an empty list.
     */
    fun getBadges(): List<Badge> {
        if (hasBadges()) {
            val badges = com.google.gson.Gson().fromJson(presentation.getBadges(), Badges::class.java) as Badges
            if (badges.getBadges() != null && badges.getBadges().size > 0) {
                return badges.getBadges()
            }
        }

        return emptyList()
    }

    fun getBitly(): String? {
        return presentation.getBitly()
    }

    fun getButtons(): String? {
        return presentation.getButtons()
    }

    fun getCategory(): String? {
        return presentation.getCategory()
    }

    fun getConference(): Conference {
        return conference
    }

    fun getCourseName(): String? {
        return presentation.getCourseName()
    }

    fun getCustomPresValues(): String? {
        return presentation.getCustomPresValues()
    }

    fun getDate(): String? {
        return presentation.getDate()
    }

    fun getDateNoYear(): String {
        // Removes a trailing comma, space and four-digit year from 2010 through 2099; any other
        // text is kept. Throws when the date is null.
        return presentation.getDate()!!.replaceFirst(", 20[1-9][0-9]$".toRegex(), "")
    }

    fun getDisplayDate(): String {
        return getDateNoYear()
    }

    val endTime: String get() {
        // Returns an empty string instead of null when no end time is set.
        return if (isNotEmpty(presentation.getEnd())) {
            presentation.getEnd()!!
        } else ""
    }

    val endUnix: String? get() {
        return presentation.getEndUNIX()
    }

    fun getEvalUrl(): String? {
        return presentation.getUrlEval()
    }

    fun getEventCalendarId(): String? {
        return presentation.getEventCalendarID()
    }

    /**
     * Chooses the slide image name in this order: per-speaker data first, then slide format "1",
     * then the updated flag, then format "3". slideNum must parse as an integer. Examples: speaker
     * 5, version 2, harvester id H, slide "3" gives H-5-002-003.jpg. Format "2", updated, event E,
     * harvester H, slide "7" gives U-E-H-007.jpg.
     */
    fun getFilename(slideNum: String, updatedSlides: Boolean, speakerId: Int): String {
        if (presentation.getSlideSpeakerDataForSpeaker(speakerId) != null) {
            return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, presentation.getSlideSpeakerDataForSpeaker(speakerId)!!.getSlideVersion(), Integer.parseInt(slideNum))
        } else if (conference.getConfig().getSlideFmt() == "1") {
            return String.format(PRESENTATION_FILENAME, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getId(), Integer.parseInt(slideNum))
        }

        if (updatedSlides) {
            // Format "3" without speaker data uses version 1 and the given speaker id, so speaker
            // -1 gives names like H--1-001-007.jpg.
            return if (conference.getConfig().getSlideFmt() == "3") {
                String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, 1, Integer.parseInt(slideNum))
            } else {
                String.format(UPDATED_PRESENTATION_FILENAME, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(slideNum))
            }
        }
        return if (conference.getConfig().getSlideFmt() == "3") {
            String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, 1, Integer.parseInt(slideNum))
        } else {
            String.format(PRESENTATION_FILENAME_2014, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(slideNum))
        }
    }

    fun getFilename2x(slideNum: String, updatedSlides: Boolean, speakerId: Int): String {
        if (presentation.getSlideSpeakerDataForSpeaker(speakerId) != null) {
            return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerId, presentation.getSlideSpeakerDataForSpeaker(speakerId)!!.getSlideVersion(), Integer.parseInt(slideNum))
        } else if (conference.getConfig().getSlideFmt() == "1") {
            return String.format(PRESENTATION_FILENAME2x, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getId(), Integer.parseInt(slideNum))
        }

        if (updatedSlides) {
            return String.format(UPDATED_PRESENTATION_FILENAME2X, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(slideNum))
        }
        return String.format(PRESENTATION_FILENAME2x_2014, presentation.getAppEventID(), presentation.getHarvPID(), Integer.parseInt(slideNum))
    }

    /**
     * Always joins the base URL and the name with one added slash, whatever the base ends with.
     * Retina names are used only when both conditions hold. Every FileCache lookup in this class
     * uses these URLs as keys.
     */
    fun getFilenameURL(slideNum: String, updatedSlides: Boolean, speakerId: Int): String {
        // The @2x filename is used only when retina slides are enabled and the presentation's size
        // value passes isTrue().
        if (conference.getSettings().isRetinaSlidesWhenAvailable() && isTrue(presentation.getSize())) {
            return (AccessChecker.slideBaseUrl(conference) +
                    "/" + getFilename2x(slideNum, updatedSlides, speakerId))
        }
        return AccessChecker.slideBaseUrl(conference) + "/" + getFilename(slideNum, updatedSlides, speakerId)
    }

    fun getFilenameURL(slideNum: String, updatedSlides: Boolean): String {
        // Speaker id -1 selects the naming paths that do not depend on a speaker.
        return getFilenameURL(slideNum, updatedSlides, -1)
    }

    fun getFilenameURLv3(slideNum: String, updatedSlides: Boolean, speakerId: Int): String {
        return getFilenameURL(slideNum, updatedSlides, speakerId)
    }

    fun getFilesize(): Long {
        return presentation.getFilesize()
    }

    fun getHarvesterId(): String? {
        return presentation.getHarvPID()
    }

    fun getId(): String? {
        return presentation.getId()
    }

    /** The same id for Kotlin callers reading it as a property (Java keeps getId()). */
    val id: String?
        @JvmName("idValue") get() = presentation.getId()

    fun getNotes(): String? {
        return presentation.getNotes()
    }

    val number: String get() {
        return if (isNotEmpty(presentation.getNumber())) {
            presentation.getNumber()!!
        } else ""
    }

    fun getPDFUrl(): String {
        // Server code "1" and any unknown code both give the slide base URL plus harvester id and
        // .pdf. Code "2" uses a fixed handouts host.
        return if (RACKSPACE_SERVER_PDF == presentation.getPdf()) {
            AccessChecker.slideBaseUrl(conference) + "/" + presentation.getHarvPID() + ".pdf"
        } else if (CADMIUM_SERVER_PDF == presentation.getPdf()) {
            "http://www.conference-host.example/uploads/handouts/" + presentation.getHarvPID() + ".pdf"
        } else {
            return AccessChecker.slideBaseUrl(conference) + "/" + presentation.getHarvPID() + ".pdf"
        }
    }

    @SuppressLint("DefaultLocale")
    fun getPDFUrl(speakerId: String, slideCount: Int): String {
        // Format "3" appends the record's handout file name to the base URL with no separator, and
        // speakerId must parse as an integer. Versioned slides use harvester id, speaker id and a
        // three-digit slide count. Anything else falls back to getPDFUrl().
        return if (conference.getConfig().getSlideFmt() == "3") {
            AccessChecker.slideBaseUrl(conference) + presentation.getHandoutPdfFileName(Integer.parseInt(speakerId))
        } else if (conference.getConfig().hasVersionedSlides()) {
            String.format("%s/%s-%s-%03d.pdf", AccessChecker.slideBaseUrl(conference), presentation.getHarvPID(), speakerId, slideCount)
        } else {
            getPDFUrl()
        }
    }

    val presentationData: PresentationData? get() {
        // Returns null instead of throwing when the lateinit record was never set. Members that
        // read presentation directly throw UninitializedPropertyAccessException in that case.
        return if (this::presentation.isInitialized) presentation else null
    }

    fun getPresenters(): String? {
        return presentation.getPresenters()
    }

    fun getRoom(): String? {
        return presentation.getRoom()
    }

    fun getScheduleCode(): String? {
        return presentation.getScheduleCode()
    }

    fun getScheduleCode2(): String? {
        return presentation.getScheduleCode2()
    }

    fun getScheduleCode3(): String? {
        return presentation.getScheduleCode3()
    }

    fun getScheduleCodeApp(): String? {
        return presentation.getScheduleCodeApp()
    }

    fun getSessionId(): String? {
        return presentation.getSessionID()
    }

    val sessionName: String? get() {
        return presentation.getSessionName()
    }

    fun getSharePDFUrl(iSlide: Int): String {
        // Joins without adding a slash, unlike getFilenameURL.
        return AccessChecker.slideBaseUrl(conference) + presentation.getSlidePdfFileName(iSlide)
    }

    fun getSlideAudioURI(iSlide: Int, updatedSlides: Boolean, speakerId: Int): String {
        var file: File
        if (conference.getConfig().getSlideFmt() == "3") {
            file = File(BelraRoApplication.instance.getFilesDir().toString() + "/" + getSpeakerAudioFilename(iSlide, speakerId))
        } else {
            file = File(BelraRoApplication.instance.getFilesDir().toString() + "/" + getAudioFilename(iSlide, updatedSlides))
        }
        if (file.exists()) {
            return "file://" + file.absolutePath
        }
        if (conference.getConfig().getSlideFmt() == "3") {
            return getAudioFileURL(iSlide, updatedSlides, speakerId)
        }
        return getAudioFileURL(iSlide, updatedSlides)
    }

    @Throws(SlideNotDownloadedException::class)
    fun getSlideBitmap(iSlide: Int, updatedSlides: Boolean, dio: DisplayOptions, speakerId: Int): Bitmap? {
        if (getSlidesCount(updatedSlides) == 0) {
            return BitmapFactory.decodeResource(BelraRoApplication.instance.getResources(), R.drawable.noslides_big)
        }
        val downloadedBmp = FileCache.getCachedFile(getFilenameURL("" + iSlide, updatedSlides, speakerId))
        if (downloadedBmp == null || !downloadedBmp.exists()) {
            throw SlideNotDownloadedException("Downloaded Slide does not exist")
        }
        val imageUri = getFilenameURL("" + iSlide, updatedSlides, speakerId)
        return ImageLoader.getInstance().loadImageSync(imageUri, dio.options)
    }

    @Throws(SlideNotDownloadedException::class)
    fun getSlideDims(iSlide: Int, updatedSlides: Boolean): BitmapFactory.Options? {

        val downloadedBmp = FileCache.getCachedFile(getFilenameURL("" + iSlide, updatedSlides))
        if (downloadedBmp == null || !downloadedBmp.exists()) {
            throw SlideNotDownloadedException("Downloaded Slide does not exist")
        }

        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile fills only outWidth, outHeight and the mime type and
        // allocates no pixels. The returned options therefore carry the slide's size.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(downloadedBmp.absolutePath, options)
        return options
    }

    @Throws(SlideNotDownloadedException::class)
    fun getSlideDims(iSlide: Int, speakerId: Int, updatedSlides: Boolean): BitmapFactory.Options? {
        val downloadedBmp: File?
        if (conference.getConfig().getSlideFmt() == "3") {
            downloadedBmp = FileCache.getCachedFile(getFilenameURL(iSlide.toString(), updatedSlides, speakerId))
        } else {
            downloadedBmp = FileCache.getCachedFile(getFilenameURL(iSlide.toString(), updatedSlides))
        }
        if (downloadedBmp == null || !downloadedBmp.exists()) {
            throw SlideNotDownloadedException("Downloaded Slide does not exist")
        }

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(downloadedBmp.absolutePath, options)
        return options
    }

    fun getSlideVersionForSpeaker(speakerId: Int): Int {
        // Returns 0 for speaker -1 or a speaker without slide data. Otherwise it returns the
        // stored version, which must be non-null.
        return if (speakerId == -1 || presentationData!!.getSlideSpeakerDataForSpeaker(speakerId) == null)
            0
        else
            presentationData!!.getSlideSpeakerDataForSpeaker(speakerId)!!.getSlideVersion()!!
    }

    fun getSlidesCount(updatedSlides: Boolean): Int {
        return presentation.getSlidesCount(updatedSlides, conference)
    }

    fun getSlidesCount(updatedSlides: Boolean, speakerId: Int): Int {
        // Without PDF access the count is forced to 1. Download and delete loops then touch only
        // slide 1, and slidesDownloaded reports true.
        return if (!hasPdfAccess()) {
            1
        } else presentation.getSlidesCount(updatedSlides, speakerId, conference)
    }

    /**
     * Groups presenter full names by role, in first-seen role order, and joins them. Presenters
     * without a full name are skipped. Example: B with an empty role, then A and C as Chair, gives
     * "B Chair: A, C". It uses the application's current conference and account details, not this
     * object's conference.
     */
    fun getSpeakerNamesForPresentation(): String {
        // FORMAT: Name1, Name2, Name3 Type: Name4, Name5, Name6  Type2: Name7, Name8

        val presenterBuilder: StringBuilder = StringBuilder()
        val context = BelraRoApplication.instance
        val conference = BelraRoApplication.getConference()
        val details = BelraRoApplication.getAccountDetails()
        val presentationBundle = presentationData

        // Builds a fresh Presentation around the same record, bound to the application's
        // conference. It throws when this object's record was never set.
        val presentation = Presentation(presentationBundle!!, conference)

        val presenterPresenter = PresenterListPresenter(context, BelraRoApplication.getConference())

        val fmtPresenters = presenterPresenter.loadPresenters(context, EventDatabaseHelper.getInstance(context), details, presentation)

        val presenterResult = presenterPresenter.loadPresentersWithPdf(presentation.getId(), details.getAccountClientID(), details.getAppEventID())
        val pdfPresenters = presenterResult.presenters


        // For slide version < 3 use slide pdf results
        val presenters = if (Integer.parseInt(conference.getConfig().getSlideFmt()) < 3) pdfPresenters else fmtPresenters

        val groupHash = LinkedHashMap<String, ArrayList<String>>()
        for (p in presenters) {
            if (!isNotEmpty(p.getFulln())) continue

            // LinkedHashMap keeps roles in first-seen order and accepts a null role as a key. The
            // list is put back every time, which leaves an existing entry unchanged.
            val group: ArrayList<String>?
            if (groupHash.containsKey(p.getRole())) {
                group = groupHash.get(p.getRole())

            } else {
                group = ArrayList()
            }
            group!!.add(p.getFulln())
            groupHash.put(p.getRole(), group)
        }


        for (key in groupHash.keys) {
            val group = groupHash.get(key)
            // Roles that pass isNotEmpty() are written as a "Role: " prefix. Otherwise a comma separates
            // the group from earlier text.
            if (isNotEmpty(key)) {
                presenterBuilder.append(key)
                presenterBuilder.append(": ")
            }
            if (!isNotEmpty(key) && presenterBuilder.length > 0) {
                presenterBuilder.append(", ")
            }

            for (j in 0..group!!.size - 1) {
                presenterBuilder.append(group.get(j))
                if (j != group.size - 1) {
                    presenterBuilder.append(", ")
                }
            }

            // A space separates groups. The final trim strips the last one, along with any
            // whitespace or control characters at either end.
            presenterBuilder.append(" ")
        }

        return presenterBuilder.toString().trim { it <= ' ' }
    }

    val startTime: String? get() {
        // Falls back from the presentation start to the session header start, then to the session
        // start, when the presentation start is null or empty.
        return if (presentation.getStart() == null || presentation.getStart().equals("")) {
            if (presentation.getSessionHeaderStart() == null) {
                presentation.getSessionStart()
            } else
                presentation.getSessionHeaderStart()
        } else {
            presentation.getStart()
        }
    }

    val startUNIX: String? get() {
        return presentation.getStartUNIX()
    }

    fun getStartUnix(): String? {
        return presentation.getStartUNIX()
    }

    fun getSyncPostData(): String {
        //account key@@@app event id@@@account id@@@presentation id@@@bookmarked

        val postData = ArrayList<String?>()

        postData.add(conference.getAccount().getAccountKey())
        postData.add(conference.getAccount().getAppEventID())
        postData.add(conference.getAccount().getAccountID())
        postData.add(presentation.getId())
        postData.add(presentation.getBookmarked())

        return TextUtils.join("@@@", postData)
    }

    fun getThumbnailURL(): String? {
        return presentationData!!.getThumbnailUrl()

    }

    /**
     * Subtracts start from end in UNIX seconds and divides by 60 as integers, e.g. 5400 seconds
     * gives "90 minutes". A null or non-numeric value makes parseLong throw NumberFormatException,
     * which gives an empty string.
     */
    fun getTimeLength(): String {
        try {
            return ((java.lang.Long.parseLong(
                    presentation.getEndUNIX()) - java.lang.Long.parseLong(
                    presentation.getStartUNIX())) / 60).toString() + " minutes"
        } catch (e: NumberFormatException) {
            return ""
        }

    }

    val title: String? get() {
        return presentation.getTitle()
    }

    val titleSorting: String? get() {
        // Falls back to the title when the sorting title is empty.
        return if (isNotEmpty(presentation.getTitleSorting())) {
            presentation.getTitleSorting()
        } else presentation.getTitle()
    }

    fun getTrack(): String {
        // Turns both @@@ and | separators into ", ", e.g. "A@@@B|C" gives "A, B, C". An empty
        // track gives "".
        return if (!isNotEmpty(presentation.getTrackName())) {
            ""
        } else presentation.getTrackName()!!.replace("@@@", ", ").replace("|", ", ")
    }

    fun getTrackBackgroundColor(): String? {
        return presentation.getTrackBG()
    }

    fun getTrackForegroundColor(): String? {
        return presentation.getTrackFG()
    }

    fun getUrlLiveStream(): String? {
        return presentation.getUrlLiveStream()
    }

    fun getUrlOther(): String? {
        return presentation.getUrlOther()
    }

    fun getUrlVideo(): String? {
        return presentation.getUrlVideo()
    }

    /**
     * First requires that the account's access level passes the conference's slide level and that
     * a PDF unlock code matches. For format "3" with speaker data, it reads the record passed in.
     * Otherwise it reads this object's own record. There the audio access string must contain the
     * account level as a substring, e.g. "1,2,3" contains "2", and either MP3 flag must be true.
     */
    fun hasAudio(updatedSlides: Boolean, presentationData: PresentationData): Boolean {
        if (!AccessChecker.hasAccessLevel(conference.getAccount().getAccountAccessLevel(),
                        conference.getConfig().getSlideAccessLevel()) || !userHasCorrectUnlockCode()) {
            return false
        }

        if (conference.getConfig().getSlideFmt() == "3" && presentationData.getSlideSpeakerData() != null) {

            //check speaker audio flag
            var checkForAccountAL = false
            // Any speaker with audio makes the result true. Each speaker's flag is also
            // rewritten to 0 or 1.
            for (sp in presentationData.getSlideSpeakerData()!!) {
                if (sp.getSlidesAudio() == 1) {
                    checkForAccountAL = true
                    sp.setSlidesAudio(1)
                } else {
                    sp.setSlidesAudio(0)
                }
            }

            return checkForAccountAL

        } else {

            try {
                //check for account access level
                if (isNotEmpty(presentation.getAal())
                        && isNotEmpty(conference.getAccount().getAccountAccessLevel())) {
                    if (presentation.getAal()!!.contains(conference.getAccount().getAccountAccessLevel())) {

                        //check for any audio (updated or original MP3s)
                        return isTrue(presentation.getMp3Segs())
                                || isTrue(presentation.getUpdatedMp3Segs())

                    }

                    return false
                }

                return false
            } catch (e: NullPointerException) {
                logCrashlyticsEvent("account is null: ${conference.getAccount() == null}")
                if (conference.getAccount() != null) {
                    logCrashlyticsEvent("account access level: ${conference.getAccount().getAccountAccessLevel()}")
                }
                try {
                    recordException(ReportingException("presentation has audio blew up"))
                } catch (f: Exception) {
                    // reporting failures are ignored
                }
                return false
            }

        }
    }

    fun hasBadges(): Boolean {
        return isNotEmpty(presentation.getBadges())
    }

    /**
     * Tells whether any slide from 2 onward is cached. Without versioned slides, it checks the -1
     * names. With them, it checks every speaker, and because forEach is inline, the return inside
     * it leaves the whole method. Versioned slides without speaker data never give true.
     */
    fun hasDownloadedFiles(updatedSlides: Boolean): Boolean {
        for (i in 2..getSlidesCount(updatedSlides)) {
            if (!getConference().getConfig().hasVersionedSlides()) {
                if (FileCache.getCachedFile(this.getFilenameURL("$i", updatedSlides)) != null)
                    return true
            } else {
                // does it have speaker data?
                presentation.getSlideSpeakerData()?.let { speakerData ->
                    speakerData.forEach {
                        val spId = it.getId()
                        //check if the file exists
                        if (FileCache.getCachedFile(this.getFilenameURL(NumberFormatter.concat(i, ""), updatedSlides, spId)) != null) {
                            return true
                        }
                    }
                }

            }
        }
        return false
    }

    fun hasMp3Segments(updatedSlides: Boolean): Boolean {
        return if (updatedSlides) {
            isTrue(presentation.getUpdatedMp3Segs())
        } else {
            isTrue(presentation.getMp3Segs())
        }
    }

    fun hasPdf(): Boolean {
        // Only server codes "1" and "2" count as having a PDF.
        return RACKSPACE_SERVER_PDF == presentation.getPdf() || CADMIUM_SERVER_PDF == presentation.getPdf()
    }

    fun hasPdfAccess(): Boolean {
        // Needs both general slide access and a matching PDF unlock code.
        if (AccessChecker.canAccessSlides(this)) {
            if (userHasCorrectUnlockCode()) {
                return true
            }
        }

        return false
    }

    fun hasTrackBackgroundColor(): Boolean {
        return isNotEmpty(presentation.getTrackBG())
    }

    fun hasTrackForegroundColor(): Boolean {
        return isNotEmpty(presentation.getTrackFG())
    }

    /**
     * Copies slide counts, 2x sizes, MP3 segment flags, the PDF code and super-session fields from
     * the schedule row into the record, loading the row first when needed. Nothing changes when no
     * row is found.
     */
    fun initPresentationValues() {
        if (schedule == null) {
            loadSchedule()
        }

        if (schedule != null) {
            presentation.setSlideCount(schedule!!.getPresentationSlideCount())
            presentation.setUpdatedSlideCount(schedule!!.getPresentationSlideCountUpdated())
            presentation.setSize(schedule!!.getPresentation2xSize())
            presentation.setUpdatedSize(schedule!!.getP2xu())
            presentation.setMp3Segs(schedule!!.getPresentationAudioMP3Segments())
            presentation.setUpdatedMp3Segs(schedule!!.getPamsu())
            presentation.setPdf(schedule!!.getPresentationPdf())
            presentation.setSuperSessionLabel(schedule!!.getSsLabel())
            presentation.setSuperSessionOrder(schedule!!.getSsOrder())

            // copy the presentation date to its session
            if (isNotEmpty(getSessionId())) {
                // Writes the presentation's date onto its session and saves it. This happens only
                // when a session id exists and the session is found.
                val esd = SearchableDao(BelraRoApplication.instance, conference, 1)
                val session = esd.findSessionById(getSessionId())
                if (session != null) {
                    session.setDate(presentation.getDate())
                    esd.saveSessionData(session.getSessionData())
                }
            }
        }

    }

    fun isBlockFav(): Boolean {
        return isTrue(presentation.getBlockFav())
    }

    fun isBookmarked(): Boolean {
        return isTrue(presentation.getBookmarked())
    }

    fun isDownloadingData(): Boolean {
        return isDownloadingData
    }

    fun isExternalFav(): Boolean {
        return presentation.isExternalFav
    }

    /**
     * Treats a presentation as on-demand when its start timestamp falls on day 1 of the year in
     * UTC and its start and end text are exactly 1:00 AM and 2:00 AM. Appending 000 turns seconds
     * into milliseconds. A null or non-numeric start makes parseLong throw.
     */
    fun isOnDemand(): Boolean {
        val startUnix = getStartUnix()
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        c.setTimeInMillis(java.lang.Long.parseLong(startUnix + "000"))
        return (c.get(Calendar.DAY_OF_YEAR) == 1
                && ("1:00 AM" == startTime && "2:00 AM" == endTime))
    }

    fun isPortraitImage(): Boolean {
        return isTrue(presentation.isPortraitImage)
    }

    fun setBookmarkSource(source: String?) {
        presentation.setFavSource(source)
    }

    fun setDownloadingData(b: Boolean) {
        this.isDownloadingData = b
    }

    fun setEventCalendarID(eventCalendarID: String?) {
        presentation.setEventCalendarID(eventCalendarID)
    }

    fun setPresentationData(data: PresentationData) {
        this.presentation = data
    }

    fun setStartTime(start: String?) {
        presentation.setStart(start)
    }

    fun slidesDownloaded(updatedSlides: Boolean, spId: Int): Boolean {
        // Slide 1 is not checked, so a set with 0 or 1 slides reports true. A missing slide from 2
        // onward makes the result false.
        for (index in 2..getSlidesCount(updatedSlides, spId)) {
            if (FileCache.getCachedFile(this.getFilenameURL("$index", updatedSlides, spId)) == null) {
                return false
            }
        }
        return true
    }

    fun timeDisplay(): Boolean {
        return isTrue(presentation.getTimeDisplay())
    }

    fun toggleBookmark() {
        // Throws when the bookmark flag is null. "0" means add; any other value means remove.
        toggleBookmark(presentation.getBookmarked()!! == "0")
    }

    /**
     * Adding a bookmark sets the flag and may start a calendar insert thread. It also queues
     * original-slide downloads per speaker and may start a schedule PDF download. Removing clears
     * the flag. When calendar sync applies, it also starts a removal thread and forgets the stored
     * calendar event id.
     */
    fun toggleBookmark(addBookmark: Boolean) {
        if (addBookmark) {
            presentation.setBookmarked("1")
            // Calendar api
            if (!isOnDemand() && CalendarUtils.isCalendarAvailable() && conference.getSettings().getCalendarFavsOption() != 0 && !conference.getConfig().suppressCalSync() && isNotEmpty(presentation.getStartUNIX()) && isNotEmpty(endUnix)) {
                // Runs on its own named thread. Reached only for non-on-demand items with both
                // timestamps, an available calendar, a non-zero calendar favourites option and no
                // sync suppression.
                Thread(CalendarAddEventTask(3, conference.getAccount(), conference.getApp().getEventName(), this, conference.getSettings()), "ESCalendar-addEvent-Presentation").start()
            }
            // Queues only the original slide set here, never the updated one.
            if (presentation.getSlideSpeakerData() != null) {
                //do this for each speaker
                for (sp in presentation.getSlideSpeakerData()!!) {
                    downloadSlides(false, sp.getId()!!)
                }
            } else {
                downloadSlides(false, -1)
            }

            // Schedule pdf
            if (schedule == null) {
                loadSchedule()
            }

            if (schedule != null && isNotEmpty(schedule!!.getPdfUrl())) {
                val pdfWorker = SchedulePdf(schedule!!.getPdfToken(), schedule!!.getPdfUrl()!!)
                // Check for Wifi settings
                if (BelraRoApplication.getSettingsInfo() == null || BelraRoApplication.getSettingsInfo().isWifiOnly() && !ShareIntentHelper.isWifiConnected(BelraRoApplication.instance)) {
                    // Missing settings, or wifi-only without a wifi connection, end the PDF step
                    // here. The bookmark flag and slide queuing above have already happened.
                    return
                }

                val filename = pdfWorker.getFilename()
                val filepath = BelraRoApplication.instance.getFilesDir()

                val downloadPath = File(filepath, filename)
                // Downloads the PDF in the background only when it is not already in the files
                // directory and the calendar permissions are granted.
                if (!downloadPath.exists() &&
                        CalendarUtils.hasPermissions(BelraRoApplication.instance, CalendarUtils.PERMISSIONS)) {

                    ThreadPools.executor.execute(PresentationPdfDownloader(this, downloadPath, 2))

                }
            }
        } else {
            //remove from schedule
            presentation.setBookmarked("0")
            if (CalendarUtils.isCalendarAvailable() && !conference.getConfig().suppressCalSync()) {
                Thread(androidx.fragment.app.CalendarRemoveEventTask(this, 14, conference.getAccount(), conference.getApp().getEventName()), "ESCalendar-removeEvent-Presentation").start()
                //erase savd cal event id
                presentation.setEventCalendarID(null)
            }
        }
    }

    fun userHasCorrectAudioUnlockCode(): Boolean {
        // Checks the account's MP3 unlock codes against the presentation's audio codes. hasAudio
        // checks the PDF codes instead.
        return AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesMp3(), presentation.getAudioUnlockCodes())
    }

    fun userHasCorrectUnlockCode(): Boolean {
        return AccessChecker.containsAnyToken(conference.getAccount().getAccountUCodesPDF(), presentation.getPdfUnlockCodes())
    }

    override fun compareTo(other: Presentation): Int {
        // Orders by sorting title, ignoring case. Throws when either side has neither a sorting
        // title nor a title.
        return this.titleSorting!!.compareTo(other.titleSorting!!, true)
    }

    companion object {

        /**
         * These are String.format templates. %03d zero-pads the slide number, e.g. 7 becomes 007.
         */
        const val PRESENTATION_FILENAME = "%s-%s-%s-%03d.jpg"
        const val PRESENTATION_FILENAME2x = "%s-%s-%s-%03d@2x.jpg"
        const val PRESENTATION_FILENAME_2014 = "%s-%s-%03d.jpg"
        const val PRESENTATION_FILENAME2x_2014 = "%s-%s-%03d.jpg"
        const val PRESENTATION_FILENAME_VERSIONED = "%s-%s-%03d-%03d.jpg"
        const val UPDATED_PRESENTATION_FILENAME = "U-%s-%s-%03d.jpg"
        const val UPDATED_PRESENTATION_FILENAME2X = "U-%s-%s-%03d.jpg"
        const val PRESENTATION_THUMBNAIL_FILENAME = "%s-%s-%s-%03d.jpg"
        const val UPDATED_PRESENTATION_THUMBNAIL_FILENAME = "U-%s-%s-%03d.jpg"
        /**
         * PDF server codes, compared with the record's pdf value in hasPdf and getPDFUrl.
         */
        const val CADMIUM_SERVER_PDF = "2"
        const val RACKSPACE_SERVER_PDF = "1"
        const val SCHEDULE_CODE_M = "M"
        const val SCHEDULE_CODE_P = "P"
        const val SCHEDULE_CODE_G = "G"
        @JvmField
        val SCHEDULE_CODES: Array<String>

        init {
            // Lists only P and M, in that order. G is declared but not included.
            SCHEDULE_CODES = arrayOf(SCHEDULE_CODE_P, SCHEDULE_CODE_M)
        }
    }

}
