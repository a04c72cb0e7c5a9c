/*
 * Holds one presentation as an ORMLite-mapped row. Annotated fields become columns; unannotated
 * ones such as filesize, tempSpaceUsed and the super-session fields live only in memory. Nearly
 * every value is a nullable string, so flags, counts and Unix timestamps are parsed only when
 * read. The per-speaker list slideSpeakerData is stored in one serialized column and feeds the
 * speaker lookups, slide counts, file names and thumbnail URL. Slide counting runs getSpeakerIDs,
 * then the per-speaker getSlidesCount, which asks AccessChecker about slide access before trusting
 * any stored count; unlock checks compare the account's codes from BelraRoApplication with this
 * row's code fields.
 */
package com.velnevio.mydefaultpname.presentations

import app.support.AccessChecker
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.twitter.sdk.android.tweetui.StringUtils

import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

/**
 * Database model of a single presentation.
 */
class PresentationData : PresentationItem, AudioPermissions, Serializable {

    /* ID of the event the presentation belongs to */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    override var appEventID: String? = null

    /**
     * Non-null column like appEventID; it forms the first part of the thumbnail file name when the
     * slide format is "1".
     */
    @DatabaseField(canBeNull = false, columnName = "appClientID")
    override var appClientID: String? = null

    /* data related to the underlying slide speakers and their slides */
    @DatabaseField(dataType = DataType.SERIALIZABLE,
            canBeNull = true, columnName = "presentationSpeakerData")
    /**
     * DataType.SERIALIZABLE writes the whole list through Java serialization, so SlideSpeakerData
     * must stay serializable for rows to save and load.
     */
    override var slideSpeakerData: ArrayList<SlideSpeakerData>? = null

    /* unique id for this presentation */
    @DatabaseField(columnName = "presentationID", id = true)
    var id: String? = null

    /**
     * Stored as an opaque string; nothing in this class reads it except toString.
     */
    @DatabaseField(columnName = "presentationChangeToken")
    var changeToken: String? = null

    /**
     * Kept apart from changeToken so slide changes can be tracked on their own; only toString
     * reads it here.
     */
    @DatabaseField(columnName = "presentationSlidesChangeToken")
    var slidesChangeToken: String? = null

    /* not persisted */
    var sessionHeaderStart: String? = null
    var superSessionLabel: String? = null

    /* not persisted */
    var superSessionOrder: String? = "0"

    /**
     * Copies only these three fields from oldData onto this object; every other field keeps this
     * object's own value.
     */
    fun copyLocalData(oldData: PresentationData) {
        bookmarked = oldData.bookmarked
        authorsDisplay = oldData.authorsDisplay
        eventCalendarID = oldData.eventCalendarID
    }

    /**
     * Returns the global check-in rule when the configuration's rule is "Global",
     * else the check-in rule of this presentation.
     * @param configInfo information about the configuration of the event
     *
     * @return the check-in rule to apply
     */
    fun getCheckInRule(configInfo: ConfigInfo): String? {
        // When the configured rule equals "Global", the result is that same string "Global", and
        // the presentation's checkinRule is ignored.
        return if (configInfo.globalCheckInRule == "Global")
            configInfo.globalCheckInRule
        else
            checkinRule
    }

    /* check-in rule of this presentation */
    @DatabaseField(columnName = "checkinRule")
    var checkinRule: String? = null

    /* Flag indicating that this presentation can be checked into */
    @DatabaseField(columnName = "checkinFlag")
    private var checkinFlag: String? = null

    /**
     * The flag field is private, so this setter is the only write path besides ORMLite, which sets
     * the field directly.
     */
    fun setCheckinFlag(checkinFlag: String) {
        this.checkinFlag = checkinFlag
    }

    /*
     * @return true if the check-in flag is set, else false
     */
    fun canCheckIn(): Boolean {
        // The stored string is judged by StringUtils.isFlagSet rather than parsed here.
        return StringUtils.isFlagSet(checkinFlag)
    }

    /* presentation number */
    @DatabaseField(columnName = "presentationNumber")
    var number: String? = null

    /**
     * Kept as a separate column from number, so ordering can differ from the displayed number.
     */
    @DatabaseField(columnName = "numberSorting")
    var numberSorting: String? = null

    @DatabaseField(columnName = "scheduleCodeApp")
    var scheduleCodeApp: String? = null

