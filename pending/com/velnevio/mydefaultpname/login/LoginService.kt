/*
 * Logs a user into an event and reports the outcome on the default EventBus as MessageEvent,
 * LoginErrorEvent or LoggedInEvent. The event, client and account ids arrive as intent extras and
 * are posted as a form to the launchpad URL of the event's AppInfo. If that AppInfo is not stored
 * yet, the container info is downloaded first and the lookup is repeated. On success, the service
 * saves the poster preference, stores the account details and marks the AppInfo as logged in. It
 * then records a JanusMyAppsData row and queues the retrieval of event info.
 */
package com.velnevio.mydefaultpname.login

import app.share.ShareIntentHelper

import ab.JanusAppDataLookup

import android.content.Intent
import android.content.SharedPreferences
import android.util.Log

import network.DownloaderRegistry

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountResponseHandler
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.container.ContainerInfoHandler
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.QueryFilter
import com.velnevio.mydefaultpname.service.BaseIntentService
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.j256.ormlite.dao.Dao

import app.support.AccessChecker

import app.database2.EventDatabaseHelper

import ja.LoggedInEvent

import java.sql.SQLException

import n9.LoginErrorEvent
import n9.MessageEvent

import okhttp3.FormBody

import rc.AppInfoLookup

import v4.FormPoster

import wa.EventInfoWork

/**
 * [LoginService] allows for logging in to the event.
 */
class LoginService : BaseIntentService("LoginService") {

    /**
     * Read from the intent on each login, defaulting to true, and saved under a key that is
     * specific to the event.
     */
    var showPoster = true

    /**
     * [loadContainerInfo] downloads the container info for the Janus app with the
     * given app event ID and then waits briefly.
     */
    @Throws(InterruptedException::class)
    fun loadContainerInfo(eventId: String?) {
        // The lookup result is cast to a non-null JanusAppData, so an unknown appEventID throws
        // here. When called from onHandleIntent, that ends in the generic LoginErrorEvent.
        val janusAppDao = JanusAppDataLookup(applicationContext, 10)
        val query = QueryFilter()
        query.put("appEventID", eventId)
        val janusEventId = (janusAppDao.j(query) as JanusAppData).eventId
        val containerInfo = ContainerInfoHandler(
            BelraRoApplication.appContext,
            janusEventId
        )
        // The container URL combines the Janus event id with AccessChecker's hash. The parsed
        // result goes into the ContainerInfoHandler and is not returned.
        val info1: String = "https://www.meeting-portal.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" +
                janusEventId +
                "&h=" +
                AccessChecker.getHash() +
                "&source=android"
        DownloaderRegistry
            .forUrl(info1)
            .fetchAndParse(info1, containerInfo, null)
        // Blocks the worker thread for 2000 ms before the caller queries AppInfo again.
        Thread.sleep(2000)
    }

    /**
     * Returns null both when no row matches the eventID and when the lookup throws. The exception
     * message is logged, or an empty string if it has none.
     */
    fun getAppInfo(eventId: String?): AppInfo? {
        try {
            val appInfoDao = AppInfoLookup(applicationContext, 1)
            val query = QueryFilter()
            query.put("eventID", eventId)
            val info: AppInfo?
            info = appInfoDao.j(query) as AppInfo?
            return info
        } catch (e: Exception) {
            val message = e.message
            Log.e("LoginService", message ?: "")
        }
        return null
    }

