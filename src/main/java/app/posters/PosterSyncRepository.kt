/*
 * Downloads the current event's posters and batch-saves each returned page into the local poster
 * table. The request carries the newest modification time already stored. syncPosters builds the
 * first request, fetchResponse performs it and persists the page, and any further page is handed
 * to continueParallelExecution. A single shared instance and the poster DAO built from its helper
 * live in the companion.
 */
package app.posters

import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.j256.ormlite.dao.Dao
import io.getstream.chat.android.ui.utils.recordException

class PosterSyncRepository : BaseRepository<PosterResponseData>() {

    companion object {
        val instance = PosterSyncRepository()
        /**
         * The DAO comes from the shared instance's helper and is created once, when the companion
         * is initialized.
         */
        val posterDao: Dao<PosterData, String> = instance.helper.daoFor(PosterData::class.java) as Dao<PosterData, String>
    }

    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<PosterResponseData>? {
        return try {
            // A missing body throws at the non-null assertion, and the outer catch turns that into
            // a null result.
            val response = ApiClient.apiService.getPosters(token, apiUrl, queryParams).execute().body()!!
            val posters = response.list
            if (posters.isNotEmpty()) {
                try {
                    // Saving errors are recorded but not rethrown, so the response is still
                    // returned and the caller treats the fetch as successful.
                    posterDao.callBatchTasks(AppUserBatchSaveTask(1,posters))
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

    fun syncPosters(eventId: String): Boolean {
        val posterDataDao = EventDatabaseHelper.getHelper(BelraRoApplication.appContext).daoFor(PosterData::class.java) as Dao<PosterData, String>
        // Stays "0" when no poster for this client and event is stored yet.
        var posterDataModified = "0"
        val queryBuilder = posterDataDao.queryBuilder()
        var where = queryBuilder.where()
        var maxValue: Long? = null
        where.eq("appClientID", BelraRoApplication.getConference().clientId).and().eq("appEventID", BelraRoApplication.getConference().eventId)
        val posterDataList = posterDataDao.query(queryBuilder.prepare())
        // Newest stored modification time is sent so only newer posters come back
        if (posterDataList.isNotEmpty()) {
            maxValue = posterDataList.maxOfOrNull { poster -> poster.posterModified }
        }
        if (maxValue != null) {
            posterDataModified = maxValue.toString()
        }
        val response: BaseResponse<PosterResponseData>?

        val posterURL = "https://api.events.example/api/v1/event/" + eventId + "/posters"
        val clientId = BelraRoApplication.loadedClientId!!
        val query = createQueryParameters(posterDataModified)

        response = fetchResponse(clientId, posterURL, query)

        if (response != null) {
            // An empty next link or an empty page ends the sync here. Otherwise the next link is
            // split into a URL and a query for the follow-up requests.
            if (response.pagination.next.isEmpty() || response.list.isEmpty()) {
               return true
            }
            val nextURL = buildUrl(response.pagination.next)
            val nextQuery = parseQueryParameters(response.pagination.next)
            continueParallelExecution(clientId, nextURL, nextQuery)
            return true
        } else {
           // False means the first fetch threw or returned no body.
           return false
        }
    }

}
