/*
 * Holds the server's reply to a license request as Gson parses it. Its flag, message and license
 * id are public, while action and status stay private.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import lead.model.LeadLicense
import com.google.gson.annotations.SerializedName

data class VelriVikLicenseResponse(
    @SerializedName("action")
    private val action: String,
    @SerializedName("transactionFlag")
    val transactionFlag: Int,
    @SerializedName("transactionStatus")
    private val transactionStatus: String,
    @SerializedName("transactionMessage")
    val transactionMessage: String,
    @SerializedName("licenseID")
    val licenseId: Int
) {
    /**
     * Passes licenseId first and transactionMessage second, by position, to the LeadLicense
     * constructor.
     */
    fun toLeadLicense(): LeadLicense {
        return LeadLicense(licenseId, transactionMessage)
    }
}
