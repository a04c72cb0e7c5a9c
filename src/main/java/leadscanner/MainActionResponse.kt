package leadscanner

import com.google.gson.annotations.SerializedName

/**
 * The server's reply to a submitted scan, with the transaction fields the other lead-retrieval
 * replies carry; a transactionFlag of 0 means the scan was refused.
 */
data class MainActionResponse(
    @SerializedName("transactionFlag")
    val transactionFlag: Int,
    @SerializedName("transactionMessage")
    val transactionMessage: String?,
)
