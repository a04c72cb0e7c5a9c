/*
 * Uses a WebViewMenu built from conference2, url and 1 as this screen's menu helper.
 */
package com.velnevio.mydefaultpname

import com.velnevio.mydefaultpname.base.conference2
import menu.WebViewMenu

class WebviewActivityWithSearch : WebviewActivity() {

    override fun initViews() {
        optionsMenuHelper = WebViewMenu(conference2, url, 1)
    }
}
