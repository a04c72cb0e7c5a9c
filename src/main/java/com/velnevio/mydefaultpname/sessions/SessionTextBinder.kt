/*
 * Fills a row's TextView from PresentationData by posting a SessionTextUpdater to the main looper
 * 100 ms later. Rows with a non-empty id use the room-and-authors mode, and other rows use the
 * session-header mode. Because the update runs after bindValue returns, the header mode reads the
 * title's line count later.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import recycler.binding.ViewBinder
import com.velnevio.mydefaultpname.presentations.PresentationData

class SessionTextBinder : ViewBinder {
    override fun bindValue(view: View, obj: Any, position: Int) {
        val data = obj as PresentationData
        val textView = view as TextView

        if (!data.id.isNullOrEmpty()) {
            // Presentation rows show room and authors; session rows show the session header.
            Handler(
                Looper.getMainLooper()
            ).postDelayed(com.velnevio.mydefaultpname.sessions.SessionTextUpdater(data, textView), 100)
        } else {
            Handler(
                Looper.getMainLooper()
            ).postDelayed(com.velnevio.mydefaultpname.sessions.SessionTextUpdater(textView, data), 100)
        }
    }

    override fun bound(view: View) {
        view as TextView
    }
}
