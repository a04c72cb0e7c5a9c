package scan

import com.google.gson.annotations.SerializedName

/**
 * One scanning session of the lead scanner: who scans ([leadInfo], the lead-retrieval user's
 * account and the conference/event its lead JSON names) and the scan [type] sent with each scan.
 */
class ScanData(
    @SerializedName("leadInfo")
    @JvmField val leadInfo: LeadInfo,
    @SerializedName("type")
    @JvmField val type: String,
)

/** The scanning user: the account id and its lead JSON. */
class LeadInfo(
    @SerializedName("accountID")
    @JvmField val accountID: String,
    @SerializedName("leadJsonObject")
    @JvmField val leadJsonObject: ScanLeadJson,
)

/** The lead JSON of the scanning user; its config names the conference and event scanned for. */
class ScanLeadJson(
    @SerializedName("config")
    private val config: ScanConfig,
) {
    fun getConfig(): ScanConfig = config
}

class ScanConfig(
    @SerializedName("conferenceID")
    @JvmField val conferenceId: String,
    @SerializedName("eventID")
    @JvmField val eventId: String,
)
