package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import lead.model.LeadLicense
import mj.b_2

/**
 * Maps the license reply by the serialized names on each field; action and transactionStatus are
 * read but kept private and never leave this class.
 */
data class VelriVikLicenseResponse(
    @b_2("action")
    private val action: String,
    @b_2("transactionFlag")
    val transactionFlag: Int,
    @b_2("transactionStatus")
    private val transactionStatus: String,
    @b_2("transactionMessage")
    val transactionMessage: String,
    @b_2("licenseID")
    val licenseId: Int
) {
    fun toLeadLicense(): LeadLicense {
        // Only licenseId and transactionMessage carry into LeadLicense, so transactionFlag must be
        // checked by the caller beforehand.
        return LeadLicense(licenseId, transactionMessage)
    }
}
