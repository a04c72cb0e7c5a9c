/*
 * Holds one find and replace pair from the badge settings JSON; beforeDecode is false when absent,
 * and all setters are private.
 */
package com.velnevio.mydefaultpname.config

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ReplaceList : Serializable {

    @SerializedName("find")
    var find: String? = null
        private set

    @SerializedName("replace")
    var replace: String? = null
        private set

    @SerializedName("beforeDecode")
    var beforeDecode: Boolean = false
        private set

}
