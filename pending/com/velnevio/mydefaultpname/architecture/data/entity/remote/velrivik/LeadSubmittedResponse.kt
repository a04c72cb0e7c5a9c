package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import mj.b_2

/**
 * Reply to a lead submission; transactionLeadId is the only new value beyond the shared
 * transaction fields.
 */
data class LeadSubmittedResponse(
    @b_2("action")
    private val action: String,
    @b_2("transactionFlag")
    val transactionFlag: Int,
    @b_2("transactionStatus")
    private val transactionStatus: String,
    @b_2("transactionMessage")
    val transactionMessage: String,
    @b_2("transactionLeadID")
    val transactionLeadId: Int
)
