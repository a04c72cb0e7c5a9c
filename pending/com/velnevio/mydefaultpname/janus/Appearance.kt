package com.velnevio.mydefaultpname.janus

import json.JsonKeyName

/**
 * Every color is optional and nullable, so a key missing from the JSON leaves its field null.
 * Callers must supply their own fallback color.
 */
data class Appearance (
    @JsonKeyName("bgHexColor")
    var backgroundHexColor: String? = null,
    @JsonKeyName("navBgHexColor")
    var navigationBackgroundHexColor: String? = null,
    @JsonKeyName("navFgHexColor")
    var navigationForegroundHexColor: String? = null,
    @JsonKeyName("menuBgHexColor")
    var menuBgHexColor: String? = null,
    @JsonKeyName("menuFgHexColor")
    var menuFgHexColor: String? = null,
    @JsonKeyName("btnHexColor")
    var buttonHexColor: String? = null,
    @JsonKeyName("btnTextHexColor")
    var buttonTextHexColor: String? = null,
    @JsonKeyName("btnIconHexColor")
    var buttonIconHexColor: String? = null)
