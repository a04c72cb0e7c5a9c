package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import json.JsonKeyName

/**
 * No field has a default, so every key including "hsMenuBtns" must appear for parsing.
 */
data class VelriVikMenu(
    @JsonKeyName("imageUrl") val imageUrl: String,
    @JsonKeyName("barImage") val barImage: String,
    @JsonKeyName("barColorRGBA") val barColorRGBA: String,
    @JsonKeyName("loadImage") val loadImage: Boolean,
    @JsonKeyName("hsMenuBtns") val hsMenuBtns: List<HsMenuBtn>,
)
