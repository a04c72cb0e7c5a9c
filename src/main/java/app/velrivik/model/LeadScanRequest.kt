package app.velrivik.model

import app.shared.ActionHolder
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference

/**
 * One scan request as VelriVikOperations.LEAD_SCAN_BUILDER assembles it: the licence key, the
 * scanning user's name, e-mail, company and title, the account and conference it scans for, the
 * secondary menu it was opened from, the event's data helper, the device, the event id and whether
 * the scanner keeps scanning after a read.
 */
data class LeadScanRequest(
    val licenseKey: String?,
    val fullName: String?,
    val email: String?,
    val company: String?,
    val title: String?,
    val accountDetails: AccountDetails,
    val conference: Conference,
    val secondaryMenu: String,
    val eventDataHelper: ActionHolder,
    val deviceId: String,
    val eventId: String,
    val continuousScan: Boolean,
)
