/*
 * Shows a presenter's fulln2 text in a row view on at most two lines; the row must be a TextView
 * and the value non-null, or binding throws.
 */
package com.velnevio.mydefaultpname.presenters

import android.view.View
import android.widget.TextView
import recycler.binding.ViewBinder

class PresenterViewBinder : ViewBinder {
    override fun bindValue(row: View, value: Any?, position: Int) {
        val presenterData = value as PresenterData?
        val tv = row as TextView
        tv.text = presenterData!!.fulln2
        tv.maxLines = 2
    }

    override fun bound(row: View) {
        row as TextView
    }
}
