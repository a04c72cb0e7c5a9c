package courses

import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.schedule.courses.CourseResponseData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.velnevio.mydefaultpname.courses.CourseData
import com.j256.ormlite.dao.Dao
import io.getstream.chat.android.ui.utils.recordException
import app.api.ApiClient
import app.batch.AppUserBatchSaveTask

/** The paged courses download of the event sync (EventDataSyncTask), stored like SessionDaos does. */
object CourseDaos : BaseRepository<CourseResponseData>() {
    @JvmField
    val courseDao: Dao<CourseData, *> = helper.getDaoFor(CourseData::class.java) as Dao<CourseData, *>

    /**
     * Stores the fetched page in one batch (AppUserBatchSaveTask kind 7). If the save fails, the
     * error is logged and the response is still returned. If the request or anything else throws,
     * null is returned.
     */
    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<CourseResponseData>? {
        return try {
            val response = ApiClient.apiService.getCourses(token, apiUrl, queryParams).execute().body()!!
            val list = response.list
            if (list.isNotEmpty()) {
                try {
                    courseDao.callBatchTasks(AppUserBatchSaveTask(7, list))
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
        logging.ErrorLogger.tag("CoursesRepo").debug("onFinished")
    }
}