    /* room title where this particular talk locates */
    @DatabaseField(columnName = "presentationRoom")
    var room: String? = null

    /* sortable title, stripped of everything but letters, digits and spaces */
    @DatabaseField(columnName = "PresentationTitleSorting")
    var titleSorting: String? = null
        set(value) {
            // The value must be non-null, because !! throws on null. Example: "C++ & You!" becomes
            // "C  You", since the spaces are kept and the symbols removed.
            field = value!!.replace("[^A-Za-z0-9 ]".toRegex(), "")
        }

    /**
     * Stored as given; the letters-and-digits form used for ordering lives in titleSorting.
     */
    @DatabaseField(columnName = "presentationTitle")
    var title: String? = null

    /* credit hours */
    @DatabaseField(columnName = "creditHours")
    var ceHours: String? = null

    /* course name */
    @DatabaseField(columnName = "courseName")
    var courseName: String? = null

    /* display date for the talk */
    @DatabaseField(columnName = "presentationDate")
    var date: String? = null

    /* readable start time of the talk */
    @DatabaseField(columnName = "presentationTimeStart")
    var start: String? = null

    /* unix timestamp start time of the talk */
    @DatabaseField(columnName = "presentationTimeStartUNIX")
    var startUNIX: String? = null

    /* human-readable end timestamp for the talk */
    @DatabaseField(columnName = "presentationTimeEnd")
    var end: String? = null

    /* unix representation of the end time */
    @DatabaseField(columnName = "presentationTimeEndUNIX")
    var endUNIX: String? = null

    /* abstract/brief description of the information communicated in the talk */
    @DatabaseField(columnName = "presentationAbstractText")
    var abstract: String? = null

    /* shorter abstract */
    @DatabaseField(columnName = "presentationAbstractTextShort")
    var presentationAbstractTextShort: String? = null

    /* keywords specific to this presentation */
    @DatabaseField(columnName = "presentationKeywords")
    var presentationKeywords: String? = null

    /* learning objectives specific to this talk */
    @DatabaseField(columnName = "presentationLearningObjectives")
    var presentationLearningObjectives: String? = null

    /* target audience for this talk */
    @DatabaseField(columnName = "presentationTargetAudience")
    var presentationTargetAudience: String? = null
    /**
     * Kept next to authorsDisplay; copyLocalData carries over authorsDisplay but not this field.
     */
    @DatabaseField(columnName = "presentationAuthors")
    var presentationAuthors: String? = null

    /* PDF for this talk */
    @DatabaseField(columnName = "presentationPDF")
    var pdf: String? = null

    /**
     * One of the three fields that copyLocalData copies from an older record.
     */
    @DatabaseField(columnName = "authorsDisplay")
    var authorsDisplay: String? = null

    /* file size, not persisted */
    var filesize: Long = 0

    /* timestamp for when was this presentation last modified */
    @DatabaseField(columnName = "presentationModified")
    var presentationModified: Long = 0

    /* sync stamp of this talk */
    @DatabaseField(columnName = "PresentationSynchStamp")
    var presentationSynchStamp: String? = null

    // track fields
    @DatabaseField(columnName = "trackName")
    var trackName: String? = null
    /**
     * Stored as raw text; this class never parses it as a color.
     */
    @DatabaseField(columnName = "trackBG")
    var trackBG: String? = null
    @DatabaseField(columnName = "trackFG")
    var trackFG: String? = null

    /**
     * Stored text only; timeLength is computed from the Unix fields, not from this value.
     */
    @DatabaseField(columnName = "timeDisplay")
    var timeDisplay: String? = null

    /* bookmark flag */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    var bookmarked: String? = null

    /* flag blocking bookmarking for this talk */
    @DatabaseField(columnName = "blockFav", defaultValue = "0")
    var blockFav: String? = null

    /* source of the favorite, "External" for external favorites */
    @DatabaseField(columnName = "favoriteSource")
    var favSource: String? = null

    /* number of slides for this talk */
    @DatabaseField(columnName = "presentationSlidesCount", defaultValue = "0")
    var slideCount: String? = "0"
    /**
     * Read by getSlidesCount when updatedSlides is true. It must hold an integer string when
     * non-empty, since toInt throws on anything else.
     */
    @DatabaseField(columnName = "updatedSlidesCount", defaultValue = "0")
    var updatedSlideCount: String? = "0"

