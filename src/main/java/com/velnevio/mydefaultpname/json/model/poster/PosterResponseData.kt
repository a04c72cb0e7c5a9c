/*
 * Maps one poster entry from a JSON response onto Kotlin fields through Gson's @SerializedName
 * keys, then turns it into a PosterData with toPosterData. Every field is nullable, so a key
 * missing from the JSON shows up as null rather than failing the mapping. toPosterData copies most
 * values across unchanged. It rewrites the session date and the start and end times into display
 * text, picks an organization with a fallback, and builds one presenter name string. The shared
 * formatTime helper in the companion object does the time conversion and is also callable on its
 * own.
 */
package com.velnevio.mydefaultpname.json.model.poster

import com.velnevio.mydefaultpname.posters.PosterData
import java.text.SimpleDateFormat
import com.google.gson.annotations.SerializedName

/**
 * Constructor parameters mirror the JSON keys one for one; the Kotlin names, not the JSON keys,
 * are what toPosterData reads, so renaming a JSON key means changing only its annotation.
 */
data class PosterResponseData(
        @SerializedName("PosterID") private val posterID: String?,
        @SerializedName("HarvesterID") val harvesterID: String?,
        @SerializedName("HarvesterPresenterID") private val harvesterPresenterID: String?,

        @SerializedName("Modified") private val modified: Int?,
        @SerializedName("IsActive") val isActive: Boolean?,
        @SerializedName("Title") private val title: String?,
        @SerializedName("TitleSorting") private val titleSorting: String?,
        @SerializedName("Topic") private val topic: String?,

        @SerializedName("Track") private val track: String?,
        @SerializedName("Number") private val number: String?,
        @SerializedName("NumberNumberic") private val NumberNumeric: String?,

        @SerializedName("SessionDate") private val sessionDate: String?,
        @SerializedName("SessionStartTime") private val sessionStartTime: String?,
        @SerializedName("SessionEndTime") private val sessionEndTime: String?,
        @SerializedName("SessionName") private val sessionName: String?,
        @SerializedName("SessionRoom") private val sessionRoom: String?,
        @SerializedName("BuildCode") private val buildCode: String?,
        @SerializedName("PresenterFirstName") private val presenterFirstName: String?,
        @SerializedName("PresenterMiddleName") private val presenterMiddleName: String?,
        @SerializedName("PresenterLastName") private val presenterLastName: String?,
        @SerializedName("PresenterPosition") private val presenterPosition: String?,
        @SerializedName("PresenterOrganization") private val presenterOrganization: String?,
        @SerializedName("PresenterCity") private val presenterCity: String?,
        @SerializedName("PresenterState") private val presenterState: String?,
        @SerializedName("PresenterCountry") private val presenterCountry: String?,
        @SerializedName("PresenterCredentials") private val presenterCredentials: String?,
        @SerializedName("PresenterEmail") private val presenterEmail: String?,
        @SerializedName("PresenterMobile") private val presenterMobile: String?,
        @SerializedName("Abstract") private val _abstract: String?,
        @SerializedName("Authors") private val authors: String?,
        @SerializedName("Custom1") private val custom1: String?,
        @SerializedName("Custom2") private val custom2: String?,
        @SerializedName("Custom3") private val custom3: String?,
        @SerializedName("Custom4") private val custom4: String?,
        @SerializedName("Custom5") private val custom5: String?,
        @SerializedName("HasAudio") private val hasAudio: String?,
        @SerializedName("AudioFileName") private val audioFileName: String?,
        @SerializedName("Badges") private val badges: String?,
        @SerializedName("Category") private val category: String?,
        @SerializedName("Course") private val course: String?,
        @SerializedName("Disclosures") private val disclosures: String?,
        @SerializedName("HandoutURL") private val handoutURL: String?,
        @SerializedName("Keywords") private val keywords: String?,
        @SerializedName("MessageBlue") private val messageBlue: String?,
        @SerializedName("MessageRed") private val messageRed: String?,
        @SerializedName("MessageYellow") private val messageYellow: String?,
        @SerializedName("Organizations") private val organizations: String?,
        @SerializedName("PresenterBiography") private val presenterBiography: String?,
        @SerializedName("PresenterEmailShare") private val presenterEmailShare: String?,
        @SerializedName("PresenterFacebook") private val presenterFacebook: String?,
        @SerializedName("PresenterInstagram") private val presenterInstagram: String?,
        @SerializedName("PresenterLinkedIn") private val presenterLinkedIn: String?,
        @SerializedName("PresenterMobileShare") private val presenterMobileShare: String?,
        @SerializedName("PresenterPhoto") private val presenterPhoto: String?,
        @SerializedName("PresenterSuffix") private val presenterSuffix: String?,
        @SerializedName("PresenterWebsite") private val presenterWebsite: String?,
        @SerializedName("PresenterX") private val presenterX: String?,
        @SerializedName("PresenterYouTube") private val presenterYouTube: String?,
        @SerializedName("SessionType") private val sessionType: String?,
        @SerializedName("VideoURL") private val videoURL: String?,
        @SerializedName("StartTimeUNIX") private val startTimeUNIX: String?,
        @SerializedName("EndTimeUNIX") private val endTimeUNIX: String?,
        @SerializedName("Buttons") private val buttons: String?,
        @SerializedName("Exists") private val exists: String?
        )
{
    // Builds a new PosterData on each call by running its setters in order. PosterData() is
    // created before the try, so a failure there propagates to the caller. Any Exception thrown by
    // a later step is caught, which stops the remaining setters. The object is still returned,
    // holding only the fields set before the failure.
    fun toPosterData(): PosterData {
        val data = PosterData()
        try {

            data.setPosterID(posterID)
            data.setPosterHarvesterPID(harvesterID)
            data.setHarvPresenterID(harvesterPresenterID)
            data.setPosterModified(modified)
            data.setTitle(title)
            data.setTitleSorting(titleSorting)
            data.topic = topic
            data.setPosterTrack(track)
            data.setNumber(number)
            data.setPosterNumberNumeric(NumberNumeric)

            // keeps the raw value when it cannot be parsed
            var date: String? = sessionDate
            // The nested try keeps a bad date from aborting the whole mapping; on a
            // ParseException, date keeps the raw sessionDate assigned above, so the raw text is
            // passed to setDate instead.
            try {
                date = if (sessionDate != null)
                    // A yyyy-MM-dd string becomes a full weekday name, a full month name and the
                    // day without a leading zero. The names come from the default locale.
                    // DateFormat.parse(String) need not use the whole text, so trailing characters
                    // after the date are ignored rather than rejected.
                    SimpleDateFormat("EEEE, MMMM d").format(SimpleDateFormat("yyyy-MM-dd").parse(sessionDate))
                else
                    null
            } catch (ignored: Exception) {
            }
            data.setDate(date)
            // A null start time stays null instead of reaching formatTime, whose parameter is a
            // non-null String.
            data.setPosterStartTime(
                    if (sessionStartTime != null)
                        formatTime(sessionStartTime)
                    else
                        null)
            // Both UNIX times are handed over as the raw strings from the JSON, with no parsing or
            // check that they are numeric.
            data.setPosterStartTimeUNIX(startTimeUNIX)
            data.setEndUNIX(endTimeUNIX)
            // Same null guard as the start time; a non-null value goes through the same 24-hour to
            // 12-hour conversion.
            data.setPosterEndTime(
                    if (sessionEndTime != null)
                        formatTime(sessionEndTime)
                    else
                        null
            )
            data.setPosterSessionName(sessionName)
            data.setRoom(sessionRoom)
            data.setBuildCodeFilter(buildCode)
            data.setPosterPresenterFirstName(presenterFirstName)
            data.setPosterPresenterLastname(presenterLastName)
            data.setPosterPresenterPosition(presenterPosition)
            // Both null and empty presenterOrganization fall back to organizations, which may
            // itself be null or empty and is passed on as it is.
            if (!presenterOrganization.isNullOrEmpty()) {
                data.setPosterPresenterOrganization(presenterOrganization)
            } else {
                data.setPosterPresenterOrganization(organizations)
            }
            data.setPosterPresenterCity(presenterCity)
            data.setPosterPresenterState(presenterState)
            data.setCountry(presenterCountry)
            data.setEmail(presenterEmail)
            data.setCellPhone(presenterMobile)
            data.setAbstract(_abstract)
            data.setAuthorList(authors)
            data.setCustom1(custom1)
            data.setCustom2(custom2)
            data.setCustom3(custom3)
            data.setCustom4(custom4)
            data.setCustom5(custom5)
            data.setAudio(hasAudio)
            data.setAudioFile(audioFileName)
            data.setBadges(badges)
            data.setCourse(course)
            data.setHandout(handoutURL)
            data.setPosterKeywords(keywords)
            data.setBlueText(messageBlue)
            data.setRedText(messageRed)
            data.setYellowText(messageYellow)
            data.setPosterPresenterBiography(presenterBiography)
            data.setFB(presenterFacebook)
            data.setInst(presenterInstagram)
            data.setLin(presenterLinkedIn)
            data.setPhoto(presenterPhoto)
            data.setWeb(presenterWebsite)
            data.setYouTube((presenterYouTube))
            data.setTwitter(presenterX)
            data.setSessionType(sessionType)
            data.setVideoLink(videoURL)
            data.buttons = buttons
            data.setPosterExists(exists)

            // The display name has three cases. With both credentials and a middle name, for
            // example Ann, B, Lee, PhD, the result is "Ann B Lee,PhD", with no space after the
            // comma.
            if (!presenterCredentials.isNullOrEmpty() && !presenterMiddleName.isNullOrEmpty()) {
                data.setPosterPresenterName(
                        presenterFirstName + " " +
                                presenterMiddleName + " " +
                                presenterLastName + "," +
                                presenterCredentials)
            } else if (!presenterCredentials.isNullOrEmpty()) {
                // Reached when credentials are present but the middle name is null or empty: Ann,
                // Lee, PhD gives "Ann Lee,PhD".
                data.setPosterPresenterName(
                        presenterFirstName + " " +
                                presenterLastName + ","
                                + presenterCredentials)
            } else {
                // Without credentials the middle name is never used, even when present: Ann, B,
                // Lee gives "Ann Lee".
                data.setPosterPresenterName(
                        presenterFirstName + " " +
                                presenterLastName)
            }


        } catch (e: Exception) {
            // The failure is only printed; execution falls through to the return below, so callers
            // get no signal that the mapping stopped early.
            e.printStackTrace()
        }
        // Returns the same instance that was filled above, whether every setter ran or not.
        return data
    }

    // @JvmStatic lets Java callers write PosterResponseData.formatTime(...) without going through
    // the Companion instance.
    companion object {
        @JvmStatic
        fun formatTime(time: String): String {
            // New formatters are built on each call, so concurrent callers share no
            // SimpleDateFormat state. Any parse failure returns the input unchanged, so text that
            // is not a time, such as "2pm", comes back as "2pm".
            return try {
                // Parses a 24-hour time with seconds and prints a 12-hour time without seconds,
                // for example "14:05:00" becomes "02:05 PM". The AM/PM marker depends on the
                // default locale.
                val date = SimpleDateFormat("HH:mm:ss").parse(time)
                SimpleDateFormat("hh:mm a").format(date)
            } catch (ignored: Exception) {
                time
            }
        }
    }

}
