package app.velrivik

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.VelriVik

/**
 * The scanning user's own fields as a scan request sends them: name, organisation and position
 * from the lead JSON's velriVik profile, the e-mail from the account.
 */
class LeadFields(
    private val profile: VelriVik,
    private val account: AccountDetails,
) {
    fun firstName(): String = profile.firstName

    fun lastName(): String = profile.lastName

    fun email(): String? = account.accountEmail

    fun company(): String = profile.organization

    fun title(): String = profile.position
}

/** The lead fields of the signed-in account whose lead JSON this is. */
fun LeadJson.leadFields(): LeadFields = LeadFields(velriVik, BelraRoApplication.getAccountDetails())
