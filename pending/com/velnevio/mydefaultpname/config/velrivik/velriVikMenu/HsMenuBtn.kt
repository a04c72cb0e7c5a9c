package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import mj.b_2

/**
 * A button on the lead retrieval menu, read from the JSON configuration.
 */
data class HsMenuBtn(
    @b_2("imageName") private val imageName: String,
    @b_2("heading") private val heading: String,
    @b_2("phoneHeading") private val phoneHeading: String,
    @b_2("accessibilityLabel") private val accessibilityLabel: String,
    @b_2("action") private val action: Int,
    @b_2("webLink2") private val webLink2: String,
    @b_2("webLinkx") private val webLinkx: String
)
