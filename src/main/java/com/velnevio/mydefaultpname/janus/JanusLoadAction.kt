package com.velnevio.mydefaultpname.janus

import com.velnevio.hmpevents.R

/**
 * What JanusLoadActivity does on the UI thread for the events of the load flow:
 * 0 an error text was posted, 1 the login/event screens were told to update, 2 a login finished
 * (the loading dialog closes), 3 the lists must be read again (the current tab is rebuilt),
 * 4 an event was picked and its load starts (the loading dialog opens).
 */
class JanusLoadAction(@JvmField val activity: JanusLoadActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) {
            return
        }
        when (kind) {
            0, 1, 2 -> activity.hideProgress()
            3 -> activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, JanusLoadActivity.fragmentFor(activity.currentFragmentId))
                .commit()
            else -> activity.showProgress()
        }
    }
}
