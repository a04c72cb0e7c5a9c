/*
 * Holds the server's reply to a lead submission as Gson parses it. Callers can read the
 * transaction flag, message and lead id, while action and status stay private.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName

data class LeadSubmittedResponse(
    @SerializedName("action")
    private val action: String,
    @SerializedName("transactionFlag")
    val transactionFlag: Int,
    @SerializedName("transactionStatus")
    private val transactionStatus: String,
    @SerializedName("transactionMessage")
    val transactionMessage: String,
    @SerializedName("transactionLeadID")
    val transactionLeadId: Int
) {
    /** The server's id of the submitted lead. */
    val id: Int get() = transactionLeadId
}
