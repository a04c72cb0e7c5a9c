package com.velnevio.mydefaultpname.config

import java.io.Serializable
import mj.b_2

/**
 * One find and replace rule; beforeDecode defaults to false when absent.
 */
class ReplaceList : Serializable {

    @b_2("find")
    var find: String? = null
        private set

    @b_2("replace")
    var replace: String? = null
        private set

    @b_2("beforeDecode")
    var beforeDecode: Boolean = false
        private set

}
