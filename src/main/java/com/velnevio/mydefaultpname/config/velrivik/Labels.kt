package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

/**
 * Keys are matched by the exact string in SerializedName, so Qualifier, Product and Action keep their
 * capitalised keys while the Kotlin names are lowercase. Changing the casing of those strings
 * would stop them matching.
 */
data class Labels(
    @SerializedName("scanHead")
    val scanHead: String,
    @SerializedName("informationHtml")
    val informationHtml: String,
    @SerializedName("checkinNoInternetHelp")
    val checkinNoInternetHelp: String,
    @SerializedName("Qualifier")
    val qualifier: String,
    @SerializedName("Product")
    val product: String,
    @SerializedName("Action")
    val action: String,
    @SerializedName("getLicenseTitle")
    val getLicenseTitle: String,
    @SerializedName("getLicenseInstructions")
    val getLicenseInstructions: String,
    @SerializedName("getLicenseButtonTitle")
    val getLicenseButtonTitle: String

)
