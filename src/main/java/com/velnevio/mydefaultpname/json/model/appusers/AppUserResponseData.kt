/*
 * Holds one user record decoded by Gson from JSON whose keys are the SerializedName strings, and
 * converts it into the app's AppUser through toAppUser. A key missing from the JSON leaves its
 * property null, so every property is nullable and is read through a default during conversion.
 * toAppUser reads the decoded properties, substitutes "" or 0 for nulls, and writes the results
 * into a new AppUser through its setters. No state is kept between calls.
 */
package com.velnevio.mydefaultpname.json.model.appusers

import com.velnevio.mydefaultpname.appusers.AppUser
import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode, copy and toString over all these constructor
 * properties, so two responses with identical values compare equal.
 */
data class AppUserResponseData(

  @field:SerializedName("AccountID")
  val accountID: String?,
  @field:SerializedName("AccountKey")
  val accountKey: String?,
  @field:SerializedName("Modified")
  val modified: Int?,
  @field:SerializedName("AccountUnixStamp")
  val accountUnixStamp: Int?,
  @field:SerializedName("IsActive")
  val isActive: Boolean?,
  @field:SerializedName("Share")
  val share: Boolean?,
  @field:SerializedName("Prefix")
  val prefix: String?,
  @field:SerializedName("FirstName")
  val firstName: String?,
  @field:SerializedName("MiddleName")
  val middleName: String?,
  @field:SerializedName("LastName")
  val lastName: String?,
  @field:SerializedName("Suffix")
  val suffix: String?,
  @field:SerializedName("Position")
  val position: String?,
  @field:SerializedName("Organization")
  val organization: String?,
  @field:SerializedName("PhotoFlagHide")
  val photoFlagHide: Boolean?,
  @field:SerializedName("PhotoFileName")
  val photoFileName: String?,
  @field:SerializedName("PhotoLocation")
  val photoLocation: String?,
  @field:SerializedName("PhotoURL")
  val photoURL: String?,
  @field:SerializedName("Pronouns")
  val pronouns: String?,
  @field:SerializedName("City")
  val city: String?,
  @field:SerializedName("State")
  val state: String?,
  @field:SerializedName("Country")
  val country: String?,
  @field:SerializedName("Credentials")
  val credentials: String?,
  @field:SerializedName("EmailCore")
  val emailCore: String?,
  @field:SerializedName("Email")
  val email: String?,
  @field:SerializedName("EmailLR")
  val emailLR: String?,
  @field:SerializedName("PhoneOffice")
  val phoneOffice: String?,
  @field:SerializedName("PhoneMobile")
  val phoneMobile: String?,
  @field:SerializedName("PhoneOfficeLR")
  val phoneOfficeLR: String?,
  @field:SerializedName("PhoneMobileLR")
  val phoneMobileLR: String?,
  @field:SerializedName("LinkedIn")
  val linkedIn: String?,
  @field:SerializedName("X")
  val x: String?,
  @field:SerializedName("Facebook")
  val facebook: String?,
  @field:SerializedName("Website")
  val website: String?,
  @field:SerializedName("Blog")
  val blog: String?,
  @field:SerializedName("Biography")
  val biography: String?,
  @field:SerializedName("CustomField1")
  val customField1: String?,
  @field:SerializedName("CustomField2")
  val customField2: String?,
  @field:SerializedName("CustomField3")
  val customField3: String?,
  @field:SerializedName("CustomField4")
  val customField4: String?,
  @field:SerializedName("CustomField5")
  val customField5: String?,
  @field:SerializedName("CustomField6")
  val customField6: String?,
  @field:SerializedName("CustomField7")
  val customField7: String?,
  @field:SerializedName("CustomField8")
  val customField8: String?,
  @field:SerializedName("CustomField9")
  val customField9: String?,
  @field:SerializedName("CustomField10")
  val customField10: String?,
  @field:SerializedName("RibbonIDs")
  val ribbonIDs: String?,
  @field:SerializedName("RegistrationID")
  val registrationID: String?,
  @field:SerializedName("MemberID")
  val memberID: String?,
  @field:SerializedName("UserName")
  val userName: String?,
  @field:SerializedName("FirstNameCore")
  val firstNameCore: String?,
  @field:SerializedName("MiddleNameCore")
  val middleNameCore: String?,
  @field:SerializedName("LastNameCore")
  val lastNameCore: String?
) {
  // Builds an AppUser from this response; missing values become "" or 0.
  fun toAppUser(): AppUser {
    // A fresh AppUser is built on every call, and it is filled only by the setters that follow.
    val user = AppUser()
    user.setAccountID(accountID ?: "")
    // Modified stays numeric, and a null becomes 0.
    user.setAppUserModified(modified ?: 0)
    // The stamp is passed as text, so 1234 becomes "1234". A null becomes "0" rather than the
    // empty string that the string fields fall back to.
    user.setAccountUNIXstamp((accountUnixStamp ?: 0).toString())
    // Share status is stored as "1" when sharing is on, otherwise "0".
    user.setShareStatus(
      when (share) {
        // Only an explicit true gives "1". False and a missing Share key (null) both reach the
        // else branch.
        true -> "1"
        else -> "0"
      }
    )
    user.setFirstName(firstName ?: "")
    user.setLastName(lastName ?: "")
    user.setFirstNameCore(firstNameCore ?: "")
    user.setLastNameCore(lastNameCore ?: "")
    user.setPosition(position ?: "")
    user.setOrganization(organization ?: "")
    // The photo value is taken from the PhotoURL key.
    user.setPhoto(photoURL ?: "")
    user.setPronouns(pronouns ?: "")
    user.setCity(city ?: "")
    user.setState(state ?: "")
    user.setCountry(country ?: "")
    user.setEmailCore(emailCore ?: "")
    user.setEmail(email ?: "")
    user.setLrEmail(emailLR ?: "")
    user.setOfficePhone(phoneOffice ?: "")
    user.setCellPhone(phoneMobile ?: "")
    user.setLrOfficePhone(phoneOfficeLR ?: "")
    user.setLrCellPhone(phoneMobileLR ?: "")
    user.setLinkedIn(linkedIn ?: "")
    // The value under the JSON key "X" is stored through the Twitter setter.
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
    // Every string setter in this method receives "" when its key was absent, so this method never
    // hands AppUser a null string.
    user.setUsername(userName ?: "")
    return user
  }
}
