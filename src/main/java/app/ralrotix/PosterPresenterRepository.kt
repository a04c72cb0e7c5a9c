/*
 * Pulls poster presenter records from the API one page at a time and stores each non-empty page in
 * the local database through a batch task. syncRalroTix takes the newest stored
 * posterPresenterModified value for the current conference's client and event as an incremental
 * anchor. It fetches the first page with that anchor, then hands any next-page link to the base
 * class's continueParallelExecution. fetchResponse turns any failure into null, which the sync
 * reports as false.
 */
package app.ralrotix

import app.batch.AppUserBatchSaveTask
import app.api.ApiClient
import app.database2.EventDatabaseHelper
import logging.ErrorLogger
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.posterpresenter.PosterPresenterResponseData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.repository.BaseRepository
import io.getstream.chat.android.ui.utils.recordException

/**
 * Repository for poster presenter data with pagination support.
 */
object PosterPresenterRepository : BaseRepository<PosterPresenterResponseData>() {

    /**
     * Shared by fetchResponse for saving and by syncRalroTix for finding the anchor; the helper's
     * DAO is cast to the presenter type.
     */
    @JvmField
    val posterPresenterDao: Dao<PosterPresenterData, *> = helper.daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, *>

    /**
     * Fetches poster presenters from API (one page).
     */
    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>) =
        try {
            // A missing body makes the !! throw, which the outer catch turns into null.
            ApiClient.getApiService().getRalroTix(token, apiUrl, queryParams).execute().body()!!
                .also { response ->
                    // Save to database
                    if (response.list.isNotEmpty()) {
                        // A failed save is only recorded, so the response is still returned and
                        // pagination can go on.
                        try {
                            posterPresenterDao.callBatchTasks(AppUserBatchSaveTask(2, response.list))
                        } catch (e: Exception) {
                            recordException(e)
                        }
                    }
                }
        } catch (e: Exception) {
            // Any request or parse failure ends up here, and syncRalroTix then returns false.
            recordException(e)
            null
        }

    /**
     * Called when pagination completes.
     */
    override fun onFinished() {
        ErrorLogger.tag("PosterPresenterRepo").debug("onFinished")
    }

    /**
     * Sync poster presenters from API using incremental pagination.
     * Uses posterPresenterModified timestamps for delta sync.
     */
    fun syncRalroTix(eventId: String): Boolean {
        // Determine incremental sync anchor from local data
        val db = EventDatabaseHelper.getHelper(BelraRoApplication.appContext)
        // Filtering by the current client and event keeps rows from other conferences from moving
        // the anchor forward.
        val where = posterPresenterDao.queryBuilder().where()
            .eq("appClientID", BelraRoApplication.getConference().clientId).and()
            .eq("appEventID", BelraRoApplication.getConference().eventId)
        // With no matching rows, maxByOrNull yields null and the anchor falls back to "0".
        val lastModified = posterPresenterDao.query(where.prepare())
            .maxByOrNull { it.posterPresenterModified }
            ?.posterPresenterModified
            ?.toString() ?: "0"

        val baseUrl = "https://api.mobile.eventapp.example/api/v1/event/$eventId/ralrotix"
        val clientId = BelraRoApplication.loadedClientId

        // First page with incremental parameter
        val params = createQueryParameters(lastModified)
        // loadedClientId is passed as the token, and a null value throws here, outside
        // fetchResponse's catch.
        val response = fetchResponse(clientId!!, baseUrl, params)

        if (response == null) {
            return false
        }

        // An empty next link or an empty first page both count as a finished, successful sync.
        if (response.pagination.next.isEmpty() || response.list.isEmpty()) {
            onFinished()
            return true
        }

        // Continue with pagination for additional pages
        val nextUrl = buildUrl(response.pagination.next)
        // The next link supplies both the URL and its query parameters for the remaining pages.
        val nextParams = parseQueryParameters(response.pagination.next)
        continueParallelExecution(clientId, nextUrl, nextParams)
        return true
    }
}
