/*
 * Runs a login as background work. It reads event, client and account IDs from the input data,
 * posts them as a form to a launchpad URL, and parses the XML reply into account details. On
 * success it saves a poster preference and the account details, marks the matching AppInfo as
 * logged in, stores a Janus record and queues event info work, then posts a LoginEvent on the
 * EventBus. On failure it posts a TextHolder with a message. Finding the launchpad URL may first
 * fetch container info and wait before reading AppInfo again.
 */
package com.velnevio.mydefaultpname.login

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.PreferenceStore
import cache.ImageCache
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetailsXmlHandler
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.container.ContainerXmlParser
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import app.database2.EventDatabaseHelper
import network.DownloaderRegistry
import app.model.TextHolder
import io.getstream.chat.android.ui.utils.recordException
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.navigation.ActivityLauncher
import app.network.NetworkUtils
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus
import app.support.AccessChecker
import com.velnevio.mydefaultpname.login.LoginEvent as LoginCompleteAction
import app.database.EntityDatabaseHelper

class LoginWorker(
    context: Context,
    params: WorkerParameters
) : BaseCoroutineWorker(context, params) {

    /**
     * Runs on the IO dispatcher because the database queries and the network post below block;
     * each return hands its Result back to WorkManager.
     */
    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) { // Use IO dispatcher
        // Get input data
        val eventId = inputData.getString("eventIdExtra") ?: return@withContext failureWithLog("LoginWorker - Missing event ID")
        val clientId = inputData.getString("clientIdExtra") ?: return@withContext failureWithLog("LoginWorker - Missing client ID")
        val accountId = inputData.getString("accountIdExtra") ?: return@withContext failureWithLog("LoginWorker - Missing account ID")
        // Defaults to true when the caller did not set the flag.
        val showPoster = inputData.getBoolean("showPosterIdExtra", true)

        val result = performLogin(eventId, clientId, accountId)
        // Success here only means the XML handler reported no errors, so the details may still be
        // null.
        if (result.isSuccess) {
            val accountDetails = result.accountDetails
            // When details exist, the poster flag is saved under a key joined with appEventID, so
            // each event keeps its own value.
            if (accountDetails != null) {
                // Store account details
                applicationContext.let { context ->
                    // Store show poster preference
                    PreferenceStore.getPreferences()
                        .edit().putBoolean("showPoster" + accountDetails.appEventID, showPoster)
                        .apply()

                    // Store account details globally
                    BelraRoApplication.setAccountDetails(accountDetails)

                    // Update AppInfo
                    val appInfo = fetchAppInfo(accountDetails.appEventID)

                    // With no stored AppInfo for the event, the database and Janus steps are
                    // skipped, but the login still reports success.
                    if (appInfo != null) {
                        appInfo.isLoggedIn = true
                        // Records this event and client as the loaded event.
                        PreferenceStore.setLoadedEvent(appInfo.eventID, appInfo.clientID)

                        // Save updated AppInfo
                        EventDatabaseHelper.getInstance(context).daoFor(AppInfo::class.java).let { dao ->
                            try {
                                // A failed update is only recorded and does not fail the work.
                                dao.update(appInfo)
                            } catch (e: SQLException) {
                                recordException(e)
                            }
                        }

                        // Fetch Janus App Data
                        val janusDatabase = ImageCache(context, 4)
                        // The Janus lookup keys on appEventID, while fetchAppInfo keys on eventID.
                        val search = PresentationSearchCriteria().apply {
                            putParam("appEventID", appInfo.eventID)
                        }

                        // A null result skips both the Janus record and the event info work.
                        val janusAppData: JanusAppData? = janusDatabase.q(search) as JanusAppData?

                        janusAppData?.let { data ->
                            val janusMyAppsData = JanusMyAppsData().apply {
                                janusEventId = data.eventId
                                // The save time is stored as epoch milliseconds in text form.
                                lastUpdatedTime = System.currentTimeMillis().toString()
                            }

                            // Save Janus App Data
                            EventDatabaseHelper.getInstance(BelraRoApplication.getInstance())
                            // The row is written with create; an SQLException is recorded and the
                            // work still succeeds.
                            EventDatabaseHelper.getInstance(context).daoFor(JanusMyAppsData::class.java).let { dao ->
                                try {
                                    dao.create(janusMyAppsData)
                                } catch (e: SQLException) {
                                    recordException(e)
                                }
                            }

                            // Enqueue Event Info Work
                            ActivityLauncher.enqueueEventInfoWork(
                                context,
                                data.eventId,
                                RetrieveEventInfoRxWorkService.ServiceType.LOGIN
                            )
                        }
                    }

                    // Post success event
                    EventBus.getDefault().post(LoginCompleteAction())
                    // The LoginEvent is posted before success is returned, whether or not the
                    // AppInfo and Janus steps ran.
                    return@withContext ListenableWorker.Result.success()
                }
            } else {
                // The login passed but no account details were parsed, so the user gets the
                // generic connection message.
                EventBus.getDefault().post(
                    TextHolder("Error logging in. Please make sure you have an internet connection by opening your browser and then try again.")
                )
                return@withContext ListenableWorker.Result.failure()
            }
        } else {
            // A server error message is shown as given; with none, the generic message is used
            // instead.
            result.errorMessage?.let {
                // Post error message
                EventBus.getDefault().post(TextHolder(it))
                return@withContext ListenableWorker.Result.failure()
            } ?: run {
                // Post general error
                EventBus.getDefault().post(
                    TextHolder("Error logging in. Please make sure you have an internet connection by opening your browser and then try again.")
                )
                return@withContext ListenableWorker.Result.failure()
            }
        }
    }

    /**
     * Builds the form, posts it and turns the handler's state into a LoginResult; any exception,
     * including one from getLaunchpadUrl, becomes a failed result with the generic message.
     */
    private suspend fun performLogin(eventId: String, clientId: String, accountId: String): LoginResult {
        val previewHandler = AccountDetailsXmlHandler(applicationContext, eventId, clientId)
        val networkUtils = NetworkUtils

        // The form fields aid, eventID and clientID carry the three input IDs.
        val params = FormBody.Builder().apply {
            add("aid", accountId)
            add("eventID", eventId)
            add("clientID", clientId)
        }.build()

        return try {
            // May suspend for more than two seconds when container info must be fetched first.
            val launchpadUrl = getLaunchpadUrl(eventId)
            networkUtils.postXmlRequest(launchpadUrl, params, previewHandler)

            // Success is judged only by errors being null; the details come from the same handler
            // and may be null.
            LoginResult(previewHandler.errors == null, previewHandler.details, previewHandler.errors)
        } catch (e: Exception) {
            Log.e("LoginWorker", "Login attempt failed", e)
            LoginResult(
                false,
                null,
                "Error logging in. Please make sure you have an internet connection by opening your browser and then try again."
            )
        }
    }

    private fun fetchAppInfo(eventId: String): AppInfo? {
        return try {
            // Any exception from the query, such as a failed cast, is logged and yields null.
            val appInfoDatabase = EntityDatabaseHelper(applicationContext, 23)
            val searchCriteria = PresentationSearchCriteria().apply {
                putParam("eventID", eventId)
            }
            appInfoDatabase.q(searchCriteria) as AppInfo?
        } catch (e: Exception) {
            Log.e("LoginWorker", "Error getting app info", e)
            null
        }
    }

    /**
     * Returns the launchpad URL from the stored AppInfo, fetching container info first when the
     * AppInfo or its URL is missing.
     */
    private suspend fun getLaunchpadUrl(appEventId: String): String {
        var appInfo = fetchAppInfo(appEventId)

        if (appInfo == null || appInfo.launchpadUrl == null) {
            val janusDatabase = ImageCache(applicationContext, 4)
            val search = PresentationSearchCriteria().apply {
                putParam("appEventID", appEventId)
            }
            // This cast is not nullable, so a missing Janus record throws here, and performLogin
            // turns that into a failed login.
            val janusAppData: JanusAppData = janusDatabase.q(search) as JanusAppData

            val parser = ContainerXmlParser(BelraRoApplication.getInstance(), janusAppData.eventId)
            // The container ID is the Janus event ID, and a hash from AccessChecker is sent as h.
            val additionalInfoUrl =
                "https://www.eventapp.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" + janusAppData.eventId + "&h=" + AccessChecker.requestHash() + "&source=android"
            // The parser gets the same event ID, and the downloader is chosen by the URL.
            DownloaderRegistry.forUrl(additionalInfoUrl).fetchAndParse(additionalInfoUrl, parser, null)

            // Waits a fixed 2000 ms before the second AppInfo read.
            delay(2000) // Wait 2 seconds

            // Try to get App Info again
            appInfo = fetchAppInfo(appEventId)
        }

        // Falls back to an empty string when the URL is still missing after the second read.
        return appInfo?.launchpadUrl ?: ""
    }
}
