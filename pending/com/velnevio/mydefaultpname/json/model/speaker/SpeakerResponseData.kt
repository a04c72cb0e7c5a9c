package com.velnevio.mydefaultpname.json.model.speaker

import com.velnevio.mydefaultpname.presenters.PresenterData
import serialization.JsonKeyName

/**
 * Every field is nullable, so a key missing from the JSON leaves its property null. "email",
 * "firstName" and "lastName" are separate keys from "Email", "FirstName" and "LastName", and
 * toPresenterData copies only the capitalised ones.
 */
data class SpeakerResponseData(
    @JsonKeyName("SchedulePresenterRole") val presenterRole: String?,
    @JsonKeyName("PresentationID") val presentationID: String?,
    @JsonKeyName("PresenterID") val presenterID: String?,
    @JsonKeyName("HarvesterID") val harvesterID: String?,
    @JsonKeyName("Prefix") val prefix: String?,
    @JsonKeyName("FirstName") val firstName: String?,
    @JsonKeyName("MiddleName") val middleName: String?,
    @JsonKeyName("LastName") val lastName: String?,
    @JsonKeyName("Suffix") val suffix: String?,
    @JsonKeyName("Credentials") val credentials: String?,
    @JsonKeyName("Disclosure") val disclosure: String?,
    @JsonKeyName("Position") val position: String?,
    @JsonKeyName("Organization") val organization: String?,
    @JsonKeyName("Biography") val biography: String?,
    @JsonKeyName("PhotoFileName") val photoFilename: String?,
    @JsonKeyName("PhotoURL") val photoURL: String?,
    @JsonKeyName("PhotoBaseURL") val photoBaseURL: String?,
    @JsonKeyName("City") val city: String?,
    @JsonKeyName("State") val state: String?,
    @JsonKeyName("Country") val country: String?,
    @JsonKeyName("Email") val email: String?,
    @JsonKeyName("EmailShare") val emailShare: String?,

    @JsonKeyName("X") val x: String?,
    @JsonKeyName("TwitterHandle") val twitterHandle: String?,
    @JsonKeyName("Facebook") val facebook: String?,
    @JsonKeyName("LinkedIn") val linkedIn: String?,
    @JsonKeyName("Instagram") val instagram: String?,
    @JsonKeyName("Pinterest") val pinterest: String?,
    @JsonKeyName("Pint") val pint: String?,
    @JsonKeyName("YouTube") val youTube: String?,
    @JsonKeyName("GooglePlus") val googlePlus: String?,
    @JsonKeyName("Website") val website: String?,
    @JsonKeyName("Website2") val website2: String?,
    @JsonKeyName("Blog") val blog: String?,
    @JsonKeyName("Mobile") val mobile: String?,
    @JsonKeyName("MobileShare") val mobileShare: String?,
    @JsonKeyName("UserName") val userName: String?,

    @JsonKeyName("VIPFlag") val vipFlag: String?,
    @JsonKeyName("VIPNotes") val vipNotes: String?,
    @JsonKeyName("Notes") val notes: String?,
    @JsonKeyName("IsARSSpeaker") val isARSSpeaker: Boolean?,

    @JsonKeyName("Pronouns") val pronouns: String?,
    @JsonKeyName("email") val emailLowercase: String?,
    @JsonKeyName("firstName") val firstNameLowercase: String?,
    @JsonKeyName("lastName") val lastNameLowercase: String?,

    @JsonKeyName("IsActive") val isActive: Boolean?,

    @JsonKeyName("Modified") val modified: Long?,
    @JsonKeyName("SyncStamp") val syncStamp: Long?,
    @JsonKeyName("fulln") val fulln: String?,
    @JsonKeyName("fulln2") val fulln2: String?
) {

    // Builds a PresenterData from this response. Several properties, such as presenterRole,
    // presentationID, disclosure, photoURL, emailShare and isActive, are not copied.
    fun toPresenterData(): PresenterData {
        val presenter = PresenterData()

        // If any step throws, the exception is printed and the partly filled presenter is still
        // returned. Fields after the failing step keep whatever PresenterData set by default, so
        // callers never receive an exception from this method.
        try {
            presenter.id = presenterID
            presenter.hid = harvesterID
            presenter.pre = prefix
            presenter.fn = firstName
            presenter.mi = middleName
            // A null last name becomes "" here, while first name, middle name and prefix stay
            // null.
            presenter.ln = lastName ?: ""
            presenter.suff = suffix
            presenter.cred = credentials

            presenter.pos = position
            // Organization, city, state and country also map null to "", so those fields on the
            // presenter are never null after this method.
            presenter.org = organization ?: ""
            presenter.bio = biography

            // Result is unused; the credentials are only read here
            credentials?.length

            presenter.fulln = fulln
            presenter.fulln2 = fulln2

            // Only the file name is copied, not photoURL or photoBaseURL.
            presenter.photo = photoFilename

            presenter.city = city ?: ""
            presenter.state = state ?: ""
            presenter.country = country ?: ""
            presenter.email = email
            // twitter takes the "X" value, and twithand separately takes "TwitterHandle".
            presenter.twitter = x
            presenter.twithand = twitterHandle
            presenter.fb = facebook
            presenter.lin = linkedIn
            presenter.inst = instagram
            presenter.pint = pinterest
            presenter.youtube = youTube
            presenter.gplus = googlePlus
            presenter.web = website
            presenter.web2 = website2
            presenter.blog = blog

            presenter.setCellPhone(mobile)
            presenter.setCellSharePhone(mobileShare)
            presenter.setUsername(userName)

            presenter.setVip(vipFlag)
            presenter.setVipNotes(vipNotes)
            presenter.setNotes(notes)
            // A missing ARS flag counts as false.
            presenter.setARSSpeaker(isARSSpeaker ?: false)

            presenter.setPronouns(pronouns)

            // A null syncStamp stays null, and any other value becomes its decimal text, so 1700
            // becomes "1700".
            presenter.syncStamp = syncStamp?.toString()
            presenter.setSpeakerModified(modified)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return presenter
    }

}
