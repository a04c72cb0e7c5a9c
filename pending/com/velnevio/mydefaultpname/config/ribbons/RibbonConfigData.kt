package com.velnevio.mydefaultpname.config.ribbons

import json.JsonKeyName

/**
 * Each ribbon group defaults to an empty list, so a missing "Fun", "Professional" or "Exclusive"
 * key parses as no ribbons.
 */
data class RibbonConfigData(
    @JsonKeyName("Fun") val funRibbons: List<Ribbon> = listOf(),
    @JsonKeyName("Professional") val professionalRibbons: List<Ribbon> = listOf(),
    @JsonKeyName("Exclusive") val exclusiveRibbons: List<Ribbon> = listOf()
)
