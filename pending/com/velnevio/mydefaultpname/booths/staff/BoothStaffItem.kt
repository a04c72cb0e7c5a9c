package com.velnevio.mydefaultpname.booths.staff

import mj.b_2

/**
 * Each property is bound to the JSON key named in its b_2 annotation, so a property can be renamed
 * freely but the string must match the payload. Note pronouns reads the singular key "pronoun".
 * All fields are non-null, including every address and social field; id is the only numeric field.
 */
data class BoothStaffItem(
    @b_2("address1")
    val address1: String,
    @b_2("address2")
    val address2: String,
    @b_2("address3")
    val address3: String,
    @b_2("biographyText")
    val biographyText: String,
    @b_2("city")
    val city: String,
    @b_2("country")
    val country: String,
    @b_2("credentials")
    val credentials: String,
    @b_2("email")
    val email: String,
    @b_2("facebook")
    val facebook: String,
    @b_2("firstName")
    val firstName: String,
    @b_2("id")
    val id: Int,
    @b_2("lastName")
    val lastName: String,
    @b_2("linkedIn")
    val linkedIn: String,
    @b_2("middleInitial")
    val middleInitial: String,
    @b_2("organization")
    val organization: String,
    @b_2("photoLocation")
    val photoLocation: String,
    @b_2("position")
    val position: String,
    @b_2("state")
    val state: String,
    @b_2("suffix")
    val suffix: String,
    @b_2("telephoneCell")
    val telephoneCell: String,
    @b_2("telephoneOffice")
    val telephoneOffice: String,
    @b_2("twitter")
    val twitter: String,
    @b_2("videoChatHours")
    val videoChatHours: String,
    @b_2("zip")
    val zip: String,
    @b_2("pronoun")
    val pronouns: String
)
