package com.velnevio.mydefaultpname.json.model.presentation

import com.velnevio.mydefaultpname.presentations.PresentationData
import mj.b_2

/**
 * Maps one presentation record from the JSON feed, each field bound by name through b_2. Every
 * field is nullable, so any key may be absent. Tracks, Topics, IsActive and a few others are read
 * here but are not copied by toPresentationData.
 */
data class PresentationResponseData(
    @field:b_2("PresentationID") private val presentationID: String?,
    @field:b_2("Modified") private val modified: Long?,
    @field:b_2("IsActive") private val isActive: Boolean?,
    @field:b_2("VideoURL") private val videoURL: String?,
    @field:b_2("EvaluationURL") private val evaluationURL: String?,
    @field:b_2("OtherURL") private val otherURL: String?,
    @field:b_2("BelraroURL") private val belraRoURL: String?,
    @field:b_2("SurveyID") private val surveyID: String?,
    @field:b_2("ScheduleCode") private val scheduleCode: String?,
    @field:b_2("ScheduleCode3") private val scheduleCode3: String?,
    @field:b_2("HarvesterID") private val harvesterID: String?,
    @field:b_2("Tracks") private val tracks: List<String>?,
    @field:b_2("TrackColor") private val trackColor: String?,
    @field:b_2("TrackTextColor") private val trackTextColor: String?,
    @field:b_2("SessionName") private val sessionName: String?,
    @field:b_2("SessionID") private val sessionID: String?,
    @field:b_2("SessionIdNumber") private val sessionIdNumber: String?,
    @field:b_2("SessionStartTime") private val sessionStartTime: String?,
    @field:b_2("SessionEndTime") private val sessionEndTime: String?,
    @field:b_2("SessionStartTimeUNIX") private val sessionStartTimeUNIX: Long?,
    @field:b_2("SessionEndTimeUNIX") private val sessionEndTimeUNIX: Long?,
    @field:b_2("Date") private val date: String?,
    @field:b_2("Buttons") private val buttons: String?,
    @field:b_2("StartTime") private val startTime: String?,
    @field:b_2("EndTime") private val endTime: String?,
    @field:b_2("StartTimeUNIX") private val startTimeUNIX: Long?,
    @field:b_2("EndTimeUNIX") private val endTimeUNIX: Long?,
    @field:b_2("Title") private val title: String?,
    @field:b_2("LivestreamID") private val livestreamID: String?,
    @field:b_2("ARSFlag") private val arsFlag: Boolean?,
    @field:b_2("ChangeToken") private val changeToken: String?,
    @field:b_2("Custom1") private val custom1: String?,
    @field:b_2("PDF") private val pdf: String?,
    @field:b_2("Abstract") private val abstractText: String?,
    @field:b_2("Badges") private val badges: String?,
    @field:b_2("CourseName") private val courseName: String?,
    @field:b_2("Category") private val category: String?,
    @field:b_2("Building") private val building: String?,
    @field:b_2("Room") private val room: String?,
    @field:b_2("Notes") private val notes: String?,
    @field:b_2("PresentationNumber") private val presentationNumber: String?,
    @field:b_2("Aal") private val aal: String?,
    @field:b_2("AudioUnlockCode") private val audioUnlockCode: String?,
    @field:b_2("Bitly") private val bitly: String?,
    @field:b_2("BlockFav") private val blockFav: Boolean?,
    @field:b_2("CEHours") private val cEHours: String?,
    @field:b_2("CheckinRule") private val checkinRule: String?,
    @field:b_2("Custom2") private val custom2: String?,
    @field:b_2("Custom3") private val custom3: String?,
    @field:b_2("Custom4") private val custom4: String?,
    @field:b_2("Custom5") private val custom5: String?,
    @field:b_2("CustomPresValues") private val customPresValues: String?,
    @field:b_2("IsPortraitImage") private val isPortraitImage: Boolean?,
    @field:b_2("Keywords") private val keywords: String?,
    @field:b_2("LivestreamURL") private val livestreamURL: String?,
    @field:b_2("MessageBlue") private val messageBlue: String?,
    @field:b_2("MessageRed") private val messageRed: String?,
    @field:b_2("MessageYellow") private val messageYellow: String?,
    @field:b_2("Number") private val number: String?,
    @field:b_2("NumberSorting") private val numberSorting: String?,
    @field:b_2("PDFUnlockCode") private val pDFUnlockCode: String?,
    @field:b_2("ScheduleCode2") private val scheduleCode2: String?,
    @field:b_2("ScheduleCodeApp") private val scheduleCodeApp: String?,
    @field:b_2("SessionScreenFilteredOnField") private val sessionScreenFilteredOnField: String?,
    @field:b_2("Size") private val size: String?,
    @field:b_2("SlidesChangeToken") private val slidesChangeToken: String?,
    @field:b_2("SlidesUnixStamp") private val slidesUnixStamp: String?,
    @field:b_2("TZone") private val tZone: String?,
    @field:b_2("TimeDisplay") private val timeDisplay: String?,
    @field:b_2("Topics") private val Topics: List<String>?,
    @field:b_2("mp3Segs") private val mp3Segs: Long?,
    @field:b_2("SessionType") private val sessionType: String?,
    @field:b_2("CheckinFlag") private val checkinFlag: String?,
    @field:b_2("PresentationTitleSorting") private val titleSorting: String?,
    @field:b_2("SlidesCount") private val slidesCount: String?,
    @field:b_2("TrackName") private val trackName: String?
) {
    // Exposes the harvester ID without converting the whole record, so callers can check it before
    // building a PresentationData.
    fun harvesterId(): String? {
        return harvesterID
    }

    // Returns null when IsActive is absent from the JSON, so callers must decide how to treat a
    // missing flag.
    fun activeFlag(): Boolean? {
        return isActive
    }

    // Builds a new PresentationData on each call and copies fields over one by one. Nullable
    // strings pass through as null. Nullable Long and Boolean values that go through toString()
    // become the literal "null" when absent.
    fun toPresentationData(): PresentationData {
        val data = PresentationData()

        data.id = presentationID
        data.changeToken = changeToken
        data.number = number
        data.room = room

        // Only a present Modified value is copied, so a missing one leaves whatever default
        // PresentationData sets rather than writing null.
        modified?.let {
            data.presentationModified = it
        }

        data.title = title
        data.notes = notes
        data.date = date
        data.start = startTime
        data.end = endTime
        // Kotlin's toString() on a null Long gives the text "null", so a missing StartTimeUNIX is
        // stored as "null", not as null; the same holds for each nullable value converted with
        // toString() below.
        data.startUNIX = startTimeUNIX.toString()
        data.endUNIX = endTimeUNIX.toString()
        data.setAbstract(abstractText)
        data.presentationKeywords = keywords
        data.slideCount = slidesCount
        data.courseName = courseName
        data.trackName = trackName
        data.sessionNumber = sessionIdNumber
        data.sessionName = sessionName
        data.slidesChangeToken = slidesChangeToken

        // An app schedule code of "M" is stored as "P"
        if ("M" == scheduleCodeApp) {
            data.scheduleCode = "P"
        } else {
            data.scheduleCode = scheduleCodeApp
        }

        // The two codes are stored crosswise: the wire ScheduleCode goes into scheduleCodeApp,
        // while scheduleCode was set just above from ScheduleCodeApp.
        data.scheduleCodeApp = scheduleCode
        data.scheduleCode2 = scheduleCode2
        data.scheduleCode3 = scheduleCode3
        // A missing BlockFav is stored as the text "null", not "false", so readers that compare
        // with "false" see it as neither value.
        data.blockFav = blockFav.toString()
        data.size = size
        data.pdf = pdf
        // A missing mp3Segs becomes the text "null"; a present one becomes its decimal digits,
        // e.g. 12 gives "12".
        data.mp3Segs = mp3Segs.toString()
        data.sessionID = sessionID
        data.portraitImage = isPortraitImage.toString()
        data.harvPID = harvesterID
        data.slidesUnixStamp = slidesUnixStamp
        data.buttons = buttons
        data.titleSorting = titleSorting
        data.urlVideo = videoURL
        data.urlEval = evaluationURL
        data.urlOther = otherURL
        // urlLiveStream is filled from BelraroURL; the LivestreamURL and LivestreamID fields
        // are read from the JSON but never copied.
        data.urlLiveStream = belraRoURL
        data.aal = aal
        data.timeDisplay = timeDisplay
        data.sid = surveyID
        data.customPresValues = customPresValues
        data.sessionStartUnix = sessionStartTimeUNIX.toString()
        data.sessionEndUnix = sessionEndTimeUNIX.toString()
        data.sessionStart = sessionStartTime
        data.sessionEnd = sessionEndTime
        data.numberSorting = numberSorting
        data.trackBG = trackColor
        data.trackFG = trackTextColor
        data.badges = badges
        data.custom1 = custom1
        data.custom2 = custom2
        data.custom3 = custom3
        data.custom4 = custom4
        data.custom5 = custom5
        data.category = category
        data.sessionType = sessionType
        data.bitly = bitly

        // multiTracks is "true" only for two or more entries in Tracks; a null or empty list and a
        // single track both give "false".
        if ((tracks?.size ?: 0) > 1) {
            data.multiTracks = "true"
        } else {
            data.multiTracks = "false"
        }

        data.pdfUnlockCodes = pDFUnlockCode
        data.audioUnlockCodes = audioUnlockCode
        data.checkinRule = checkinRule

        // A null CheckinFlag leaves the default on PresentationData in place instead of
        // overwriting it.
        checkinFlag?.let {
            data.checkinFlag = it
        }

        data.ars = arsFlag.toString()
        data.ceHours = cEHours
        data.blueText = messageBlue
        data.yellowText = messageYellow
        data.redText = messageRed

        return data
    }
}
