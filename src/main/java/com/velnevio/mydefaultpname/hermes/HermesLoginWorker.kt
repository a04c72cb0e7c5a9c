/*
 * Runs a check-in request for one conference on the IO dispatcher, using inputs from the worker's
 * data and server details from the conference. The reply is pipe-separated and is shown through a
 * ColoredToast posted on the default EventBus. Missing conference data, a malformed reply or an
 * exception each post a connection-error TextHolder before returning early. Missing input returns
 * without posting anything.
 */
package com.velnevio.mydefaultpname.hermes

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.model.TextHolder
import okhttp3.Request
import io.getstream.chat.android.ui.utils.recordException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import toast.ColoredToast

class HermesLoginWorker(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        return withContext(Dispatchers.IO) {
            // Each required input key ends the work at the first one missing, before any network
            // call and without a user-visible message.
            val eventId = inputData.getString("eventId") ?: run {
                return@withContext failureWithLog("HermesLoginWorker - Missing event ID")
            }
            val hermesQrCode = inputData.getString("hermesQrCode") ?: run {
                return@withContext failureWithLog("HermesLoginWorker - Missing hermesQrCode")
            }
            val whoParam = inputData.getString("whoParam") ?: run {
                return@withContext failureWithLog("HermesLoginWorker - Missing whoParam")
            }

            val conference = Conference.getConference(eventId)

            // All three are checked together so the report names exactly which were null; the
            // app!! below relies on this check.
            if (conference.config == null || conference.app == null || conference.account == null) {
                val configNull = conference.config == null
                val appNull = conference.app == null
                val accountNull = conference.account == null
                recordException(ReportingException("Hermes Login Service has null value: " +
                        "config - " + configNull +
                        " app - " + appNull +
                        " account - " + accountNull))
                showConnectionError()
                return@withContext failureWithLog("HermesLoginWorker - Hermes Login Service has null value: " +
                        "config - " + configNull +
                        " app - " + appNull +
                        " account - " + accountNull)
            }

            // whoParam goes in raw as a whole query segment between ampersands; none of the values
            // are URL-encoded.
            val url = "%s/app/accounts/HermesCheckin2017-01.asp?EventID=%s&ClientID=%s&%s&source=android&hid=%s".format(
                conference.app!!.serverUrl,
                conference.eventId,
                conference.clientId,
                whoParam,
                hermesQrCode)

            val client = BelraRoApplication.sharedHttpClient
            val request = Request.Builder().url(url).build()

            try {
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                // A missing body becomes an empty string, which splits into a single token and so
                // fails the size check below.
                val responseString = response.body?.string().orEmpty()
                val responseToken = responseString.split("|")

                // Expected five tokens: marker, -, status, message, display time in seconds
                if (responseToken.size != 5 || "Brindlewood" != responseToken[0]) {
                    showConnectionError()
                    return@withContext failureWithLog("HermesLoginWorker - responseTokenSize - ${responseToken.size} - response - $responseString")
                }

                // The fifth token is seconds as text, so "2.5" gives 2.5 × 1000 = 2500 ms. A
                // non-numeric token throws and reaches the catch below as a connection error.
                val displayTime = (responseToken[4].toFloat() * 1000).toLong()

                if ("Success" == responseToken[2]) {
                    EventBus.getDefault().post(ColoredToast(responseToken[3], "#FFFFFF", "#000000", displayTime))
                } else {
                    // Non-success replies keep the same toast colors but wrap the message in a red
                    // font tag.
                    EventBus.getDefault().post(ColoredToast(String.format("<font color='#ff0000'>%s</font>", responseToken[3]), "#FFFFFF", "#000000", displayTime))
                }
            } catch (e: Exception) {
                showConnectionError()
                return@withContext failureWithLog("HermesLoginWorker - exception $e")
            }

            ListenableWorker.Result.success()
        }
    }

    /**
     * Posts the localized connection-error string as a TextHolder for an EventBus subscriber to
     * display.
     */
    private fun showConnectionError() {
        EventBus.getDefault().post(TextHolder(applicationContext.resources.getString(R.string.error_connecting_to_server)))
    }
}
