/*
 * Holds one speaker record as Gson reads it from JSON and turns it into a PresenterData.
 * toPresenterData copies chosen fields onto a fresh PresenterData. Some fields are set directly
 * and others through setter methods. A few null values are replaced with defaults along the way.
 * Any exception thrown during the copy is printed, and the presenter is still returned.
 */
package com.velnevio.mydefaultpname.json.model.speaker

import com.velnevio.mydefaultpname.presenters.PresenterData
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent from the JSON leaves it null. Gson matches
 * keys by exact case, so "Email" and "email" fill two separate properties.
 */
data class SpeakerResponseData(
    @SerializedName("SchedulePresenterRole") val presenterRole: String?,
    @SerializedName("PresentationID") val presentationID: String?,
    @SerializedName("PresenterID") val presenterID: String?,
    @SerializedName("HarvesterID") val harvesterID: String?,
    @SerializedName("Prefix") val prefix: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("MiddleName") val middleName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("Suffix") val suffix: String?,
    @SerializedName("Credentials") val credentials: String?,
    @SerializedName("Disclosure") val disclosure: String?,
    @SerializedName("Position") val position: String?,
    @SerializedName("Organization") val organization: String?,
    @SerializedName("Biography") val biography: String?,
    @SerializedName("PhotoFileName") val photoFilename: String?,
    @SerializedName("PhotoURL") val photoURL: String?,
    @SerializedName("PhotoBaseURL") val photoBaseURL: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("State") val state: String?,
    @SerializedName("Country") val country: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("EmailShare") val emailShare: String?,

    @SerializedName("X") val x: String?,
    @SerializedName("TwitterHandle") val twitterHandle: String?,
    @SerializedName("Facebook") val facebook: String?,
    @SerializedName("LinkedIn") val linkedIn: String?,
    @SerializedName("Instagram") val instagram: String?,
    @SerializedName("Pinterest") val pinterest: String?,
    @SerializedName("Pint") val pint: String?,
    @SerializedName("YouTube") val youTube: String?,
    @SerializedName("GooglePlus") val googlePlus: String?,
    @SerializedName("Website") val website: String?,
    @SerializedName("Website2") val website2: String?,
    @SerializedName("Blog") val blog: String?,
    @SerializedName("Mobile") val mobile: String?,
    @SerializedName("MobileShare") val mobileShare: String?,
    @SerializedName("UserName") val userName: String?,

    @SerializedName("VIPFlag") val vipFlag: String?,
    @SerializedName("VIPNotes") val vipNotes: String?,
    @SerializedName("Notes") val notes: String?,
    @SerializedName("IsARSSpeaker") val isARSSpeaker: Boolean?,

    @SerializedName("Pronouns") val pronouns: String?,
    @SerializedName("email") val emailLowercase: String?,
    @SerializedName("firstName") val firstNameLowercase: String?,
    @SerializedName("lastName") val lastNameLowercase: String?,

    @SerializedName("IsActive") val isActive: Boolean?,

    @SerializedName("Modified") val modified: Long?,
    @SerializedName("SyncStamp") val syncStamp: Long?,
    @SerializedName("fulln") val fulln: String?,
    @SerializedName("fulln2") val fulln2: String?
) {

    // Each call builds a new PresenterData, so repeated calls never share state.
    fun toPresenterData(): PresenterData {
        val presenter = PresenterData()

        // All assignments sit in one try block. If one step throws, the fields assigned before it
        // stay set and the later ones keep whatever PresenterData starts with.
        try {
            presenter.id = presenterID
            presenter.hid = harvesterID
            presenter.pre = prefix
            presenter.fn = firstName
            presenter.mi = middleName
            // Only ln, org, city, state and country turn null into an empty string, so a null
            // lastName gives ln "". The other strings keep null.
            presenter.ln = lastName ?: ""
            presenter.suff = suffix
            presenter.cred = credentials

            presenter.pos = position
            presenter.org = organization ?: ""
            presenter.bio = biography

            // Result is unused; the credentials are only read here
            credentials?.length

            presenter.fulln = fulln
            presenter.fulln2 = fulln2

            presenter.photo = photoFilename

            presenter.city = city ?: ""
            presenter.state = state ?: ""
            presenter.country = country ?: ""
            presenter.email = email
            // The "X" key feeds twitter, while "TwitterHandle" feeds the separate twithand field.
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

            // From here on, values go through PresenterData setter methods, and their handling of
            // null is decided there.
            presenter.setCellPhone(mobile)
            presenter.setCellSharePhone(mobileShare)
            presenter.setUsername(userName)

            presenter.setVip(vipFlag)
            presenter.setVipNotes(vipNotes)
            presenter.setNotes(notes)
            // A missing or null IsARSSpeaker is passed as false, so the setter always receives a
            // non-null Boolean.
            presenter.setARSSpeaker(isARSSpeaker ?: false)

            presenter.setPronouns(pronouns)

            // The Long becomes its decimal text, so 42 gives "42", and null stays null.
            presenter.syncStamp = syncStamp?.toString()
            // The modified value is passed on as a nullable Long without conversion.
            presenter.setSpeakerModified(modified)
        } catch (ex: Exception) {
            // The exception is only printed to standard error and is not rethrown.
            ex.printStackTrace()
        }

        // This can be a partly filled presenter when an exception was caught above.
        return presenter
    }

}
