package com.velnevio.mydefaultpname.config

import java.io.Serializable
import mj.b_2

/**
 * Setters are private, so values come only from deserialization.
 */
class BadgeSettings: Serializable {

    @b_2("findReplaceList")
    var findReplaceList: ArrayList<ReplaceList>? = null
        private set

    @b_2("decode")
    var decode: String? = null
        private set

    @b_2("lookupField")
    var lookupField: String? = null
        private set

    @b_2("stringFormat")
    var stringFormat: String? = null
        private set

    @b_2("delimination")
    var delimination: String? = null
        private set

}