    public override fun onHandleIntent(intent: Intent?) {
        setUp()

        val requestProcessor = org.greenrobot.eventbus.EventBus.getDefault()
        // The connectivity check comes first, so an offline device gets a MessageEvent even when
        // the intent is null.
        if (!ShareIntentHelper.isOnline(applicationContext)) {
            val message = MessageEvent(
                "Internet Connection is down.  Please check " +
                        "internet and try again later."
            )
            requestProcessor.post(message)
            return
        }
        if (intent == null) {
            return
        }

        // Get the event and client IDs.
        val eventId: String? = intent.getStringExtra("eventIdExtra")
        val clientId: String? = intent.getStringExtra("clientIdExtra")

        // Get the user's account number.
        val accountId: String? = intent.getStringExtra("accountIdExtra")

        // Get if user wants to see poster.
        showPoster = intent.getBooleanExtra("showPosterIdExtra", true)

        // Set up the network handler.
        val loginHelper = AccountResponseHandler(applicationContext, eventId, clientId)

        // Send the request.
        applicationContext
        // All three extras must be present; a missing one throws at these `!!` calls, which sit
        // before the try block below.
        val body: FormBody = FormBody.Builder()
            .add("aid", accountId!!)
            .add("eventID", eventId!!)
            .add("clientID", clientId!!)
            .build()
        val launchpadUrl: String?
        try {
            // If no AppInfo exists, the container info is loaded and the lookup is retried. A
            // second null makes `!!` throw, and the catch turns that into a LoginErrorEvent.
            if (getAppInfo(eventId) == null) {
                loadContainerInfo(eventId)
                val appInfo = getAppInfo(eventId)
                launchpadUrl = appInfo!!.launchpadUrl
            } else {
                val appInfo = getAppInfo(eventId)
                launchpadUrl = appInfo!!.launchpadUrl
            }
            // The response goes to loginHelper, whose accountDetails and account error are read in
            // the checks below.
            FormPoster.post(launchpadUrl, body, loginHelper)
        } catch (throwable: Exception) {
            val message = LoginErrorEvent(
                "Error logging in.  Please make sure you " +
                        "have an internet connection by opening your browser " +
                        "and then try again."
            )
            requestProcessor.post(message)
            return
        }
        // Null account details after the post get the same message as a network failure.
        if ((loginHelper.accountDetails as AccountDetails?) == null) {
            val message = LoginErrorEvent(
                "Error logging in.  Please make sure you " +
                        "have an internet connection by opening your browser " +
                        "and then try again."
            )
            requestProcessor.post(message)
            return
        }
        // A null account error marks success. Otherwise the error text from the handler is posted
        // at the end.
        if (loginHelper.getAccountError() == null) {
            val info = loginHelper.accountDetails as AccountDetails
            val appEventID = info.appEventID
            val showPosterValue: Boolean = showPoster
            // The key is "showPoster" followed by the appEventID, so appEventID "42" becomes
            // "showPoster42".
            val pref: String = "showPoster$appEventID"
            val editor: SharedPreferences.Editor = androidx.work.PreferenceStore.getPreferences().edit()
            editor.putBoolean(pref, showPosterValue)
            editor.apply()
            BelraRoApplication.setAccountDetails(info)

            // Update the info.
            val queryAppInfo = getAppInfo(info.appEventID)
            queryAppInfo!!.setLoggedIn(true)
            // Store the event and client IDs.
            androidx.work.PreferenceStore.setLoadedEvent(
                queryAppInfo.eventID,
                queryAppInfo.clientID
            )

            // Save the updated info.
            val appInfoDao: Dao<AppInfo, *> =
                EventDatabaseHelper.getInstance(applicationContext).daoFor(AppInfo::class.java)
            // A failed update is ignored, and login continues.
            try {
                appInfoDao.update(queryAppInfo)
            } catch (ignored: SQLException) {
            }

            // Record the Janus event of this app.
            EventDatabaseHelper.getInstance(BelraRoApplication.appContext)
            val janusEventDao: Dao<JanusMyAppsData, *> =
                EventDatabaseHelper.getInstance(applicationContext).daoFor(JanusMyAppsData::class.java)
            val janusAppInfoDao = JanusAppDataLookup(applicationContext, 10)
            val janusQuery = QueryFilter()
            janusQuery.put("appEventID", queryAppInfo.eventID)
            val janusApp = janusAppInfoDao.j(janusQuery) as JanusAppData?
            val janusEvent = JanusMyAppsData()
            // Without a matching JanusAppData, no JanusMyAppsData row is created and no event info
            // work is queued, but LoggedInEvent is still posted.
            if (janusApp != null) {
                janusEvent.setJanusEventId(janusApp.eventId)
                // The last-updated time is stored as the current epoch milliseconds in string
                // form.
                janusEvent.setLastUpdatedTime(System.currentTimeMillis().toString() + "")
                try {
                    janusEventDao.create(janusEvent)
                } catch (ignored: SQLException) {
                }

                // Start retrieving the event info of this Janus event.
                EventInfoWork.enqueue(
                    this,
                    janusApp.eventId,
                    RetrieveEventInfoRxWorkService.ServiceType.LOGIN
                )
            }

            // Post the logged-in event.
            requestProcessor.post(LoggedInEvent())
            return
        }
        val error = loginHelper.getAccountError()
        requestProcessor.post(LoginErrorEvent(error))
    }

    companion object {
        const val defaultValue = 0
    }
}
