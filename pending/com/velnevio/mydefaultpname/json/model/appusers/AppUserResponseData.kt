package com.velnevio.mydefaultpname.json.model.appusers

import com.velnevio.mydefaultpname.appusers.AppUser
import serialization.JsonKeyName

/**
 * Wire model for one app-user record; every field is nullable so a response that omits or nulls
 * any key still deserializes, and defaults are applied only in toAppUser.
 */
data class AppUserResponseData(

  @field:JsonKeyName("AccountID")
  val accountID: String?,
  @field:JsonKeyName("AccountKey")
  val accountKey: String?,
  @field:JsonKeyName("Modified")
  val modified: Int?,
  @field:JsonKeyName("AccountUnixStamp")
  val accountUnixStamp: Int?,
  @field:JsonKeyName("IsActive")
  val isActive: Boolean?,
  @field:JsonKeyName("Share")
  val share: Boolean?,
  @field:JsonKeyName("Prefix")
  val prefix: String?,
  @field:JsonKeyName("FirstName")
  val firstName: String?,
  @field:JsonKeyName("MiddleName")
  val middleName: String?,
  @field:JsonKeyName("LastName")
  val lastName: String?,
  @field:JsonKeyName("Suffix")
  val suffix: String?,
  @field:JsonKeyName("Position")
  val position: String?,
  @field:JsonKeyName("Organization")
  val organization: String?,
  @field:JsonKeyName("PhotoFlagHide")
  val photoFlagHide: Boolean?,
  @field:JsonKeyName("PhotoFileName")
  val photoFileName: String?,
  @field:JsonKeyName("PhotoLocation")
  val photoLocation: String?,
  @field:JsonKeyName("PhotoURL")
  val photoURL: String?,
  @field:JsonKeyName("Pronouns")
  val pronouns: String?,
  @field:JsonKeyName("City")
  val city: String?,
  @field:JsonKeyName("State")
  val state: String?,
  @field:JsonKeyName("Country")
  val country: String?,
  @field:JsonKeyName("Credentials")
  val credentials: String?,
  @field:JsonKeyName("EmailCore")
  val emailCore: String?,
  @field:JsonKeyName("Email")
  val email: String?,
  @field:JsonKeyName("EmailLR")
  val emailLR: String?,
  @field:JsonKeyName("PhoneOffice")
  val phoneOffice: String?,
  @field:JsonKeyName("PhoneMobile")
  val phoneMobile: String?,
  @field:JsonKeyName("PhoneOfficeLR")
  val phoneOfficeLR: String?,
  @field:JsonKeyName("PhoneMobileLR")
  val phoneMobileLR: String?,
  @field:JsonKeyName("LinkedIn")
  val linkedIn: String?,
  @field:JsonKeyName("X")
  val x: String?,
  @field:JsonKeyName("Facebook")
  val facebook: String?,
  @field:JsonKeyName("Website")
  val website: String?,
  @field:JsonKeyName("Blog")
  val blog: String?,
  @field:JsonKeyName("Biography")
  val biography: String?,
  @field:JsonKeyName("CustomField1")
  val customField1: String?,
  @field:JsonKeyName("CustomField2")
  val customField2: String?,
  @field:JsonKeyName("CustomField3")
  val customField3: String?,
  @field:JsonKeyName("CustomField4")
  val customField4: String?,
  @field:JsonKeyName("CustomField5")
  val customField5: String?,
  @field:JsonKeyName("CustomField6")
  val customField6: String?,
  @field:JsonKeyName("CustomField7")
  val customField7: String?,
  @field:JsonKeyName("CustomField8")
  val customField8: String?,
  @field:JsonKeyName("CustomField9")
  val customField9: String?,
  @field:JsonKeyName("CustomField10")
  val customField10: String?,
  @field:JsonKeyName("RibbonIDs")
  val ribbonIDs: String?,
  @field:JsonKeyName("RegistrationID")
  val registrationID: String?,
  @field:JsonKeyName("MemberID")
  val memberID: String?,
  @field:JsonKeyName("UserName")
  val userName: String?,
  @field:JsonKeyName("FirstNameCore")
  val firstNameCore: String?,
  @field:JsonKeyName("MiddleNameCore")
  val middleNameCore: String?,
  @field:JsonKeyName("LastNameCore")
  val lastNameCore: String?
) {
  // Builds an AppUser from this response; missing values become "" or 0.
  fun toAppUser(): AppUser {
    val user = AppUser()
    user.setAccountID(accountID ?: "")
    user.setAppUserModified(modified ?: 0)
    // The Unix stamp arrives as an Int but AppUser stores it as text, so a missing stamp becomes
    // "0" rather than an empty string.
    user.setAccountUNIXstamp((accountUnixStamp ?: 0).toString())
    // Share status is stored as "1" when sharing is on, otherwise "0".
    user.setShareStatus(
      when (share) {
        // A null Share value is treated the same as false and yields "0".
        true -> "1"
        else -> "0"
      }
    )
    // Only a subset of the response is copied: prefix, middle names, suffix, credentials, account
    // key, active flag and the photo flags, file name and location are dropped here.
    user.setFirstName(firstName ?: "")
    user.setLastName(lastName ?: "")
    user.setFirstNameCore(firstNameCore ?: "")
    user.setLastNameCore(lastNameCore ?: "")
    user.setPosition(position ?: "")
    user.setOrganization(organization ?: "")
    // The photo is taken from PhotoURL alone; PhotoFileName and PhotoLocation are not consulted.
    user.setPhoto(photoURL ?: "")
    user.setPronouns(pronouns ?: "")
    user.setCity(city ?: "")
    user.setState(state ?: "")
    user.setCountry(country ?: "")
    user.setEmailCore(emailCore ?: "")
    user.setEmail(email ?: "")
    // The LR variants of email and phone map to the separate LR setters, so they stay distinct
    // from the plain email and phone values.
    user.setLrEmail(emailLR ?: "")
    user.setOfficePhone(phoneOffice ?: "")
    user.setCellPhone(phoneMobile ?: "")
    user.setLrOfficePhone(phoneOfficeLR ?: "")
    user.setLrCellPhone(phoneMobileLR ?: "")
    user.setLinkedIn(linkedIn ?: "")
    // The X handle is stored through the Twitter setter.
    user.setTwitter(x ?: "")
    user.setFacebook(facebook ?: "")
    user.setWebsite(website ?: "")
    user.setBlog(blog ?: "")
    user.setBio(biography ?: "")
    user.setCustom1(customField1 ?: "")
    user.setCustom2(customField2 ?: "")
    user.setCustom3(customField3 ?: "")
    user.setCustom4(customField4 ?: "")
    user.setCustom5(customField5 ?: "")
    user.setCustom6(customField6 ?: "")
    user.setCustom7(customField7 ?: "")
    user.setCustom8(customField8 ?: "")
    user.setCustom9(customField9 ?: "")
    user.setCustom10(customField10 ?: "")
    user.setRibbonIDs(ribbonIDs ?: "")
    user.setRegID(registrationID ?: "")
    user.setMemberID(memberID ?: "")
    user.setUsername(userName ?: "")
    // A fresh AppUser is built on every call, so calling this twice returns two separate objects.
    return user
  }
}
