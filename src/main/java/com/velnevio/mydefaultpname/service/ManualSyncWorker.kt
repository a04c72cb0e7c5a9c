package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.WorkerParameters
import app.share.ShareIntentHelper
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database2.EventDatabaseHelper

/**
 * Worker that queries the local database for notes that have not been synced yet.
 *
 * Succeeds when the connectivity check passes and the query runs; fails otherwise.
 */
class ManualSyncWorker(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    /**
     * Without connectivity, or if the query throws, the worker returns failure.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                val helper = EventDatabaseHelper.getInstance(applicationContext)

                if (ShareIntentHelper.isOnline(applicationContext)) {
                    val dao = helper.daoFor(NotesData::class.java)
                    val qb = dao.queryBuilder()
                    qb.where().eq("synced", "0")
                    // The query result is not used; success only means the unsynced-notes query
                    // ran.
                    dao.query(qb.prepare())
                    return@withContext Result.success()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return@withContext Result.failure()
        }
    }
}
