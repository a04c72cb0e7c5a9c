package com.velnevio.mydefaultpname.config.velrivik

import mj.b_2

/**
 * Keys are matched by the exact string in b_2, so Qualifier, Product and Action keep their
 * capitalised keys while the Kotlin names are lowercase. Changing the casing of those strings
 * would stop them matching.
 */
data class Labels(
    @b_2("scanHead")
    val scanHead: String,
    @b_2("informationHtml")
    val informationHtml: String,
    @b_2("checkinNoInternetHelp")
    val checkinNoInternetHelp: String,
    @b_2("Qualifier")
    val qualifier: String,
    @b_2("Product")
    val product: String,
    @b_2("Action")
    val action: String,
    @b_2("getLicenseTitle")
    val getLicenseTitle: String,
    @b_2("getLicenseInstructions")
    val getLicenseInstructions: String,
    @b_2("getLicenseButtonTitle")
    val getLicenseButtonTitle: String

)
