/*
 * Fetches the current event's presentation assets from the API and caches them locally.
 * refreshPresentations finds the newest presentationModified among stored rows for the
 * conference's client and event, then builds query parameters from it and passes them to
 * fetchResponse. fetchResponse batch-saves each non-empty page through objectDao. When the first
 * page has a next link, the remaining pages go to continueParallelExecution. Errors are recorded
 * rather than thrown.
 */
package app.presentations

import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.presentation.PresentationResponseData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.repository.BaseRepository
import io.getstream.chat.android.ui.utils.recordException
import com.j256.ormlite.dao.Dao

/**
 * Repository for Presentation data.
 */
object PresentationRepository : BaseRepository<PresentationResponseData>() {

    val objectDao = helper.daoFor(PresentationData::class.java)

    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<PresentationResponseData>? {
        return try {
            // The !! turns a missing body into an exception, which the outer catch records and
            // converts to a null result.
            val response = ApiClient.apiService.getPresentationAssets(token, apiUrl, queryParams).execute().body()!!

            if (response.list.isNotEmpty()) {
                try {
                    // A failed save is only recorded; the response is still returned, so the
                    // caller treats the fetch as successful.
                    objectDao.callBatchTasks(AppUserBatchSaveTask(4, response.list))
                } catch (e: Exception) {
                    recordException(e)
                }
            }
            response
        } catch (e: Exception) {
            recordException(e)
            null
        }
    }

    /**
     * Refreshes presentation assets.
     */
    fun refreshPresentations(eventId: String): Boolean {
        val url = "https://api.mobile.eventhub.example/api/v2/event/$eventId/presentations"

        // Find max modified date
        var latestModified = "0"
        val db = EventDatabaseHelper.getInstance(BelraRoApplication.instance)
        val dao = db.daoFor(PresentationData::class.java) as Dao<PresentationData, String>

        val query = dao.queryBuilder().where()
            .eq("appClientID", BelraRoApplication.getConference().clientId)
            .and().eq("appEventID", BelraRoApplication.getConference().eventId)

        try {
            // If no rows match or every presentationModified is null, latestModified stays "0".
            val list = dao.query(query.prepare())
            if (list.isNotEmpty()) {
                val maxObj = list.maxByOrNull { it.presentationModified }
                if (maxObj?.presentationModified != null) {
                    latestModified = maxObj.presentationModified.toString()
                }
            }
        } catch (e: Exception) {
            recordException(e)
            // Query failed: clear this event's stored presentations
            try {
                val deleteQuery = dao.deleteBuilder()
                deleteQuery.where().eq("appClientID", BelraRoApplication.getConference().clientId).and()
                    .eq("appEventID", BelraRoApplication.getConference().eventId)
                dao.delete(deleteQuery.prepare())
            } catch (e2: Exception) {
                recordException(e2)
            }
        }

        val token = BelraRoApplication.loadedClientId
        val initialParams = createQueryParameters(latestModified)
        // This call sits outside any try block, so a null loadedClientId throws to the caller
        // instead of returning false.
        val response = fetchResponse(token!!, url, initialParams)

        return response?.let {
            // Paging continues only when both the next link and this page's list are non-empty, so
            // an empty page stops it even if next is set.
            if (it.pagination.next.isNotEmpty() && it.list.isNotEmpty()) {
                continueParallelExecution(
                    token,
                    buildUrl(it.pagination.next),
                    parseQueryParameters(it.pagination.next)
                )
            }
            // true only means the first page arrived; the outcome of the later pages is not
            // checked.
            true
        } ?: false
    }
}
