package sponsors

import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.presentation.sponsor.SponsorResponseData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.velnevio.mydefaultpname.sponsors.SponsorData
import io.getstream.chat.android.ui.utils.c_2

/** The paged sponsors download of the event sync, stored like SessionDaos does (AppUserBatchSaveTask kind 5). */
object AgendaRepository : BaseRepository<SponsorResponseData>() {
    @JvmField
    val sponsorDao: Dao<SponsorData, *> = helper.getDaoFor(SponsorData::class.java) as Dao<SponsorData, *>

    /**
     * Stores the fetched page in one batch. If the save fails, the error is logged and the response
     * is still returned. If the request or anything else throws, null is returned.
     */
    override fun fetchResponse(token: String, apiUrl: String, queryParams: Map<String, String>): BaseResponse<SponsorResponseData>? {
        return try {
            val response = ApiClient.apiService.getSponsors(token, apiUrl, queryParams).execute().body()!!
            val list = response.list
            if (list.isNotEmpty()) {
                try {
                    sponsorDao.callBatchTasks(AppUserBatchSaveTask(5, list))
                } catch (e: Exception) {
                    c_2.v(e)
                }
            }
            response
        } catch (e: Exception) {
            c_2.v(e)
            null
        }
    }

    override fun onFinished() {
        logging.ErrorLogger.tag("SponsorsRepo").debug("onFinished")
    }
}
