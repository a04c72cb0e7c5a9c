/*
 * Groups seven UI strings: a status bar RGB value plus background and foreground values for
 * qualifier, product and action tags.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

/**
 * Each key matches its property name, but binding follows the annotation string.
 */
data class UiProps(
    @SerializedName("statusBarColorRgb")
    val statusBarColorRgb: String,
    @SerializedName("tagsQualifierBackground")
    val tagsQualifierBackground: String,
    @SerializedName("tagsQualifierForeground")
    val tagsQualifierForeground: String,
    @SerializedName("tagsProductBackground")
    val tagsProductBackground: String,
    @SerializedName("tagsProductForeground")
    val tagsProductForeground: String,
    @SerializedName("tagsActionBackground")
    val tagsActionBackground: String,
    @SerializedName("tagsActionForeground")
    val tagsActionForeground: String
)