    /* sizes */
    @DatabaseField(columnName = "presentation2xSize")
    var size: String? = null
    /**
     * Counterpart of size for updated slides; only toString reads it in this class.
     */
    @DatabaseField(columnName = "updatedPresentation2xSize")
    var updatedSize: String? = null

    /* MP3 segments */
    @DatabaseField(columnName = "mp3Segments")
    var mp3Segs: String? = null

    /* updated MP3 segments */
    @DatabaseField(columnName = "updatedMp3Segments")
    var updatedMp3Segs: String? = null

    /* ID of the underlying session */
    @DatabaseField(columnName = "sessionID")
    var sessionID: String? = null
    /**
     * Overrides the PresentationItem property, so it is read through that interface as well as
     * directly.
     */
    @DatabaseField(columnName = "sessionNumber")
    override var sessionNumber: String? = null
    @DatabaseField(columnName = "sessionName")
    var sessionName: String? = null
    @DatabaseField(columnName = "sessionType")
    var sessionType: String? = null
    @DatabaseField(columnName = "sessionStart")
    var sessionStart: String? = null
    @DatabaseField(columnName = "sessionEnd")
    var sessionEnd: String? = null
    @DatabaseField(columnName = "sessionStartUnix")
    var sessionStartUnix: String? = null
    @DatabaseField(columnName = "sessionEndUnix")
    var sessionEndUnix: String? = null

    /* unix timestamp of the last slides change */
    @DatabaseField(columnName = "presentationSlidesChangeUNIXstamp")
    var slidesUnixStamp: String? = null
    /**
     * Stored as given and only printed by toString.
     */
    @DatabaseField(columnName = "bitly")
    var bitly: String? = null

    /* not persisted */
    var tempSpaceUsed: String? = null

    /**
     * The third field that copyLocalData carries over from an older record.
     */
    @DatabaseField(columnName = "eventCalendarID")
    var eventCalendarID: String? = null

    /* ARS flag */
    @DatabaseField(columnName = "hasARS")
    private var ars: String? = null

    /**
     * The only public write path for the private ars flag; hasArs reads it through
     * StringUtils.isFlagSet.
     */
    fun setArs(ars: String) {
        this.ars = ars
    }

    @DatabaseField(columnName = "blueText")
    var blueText: String? = null

    @DatabaseField(columnName = "redText")
    var redText: String? = null

    @DatabaseField(columnName = "yellowText")
    var yellowText: String? = null

    @DatabaseField(columnName = "category")
    var category: String? = null

    @DatabaseField(columnName = "notes")
    var notes: String? = null

    /**
     * Any non-empty value here makes hasAudio(AudioPermissions) throw instead of returning.
     */
    @DatabaseField(columnName = "aal")
    var aal: String? = null

    @DatabaseField(columnName = "scheduleCode")
    var scheduleCode: String? = null

    @DatabaseField(columnName = "scheduleCode2")
    var scheduleCode2: String? = null

    @DatabaseField(columnName = "scheduleCode3")
    var scheduleCode3: String? = null

    @DatabaseField(columnName = "sID")
    var sid: String? = null

    @DatabaseField(columnName = "customPresValues")
    var customPresValues: String? = null

    @DatabaseField(columnName = "badges")
    var badges: String? = null

    @DatabaseField(columnName = "custom1")
    var custom1: String? = null
    @DatabaseField(columnName = "custom2")
    var custom2: String? = null
    @DatabaseField(columnName = "custom3")
    var custom3: String? = null
    @DatabaseField(columnName = "custom4")
    var custom4: String? = null
    @DatabaseField(columnName = "custom5")
    var custom5: String? = null

    @DatabaseField(columnName = "buttons")
    var buttons: String? = null

    /* portrait image flag */
    @DatabaseField(columnName = "isPortraitImage")
    var isPortraitImage: String? = null

    /**
     * Used in file names by both getThumbnailFilename and thumbnailUrl, so changing its format
     * changes every thumbnail name built from it.
     */
    @DatabaseField(columnName = "harvPresID")
    var harvPID: String? = null

    @DatabaseField(columnName = "multiTracks")
    var multiTracks: String? = null

    /**
     * Matched against the account's PDF unlock codes in userHasCorrectUnlockCode.
     */
    @DatabaseField(columnName = "pdfUnlockCodes")
    var pdfUnlockCodes: String? = null

