/*
 * Holds ribbon lists that Gson reads from the "Fun", "Professional" and "Exclusive" keys; each
 * defaults to an empty list when its key is absent.
 */
package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

data class RibbonConfigData(
    @SerializedName("Fun") val funRibbons: List<Ribbon> = listOf(),
    @SerializedName("Professional") val professionalRibbons: List<Ribbon> = listOf(),
    @SerializedName("Exclusive") val exclusiveRibbons: List<Ribbon> = listOf()
)
{
    /** The three ribbon tiers in display order: fun, professional, exclusive. */
    val primary: List<Ribbon> get() = funRibbons
    /**
     * These aliases return the backing property's list itself, not a copy.
     */
    val secondary: List<Ribbon> get() = professionalRibbons
    val tertiary: List<Ribbon> get() = exclusiveRibbons
}
