package unnamed

import com.velnevio.mydefaultpname.account.AccountDetails

import java.io.Serializable

import mj.JsonKeyName

/**
 * Wire shape of an account record; each property reads the JSON key named in its annotation. Every
 * property is non-null with no default, so absent keys are handled by the mj parser, not here.
 * Int-typed keys must arrive as numbers.
 */
data class AccountUpdateResponse(
    @JsonKeyName("accountID") val accountID: String,
    @JsonKeyName("accountEventID") val accountEventID: String,
    @JsonKeyName("accountClientID") val accountClientID: String,
    @JsonKeyName("accountSession") val accountSession: String,
    @JsonKeyName("accountKey") val accountKey: String,
    @JsonKeyName("accountEmail") val accountEmail: String,
    @JsonKeyName("accountStatus") val accountStatus: String,
    @JsonKeyName("accountPrefix") val accountPrefix: String,
    @JsonKeyName("accountFirstName") val accountFirstName: String,
    @JsonKeyName("accountMI") val accountMI: String,
    @JsonKeyName("accountLastName") val accountLastName: String,
    @JsonKeyName("accountSuffix") val accountSuffix: String,
    @JsonKeyName("accountCredentials") val accountCredentials: String,
    @JsonKeyName("accountPosition") val accountPosition: String,
    @JsonKeyName("accountOrganization") val accountOrganization: String,
    @JsonKeyName("accountAddress1") val accountAddress1: String,
    @JsonKeyName("accountAddress2") val accountAddress2: String,
    @JsonKeyName("accountAddress3") val accountAddress3: String,
    @JsonKeyName("accountCity") val accountCity: String,
    @JsonKeyName("accountState") val accountState: String,
    @JsonKeyName("accountZip") val accountZip: String,
    @JsonKeyName("accountCountry") val accountCountry: String,
    @JsonKeyName("accountTelephoneOffice") val accountTelephoneOffice: String,
    @JsonKeyName("accountTelephoneCell") val accountTelephoneCell: String,
    @JsonKeyName("accountTelephoneHome") val accountTelephoneHome: String,
    @JsonKeyName("accountLoginsWebsite") val accountLoginsWebsite: String,
    @JsonKeyName("accountLoginsApp") val accountLoginsApp: String,
    @JsonKeyName("accountDateLastLoginWebsite") val accountDateLastLoginWebsite: String,
    @JsonKeyName("accountDateLastLoginApp") val accountDateLastLoginApp: String,
    @JsonKeyName("accountDateCreated") val accountDateCreated: String,
    @JsonKeyName("accountDateFirstUsed") val accountDateFirstUsed: String,
    @JsonKeyName("accountAppPush") val accountAppPush: String,
    @JsonKeyName("accountAppDataStorage") val accountAppDataStorage: String,
    @JsonKeyName("accountAccessLevel") val accountAccessLevel: String,
    @JsonKeyName("accountAttendeeFlag") val accountAttendeeFlag: String,
    @JsonKeyName("accountShareFirstName") val accountShareFirstName: String,
    @JsonKeyName("accountShareLastName") val accountShareLastName: String,
    @JsonKeyName("accountSharePosition") val accountSharePosition: String,
    @JsonKeyName("accountShareOrganization") val accountShareOrganization: String,
    @JsonKeyName("accountShareCity") val accountShareCity: String,
    @JsonKeyName("accountShareState") val accountShareState: String,
    @JsonKeyName("accountShareCountry") val accountShareCountry: String,
    @JsonKeyName("accountShareTelephoneCell") val accountShareTelephoneCell: String,
    @JsonKeyName("accountShareTelephoneOffice") val accountShareTelephoneOffice: String,
    @JsonKeyName("accountShareEmail") val accountShareEmail: String,
    @JsonKeyName("accountShareFlag") val accountShareFlag: Int,
    @JsonKeyName("accountShareCompaniesFlag") val accountShareCompaniesFlag: Int,
    @JsonKeyName("accountShareFavFlag") val accountShareFavFlag: Int,
    @JsonKeyName("accountShareDateUpdated") val accountShareDateUpdated: String,
    @JsonKeyName("accountShareBiography") val accountShareBiography: String,
    @JsonKeyName("accountShareLinkedIn") val accountShareLinkedIn: String,
    @JsonKeyName("accountShareFacebook") val accountShareFacebook: String,
    @JsonKeyName("accountShareTwitter") val accountShareTwitter: String,
    @JsonKeyName("accountShareBlog") val accountShareBlog: String,
    @JsonKeyName("accountShareWebsite") val accountShareWebsite: String,
    @JsonKeyName("accountUCodesPDF") val accountUCodesPDF: String,
    @JsonKeyName("accountUCodesMP3") val accountUCodesMP3: String,
    @JsonKeyName("accountQrCodeBlob") val accountQrCodeBlob: String,
    @JsonKeyName("accountCustom1") val accountCustom1: String,
    @JsonKeyName("accountCustom2") val accountCustom2: String,
    @JsonKeyName("accountCustom3") val accountCustom3: String,
    @JsonKeyName("accountCustom4") val accountCustom4: String,
    @JsonKeyName("accountCustom5") val accountCustom5: String,
    @JsonKeyName("accountCustom6") val accountCustom6: String,
    @JsonKeyName("accountCustom7") val accountCustom7: String,
    @JsonKeyName("accountCustom8") val accountCustom8: String,
    @JsonKeyName("accountCustom9") val accountCustom9: String,
    @JsonKeyName("accountCustom10") val accountCustom10: String,
    @JsonKeyName("accountSharePhoto") val accountSharePhoto: String,
    @JsonKeyName("accountSharePhotoLocation") val accountSharePhotoLocation: String,
    @JsonKeyName("role") val role: String,
    @JsonKeyName("roleJson") val roleJson: String,
    @JsonKeyName("accountAssocID") val accountAssocID: String,
    @JsonKeyName("accountRegID") val accountRegID: String,
    @JsonKeyName("lockData") val lockData: String,
    @JsonKeyName("profileID") val profileID: Int,
    @JsonKeyName("rosterID") val rosterID: String,
    @JsonKeyName("privacyConsent") val privacyConsent: Int,
    @JsonKeyName("roleJsonBottom") val roleJsonBottom: String,
    @JsonKeyName("privateBuildCodes") val privateBuildCodes: String,
    @JsonKeyName("ribbonIDs") val ribbonIDs: String,
    @JsonKeyName("trackIDs") val trackIDs: String,
    @JsonKeyName("categoryIDs") val categoryIDs: String,
    @JsonKeyName("leadJSON") val leadJSON: String,
    @JsonKeyName("expoStaffID") val expoStaffID: String,
    @JsonKeyName("accountGenderPronouns") val accountGenderPronouns: String,
    @JsonKeyName("accountSharedGenderPronouns") val accountSharedGenderPronouns: String,
    @JsonKeyName("accountRoleJSONbottomBubbleFlag") val accountRoleJSONBottomBubbleFlag: Int
) : Serializable {

    // Builds an AccountDetails from this response. A property is copied only if an assignment for
    // it appears below. The Int properties are converted to their decimal strings. Several
    // properties are never copied: accountSharePhotoLocation, roleJsonBottom, expoStaffID,
    // accountSharedGenderPronouns and accountRoleJSONBottomBubbleFlag. Those fields of the result
    // keep whatever AccountDetails() starts with. A new property added to the constructor is
    // likewise left out of the result until it is assigned here.
    fun toAccountDetails(): AccountDetails {
        // Every call returns a new AccountDetails, so changes made to the result never touch this
        // response.
        val result = AccountDetails()
        result.accountID = accountID
        result.accountEventID = accountEventID
        result.accountClientID = accountClientID
        result.accountSession = accountSession
        result.accountKey = accountKey
        result.accountEmail = accountEmail
        result.accountStatus = accountStatus
        result.accountPrefix = accountPrefix
        result.accountFirstName = accountFirstName
        result.accountMI = accountMI
        result.accountLastName = accountLastName
        result.accountSuffix = accountSuffix
        result.accountCredentials = accountCredentials
        result.accountPosition = accountPosition
        result.accountOrganization = accountOrganization
        result.accountAddress1 = accountAddress1
        result.accountAddress2 = accountAddress2
        result.accountAddress3 = accountAddress3
        result.accountCity = accountCity
        result.accountState = accountState
        result.accountZip = accountZip
        result.accountCountry = accountCountry
        result.accountTelephoneOffice = accountTelephoneOffice
        result.accountTelephoneCell = accountTelephoneCell
        result.accountTelephoneHome = accountTelephoneHome
        result.accountLoginsWebsite = accountLoginsWebsite
        result.accountLoginsApp = accountLoginsApp
        result.accountDateLastLoginWebsite = accountDateLastLoginWebsite
        result.accountDateLastLoginApp = accountDateLastLoginApp
        result.accountDateCreated = accountDateCreated
        result.accountDateFirstUsed = accountDateFirstUsed
        result.accountAppPush = accountAppPush
        result.accountAppDataStorage = accountAppDataStorage
        result.accountAccessLevel = accountAccessLevel
        result.accountAttendeeFlag = accountAttendeeFlag
        result.accountShareFirstName = accountShareFirstName
        result.accountShareLastName = accountShareLastName
        result.accountSharePosition = accountSharePosition
        result.accountShareOrganization = accountShareOrganization
        result.accountShareCity = accountShareCity
        result.accountShareState = accountShareState
        result.accountShareCountry = accountShareCountry
        result.accountShareTelephoneCell = accountShareTelephoneCell
        result.accountShareTelephoneOffice = accountShareTelephoneOffice
        result.accountShareEmail = accountShareEmail
        // AccountDetails keeps these flags as strings, so the Int is written out in decimal, e.g.
        // 1 becomes "1" and 0 becomes "0". A reader comparing against "1" depends on this exact
        // form.
        result.accountShareFlag = accountShareFlag.toString()
        result.accountShareCompaniesFlag = accountShareCompaniesFlag.toString()
        result.accountShareFavFlag = accountShareFavFlag.toString()
        result.accountShareDateUpdated = accountShareDateUpdated
        result.accountShareBiography = accountShareBiography
        result.accountShareLinkedIn = accountShareLinkedIn
        result.accountShareFacebook = accountShareFacebook
        result.accountShareTwitter = accountShareTwitter
        result.accountShareBlog = accountShareBlog
        result.accountShareWebsite = accountShareWebsite
        result.accountUCodesPDF = accountUCodesPDF
        result.accountUCodesMP3 = accountUCodesMP3
        result.accountQrCodeBlob = accountQrCodeBlob
        result.accountCustom1 = accountCustom1
        result.accountCustom2 = accountCustom2
        result.accountCustom3 = accountCustom3
        result.accountCustom4 = accountCustom4
        result.accountCustom5 = accountCustom5
        result.accountCustom6 = accountCustom6
        result.accountCustom7 = accountCustom7
        result.accountCustom8 = accountCustom8
        result.accountCustom9 = accountCustom9
        result.accountCustom10 = accountCustom10
        // Only the photo value is copied; accountSharePhotoLocation is not carried into
        // AccountDetails.
        result.accountSharePhoto = accountSharePhoto
        // role and roleJson are copied, but roleJsonBottom and accountRoleJSONBottomBubbleFlag are
        // not.
        result.role = role
        result.roleJson = roleJson
        result.accountAssocID = accountAssocID
        result.accountRegID = accountRegID
        result.lockData = lockData
        // profileID arrives as an Int but is stored as its decimal string, e.g. 42 becomes "42".
        result.profileID = profileID.toString()
        result.rosterID = rosterID
        // privacyConsent is stored as its decimal string in the same way, e.g. 1 becomes "1".
        result.privacyConsent = privacyConsent.toString()
        result.privateBuildCodes = privateBuildCodes
        result.ribbonIDs = ribbonIDs
        result.trackIDs = trackIDs
        result.categoryIDs = categoryIDs
        // expoStaffID is not copied; the result keeps its initial value for that field, if it has
        // one.
        result.leadJSON = leadJSON
        // The target property is named pronouns rather than accountGenderPronouns.
        // accountSharedGenderPronouns is not mapped.
        result.pronouns = accountGenderPronouns
        return result
    }
}