    /**
     * Matched against the account's MP3 unlock codes in userHasCorrectAudioUnlockCode.
     */
    @DatabaseField(columnName = "audioUnlockCodes")
    var audioUnlockCodes: String? = null

    @DatabaseField(columnName = "urlVideo")
    var urlVideo: String? = null

    @DatabaseField(columnName = "urlEval")
    var urlEval: String? = null

    @DatabaseField(columnName = "urlOther")
    var urlOther: String? = null

    @DatabaseField(columnName = "urlLiveStream")
    var urlLiveStream: String? = null

    @DatabaseField(columnName = "presenters")
    var presenters: String? = null

    override val isOnDemand: Boolean
        get() {
            // check 1:00 am on 1st day of month Jan.
            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // startUNIX holds seconds, and appending "000" as text turns it into milliseconds. A
            // null startUNIX becomes "null000", which toLong rejects with NumberFormatException.
            cal.timeInMillis = ("$startUNIX" + "000").toLong()
            // Only the UTC day of the year is checked against the timestamp. start and end must
            // match the exact texts "1:00 AM" and "2:00 AM", so "01:00 AM" would not count.
            return cal[Calendar.DAY_OF_YEAR] == 1 && "1:00 AM" == start && "2:00 AM" == end
        }

    val isExternalFav: Boolean
        get() {
            // A null source is never external, and the match below ignores case, so "external" and
            // "EXTERNAL" both count.
            return if (favSource == null) {
                false
            } else {
                favSource.equals("External", ignoreCase = true)
            }
        }

    val isBookmarked: Boolean
        get() = StringUtils.isFlagSet(bookmarked)

    fun hasAudio(audioPermissions: AudioPermissions): Boolean {
        // fails whenever an aal value is set
        if (StringUtils.isNotEmpty(aal)) {
            throw NullPointerException()
        }
        return false
    }

    val hasNotes: Boolean
        get() = !StringUtils.isEmpty(notes)
    /**
     * ars is private and set through setArs; this is its only reader besides toString.
     */
    val hasArs: Boolean
        get() = StringUtils.isFlagSet(ars)

    /**
     * Speaker ID taken from the first entry of the slide speaker data
     *
     * @return speaker ID, or null without slide speaker data
     */
    override val getFirstSpeakerID: Int?
        get() = if(slideSpeakerData != null) {
            // The first list element supplies the id, and an empty list gives null.
            slideSpeakerData!!.firstOrNull()?.let {
                // If the first entry's id is null, the result is null just as for an empty list.
                it.id
            } ?: run {
                null
            }
        } else {
            null
        }

    override fun hasSlideSpeakerData(): Boolean {
        // True only for a non-null list with at least one entry; getFirstSpeakerID returns null in
        // exactly the other cases.
        return slideSpeakerData != null && !slideSpeakerData!!.isEmpty()
    }

    /**
     * Requires a non-null slideSpeakerData, since !! throws otherwise. The first entry with a
     * matching id wins. When no entry matches, the result is an empty string, not null.
     */
    fun getHandoutPdfFileName(speakerID: Int): String? {
        for (slideSpeakerData in slideSpeakerData!!) {
            if (slideSpeakerData.id == speakerID) {
                return slideSpeakerData.handoutPdfFileName
            }
        }
        return ""
    }

    fun getHasSlidesForSpeaker(speakerID: Int): Boolean {
        // The first match in list order is used, while getSlideSpeakerDataForSpeaker returns the
        // last match when ids repeat.
        val slideSpeakerData = slideSpeakerData!!.firstOrNull {
            it.id == speakerID
        }
        // Requires an entry for speakerID to exist; with no match firstOrNull gives null and !!
        // throws.
        return slideSpeakerData!!.slideCount > 0
    }

