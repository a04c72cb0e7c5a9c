/*
 * Gson-mapped root object that groups the labels, uiProps, links and general sections, each bound
 * to the JSON key of the same name.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class VelriVik (
    @SerializedName("labels") val labels : Labels,
    @SerializedName("uiProps") val uiProps : UiProps,
    @SerializedName("links") val links : Links,
    @SerializedName("general") val general : General
)
