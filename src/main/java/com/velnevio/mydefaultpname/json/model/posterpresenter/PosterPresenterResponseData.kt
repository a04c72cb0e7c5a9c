/*
 * Every property is nullable because Gson leaves keys that are absent from the JSON as null.
 * toPosterPresenterData turns one parsed record into a new PosterPresenterData, replacing null
 * texts with "" and a null Modified with 0. Names are copied into three field pairs of the row,
 * and the full name and the city-state line are each built from several keys.
 */
package com.velnevio.mydefaultpname.json.model.posterpresenter

import com.google.gson.annotations.SerializedName
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * One poster presenter of the paged poster presenter API (ApiService.getRalroTix). The keys follow
 * the speaker API of the same server (SpeakerResponseData); IsActive false means the presenter was
 * removed.
 */
data class PosterPresenterResponseData(
    @SerializedName("HarvesterID") val harvesterID: String?,
    @SerializedName("IsActive") val isActive: Boolean?,
    @SerializedName("Modified") val modified: Long?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("MiddleName") val middleName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("Position") val position: String?,
    @SerializedName("Organization") val organization: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("State") val state: String?,
    @SerializedName("Country") val country: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Mobile") val mobile: String?,
    @SerializedName("Biography") val biography: String?,
    @SerializedName("PhotoURL") val photoURL: String?,
    @SerializedName("TwitterHandle") val twitterHandle: String?,
    @SerializedName("Facebook") val facebook: String?,
    @SerializedName("LinkedIn") val linkedIn: String?,
    @SerializedName("Instagram") val instagram: String?,
    @SerializedName("Pint") val pint: String?,
    @SerializedName("YouTube") val youTube: String?,
    @SerializedName("Website") val website: String?,
    @SerializedName("Website2") val website2: String?,
    @SerializedName("UserName") val userName: String?,
    @SerializedName("Pronouns") val pronouns: String?,
    @SerializedName("Notes") val notes: String?,
    @SerializedName("fulln") val fulln: String?,
) {

    /** The stored row of this presenter; missing texts become "". */
    fun toPosterPresenterData(): PosterPresenterData {
        val data = PosterPresenterData()
        data.harvesterId = harvesterID ?: ""
        // First and last name are written to fn/ln, firstName/lastName and the posterPresenter
        // pair, so a change to name handling needs all three.
        data.fn = firstName ?: ""
        data.mi = middleName ?: ""
        data.ln = lastName ?: ""
        data.firstName = firstName ?: ""
        data.lastName = lastName ?: ""
        data.posterPresenterFirstName = firstName ?: ""
        data.posterPresenterLastname = lastName ?: ""
        // A fulln from the server wins, even an empty one; only a null fulln is rebuilt from the
        // non-null names. First "Ann" with last null gives "Ann", and first "" with last "Lee"
        // gives " Lee".
        data.fulln = fulln ?: listOfNotNull(firstName, lastName).joinToString(" ")
        data.pos = position ?: ""
        data.org = organization ?: ""
        // Here blank parts are dropped. City "Rome" with state "TX" gives "Rome, TX", with state
        // "" it gives just "Rome", and both missing gives "".
        data.cityState = listOf(city, state).filter { !it.isNullOrBlank() }.joinToString(", ")
        data.country = country ?: ""
        data.email = email ?: ""
        data.cellPhone = mobile ?: ""
        data.bio = biography ?: ""
        data.photoUrl = photoURL ?: ""
        data.twitter = twitterHandle ?: ""
        data.fb = facebook ?: ""
        data.lin = linkedIn ?: ""
        data.inst = instagram ?: ""
        data.pint = pint ?: ""
        data.youtube = youTube ?: ""
        data.web = website ?: ""
        data.web2 = website2 ?: ""
        data.username = userName ?: ""
        data.pronouns = pronouns ?: ""
        data.notes = notes ?: ""
        data.posterPresenterModified = modified ?: 0L
        // City and state are also kept separately, alongside cityState.
        data.city = city ?: ""
        data.state = state ?: ""
        return data
    }
}