    fun getSlidePdfFileName(speakerID: Int): String? {
        // A null or empty list returns an empty string, so callers see "" rather than null when no
        // speaker data exists.
        if (slideSpeakerData == null || slideSpeakerData!!.isEmpty()) {
            return ""
        }
        var slideSpeakerData: SlideSpeakerData? = null
        if (this.slideSpeakerData != null) {
            for (it in this.slideSpeakerData!!) {
                if (it.id == speakerID) {
                    slideSpeakerData = it
                    break
                }
            }
        }
        // No matching speaker gives the same empty string as an empty list.
        if (slideSpeakerData == null) {
            return ""
        } else {
            if (this.slideSpeakerData != null) {
                for (it in this.slideSpeakerData!!) {
                    if (it.id == speakerID) {
                        slideSpeakerData = it
                        break
                    }
                }
            }
            // The entry found above is returned here, so the result is the slide PDF name of the
            // first entry whose id equals speakerID.
            return slideSpeakerData!!.slidePdfFileName
        }
    }


    /**
     * Scans from the end of the list toward the start, so with duplicate ids the last matching
     * entry is returned. Example: ids [4, 7, 4] searched for 4 return index 2.
     */
    fun getSlideSpeakerDataForSpeaker(speakerID: Int): SlideSpeakerData? {
        if (slideSpeakerData == null)
            return null
        var i: Int = slideSpeakerData!!.size - 1
        // An empty list leaves i at -1, skipping the loop and falling through to null.
        if (0 <= i) {
            while (true) {
                if (slideSpeakerData!![i].id == speakerID) {
                    return slideSpeakerData!![i]
                }
                // Stops once index 0 has been checked, so the loop never reads a negative index.
                if (i - 1 < 0) {
                    return null
                }
                i -= 1
            }
        }
        return null
    }

    /**
     * Slide count for one speaker: 1 when the slides are not accessible, else the
     * speaker's own count if known, else the stored (updated) slide count.
     *
     * @param updatedSlides Whether to read the updated slide count.
     * @param speakerID The speaker's ID.
     * @param conference The current conference
     * @return the number of slides
     */
    fun getSlidesCount(updatedSlides: Boolean, speakerID: Int, conference: Conference): Int {
        // Stays 0 when the chosen stored count is null or empty.
        var count = 0

        // Inaccessible slides always count as 1, whatever the stored counts say, so callers still
        // see at least one slide to show.
        if (!AccessChecker.canAccessSlides(Presentation(this, conference))) {
            return 1
        }
        // A speaker entry overrides both stored counts, so updatedSlides only matters when no
        // entry matches speakerID.
        if (getSlideSpeakerDataForSpeaker(speakerID) != null) {
            return getSlideSpeakerDataForSpeaker(speakerID)!!.slideCount
        }
        if (updatedSlides) {
            if (StringUtils.isNotEmpty(updatedSlideCount)) {
                // The stored text must be an integer when non-empty; for example "12" gives 12.
                count = updatedSlideCount!!.toInt()
            }
        } else {
            if (StringUtils.isNotEmpty(slideCount)) {
                count = slideCount!!.toInt()
            }
        }

        return count
    }

    /**
     * Sums per-speaker counts when speaker data exists, else falls back to the row's stored counts
     * through speaker ID -1.
     */
    fun getSlidesCount(updatedSlides: Boolean, confData: Conference): Int {
        var count = 0
        val speakerIds = this.getSpeakerIDs()
        if (speakerIds.size > 0) {
            for (speaker in getSpeakerIDs()) {
                // The ids come from the list itself, so every lookup finds an entry and the
                // updated flag has no effect here. With access denied each speaker adds 1, so
                // three speakers give 3.
                count += getSlidesCount(false, speaker, confData!!)
            }
        } else {
            // This branch runs only when the list is null or empty, so -1 matches no entry and the
            // stored slideCount or updatedSlideCount is used.
            count = getSlidesCount(updatedSlides, -1, confData)
        }
        return count
    }

    fun getSpeakerIDs(): ArrayList<Int> {
        val speakerIDs = ArrayList<Int>()

        if (this.slideSpeakerData != null) {
            // Destructuring takes the first component of each SlideSpeakerData, which the
            // per-speaker lookups compare as id. Ids are kept in list order, duplicates included.
            for ((id) in this.slideSpeakerData!!) {
                speakerIDs.add(id)
            }
        }
        return speakerIDs
    }

    fun hasSlides(confData: Conference): Boolean {
        // With speaker data both calls give the same sum, so the second matters only for rows
        // without speakers, where a positive updated count alone is enough.
        return getSlidesCount(false, confData) > 0 || getSlidesCount(true, confData) > 0
    }

