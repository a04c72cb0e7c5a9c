/*
 * Ends a pull-to-refresh on a TaskSearchActivity. Flag 0 shows the downloading-error toast; any
 * other flag reloads the search results when leaderboard option 3 is active. Both paths then stop
 * the refresh indicator.
 */
package task.search

import app.util4.ColorUtils

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity

class TaskSearchRefreshTask(
    @JvmField val activity: TaskSearchActivity,
    @JvmField val flag: Int
) : Runnable {

    override fun run () {
        when (flag) {
            0 -> {
                val task: TaskData? = TaskSearchActivity.selectedTask
                ColorUtils.showToast(
                    activity,
                    activity.getString(R.string.downloading_error)
                )
                activity.swipeRefresh!!.isRefreshing = false
            }

            else -> {
                if (activity.leaderboardOption == 3) {
                    // A null search query is searched as an empty string.
                    activity.loadResults(activity.searchQuery ?: "")
                }
                activity.swipeRefresh!!.isRefreshing = false
            }
        }
    }

}
