/*
 * Loads speaker data for an event from the remote API and stores it locally through an ORMLite
 * DAO. syncSpeakers finds the newest speakerModified value already stored for the current
 * conference and builds query parameters from it. It then fetches the first page through
 * fetchResponse, which saves any non-empty page with uploadBatch, and hands the next-page link to
 * continueParallelExecution. The companion holds one shared instance and its DAO, which the static
 * uploadBatch uses.
 */
package speakers

import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import app.database2.EventDatabaseHelper
import logging.ErrorLogger
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.speaker.SpeakerResponseData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.j256.ormlite.dao.Dao
import io.getstream.chat.android.ui.utils.recordException

class PresenterDaos : BaseRepository<SpeakerResponseData>() {


  /**
   * Returns null on an unsuccessful HTTP status, a missing body or any thrown exception, so a
   * caller only ever receives a page whose items were already passed to uploadBatch.
   */
  override fun fetchResponse(
        token: String,
        apiUrl: String,
        queryParams: Map<String, String>
    ): BaseResponse<SpeakerResponseData>? {
        return try {
            ErrorLogger.tag("SpeakerRepo").debug("fetchResponse: ${queryParams.toString()}")
            ErrorLogger.tag("SpeakerRepo").debug("apiUrl: $apiUrl")
            val response = ApiClient.getClient().getSpeakers(token, apiUrl, queryParams).execute()
            ErrorLogger.tag("SpeakerRepo").debug("response: $response")
            ErrorLogger.tag("SpeakerRepo").debug("response: ${response.code()}")

            if (!response.isSuccessful) {
                ErrorLogger.tag("SpeakerRepo").warn("errorBody: ${response.errorBody()?.string()}")
                return null
            }
            val responseBody = response.body()
            if (responseBody == null) {
                ErrorLogger.tag("SpeakerRepo").warn("responseBody is null")
                return null
            }
            ErrorLogger.tag("SpeakerRepo").debug("responseBody: ${responseBody.list.size}")
            ErrorLogger.tag("SpeakerRepo").debug("countPag " + responseBody.pagination.toString())
            // An empty page skips the save, and syncSpeakers then treats it as the end of paging.
            if (responseBody.list.isNotEmpty()) {
                ErrorLogger.tag("SpeakerRepo").debug("responseBody: ${responseBody.list.first().toString()}")
                uploadBatch(responseBody.list)

            }
            responseBody
        } catch (e: Exception) {
            ErrorLogger.tag("SpeakerRepo").error(e.toString())
            recordException(e)
            null
        }
    }

    override fun onFinished() {
        ErrorLogger.tag("SpeakerRepo").debug("onFinished")
    }

    /**
     * Returns true when the first page was fetched, whether or not more pages follow, and false
     * when the client id is missing or the first fetch failed.
     */
    fun syncSpeakers(eventId: String): Boolean {
        // Falls back to "0" when no stored speaker has a modification date
        var maxDate = "0"
        val helper = EventDatabaseHelper.getInstance(BelraRoApplication.instance)
        // A database failure here is recorded, and the sync still goes on with the fallback date.
        try {
            val speakerQb =
                (helper.daoFor(PresenterData::class.java) as Dao<PresenterData, String>).queryBuilder()
            val speakerWhere = speakerQb.where()
            speakerWhere.eq(
                "appClientID",
                BelraRoApplication.getConference().clientId
            )
                .and().eq("appEventID", BelraRoApplication.getConference().eventId)
            val list = (helper.daoFor(PresenterData::class.java) as Dao<PresenterData, String>).query(
                speakerWhere.prepare()
            )
            if (!list.isEmpty()) {
                val last = list
                val active = last.mapNotNull { it.speakerModified }
                // maxOrNull compares the non-null speakerModified values by their natural
                // ordering, and the winner's toString becomes the date passed to
                // createQueryParameters.
                val latest = active.maxOrNull()
                if (latest != null) {
                    maxDate = latest.toString()
                }
            }
        } catch (e: Exception) {
            recordException(e)
        }

        val apiUrl = "https://api.events.example/api/v1/event/$eventId/speakers"
        val clientId = BelraRoApplication.loadedClientId

        val queryParams = createQueryParameters(maxDate)
        ErrorLogger.tag("SpeakerRepo").debug("started")
        ErrorLogger.tag("SpeakerRepo").debug("eventId: $eventId")
        // The token given to fetchResponse is loadedClientId, checked only after the URL and
        // parameters are built, while the local query above filtered by getConference().clientId.
        if (clientId.isNullOrEmpty()) {
            ErrorLogger.tag("SpeakerRepo").warn("clientId is null or empty")
            return false
        }
        val response = fetchResponse(clientId, apiUrl, queryParams)
        if (response != null) {
            // Paging stops when the server gives no next link or an empty page; otherwise the next
            // link supplies both the URL and its query parameters.
            if (response.pagination.next.isEmpty() || response.list.isEmpty()) {
                onFinished()
            } else {
                val url = buildUrl(response.pagination.next)
                val params = parseQueryParameters(response.pagination.next)
                continueParallelExecution(clientId, url, params)
            }
            return true
        } else {
            return false
        }
    }


    companion object {


        @JvmField
        val instance = PresenterDaos()
        /**
         * Companion properties initialize in declaration order, and this one reads
         * instance.helper, so it must stay below instance or it would read a null instance.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val userRepoDao: Dao<PresenterData, *> =
            instance.helper.daoFor(PresenterData::class.java) as Dao<PresenterData, *>

        /** The same table under the name AppUserBatchSaveTask (speaker pages) reads. */
        @JvmField
        val presenterDao: Dao<PresenterData, *> = userRepoDao

        /**
         * Saves a page in one callBatchTasks call; any exception is logged and recorded but not
         * rethrown, so fetchResponse still returns the page.
         */
        @JvmStatic
        fun uploadBatch(list: List<SpeakerResponseData>) {
            if (list.isEmpty()) {
                return
            }
            ErrorLogger.tag("SpeakerRepo").debug("uploadBatch: ${list.size}")
            ErrorLogger.tag("SpeakerRepo")
                .debug("uploadBatch: ${BelraRoApplication.getConference().clientId}/${BelraRoApplication.getConference().eventId}")
            try {
                userRepoDao.callBatchTasks(
                    AppUserBatchSaveTask(10, list)
                )
                ErrorLogger.tag("SpeakerRepo").debug("uploadBatch: success")
            } catch (e: Exception) {
                ErrorLogger.tag("SpeakerRepo").error(e.toString())
                recordException(e)
            }
        }


    }
}
