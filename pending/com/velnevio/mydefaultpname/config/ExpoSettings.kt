package com.velnevio.mydefaultpname.config

import java.io.Serializable
import mj.b_2

/**
 * Defaults to false when the key is absent.
 */
class ExpoSettings : Serializable {
    @b_2("isBoothIndexHidden")
    var isBoothIndexHidden: Boolean = false
        private set
}
