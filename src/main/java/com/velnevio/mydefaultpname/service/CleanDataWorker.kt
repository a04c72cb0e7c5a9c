/*
 * Clears one conference's local state and signs the user out of it, on the IO dispatcher. The
 * event ID comes from the input data under "eventIdExtra". If it is missing or no conference
 * matches, the worker fails before anything is changed. Otherwise it resets preferences keyed by
 * the conference's account ID, marks the stored AppInfo row as logged out and runs the handler
 * that UrlValidator.forDataType gives for every DataType. It then cancels related background work
 * and posts a LogoutEvent once all resets have been issued.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.PreferenceStore
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.LogoutEvent
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria as RequestParams
import com.velnevio.mydefaultpname.utils.DataType
import app.database.EntityDatabaseHelper
import org.greenrobot.eventbus.EventBus
import handlers.UrlValidator
import app.util4.ColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.work.WorkManager

class CleanDataWorker(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A missing ID returns failure at once, so no preference, database row or scheduled
            // work is touched.
            val eventId = inputData.getString("eventIdExtra")
                ?: return@withContext failureWithLog("CleanDataWorker - Missing event ID")

            val conference = Conference.getConference(eventId)
                ?: return@withContext failureWithLog("CleanDataWorker - Conference not found: $eventId")

            ColorUtils.logReport("Clean conference initiated", conference.eventId)
            // Preference keys below are built from this account ID, not from the event ID, so they
            // match whatever keys were written under the account.
            val accountId = conference.account.appEventID

            // Reset per-event preferences
            PreferenceStore.putEventValue("appUserImage", "-1", accountId)
            PreferenceStore.putEventValue("viewedTutorial", "-1", accountId)
            PreferenceStore.getPreferences().edit().apply {
                remove("scheduleZip")
                apply()
            }

            // Clear local database data for the event
            val params = RequestParams()
            params.putParam("eventID", conference.eventId)
            val appInfoHelper = EntityDatabaseHelper(BelraRoApplication.instance, 23)
            // The query matches on "eventID". A null result just skips the logout update and lets
            // the rest of the cleanup go on.
            val appInfo = appInfoHelper.queryFirst(params) as AppInfo?
            if (appInfo != null) {
                appInfo.isLoggedIn = false
                appInfoHelper.update(appInfo)
            }

            // The same params object is reused, so the earlier "eventID" criterion is cleared
            // first. Only "appEventID" then applies to the per-type handlers.
            params.clearCriteria()
            params.putParam("appEventID", conference.eventId)

            // Each DataType entry gets its own handler from UrlValidator.forDataType, and all of
            // them run with the same params and conference.
            for (type in DataType.entries) {
                UrlValidator.forDataType(type, conference).execute(params)
            }

            // Cancel workers
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("RackSpaceConnectionCheckWorker")
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("RetrieveDataWorker")
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("AnalyticsWorker")

            // Reset shared preferences for event download progress
            PreferenceStore.putValue("exhibitorZip$accountId", "-1")
            PreferenceStore.putValue("presentationZip$accountId", "-1")
            PreferenceStore.putValue("posterZip$accountId", "-1")
            PreferenceStore.putValue("speakerZip$accountId", "-1")
            PreferenceStore.putValue("whosWhoZip$accountId", "-1")
            PreferenceStore.putValue("appUserZip$accountId", "-1")
            PreferenceStore.putValue("attendeeZip$accountId", "-1")
            PreferenceStore.putEventValue("activityFeedCache", "0", accountId)

            // The key is the "showPoster" prefix joined directly to the account ID, the same
            // pattern as the download keys above.
            val showPosterKey = "showPoster$accountId"
            PreferenceStore.getPreferences().edit().apply {
                remove(showPosterKey)
                apply()
            }

            // Cancel lead batch sync workers
            with(WorkManager.getInstance(BelraRoApplication.instance)) {
                cancelUniqueWork("LeadScannedSyncWorker")
                cancelUniqueWork("LeadRatingSyncWorker")
                cancelUniqueWork("LeadNotesSyncWorker")
                cancelUniqueWork("MilaRoSyncWorker")
                cancelUniqueWork("LeadQuestionsSyncWorker")
                cancelUniqueWork("DraviRioSyncWorker")
            }

            // Subscribers are notified only after every reset and cancellation above has been
            // issued.
            EventBus.getDefault().post(LogoutEvent())

            return@withContext Result.success()
        }
    }
}