    fun getThumbnailFilename(conference: Conference): String {
        var thumbNailFilename = ""
        val slideImageFormat = conference.config.slideFmt

        // Slide format "1" ignores slide counts. The name then uses client, event and presentation
        // ids, for example "C-E-P-001.jpg" for C, E and P.
        if (slideImageFormat == "1") {
            thumbNailFilename = String.format("%s-%s-%s-%03d.jpg", appClientID, appEventID, id, 1)
        } else if (getSlidesCount(true, -1, conference) > 0) {
            // Example: appEventID "E" and harvPID "H" give "U-E-H-001.jpg"; the branch below gives
            // "E-H-001.jpg".
            thumbNailFilename = String.format("U-%s-%s-%03d.jpg", appEventID, harvPID, 1)
        } else {
            thumbNailFilename = String.format("%s-%s-%03d.jpg", appEventID, harvPID, 1)
        }
        return thumbNailFilename
    }

    val thumbnailUrl: String
        get() {
            var hasVersionedSlides = false
            var slideSpeakerDataWithNewestVersion: SlideSpeakerData? = null
            // Without a conference or its config for appEventID, the getter returns an empty
            // string and builds no URL.
            val conference = Conference.getConference(appEventID)

            if (conference != null && conference.config != null) {
                val url = AccessChecker.slideBaseUrl(conference)
                try {
                    // Starting the iterator at size walks the list backward, so the last entry
                    // with a positive version and slide count is chosen.
                    val iterator = slideSpeakerData!!.listIterator(slideSpeakerData!!.size)
                    while (iterator.hasPrevious()) {
                        val previousDatum = iterator.previous()
                        if (previousDatum!!.slideVersion > 0 && previousDatum.slideCount > 0) {
                            slideSpeakerDataWithNewestVersion = previousDatum
                            break
                        }
                    }
                    // Versioned names need both the config switch and a qualifying entry;
                    // otherwise the plain thumbnail name is used.
                    hasVersionedSlides = conference.config.hasVersionedSlides() && slideSpeakerDataWithNewestVersion != null
                    return if (hasVersionedSlides) {
                        // %03d pads id and version. Example: harvPID "H", speaker 7, version 2
                        // gives "H-007-002-001.jpg" after the base URL.
                        url + String.format(
                                "%s-%s-%03d-%03d.jpg", harvPID, slideSpeakerDataWithNewestVersion!!.id,
                                getSlideSpeakerDataForSpeaker(slideSpeakerDataWithNewestVersion.id)!!.slideVersion, 1
                        )
                    } else url + getThumbnailFilename(conference)
                } catch (e: Exception) {
                    // Any exception, including a null slideSpeakerData hitting !!, falls back to
                    // the unversioned name instead of failing the getter.
                    return url + getThumbnailFilename(conference)
                }

            }
            return ""
        }

    /**
     * @return String of the number of minutes the session is
     */
    // calculate number of minutes from endUNIX and startUNIX
    val timeLength: String
        get() {
            var lengthMinutes = ""
            try {
                // Seconds are divided by 60 with integer division. Example: 1000 to 6400 is 5400
                // seconds, which gives "90 minutes". Both fields must be non-null, since !! throws
                // outside the caught NumberFormatException.
                val length = (java.lang.Long.parseLong(endUNIX!!) - java.lang.Long.parseLong(startUNIX!!)) / 60
                lengthMinutes = length.toString() + " minutes"

                return lengthMinutes
            } catch (e: NumberFormatException) {
                // Text that isn't a number gives an empty string instead of a length.
                return lengthMinutes
            }

        }

    fun userHasCorrectUnlockCode(): Boolean {
        // The account's PDF unlock codes are checked for any token shared with this presentation's
        // pdfUnlockCodes.
        val acctUnlockCodes = BelraRoApplication.getAccountDetails().accountUCodesPDF
        return AccessChecker.containsAnyToken(acctUnlockCodes, pdfUnlockCodes)
    }

    /**
     * Only a trailing ", 20NN" with NN from 10 to 99 is removed. Example: "March 3, 2019" becomes
     * "March 3", while "March 3, 2009" stays unchanged. date must be non-null.
     */
    val dateNoYear: String
        get() = date!!.replaceFirst(", 20[1-9][0-9]$".toRegex(), "")

