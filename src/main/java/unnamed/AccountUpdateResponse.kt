/*
 * Maps one JSON account record onto an immutable Kotlin value and converts it into the app's
 * mutable AccountDetails model. Gson fills the constructor properties by the key in each
 * SerializedName annotation. A caller then invokes toAccountDetails to get a freshly populated
 * AccountDetails. Most values pass through unchanged as strings. The few numeric flags and ids
 * arrive as Int and become decimal strings on the way out. Instances share no state, and each
 * conversion builds a new object.
 */
package unnamed

import com.velnevio.mydefaultpname.account.AccountDetails

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every property is a read-only val in the primary constructor, so the generated equals, hashCode,
 * toString and copy cover the full field set. Each JSON key equals its property name except the
 * last one: the key accountRoleJSONbottomBubbleFlag, with a lower-case b, feeds
 * accountRoleJSONBottomBubbleFlag, so renaming either side alone breaks that mapping. Serializable
 * works because every property is a String or Int. Adding a property of a non-serializable type
 * would make Java serialization fail at runtime. Six properties are Int: the three share flags,
 * profileID, privacyConsent and the bubble flag.
 */
data class AccountUpdateResponse(
    @SerializedName("accountID") val accountID: String,
    @SerializedName("accountEventID") val accountEventID: String,
    @SerializedName("accountClientID") val accountClientID: String,
    @SerializedName("accountSession") val accountSession: String,
    @SerializedName("accountKey") val accountKey: String,
    @SerializedName("accountEmail") val accountEmail: String,
    @SerializedName("accountStatus") val accountStatus: String,
    @SerializedName("accountPrefix") val accountPrefix: String,
    @SerializedName("accountFirstName") val accountFirstName: String,
    @SerializedName("accountMI") val accountMI: String,
    @SerializedName("accountLastName") val accountLastName: String,
    @SerializedName("accountSuffix") val accountSuffix: String,
    @SerializedName("accountCredentials") val accountCredentials: String,
    @SerializedName("accountPosition") val accountPosition: String,
    @SerializedName("accountOrganization") val accountOrganization: String,
    @SerializedName("accountAddress1") val accountAddress1: String,
    @SerializedName("accountAddress2") val accountAddress2: String,
    @SerializedName("accountAddress3") val accountAddress3: String,
    @SerializedName("accountCity") val accountCity: String,
    @SerializedName("accountState") val accountState: String,
    @SerializedName("accountZip") val accountZip: String,
    @SerializedName("accountCountry") val accountCountry: String,
    @SerializedName("accountTelephoneOffice") val accountTelephoneOffice: String,
    @SerializedName("accountTelephoneCell") val accountTelephoneCell: String,
    @SerializedName("accountTelephoneHome") val accountTelephoneHome: String,
    @SerializedName("accountLoginsWebsite") val accountLoginsWebsite: String,
    @SerializedName("accountLoginsApp") val accountLoginsApp: String,
    @SerializedName("accountDateLastLoginWebsite") val accountDateLastLoginWebsite: String,
    @SerializedName("accountDateLastLoginApp") val accountDateLastLoginApp: String,
    @SerializedName("accountDateCreated") val accountDateCreated: String,
    @SerializedName("accountDateFirstUsed") val accountDateFirstUsed: String,
    @SerializedName("accountAppPush") val accountAppPush: String,
    @SerializedName("accountAppDataStorage") val accountAppDataStorage: String,
    @SerializedName("accountAccessLevel") val accountAccessLevel: String,
    @SerializedName("accountAttendeeFlag") val accountAttendeeFlag: String,
    @SerializedName("accountShareFirstName") val accountShareFirstName: String,
    @SerializedName("accountShareLastName") val accountShareLastName: String,
    @SerializedName("accountSharePosition") val accountSharePosition: String,
    @SerializedName("accountShareOrganization") val accountShareOrganization: String,
    @SerializedName("accountShareCity") val accountShareCity: String,
    @SerializedName("accountShareState") val accountShareState: String,
    @SerializedName("accountShareCountry") val accountShareCountry: String,
    @SerializedName("accountShareTelephoneCell") val accountShareTelephoneCell: String,
    @SerializedName("accountShareTelephoneOffice") val accountShareTelephoneOffice: String,
    @SerializedName("accountShareEmail") val accountShareEmail: String,
    @SerializedName("accountShareFlag") val accountShareFlag: Int,
    @SerializedName("accountShareCompaniesFlag") val accountShareCompaniesFlag: Int,
    @SerializedName("accountShareFavFlag") val accountShareFavFlag: Int,
    @SerializedName("accountShareDateUpdated") val accountShareDateUpdated: String,
    @SerializedName("accountShareBiography") val accountShareBiography: String,
    @SerializedName("accountShareLinkedIn") val accountShareLinkedIn: String,
    @SerializedName("accountShareFacebook") val accountShareFacebook: String,
    @SerializedName("accountShareTwitter") val accountShareTwitter: String,
    @SerializedName("accountShareBlog") val accountShareBlog: String,
    @SerializedName("accountShareWebsite") val accountShareWebsite: String,
    @SerializedName("accountUCodesPDF") val accountUCodesPDF: String,
    @SerializedName("accountUCodesMP3") val accountUCodesMP3: String,
    @SerializedName("accountQrCodeBlob") val accountQrCodeBlob: String,
    @SerializedName("accountCustom1") val accountCustom1: String,
    @SerializedName("accountCustom2") val accountCustom2: String,
    @SerializedName("accountCustom3") val accountCustom3: String,
    @SerializedName("accountCustom4") val accountCustom4: String,
    @SerializedName("accountCustom5") val accountCustom5: String,
    @SerializedName("accountCustom6") val accountCustom6: String,
    @SerializedName("accountCustom7") val accountCustom7: String,
    @SerializedName("accountCustom8") val accountCustom8: String,
    @SerializedName("accountCustom9") val accountCustom9: String,
    @SerializedName("accountCustom10") val accountCustom10: String,
    @SerializedName("accountSharePhoto") val accountSharePhoto: String,
    @SerializedName("accountSharePhotoLocation") val accountSharePhotoLocation: String,
    @SerializedName("role") val role: String,
    @SerializedName("roleJson") val roleJson: String,
    @SerializedName("accountAssocID") val accountAssocID: String,
    @SerializedName("accountRegID") val accountRegID: String,
    @SerializedName("lockData") val lockData: String,
    @SerializedName("profileID") val profileID: Int,
    @SerializedName("rosterID") val rosterID: String,
    @SerializedName("privacyConsent") val privacyConsent: Int,
    @SerializedName("roleJsonBottom") val roleJsonBottom: String,
    @SerializedName("privateBuildCodes") val privateBuildCodes: String,
    @SerializedName("ribbonIDs") val ribbonIDs: String,
    @SerializedName("trackIDs") val trackIDs: String,
    @SerializedName("categoryIDs") val categoryIDs: String,
    @SerializedName("leadJSON") val leadJSON: String,
    @SerializedName("expoStaffID") val expoStaffID: String,
    @SerializedName("accountGenderPronouns") val accountGenderPronouns: String,
    @SerializedName("accountSharedGenderPronouns") val accountSharedGenderPronouns: String,
    @SerializedName("accountRoleJSONbottomBubbleFlag") val accountRoleJSONBottomBubbleFlag: Int
) : Serializable {

    // Builds a new AccountDetails with its no-argument constructor and assigns one target property
    // per line, so the result depends only on this instance. Not every property is carried over.
    // accountSharePhotoLocation, roleJsonBottom, expoStaffID, accountSharedGenderPronouns and
    // accountRoleJSONBottomBubbleFlag are never assigned here. The returned object therefore keeps
    // whatever values AccountDetails itself gives those fields.
    fun toAccountDetails(): AccountDetails {
        // This response cannot be altered through the result, because its properties are read-only
        // vals and Strings are immutable. Later assignments on the AccountDetails only replace
        // that object's own values.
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
        // The three share flags are Int here but are assigned as strings, each rendered by
        // Int.toString in plain decimal with no padding. A flag of 1 becomes "1", and -1 becomes
        // "-1". Code reading these fields from AccountDetails must parse them back to compare
        // numerically.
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
        // Only the photo value is copied. The location property declared beside it has no
        // counterpart assignment in this method.
        result.accountSharePhoto = accountSharePhoto
        result.role = role
        result.roleJson = roleJson
        result.accountAssocID = accountAssocID
        result.accountRegID = accountRegID
        result.lockData = lockData
        // profileID follows the same Int-to-decimal-string rule, so 4521 is stored as "4521". If
        // the key was absent, Gson leaves the Int at its default of 0. The result then holds "0",
        // which cannot be told apart from an explicit zero.
        result.profileID = profileID.toString()
        result.rosterID = rosterID
        // privacyConsent is converted the same way: 1 becomes "1" and 0 becomes "0". Any check on
        // consent made through AccountDetails sees text, not a number.
        result.privacyConsent = privacyConsent.toString()
        result.privateBuildCodes = privateBuildCodes
        result.ribbonIDs = ribbonIDs
        result.trackIDs = trackIDs
        result.categoryIDs = categoryIDs
        result.leadJSON = leadJSON
        // The names differ here. accountGenderPronouns goes into AccountDetails.pronouns, while
        // accountSharedGenderPronouns is not mapped at all. A search that pairs source and target
        // by identical names will miss this line.
        result.pronouns = accountGenderPronouns
        // Each call returns a distinct AccountDetails with equal content. Callers that need one
        // shared instance must keep the first result rather than call again.
        return result
    }
}
