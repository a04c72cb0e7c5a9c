package leadscanner

import com.google.gson.annotations.SerializedName

/**
 * The server's check of the device clock sent with the last-scan request: whether the device time
 * is within the accepted range, by how many seconds it deviates (positive = device ahead), and the
 * server's own time as text for the warning shown to the user; with them the device's scanning
 * session ([scanData]: the scanning account, its conference and event, the scan type).
 */
data class StatusResponse(
    @SerializedName("isInRange")
    val isInRange: Boolean,
    @SerializedName("deviationSeconds")
    val deviationSeconds: Int,
    @SerializedName("serverTime")
    val serverTime: String?,
    @SerializedName("scanData")
    val scanData: scan.ScanData? = null,
)
