/*
 * Holds badge text settings that Gson reads from JSON: a list of find and replace pairs, plus the
 * decode, lookup field, string format and delimiter strings, each with a private setter.
 */
package com.velnevio.mydefaultpname.config

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class BadgeSettings: Serializable {

    /**
     * Stays null when the JSON has no findReplaceList key.
     */
    @SerializedName("findReplaceList")
    var findReplaceList: ArrayList<ReplaceList>? = null
        private set

    @SerializedName("decode")
    var decode: String? = null
        private set

    @SerializedName("lookupField")
    var lookupField: String? = null
        private set

    @SerializedName("stringFormat")
    var stringFormat: String? = null
        private set

    @SerializedName("delimination")
    var delimination: String? = null
        private set

}
