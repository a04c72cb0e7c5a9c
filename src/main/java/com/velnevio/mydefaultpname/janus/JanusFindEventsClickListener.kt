package com.velnevio.mydefaultpname.janus

import android.view.View

/**
 * The "find event" button of the container's start screen: switches JanusLoadActivity to the
 * searchable list of all events ("105", JanusAppsFragment with upcomingOnly false, which opens the
 * keyboard on its filter box), as choosing that tab of the menu bar does.
 */
class JanusFindEventsClickListener(private val fragment: JanusFindEventsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as JanusLoadActivity).onTextChanged("105")
    }
}
