/*
 * Saves a batch of ScheduleData rows through an ORMLite DAO and, for rows that were already
 * stored, collects the ids whose slide-change stamp or pscusu value differs from the incoming
 * copy. The two id lists and an event id then go to a one-time WorkManager job running
 * ScheduleUpdaterWorker. That job waits for a connected network and retries with exponential
 * backoff. An empty batch enqueues nothing.
 */
package com.velnevio.mydefaultpname.schedules

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.velnevio.mydefaultpname.BelraRoApplication
import app.database.EntityDatabaseHelper
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import com.j256.ormlite.dao.Dao

class ScheduleSaver(
  private val helper: EntityDatabaseHelper,
  schedules: ArrayList<ScheduleData>
) :
  Callable<Void?> {
  private val schedules: Iterable<ScheduleData> = schedules

  @Throws(SQLException::class)
  override fun call(): Void? {
    val schedDao = helper.dao as Dao<ScheduleData, String>
    // Collect the ids of stored schedules whose slide or pscusu stamp has changed
    val slideChangeScheduleIds: MutableList<String> = ArrayList()
    val pscusuChangeScheduleIds: MutableList<String> = ArrayList()
    var eventId: String? = null
    for (s in schedules) {
      // The stored row is read before createOrUpdate below overwrites it, so the comparison still
      // sees the old values; a new schedule gives null and is never listed.
      val existing = schedDao.queryForSameId(s)
      if (existing != null) {
        if (!existing.presentationSlidesChangeUnixStamp.equals(
            s.presentationSlidesChangeUnixStamp
          )
        ) {
          slideChangeScheduleIds.add(existing.scheduleID)
        }
        if (!existing.pscusu.equals(s.pscusu)) {
          pscusuChangeScheduleIds.add(existing.scheduleID)
        }
      }
      // Each pass overwrites the id, so the job carries the last schedule's event id for the whole
      // batch.
      eventId = s.appEventID
      schedDao.createOrUpdate(s)
    }

    // Reached with null for an empty batch, or when the last schedule has no event id; in both
    // cases rows may be saved but no work is enqueued.
    if (eventId == null) return null
    // Once a schedule is saved, work is enqueued even when both id lists are empty; the worker
    // then does nothing but succeed.
    WorkManager
      .getInstance(BelraRoApplication.instance.applicationContext)
      .enqueue(
        OneTimeWorkRequestBuilder<ScheduleUpdaterWorker>()
          .setInputData(
            workDataOf(
              "eventId" to eventId!!,
              "scheduleIds" to slideChangeScheduleIds.toTypedArray(),
              "updatedScheduleIds" to pscusuChangeScheduleIds.toTypedArray()
            )
          )
          .setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL,
            WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS,
            TimeUnit.MILLISECONDS
          )
          .setConstraints(
            Constraints.Builder()
              .setRequiredNetworkType(NetworkType.CONNECTED)
              .build()
          )
          .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
          .addTag("ScheduleUpdaterWorker")
          .build()
      )
    return null
  }
}
