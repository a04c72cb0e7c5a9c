package com.velnevio.mydefaultpname.config.velrivik

import mj.b_2

/**
 * Colours are kept as the raw strings from the payload, with no parsing here. Qualifier, product
 * and action each get a background and foreground pair, matching the three label groups in Labels.
 */
data class UiProps(
    @b_2("statusBarColorRgb")
    val statusBarColorRgb: String,
    @b_2("tagsQualifierBackground")
    val tagsQualifierBackground: String,
    @b_2("tagsQualifierForeground")
    val tagsQualifierForeground: String,
    @b_2("tagsProductBackground")
    val tagsProductBackground: String,
    @b_2("tagsProductForeground")
    val tagsProductForeground: String,
    @b_2("tagsActionBackground")
    val tagsActionBackground: String,
    @b_2("tagsActionForeground")
    val tagsActionForeground: String
)
