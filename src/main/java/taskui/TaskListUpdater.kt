package taskui

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity

/**
 * Run on the UI thread when the tasks download (index 21) ends: kind 0 (it succeeded) reloads the
 * list with the current search text; kind 1 (it failed) keeps the list. Either way the
 * pull-to-refresh spinner stops.
 */
class TaskListUpdater(private val activity: TaskSearchActivity, private val kind: Int) : Runnable {

    override fun run() {
        activity.swipeRefresh?.isRefreshing = false
        if (kind == 0) {
            activity.runSearch(activity.searchQuery)
        }
    }
}
