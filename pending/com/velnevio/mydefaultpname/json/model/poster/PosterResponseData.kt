package com.velnevio.mydefaultpname.json.model.poster

import com.velnevio.mydefaultpname.posters.PosterData
import java.text.SimpleDateFormat
import mj.JsonKeyName

data class PosterResponseData(
        @JsonKeyName("PosterID") private val posterID: String?,
        @JsonKeyName("HarvesterID") val harvesterID: String?,
        @JsonKeyName("HarvesterPresenterID") private val harvesterPresenterID: String?,

        @JsonKeyName("Modified") private val modified: Int?,
        @JsonKeyName("IsActive") val isActive: Boolean?,
        @JsonKeyName("Title") private val title: String?,
        @JsonKeyName("TitleSorting") private val titleSorting: String?,
        @JsonKeyName("Topic") private val topic: String?,

        @JsonKeyName("Track") private val track: String?,
        @JsonKeyName("Number") private val number: String?,
        @JsonKeyName("NumberNumberic") private val NumberNumeric: String?,

        @JsonKeyName("SessionDate") private val sessionDate: String?,
        @JsonKeyName("SessionStartTime") private val sessionStartTime: String?,
        @JsonKeyName("SessionEndTime") private val sessionEndTime: String?,
        @JsonKeyName("SessionName") private val sessionName: String?,
        @JsonKeyName("SessionRoom") private val sessionRoom: String?,
        @JsonKeyName("BuildCode") private val buildCode: String?,
        @JsonKeyName("PresenterFirstName") private val presenterFirstName: String?,
        @JsonKeyName("PresenterMiddleName") private val presenterMiddleName: String?,
        @JsonKeyName("PresenterLastName") private val presenterLastName: String?,
        @JsonKeyName("PresenterPosition") private val presenterPosition: String?,
        @JsonKeyName("PresenterOrganization") private val presenterOrganization: String?,
        @JsonKeyName("PresenterCity") private val presenterCity: String?,
        @JsonKeyName("PresenterState") private val presenterState: String?,
        @JsonKeyName("PresenterCountry") private val presenterCountry: String?,
        @JsonKeyName("PresenterCredentials") private val presenterCredentials: String?,
        @JsonKeyName("PresenterEmail") private val presenterEmail: String?,
        @JsonKeyName("PresenterMobile") private val presenterMobile: String?,
        @JsonKeyName("Abstract") private val _abstract: String?,
        @JsonKeyName("Authors") private val authors: String?,
        @JsonKeyName("Custom1") private val custom1: String?,
        @JsonKeyName("Custom2") private val custom2: String?,
        @JsonKeyName("Custom3") private val custom3: String?,
        @JsonKeyName("Custom4") private val custom4: String?,
        @JsonKeyName("Custom5") private val custom5: String?,
        @JsonKeyName("HasAudio") private val hasAudio: String?,
        @JsonKeyName("AudioFileName") private val audioFileName: String?,
        @JsonKeyName("Badges") private val badges: String?,
        @JsonKeyName("Category") private val category: String?,
        @JsonKeyName("Course") private val course: String?,
        @JsonKeyName("Disclosures") private val disclosures: String?,
        @JsonKeyName("HandoutURL") private val handoutURL: String?,
        @JsonKeyName("Keywords") private val keywords: String?,
        @JsonKeyName("MessageBlue") private val messageBlue: String?,
        @JsonKeyName("MessageRed") private val messageRed: String?,
        @JsonKeyName("MessageYellow") private val messageYellow: String?,
        @JsonKeyName("Organizations") private val organizations: String?,
        @JsonKeyName("PresenterBiography") private val presenterBiography: String?,
        @JsonKeyName("PresenterEmailShare") private val presenterEmailShare: String?,
        @JsonKeyName("PresenterFacebook") private val presenterFacebook: String?,
        @JsonKeyName("PresenterInstagram") private val presenterInstagram: String?,
        @JsonKeyName("PresenterLinkedIn") private val presenterLinkedIn: String?,
        @JsonKeyName("PresenterMobileShare") private val presenterMobileShare: String?,
        @JsonKeyName("PresenterPhoto") private val presenterPhoto: String?,
        @JsonKeyName("PresenterSuffix") private val presenterSuffix: String?,
        @JsonKeyName("PresenterWebsite") private val presenterWebsite: String?,
        @JsonKeyName("PresenterX") private val presenterX: String?,
        @JsonKeyName("PresenterYouTube") private val presenterYouTube: String?,
        @JsonKeyName("SessionType") private val sessionType: String?,
        @JsonKeyName("VideoURL") private val videoURL: String?,
        @JsonKeyName("StartTimeUNIX") private val startTimeUNIX: String?,
        @JsonKeyName("EndTimeUNIX") private val endTimeUNIX: String?,
        @JsonKeyName("Buttons") private val buttons: String?,
        @JsonKeyName("Exists") private val exists: String?
        )
{
    // Maps the wire model onto PosterData one field at a time. Fields such as isActive, category,
    // disclosures, presenterEmailShare, presenterMobileShare, presenterSuffix and
    // presenterMiddleName have no setter call of their own here.
    fun toPosterData(): PosterData {
        val data = PosterData()
        // Every setter runs inside one try block, so a throwing setter stops the remaining fields
        // from being copied. The partly filled object is still returned and is never null.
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
            try {
                date = if (sessionDate != null)
                    // Converts an ISO date to a weekday, month and day label: "2024-03-05" becomes
                    // "Tuesday, March 5". The year is dropped, and day and month names follow the
                    // device's default locale. If parsing throws, date keeps the raw sessionDate
                    // string.
                    SimpleDateFormat("EEEE, MMMM d").format(SimpleDateFormat("yyyy-MM-dd").parse(sessionDate))
                else
                    null
            } catch (ignored: Exception) {
            }
            // Passes null only when SessionDate was null. Otherwise it is either the formatted
            // label or the unparsed original.
            data.setDate(date)
            data.setPosterStartTime(
                    if (sessionStartTime != null)
                        formatTime(sessionStartTime)
                    else
                        null)
            // Both UNIX time fields are passed on as the raw strings from the response, with no
            // parsing.
            data.setPosterStartTimeUNIX(startTimeUNIX)
            data.setEndUNIX(endTimeUNIX)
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
            // An empty or null PresenterOrganization falls back to the Organizations field, which
            // may itself be null.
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
            // The PresenterX value is stored through the Twitter setter.
            data.setTwitter(presenterX)
            data.setSessionType(sessionType)
            data.setVideoLink(videoURL)
            data.buttons = buttons
            data.setPosterExists(exists)

            // Credentials are added after a comma with no space, for example "Ann Lee,PhD". A
            // middle name is shown only when credentials are also present. With no credentials,
            // the middle name is dropped.
            if (!presenterCredentials.isNullOrEmpty() && !presenterMiddleName.isNullOrEmpty()) {
                data.setPosterPresenterName(
                        presenterFirstName + " " +
                                presenterMiddleName + " " +
                                presenterLastName + "," +
                                presenterCredentials)
            } else if (!presenterCredentials.isNullOrEmpty()) {
                data.setPosterPresenterName(
                        presenterFirstName + " " +
                                presenterLastName + ","
                                + presenterCredentials)
            } else {
                // A null first or last name is concatenated as the text "null", so the display
                // name can read "null Lee".
                data.setPosterPresenterName(
                        presenterFirstName + " " +
                                presenterLastName)
            }


        } catch (e: Exception) {
            // The exception is printed and then swallowed. Callers get no signal that the mapping
            // stopped part way.
            e.printStackTrace()
        }
        return data
    }

    // formatTime is exposed with @JvmStatic so that Java code can call it as a static method on
    // PosterResponseData.
    companion object {
        @JvmStatic
        fun formatTime(time: String): String {
            return try {
                // Turns a 24-hour time into a 12-hour one: "14:30:00" becomes "02:30 PM". Any
                // input that fails to parse is returned unchanged, so callers may get the server's
                // raw text back.
                val date = SimpleDateFormat("HH:mm:ss").parse(time)
                SimpleDateFormat("hh:mm a").format(date)
            } catch (ignored: Exception) {
                time
            }
        }
    }

}
