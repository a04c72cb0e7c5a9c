/*
 * Runs in the background to refresh presentations whose schedules changed. For each schedule id it
 * reloads the schedule and its presentation, saves the presentation and deletes its thumbnail. If
 * files were downloaded, it replaces them unless a matching note with text exists. doWork reads
 * the event id and the two id arrays set by ScheduleSaver. It runs the first list with
 * updated=false, then the second with updated=true. Any exception is retried while runAttemptCount
 * is 0, 1 or 2, so there are at most three retries before failure.
 */
package com.velnevio.mydefaultpname.schedules

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import com.twitter.sdk.android.tweetui.StringUtils
import app.database.EntityDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database2.EventDatabaseHelper
import java.sql.SQLException
import com.j256.ormlite.dao.Dao

class ScheduleUpdaterWorker(context: Context,
                            workerParams: WorkerParameters) : BaseCoroutineWorker(context, workerParams) {

    companion object {
      @Throws(SQLException::class)
      fun refreshPresentations(worker: ScheduleUpdaterWorker, c: Conference, scheduleIds: List<String>, updated: Boolean) {
        val ctx = worker.applicationContext
        val criteria = PresentationSearchCriteria()
        val sdh = EntityDatabaseHelper(ctx, 13)
        val dao = PresentationDao(ctx, c)

        val eds = EventDatabaseHelper
          .getInstance(ctx)
        for (id in scheduleIds) {
          // The same criteria object serves both lookups, so it is cleared first; otherwise the
          // scheduleID or presentationID of the earlier query would stay in it.
          criteria.clearCriteria()
          criteria.putParam("appEventID", c.eventId)
          criteria.putParam("scheduleID", id)
          // If no row is found, the cast throws, and doWork turns the exception into a retry.
          val sd = sdh.q(criteria) as ScheduleData


          criteria.clearCriteria()
          criteria.putParam("presentationID", sd.schedulePresentationID)
          criteria.putParam("appEventID", c.eventId)
          val p = Presentation(dao.q(criteria) as PresentationData, c)
          p.initPresentationValues()

          dao.L(p.presentationData)
          p.deleteThumbnail()
          if (p.hasDownloadedFiles(updated)) {

            val builder = (eds.daoFor(NotesData::class.java) as Dao<NotesData, *>).queryBuilder()
            val ns: MutableList<NotesData>
            val where = builder.where()
            where
              .eq("notesPresentationID", p.id)
              .and()
              .eq("appEventID", c.eventId)

            // For example, on the updated list only notes flagged "1" for this presentation and
            // event decide whether the downloads are kept.
            if (updated) {
              where.and().eq("notesU", "1")
            } else {
              where.and().eq("notesU", "0")
            }
            ns = builder.query()
            // Keep the existing downloads when any of their notes has text
            if (ns.any { StringUtils.isNotEmpty(it.notesText) }) {
              // Skips deleting and re-downloading for this presentation only; the loop goes on
              // with the next schedule id.
              continue
            }
            p.deleteDownloads()

            p.downloadSlidesForAllSpeakers(updated, p.presentationData!!.slideSpeakerData.orEmpty())
          }
        }
      }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
      try {
        // A missing event id fails at once through failureWithLog, without a retry.
        val eid = inputData.getString("eventId") ?: return@withContext failureWithLog("ScheduleUpdaterWorker - Missing event ID")
        val c = Conference.getConference(eid)

        // The arrays come back as put in by workDataOf; a missing key or another type gives null,
        // and that list is skipped.
        val scheduleIds = (inputData.keyValueMap["scheduleIds"] as? Array<String>)?.toList()
        val updatedScheduleIds = (inputData.keyValueMap["updatedScheduleIds"] as? Array<String>)?.toList()

        if (scheduleIds != null) {
          refreshPresentations(this@ScheduleUpdaterWorker, c, scheduleIds, false)
        }
        if (updatedScheduleIds != null) {
          refreshPresentations(this@ScheduleUpdaterWorker, c, updatedScheduleIds, true)
        }

        Result.success()
      } catch (e: Exception) {
        e.printStackTrace()
        recordException(e)
        if (runAttemptCount < 3) Result.retry() else Result.failure()
      }
    }

}
