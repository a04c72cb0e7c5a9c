/*
 * Gson model holding an optional JanusLabel for English and for French.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

data class JanusLanguageLabel(
    @SerializedName("english") var english: JanusLabel? = null,
    @SerializedName("french") var french: JanusLabel? = null
)
