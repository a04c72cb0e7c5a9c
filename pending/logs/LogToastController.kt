/*
 * Tracks which activity is currently resumed through the lifecycle callbacks and uses it as the
 * context for a toast after clearing the file logs. Exporting loads the logs from the file logger
 * and then passes them to exportLogs(logs) on the main looper.
 */
package logs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import filelog.FileLogger

import logging.LogsCleaner
import logging.LogsExporter

internal class LogToastController(
    private val fileLogger: FileLogger
) :
    LogsExporter, LogsCleaner,
    Application.ActivityLifecycleCallbacks {
    /**
     * Non-null only between onActivityResumed and onActivityPaused, so a toast can only be shown
     * while some activity is in the foreground.
     */
    private var activity: Activity? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun exportLogs() {
        // The loaded logs are reposted through the main-looper handler, so exportLogs(logs) runs
        // on the main thread whatever thread loadLogs invokes this callback on.
        fileLogger.loadLogs { logs ->
            handler.post {
                exportLogs(logs)
            }
        }
    }

    override fun clear() {
        fileLogger.clear()
        // If no activity is resumed, the logs are still cleared but no toast is shown.
        activity?.apply {
            Toast.makeText(this, "Logs are cleared!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Dropping the reference on pause stops the controller from keeping a paused activity as
        // its toast context.
        this.activity = null
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bunlde: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
