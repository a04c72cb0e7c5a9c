/*
 * Fetches sessions through the API client, saves a non-empty session list into the local table in
 * one batch task, and returns the parsed response to the BaseRepository base class. The table
 * handle comes from the inherited helper, and onFinished sets a logging tag and starts
 * SwitchingDelegate.
 */
package sessions

import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.schedule.sessions.SessionResponseData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.velnevio.mydefaultpname.sessions.SessionData
import com.j256.ormlite.dao.Dao
import io.getstream.chat.android.ui.utils.recordException
import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import app.measurement.SwitchingDelegate

object SessionDaos : BaseRepository<SessionResponseData>() {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val sessionDao: Dao<SessionData, *> = helper.getDaoFor(SessionData::class.java) as Dao<SessionData, *>

    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<SessionResponseData>? {
        return try {
            // A null body makes !! throw, so the outer catch records it and the method returns
            // null.
            val response = ApiClient.apiService.getSessions(token, apiUrl, queryParams).execute().body()!!
            if (response.list.isNotEmpty()) {
                val list = response.list
                if (list.isNotEmpty()) {
                    try {
                        // A failed batch save is only recorded, and the response is still
                        // returned.
                        sessionDao.callBatchTasks(AppUserBatchSaveTask(8, list))
                    } catch (e: Exception) {
                        recordException(e)
                    }
                }
            }
            response
        } catch (e: Exception) {
            recordException(e)
            null
        }
    }

    override fun onFinished() {
        logging.ErrorLogger.tag("SessionsRepo")
        SwitchingDelegate.startAll()
    }
}
