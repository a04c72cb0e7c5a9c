package tasks

import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.background.BackgroundTask

/**
 * One background service of the event (BackgroundServiceWorkManager): the action runs when it is
 * due, and its log then records the run, so the action's interval counts from now.
 */
class ScheduledTask(
    @JvmField val scheduler: BackgroundScheduler,
    @JvmField val action: BackgroundTask,
    @JvmField val log: BackgroundLog,
) : BackgroundTask {

    override fun isDue(): Boolean = action.isDue()

    override fun execute() {
        action.execute()
        log.lastDownloadedTimestamp = System.currentTimeMillis()
        scheduler.settings.update(log)
    }

    companion object {
        /** A service the worker does not know: never due. */
        @JvmField
        val NEVER: BackgroundTask = object : BackgroundTask {
            override fun isDue(): Boolean = false
            override fun execute() {}
        }
    }
}
