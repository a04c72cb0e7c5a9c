/*
 * Deletes the downloaded presentation and poster files of one event as background work. doWork
 * reads the event ID from the input data and runs the deletion on the IO dispatcher. The
 * companion's deleteLargeFiles looks up the conference and queries both stores with a single
 * search criteria object. Any exception becomes a failed result.
 */
package com.velnevio.mydefaultpname.managecontent

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import app.database.EntityDatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the downloaded files of every presentation and poster of an event.
 */
class DeleteLargeFilesWorker(
    context: Context,
    params: WorkerParameters
) : BaseCoroutineWorker(context, params) {

    companion object {
        /**
         * Deletes downloaded files for every presentation and poster in the
         * given event.
         */
        @JvmStatic
        fun deleteLargeFiles(worker: DeleteLargeFilesWorker, eventId: String) {
            val conf = Conference.getConference(eventId)
            // One criteria object, filtered on appEventID, serves both the presentation query and
            // the poster query, so both lists belong to the same event.
            val psc = PresentationSearchCriteria()
            psc.putParam("appEventID", eventId)

            val presentationDao = PresentationDao(worker.applicationContext, conf)
            val presList = presentationDao.query(psc) as List<PresentationData>
            for (pd in presList) {
                // Each row is wrapped in a Presentation together with the conference, and deletion
                // goes through that wrapper.
                val pres = Presentation(pd, conf)
                pres.deleteDownloads()
            }

            val posterDao = EntityDatabaseHelper(worker.applicationContext, 12)
            val posterList = posterDao.query(psc) as List<PosterData>
            for (pstd in posterList) {
                // Poster deletion gets the conference config and the account's poster quality
                // setting.
                pstd.deleteDownloads(conf.config, conf.account.posterQuality)
            }
        }
    }

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        // If the extra is absent, the worker ends with a failure result and never touches any
        // files.
        val eventId = inputData.getString("eventIdExtra")
            ?: return@withContext failureWithLog("DeleteLargeFilesWorker - Missing event ID")

        // Deletion is not undone on error: if an exception stops the loops partway, files already
        // removed stay removed, and the result is failure rather than retry.
        return@withContext try {
            deleteLargeFiles(this@DeleteLargeFilesWorker, eventId)
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            ListenableWorker.Result.failure()
        }
    }
}
