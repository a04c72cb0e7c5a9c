package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.home.HomeScreenWidget
import java.io.Serializable
import mj.b_2

class MoreInfoElement : HomeScreenWidget(), Serializable {

    @b_2("backgroundColor")
    var backGroundColor: String? = null

    @b_2("foregroundColor")
    var foregroundColor: String? = null

    @b_2("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    @b_2("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    @b_2("bucketDividerColor")
    var bucketDividerColor: String? = null

    @b_2("text")
    var text: String? = null

    @b_2("html")
    var html: String? = null

    @b_2("isExpanded")
    var isExpanded: Boolean = false

    val infoElementType: InfoElementTypes
        get() {
            // Null text is always Action, so the later branch checking action and null text is
            // never reached.
            return if (text == null) {
                InfoElementTypes.Action
            } else if (text!!.endsWith(".pdf")) {
                InfoElementTypes.PDF
            } else if (text!!.startsWith("http")) {
                InfoElementTypes.Link
            } else if (action != 0 && text == null) {
                InfoElementTypes.Action
            } else {
                // Any other non-null text, including empty text, is treated as HTML.
                InfoElementTypes.HTML
            }
        }

}