    /**
     * Same check as userHasCorrectUnlockCode, but with the account's MP3 codes and
     * audioUnlockCodes.
     */
    override fun userHasCorrectAudioUnlockCode(): Boolean {
        val acctUnlockCodes = BelraRoApplication.getAccountDetails().accountUCodesMp3

        return AccessChecker.containsAnyToken(acctUnlockCodes, this.audioUnlockCodes)
    }

    fun hasAudio(speakerID: Int): Boolean {
        // Requires a non-null list and an entry for speakerID; otherwise !! throws on the list or
        // on the missing match below.
        val slideSpeakerData = slideSpeakerData!!.firstOrNull {
            speakerID == it.id
        }
        return slideSpeakerData!!.slidesAudio > 0
    }

    override fun toString(): String {
        // Fields left out of this list, such as checkinRule, checkinFlag, ars, blockFav and the
        // color texts, never appear in this string.
        return "PresentationData(id=$id" +
                ", appEventID=$appEventID" +
                ", appClientID=$appClientID" +
                ", changeToken=$changeToken" +
                ", number=$number" +
                ", room=$room" +
                ", title=$title" +
                ", date=$date" +
                ", start=$start" +
                ", end=$end" +
                ", Abstract=$abstract" +
                ", presentationAbstractTextShort=$presentationAbstractTextShort" +
                ", presentationKeywords=$presentationKeywords" +
                ", presentationLearningObjectives=$presentationLearningObjectives" +
                ", presentationTargetAudience=$presentationTargetAudience" +
                ", presentationAuthors=$presentationAuthors" +
                ", slideCount=$slideCount" +
                ", updatedSlideCount=$updatedSlideCount" +
                ", courseName=$courseName" +
                ", trackName=$trackName" +
                ", sessionNumber=$sessionNumber" +
                ", sessionName=$sessionName" +
                ", startUNIX=$startUNIX" +
                ", slidesChangeToken=$slidesChangeToken" +
                ", scheduleCode=$scheduleCode" +
                ", scheduleCode2=$scheduleCode2" +
                ", PresentationSynchStamp=$presentationSynchStamp" +
                ", bookmarked=$bookmarked" +
                ", favSource=$favSource" +
                ", size=$size" +
                ", updatedSize=$updatedSize" +
                ", pdf=$pdf" +
                ", authorsDisplay=$authorsDisplay" +
                ", mp3Segs=$mp3Segs" +
                ", updatedMp3Segs=$updatedMp3Segs" +
                ", sessionID=$sessionID" +
                ", endUNIX=$endUNIX" +
                ", isPortraitImage=$isPortraitImage" +
                ", harvPID=$harvPID" +
                ", eventCalendarID=$eventCalendarID" +
                ", tempSpaceUsed=$tempSpaceUsed" +
                ", slidesUnixStamp=$slidesUnixStamp" +
                ", buttons=$buttons" +
                ", presenters=$presenters" +
                ", titleSorting=$titleSorting" +
                ", urlVideo=$urlVideo" +
                ", urlEval=$urlEval" +
                ", urlOther=$urlOther" +
                ", aal=$aal" +
                ", timeDisplay=$timeDisplay" +
                ", sID=$sid" +
                ", customPresValues=$customPresValues" +
                ", filesize=$filesize" +
                ", sessionStartUnix=$sessionStartUnix" +
                ", sessionEndUnix=$sessionEndUnix" +
                ", sessionStart=$sessionStart" +
                ", sessionEnd=$sessionEnd" +
                ", numberSorting=$numberSorting" +
                ", trackBG=$trackBG" +
                ", trackFG=$trackFG" +
                ", badges=$badges" +
                ", custom1=$custom1" +
                ", custom2=$custom2" +
                ", custom3=$custom3" +
                ", custom4=$custom4" +
                ", custom5=$custom5" +
                ", category=$category" +
                ", sessionType=$sessionType" +
                ", multiTracks=$multiTracks" +
                ", pdfUnlockCodes=$pdfUnlockCodes" +
                ", scheduleCodeApp=$scheduleCodeApp" +
                ", bitly=$bitly" +
                ", superSessionLabel=$superSessionLabel" +
                ", superSessionOrder=$superSessionOrder" +
                ", favSouce=$favSource" +
                ", slideSpeakerData=$slideSpeakerData)"
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization from deriving a new one when fields
         * change, so stored serialized forms stay readable.
         */
        private const val serialVersionUID = 5500152385164201034L
    }
}
