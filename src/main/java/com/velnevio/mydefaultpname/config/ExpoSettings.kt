/*
 * Holds the isBoothIndexHidden flag read from JSON, which stays false when the key is absent.
 */
package com.velnevio.mydefaultpname.config

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ExpoSettings : Serializable {
    @SerializedName("isBoothIndexHidden")
    var isBoothIndexHidden: Boolean = false
        private set
}
