/*
 * Decodes one presentation record from a JSON feed and converts it into the app's PresentationData
 * model. Gson fills the private constructor fields by key name. Callers then use
 * toPresentationData to get the app-side object, which renames many fields and turns several
 * numbers and booleans into text. Two small accessors expose the harvester id and the active flag,
 * which would otherwise be unreachable because every field is private.
 */
package com.velnevio.mydefaultpname.json.model.presentation

import com.velnevio.mydefaultpname.presentations.PresentationData
import com.google.gson.annotations.SerializedName

/**
 * Maps one presentation record from the JSON feed, each field bound by name through SerializedName. Every
 * field is nullable, so any key may be absent. Tracks, Topics, IsActive and a few others are read
 * here but are not copied by toPresentationData.
 */
data class PresentationResponseData(
    @field:SerializedName("PresentationID") private val presentationID: String?,
    @field:SerializedName("Modified") private val modified: Long?,
    @field:SerializedName("IsActive") private val isActive: Boolean?,
    @field:SerializedName("VideoURL") private val videoURL: String?,
    @field:SerializedName("EvaluationURL") private val evaluationURL: String?,
    @field:SerializedName("OtherURL") private val otherURL: String?,
    @field:SerializedName("BelraroURL") private val belraRoURL: String?,
    @field:SerializedName("SurveyID") private val surveyID: String?,
    @field:SerializedName("ScheduleCode") private val scheduleCode: String?,
    @field:SerializedName("ScheduleCode3") private val scheduleCode3: String?,
    @field:SerializedName("HarvesterID") private val harvesterID: String?,
    @field:SerializedName("Tracks") private val tracks: List<String>?,
    @field:SerializedName("TrackColor") private val trackColor: String?,
    @field:SerializedName("TrackTextColor") private val trackTextColor: String?,
    @field:SerializedName("SessionName") private val sessionName: String?,
    @field:SerializedName("SessionID") private val sessionID: String?,
    @field:SerializedName("SessionIdNumber") private val sessionIdNumber: String?,
    @field:SerializedName("SessionStartTime") private val sessionStartTime: String?,
    @field:SerializedName("SessionEndTime") private val sessionEndTime: String?,
    @field:SerializedName("SessionStartTimeUNIX") private val sessionStartTimeUNIX: Long?,
    @field:SerializedName("SessionEndTimeUNIX") private val sessionEndTimeUNIX: Long?,
    @field:SerializedName("Date") private val date: String?,
    @field:SerializedName("Buttons") private val buttons: String?,
    @field:SerializedName("StartTime") private val startTime: String?,
    @field:SerializedName("EndTime") private val endTime: String?,
    @field:SerializedName("StartTimeUNIX") private val startTimeUNIX: Long?,
    @field:SerializedName("EndTimeUNIX") private val endTimeUNIX: Long?,
    @field:SerializedName("Title") private val title: String?,
    @field:SerializedName("LivestreamID") private val livestreamID: String?,
    @field:SerializedName("ARSFlag") private val arsFlag: Boolean?,
    @field:SerializedName("ChangeToken") private val changeToken: String?,
    @field:SerializedName("Custom1") private val custom1: String?,
    @field:SerializedName("PDF") private val pdf: String?,
    @field:SerializedName("Abstract") private val abstractText: String?,
    @field:SerializedName("Badges") private val badges: String?,
    @field:SerializedName("CourseName") private val courseName: String?,
    @field:SerializedName("Category") private val category: String?,
    @field:SerializedName("Building") private val building: String?,
    @field:SerializedName("Room") private val room: String?,
    @field:SerializedName("Notes") private val notes: String?,
    @field:SerializedName("PresentationNumber") private val presentationNumber: String?,
    @field:SerializedName("Aal") private val aal: String?,
    @field:SerializedName("AudioUnlockCode") private val audioUnlockCode: String?,
    @field:SerializedName("Bitly") private val bitly: String?,
    @field:SerializedName("BlockFav") private val blockFav: Boolean?,
    @field:SerializedName("CEHours") private val cEHours: String?,
    @field:SerializedName("CheckinRule") private val checkinRule: String?,
    @field:SerializedName("Custom2") private val custom2: String?,
    @field:SerializedName("Custom3") private val custom3: String?,
    @field:SerializedName("Custom4") private val custom4: String?,
    @field:SerializedName("Custom5") private val custom5: String?,
    @field:SerializedName("CustomPresValues") private val customPresValues: String?,
    @field:SerializedName("IsPortraitImage") private val isPortraitImage: Boolean?,
    @field:SerializedName("Keywords") private val keywords: String?,
    @field:SerializedName("LivestreamURL") private val livestreamURL: String?,
    @field:SerializedName("MessageBlue") private val messageBlue: String?,
    @field:SerializedName("MessageRed") private val messageRed: String?,
    @field:SerializedName("MessageYellow") private val messageYellow: String?,
    @field:SerializedName("Number") private val number: String?,
    @field:SerializedName("NumberSorting") private val numberSorting: String?,
    @field:SerializedName("PDFUnlockCode") private val pDFUnlockCode: String?,
    @field:SerializedName("ScheduleCode2") private val scheduleCode2: String?,
    @field:SerializedName("ScheduleCodeApp") private val scheduleCodeApp: String?,
    @field:SerializedName("SessionScreenFilteredOnField") private val sessionScreenFilteredOnField: String?,
    @field:SerializedName("Size") private val size: String?,
    @field:SerializedName("SlidesChangeToken") private val slidesChangeToken: String?,
    @field:SerializedName("SlidesUnixStamp") private val slidesUnixStamp: String?,
    @field:SerializedName("TZone") private val tZone: String?,
    @field:SerializedName("TimeDisplay") private val timeDisplay: String?,
    @field:SerializedName("Topics") private val Topics: List<String>?,
    @field:SerializedName("mp3Segs") private val mp3Segs: Long?,
    @field:SerializedName("SessionType") private val sessionType: String?,
    @field:SerializedName("CheckinFlag") private val checkinFlag: String?,
    @field:SerializedName("PresentationTitleSorting") private val titleSorting: String?,
    @field:SerializedName("SlidesCount") private val slidesCount: String?,
    @field:SerializedName("TrackName") private val trackName: String?
) {
    // Public read of the private HarvesterID value; toPresentationData also copies this same value
    // into harvPID.
    fun harvesterId(): String? {
        return harvesterID
    }

    // Returns IsActive exactly as decoded, which is null when the key was absent; this accessor is
    // the only public route to that value.
    fun activeFlag(): Boolean? {
        return isActive
    }

    // Builds a fresh PresentationData on each call and fills it by plain assignment, so nullable
    // JSON values mostly pass through as null. Nothing in this object is changed, so calling it
    // twice gives two separate objects with the same content.
    fun toPresentationData(): PresentationData {
        val data = PresentationData()

        // PresentationID becomes id as is, including null when the key was missing.
        data.id = presentationID
        data.changeToken = changeToken
        data.number = number
        data.room = room

        // Assigned only when Modified is present, so a missing key leaves the value a new
        // PresentationData starts with instead of writing null.
        modified?.let {
            data.presentationModified = it
        }

        data.title = title
        data.notes = notes
        data.date = date
        data.start = startTime
        data.end = endTime
        // Kotlin's toString on a nullable Long returns the text "null" when the value is null, so
        // a missing StartTimeUNIX becomes the string "null" rather than a null field, while 1234
        // becomes "1234". The same holds for every toString conversion below, including the
        // Boolean ones.
        data.startUNIX = startTimeUNIX.toString()
        data.endUNIX = endTimeUNIX.toString()
        data.abstract = abstractText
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

        // The JSON ScheduleCode value goes into scheduleCodeApp here, while scheduleCode above
        // came from ScheduleCodeApp; the two names map across each other.
        data.scheduleCodeApp = scheduleCode
        data.scheduleCode2 = scheduleCode2
        data.scheduleCode3 = scheduleCode3
        // Gives "true", "false", or "null" when BlockFav is missing.
        data.blockFav = blockFav.toString()
        data.size = size
        data.pdf = pdf
        data.mp3Segs = mp3Segs.toString()
        data.sessionID = sessionID
        data.isPortraitImage = isPortraitImage.toString()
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
        // These are the session-level UNIX times, kept apart from the presentation-level
        // StartTimeUNIX and EndTimeUNIX copied into startUNIX and endUNIX above.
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

        // multiTracks is "true" only when Tracks holds two or more entries, and a missing list
        // counts as size 0. For example, ["A","B"] gives "true", while ["A"], an empty list, or an
        // absent key gives "false". The track names themselves are not kept.
        if ((tracks?.size ?: 0) > 1) {
            data.multiTracks = "true"
        } else {
            data.multiTracks = "false"
        }

        // The JSON names are singular and the target names plural, but each value is copied as one
        // unchanged string.
        data.pdfUnlockCodes = pDFUnlockCode
        data.audioUnlockCodes = audioUnlockCode
        data.checkinRule = checkinRule

        // The setter runs only when CheckinFlag is present, so an absent key leaves the target's
        // check-in flag at its initial value.
        checkinFlag?.let {
            data.setCheckinFlag(it)
        }

        // Unlike the check-in flag, setArs is always called, so a missing ARSFlag passes the
        // string "null".
        data.setArs(arsFlag.toString())
        data.ceHours = cEHours
        // The three message colours map by matching colour: MessageBlue to blueText, MessageYellow
        // to yellowText and MessageRed to redText.
        data.blueText = messageBlue
        data.yellowText = messageYellow
        data.redText = messageRed

        return data
    }
}
