/*
 * Uploads usage data for one event in two independent steps. sendStats builds a GET query of
 * counters from SwitchingDelegate plus device facts and sends it with the shared OkHttp client.
 * sendMetrics turns unreported view and tap records into MetricsJson entries and posts them as a
 * JSON form field. It marks the records reported only when the reply contains the expected marker.
 * doWork runs both steps only when the conference has an account and a config whose killTraffic()
 * is false. Each step catches its own exceptions, so a failed stats push does not stop the metrics
 * upload.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.MetricsAnalysisJson
import com.velnevio.mydefaultpname.reporting.MetricsJson
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.google.gson.Gson
import com.twitter.sdk.android.tweetui.StringUtils
import content.ContentItem
import app.database.EntityDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.measurement.SwitchingDelegate
import okhttp3.Request
import okhttp3.Response
import app.database2.EventDatabaseHelper
import app.solbedor.MultipartUploader
import java.util.Scanner

class AnalyticsWorker(
  context: Context,
  workerParameters: WorkerParameters
) : BaseCoroutineWorker(context, workerParameters) {

  companion object {
    private fun sendStats(context: AnalyticsWorker, conference: Conference, ad: AccountDetails) {
      val switchingDelegate = SwitchingDelegate(ad, 7)
      try {
        val secsActive = switchingDelegate.totalElapsedSeconds()

        var urlString =
          String.format("%s/app/stats/StatsPush.asp", conference.app.serverUrl)
        val sb = StringBuilder(urlString)
        // Account ids and key come first, then counters and device facts; deviceType is 1 when the
        // telephony manager reports PHONE_TYPE_NONE (no phone radio) and 2 otherwise.
        sb.append("?clientID=")
          .append(ad.accountClientID)
          .append("&eventID=")
          .append(ad.accountEventID)
          .append("&accountKey=")
          .append(ad.accountKey)
          .append("&numActiveSeconds=")
          .append(secsActive)
          .append(
            "&osVer=" + Build.VERSION.RELEASE
          )
          .append("&numNotes=")
          .append(switchingDelegate.countNotesText())
          .append("&os=Android")
          .append("&numSlideDownloads=-1")
          .append("&numPresViews=")
          .append(switchingDelegate.countReportingData("PresentationViewsData"))
          .append("&numSlideViews=")
          .append(switchingDelegate.countReportingData("SlideViewsData"))
          .append("&deviceType=")
          .append(
            if ((BelraRoApplication.instance
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType
              == TelephonyManager.PHONE_TYPE_NONE
            ) 1 else 2
          )
          .append("&manufacturer=")
          .append(Build.MANUFACTURER)
          .append("&numAnnotations=")
          .append(switchingDelegate.countNotes())
          .append("&numMainScreenAdClicks=")
          .append(switchingDelegate.countReportingData("MainScreenAdClicks"))
        val builder: Request.Builder = Request.Builder()
          .url(sb.toString())
        val nw: Request = builder.build()
        val response: Response = BelraRoApplication.sharedHttpClient.newCall(nw)
          .execute()

        // Reading the body consumes and closes the response; its content is discarded, and any
        // failure only prints a stack trace.
        response.body
          ?.string()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    /**
     * Works on every view or tap record for the event, sends only those not yet reported, and logs
     * any exception at debug level instead of failing the worker.
     */
    private fun sendMetrics(context: AnalyticsWorker, conference: Conference, ad: AccountDetails) {
      try {
        val ctx = context.applicationContext
        val ormH = EntityDatabaseHelper(ctx, 21)
        @Suppress("UNCHECKED_CAST") val mutations = ormH.queryViewedOrTapped(ad.appEventID) as List<ReportingData>
        val gson = Gson()
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so large and xlarge
        // screens count as "Tablet" and the rest as "Phone".
        val isXlargeTablet = (ctx.resources
          .configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
          Configuration.SCREENLAYOUT_SIZE_XLARGE
        val isLargeTablet = (ctx.resources
          .configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
          Configuration.SCREENLAYOUT_SIZE_LARGE
        val deviceType = if (isXlargeTablet || isLargeTablet) "Tablet" else "Phone"
        val iuid = ad.accountID
        // The replacement is written onto the shared AccountDetails object, so it remains "0"
        // after this call, not only in the payload.
        if (iuid.isNullOrEmpty()) {
          ad.accountID = "0"
        }
        // The generic ContentItem fields carry the account header of the upload, with linkUrl
        // fixed to the platform name.
        val accountInfo = ContentItem()
        accountInfo.imageUrl = ad.accountID // iuid
        accountInfo.subtitle = ad.appClientID // Client ID
        accountInfo.description = deviceType
        accountInfo.linkUrl = "Android"
        accountInfo.title = ad.appEventID
        val goodMetrics: ArrayList<MetricsJson> =
          ArrayList()
        for (md in mutations) {
          if (!md.isReported) {
            // Every dataType other than "ItemTapped" is reported as a view.
            val event = if ("ItemTapped" == md.dataType) "Tap" else "View"
            val itemIdS = md.dataId
            // dataId must begin with a long, e.g. "42" gives item 42, while "abc" skips the
            // record.
            val idScanner = Scanner(itemIdS)
            if (idScanner.hasNextLong()) {
              val itemId: Long = idScanner.nextLong()
              // Records whose extraData does not parse as a long are skipped like bad ids.
              val secs = md.extraData?.toLongOrNull() ?: continue
              goodMetrics.add(MetricsJson(itemId, secs, event))
            }
          }
        }
        // With no qualifying record nothing is posted, so no record is marked reported on this
        // run.
        if (!goodMetrics.isEmpty()) {
          accountInfo.entries = goodMetrics
          val m: MetricsAnalysisJson =
            MetricsAnalysisJson(accountInfo, 0)
          val masterClientId = "MASTER_CLIENT_ID"
          val metricsJson: String = gson.toJson(m)
          val metricsUrl = String.format(
            "%s/app/metrics/getMertrics2016-02android.asp", conference.app.serverUrl,
            masterClientId
          )
          val responseString =
            MultipartUploader.postForm(metricsUrl, "data=$metricsJson")
          // Success is judged only by a non-empty reply containing the marker text; any other
          // reply leaves every record unreported for the next run.
          if (StringUtils.isNotEmpty(responseString) && responseString.contains("Brackenfield")) {
            // mark as reported and update db
            // Iterate through mutations instead of metrics so we mark as reported even if we didn't report
            for (md in mutations) {
              // Setting the flag makes the isReported check above exclude these records on later
              // runs.
              md.setReported("1")
              ormH.L(md)
            }
          }
        }
      } catch (e: Exception) {
        Log.d(
          "sendMetrics",
          if (e.message == null) "Unknown error" else e.message!!
        )
      }
    }
  }

  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    try {
      val eid = inputData.getString("eventId") ?: return@withContext Result.failure()
      val conference = Conference.getConference(eid)
      val ad = conference.account
      if (ad != null) {
        val config = conference.config
        // A null config or active traffic kill skips both uploads yet still returns success, so
        // the work is not retried.
        if (config != null && !config.killTraffic()) {
          val executor = EventDatabaseHelper
            .getInstance(applicationContext)
          sendStats(this@AnalyticsWorker, conference, ad)
          sendMetrics(this@AnalyticsWorker, conference, ad)
        }
      }

      Result.success()
    } catch (e: Exception) {
      // Failures here return failure at once and, unlike ScheduleUpdaterWorker, are never retried.
      recordException(e)
      return@withContext Result.failure()
    }
  }
}
