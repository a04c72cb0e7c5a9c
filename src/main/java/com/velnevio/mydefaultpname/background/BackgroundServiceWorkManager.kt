/*
 * Runs as a WorkManager coroutine worker that loads the ConfigInfo and the stored BackgroundLog
 * rows for the event ID in its input data, then drives one sync task per log. A run that finds no
 * logs only inserts one log per known service type. Later runs map each log's serviceType to an
 * action wrapped in a ScheduledTask and execute those that report due. All tasks share one
 * BackgroundScheduler holding the context, database helper and config, and any exception ends the
 * run with failure.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import tasks.PosterSyncAction as f3
import tasks.LeaderboardSyncAction as CryptoInfoHolder
import app.database.EntityDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import tasks.AttendeeSyncAction
import tasks.PosterSyncAction
import tasks.PresentationSyncAction
import tasks.ScheduledTask
import com.velnevio.mydefaultpname.background.BackgroundJob as RefreshAction
import com.velnevio.mydefaultpname.background.TimedBackgroundTask as SyncAction

class BackgroundServiceWorkManager(
    context: Context,
    workerParameters: WorkerParameters

) : BaseCoroutineWorker(context, workerParameters) {

    /**
     * Work runs on Dispatchers.IO because the database reads and task executions here block; the
     * value of the try or catch branch becomes the worker result.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return coroutineScope {
            withContext(Dispatchers.IO) {

                try {
                    val settings = EntityDatabaseHelper(applicationContext, 8)

                    val params = PresentationSearchCriteria()
                    // The same criteria object, filtering on appEventID from the eventIdExtra
                    // input, is reused below for the log query, so the config and the logs belong
                    // to one event.
                    params.putParam("appEventID", inputData.getString("eventIdExtra"))

                    // A null config skips all log handling, yet the run still reports success.
                    val config = settings.q(params) as ConfigInfo?

                    if (config != null) {
                        val dbHelper = EntityDatabaseHelper(applicationContext, 7)
                        // The helper is bound to BackgroundLog before querying so its result can
                        // be cast to a list of logs.
                        dbHelper.setDao(BackgroundLog::class.java)

                        @Suppress("UNCHECKED_CAST") val serviceLogs = dbHelper.query(params) as List<BackgroundLog>

                        // An empty result marks a first run: logs are seeded and nothing executes
                        // until a later run finds them.
                        if (serviceLogs.size == 0) {
                            // Service logs haven't been created yet.
                            enqueueDefaultLogs(dbHelper, config)
                        } else {
                            // Service logs already in database.
                            processLogs(dbHelper, serviceLogs, config)
                        }
                    }
                    ListenableWorker.Result.success()
                } catch (e: Exception) {
                    // Exceptions from loading, seeding or any task's execution land here, so one
                    // failing task also skips the tasks after it in the loop and fails the whole
                    // run.
                    ErrorLogger.log()
                    ListenableWorker.Result.failure()
                }
            }
        }
    }

    /**
     * Seeds one log per service type handled in processLogs, nine in all; each name must match a
     * when branch there, or that log is reported as invalid on every later run.
     */
    private fun enqueueDefaultLogs(
        databaseHelper: EntityDatabaseHelper,
        configInfo: ConfigInfo
    ) {
        createServiceLog(databaseHelper, configInfo, "Analytics")
        createServiceLog(databaseHelper, configInfo, "Presentations")
        createServiceLog(databaseHelper, configInfo, "Posters")
        createServiceLog(databaseHelper, configInfo, "Attendees")
        createServiceLog(databaseHelper, configInfo, "McLippert")
        createServiceLog(databaseHelper, configInfo, "Leaderboard")
        createServiceLog(databaseHelper, configInfo, "Config")
        createServiceLog(databaseHelper, configInfo, "AutoSync")
        createServiceLog(databaseHelper, configInfo, "Exhibitors")
    }

    /**
     * Builds the task for each service log and runs the ones that are due.
     */
    private fun processLogs(
        settings: EntityDatabaseHelper,
        serviceLogs: List<BackgroundLog>,
        config: ConfigInfo
    ) {
        // The scheduler is set up before the loop because every action and ScheduledTask below
        // receives it, so its context, settings and config must already be in place.
        val backgroundServiceProcessor = BackgroundScheduler()
        backgroundServiceProcessor.setContext(applicationContext)
        backgroundServiceProcessor.setSettings(settings)
        backgroundServiceProcessor.setConfig(config)

        for (currentLog in serviceLogs) {
            // Some classes serve two service types and differ only in their integer argument:
            // TimedBackgroundTask for Analytics (1) and AutoSync (0), and BackgroundJob for
            // McLippert (1) and Config (0).
            val dueTask: BackgroundTask = when (currentLog.serviceType) {
                "Exhibitors" -> ScheduledTask(
                    backgroundServiceProcessor,
                    f3(backgroundServiceProcessor, 5, currentLog, false),
                    currentLog
                )
                "Leaderboard" -> ScheduledTask(
                    backgroundServiceProcessor,
                    CryptoInfoHolder(backgroundServiceProcessor, currentLog),
                    currentLog
                )
                "Analytics" -> ScheduledTask(
                    backgroundServiceProcessor,
                    SyncAction(backgroundServiceProcessor, currentLog, 1),
                    currentLog
                )
                "McLippert" -> ScheduledTask(
                    backgroundServiceProcessor,
                    RefreshAction(backgroundServiceProcessor, currentLog, 1),
                    currentLog
                )
                "Presentations" -> ScheduledTask(
                    backgroundServiceProcessor,
                    PresentationSyncAction(backgroundServiceProcessor, currentLog),
                    currentLog
                )
                "Posters" -> ScheduledTask(
                    backgroundServiceProcessor,
                    PosterSyncAction(backgroundServiceProcessor, 4, currentLog, false),
                    currentLog
                )
                "AutoSync" -> ScheduledTask(
                    backgroundServiceProcessor,
                    SyncAction(backgroundServiceProcessor, currentLog, 0),
                    currentLog
                )
                "Attendees" -> ScheduledTask(
                    backgroundServiceProcessor,
                    AttendeeSyncAction(backgroundServiceProcessor, currentLog, false),
                    currentLog
                )
                "Config" -> ScheduledTask(
                    backgroundServiceProcessor,
                    RefreshAction(backgroundServiceProcessor, currentLog, 0),
                    currentLog
                )
                else -> {
                    // An unknown type is reported without stopping the loop, and
                    // ScheduledTask.NEVER stands in so the isDue check below still has a task to
                    // ask.
                    recordException(ReportingException("Invalid background log requested: " + currentLog.serviceType))
                    ScheduledTask.NEVER
                }
            }

            // Tasks run one after another on this thread, and each task decides from its own log
            // whether it is due.
            if (dueTask.isDue) {
                dueTask.execute()
            }
        }
    }

    companion object {

        /**
         * Creates a background log for serviceName and stores it in the database.
         */
        private fun createServiceLog(
            databaseHelper: EntityDatabaseHelper,
            configInfo: ConfigInfo,
            serviceName: String
        ) {
            val newServiceLog = BackgroundLog()
            newServiceLog.serviceType = serviceName
            newServiceLog.appClientID = configInfo.appClientID
            newServiceLog.appEventID = configInfo.appEventID
            // Stamping the creation time records each service as freshly downloaded when it is
            // seeded.
            newServiceLog.lastDownloadedTimestamp = System.currentTimeMillis()
            databaseHelper.insert(newServiceLog)
        }
    }
}
