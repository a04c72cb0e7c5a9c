package com.velnevio.mydefaultpname.janus

import android.view.View

/**
 * Posted on JanusFindEventsFragment's root view from onCreateView, so it runs after the first
 * layout pass (kind 0): the root is laid out once more, now that the horizontal events list and the
 * themed header have their real sizes.
 */
class PendingPlayListener(@JvmField val view: View, @JvmField val kind: Int) : Runnable {
    override fun run() {
        view.requestLayout()
    }
}
