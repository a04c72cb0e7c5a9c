/*
 * Gson reads a JSON object's "mainMenu" entry into one SecondaryMenuJson.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.menu.SecondaryMenuJson

data class JanusMenus(
    @com.google.gson.annotations.SerializedName("mainMenu") val mainMenu: SecondaryMenuJson
)
