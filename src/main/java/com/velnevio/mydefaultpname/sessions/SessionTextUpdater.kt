/*
 * Updates a row's secondary TextView when run, and the public constructor that is called, told
 * apart by argument order, picks the mode. Mode 0 shows sessionHeaderStart in grey only when the
 * sibling row_title_tv fits on one line, and hides the view otherwise. Mode 1 shows the room line
 * in white, with authors appended when present, and hides the view when there is no room.
 */
package com.velnevio.mydefaultpname.sessions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.presentations.PresentationData
import strings.StringJoinHelper
import strings.StringJoinHelper as StringConcat

class SessionTextUpdater private constructor(
    val mode: Int,
    val textView: TextView,
    val data: PresentationData
) : Runnable {

    // Shows the session header only when the row title fits on one line.
    constructor(textView: TextView, data: PresentationData) : this(0, textView, data)

    // Shows the room and authors when a room is set.
    constructor(data: PresentationData, textView: TextView) : this(1, textView, data)

    override fun run() {
        when (mode) {
            0 -> {
                // The view's parent must be a ViewGroup holding row_title_tv, or the cast or the
                // lineCount read throws.
                val headerParent = textView.parent as ViewGroup
                val superSessionTitle =
                    headerParent.findViewById<TextView>(R.id.row_title_tv)
                // A title that has not been laid out yet reports 0 lines and also passes.
                if (superSessionTitle.lineCount <= 1) {
                    textView.text = data.sessionHeaderStart
                    textView.visibility = View.VISIBLE
                    textView.setTextColor(Color.parseColor("#7c7a7e"))
                } else {
                    textView.visibility = View.GONE
                }
            }
            else -> {
                if (!data.room.isNullOrEmpty()) {
                    val locationStr = StringConcat.concat("Room: ", data.room)
                    textView.text = if (!data.authorsDisplay.isNullOrEmpty()) {
                        // When authors are present, the room line and the authors are joined with
                        // ": " between them.
                        StringJoinHelper.join(locationStr, ": ", data.authorsDisplay)
                    } else {
                        locationStr
                    }
                    textView.visibility = View.VISIBLE
                    textView.setTextColor(Color.WHITE)
                } else {
                    textView.visibility = View.GONE
                }
            }
        }
    }
}
