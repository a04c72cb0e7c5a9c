/*
 * Gson-mapped general settings holding the integer rescanTime and showLicenseSetting values.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class General (
    @SerializedName("rescanTime") val rescanTime : Int,
    @SerializedName("showLicenseSetting") val showLicenseSetting : Int
)
