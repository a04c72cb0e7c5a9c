package com.velnevio.mydefaultpname.booths.staff

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the JSON key named in its SerializedName annotation, so a property can be renamed
 * freely but the string must match the payload. Note pronouns reads the singular key "pronoun".
 * All fields are non-null, including every address and social field; id is the only numeric field.
 */
data class BoothStaffItem(
    @SerializedName("address1")
    val address1: String,
    @SerializedName("address2")
    val address2: String,
    @SerializedName("address3")
    val address3: String,
    @SerializedName("biographyText")
    val biographyText: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("credentials")
    val credentials: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("facebook")
    val facebook: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("linkedIn")
    val linkedIn: String,
    @SerializedName("middleInitial")
    val middleInitial: String,
    @SerializedName("organization")
    val organization: String,
    @SerializedName("photoLocation")
    val photoLocation: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("suffix")
    val suffix: String,
    @SerializedName("telephoneCell")
    val telephoneCell: String,
    @SerializedName("telephoneOffice")
    val telephoneOffice: String,
    @SerializedName("twitter")
    val twitter: String,
    @SerializedName("videoChatHours")
    val videoChatHours: String,
    @SerializedName("zip")
    val zip: String,
    @SerializedName("pronoun")
    val pronouns: String
) {
    // Office and cell numbers under the names the share text and contact code read.
    val workPhone: String get() = telephoneOffice
    val cellPhone: String get() = telephoneCell
}
