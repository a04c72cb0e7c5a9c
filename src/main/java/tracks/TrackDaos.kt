package tracks

import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.schedule.tracks.TrackResponseData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.velnevio.mydefaultpname.tracks.TrackData
import com.j256.ormlite.dao.Dao
import io.getstream.chat.android.ui.utils.recordException
import app.api.ApiClient
import app.batch.AppUserBatchSaveTask

/** The paged tracks download of the event sync (EventDataSyncTask), stored like SessionDaos does. */
object TrackDaos : BaseRepository<TrackResponseData>() {
    @JvmField
    val trackDao: Dao<TrackData, *> = helper.getDaoFor(TrackData::class.java) as Dao<TrackData, *>

    /**
     * Stores the fetched page in one batch (AppUserBatchSaveTask kind 9). If the save fails, the
     * error is logged and the response is still returned. If the request or anything else throws,
     * null is returned.
     */
    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<TrackResponseData>? {
        return try {
            val response = ApiClient.apiService.getTracks(token, apiUrl, queryParams).execute().body()!!
            val list = response.list
            if (list.isNotEmpty()) {
                try {
                    trackDao.callBatchTasks(AppUserBatchSaveTask(9, list))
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

    override fun onFinished() {
        logging.ErrorLogger.tag("TracksRepo").debug("onFinished")
    }
}
