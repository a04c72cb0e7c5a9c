package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.menu.SecondaryMenuJson

/**
 * The JSON key "mainMenu" maps to mainMenu.
 */
data class JanusMenus(
    @mj.b_2("mainMenu") val mainMenu: SecondaryMenuJson
)
