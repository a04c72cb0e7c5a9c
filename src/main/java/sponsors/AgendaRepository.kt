package sponsors

import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.presentation.sponsor.SponsorResponseData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.velnevio.mydefaultpname.sponsors.SponsorData
import io.getstream.chat.android.ui.utils.recordException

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
                    recordException(e)
                }
            }
            response
        } catch (e: Exception) {
            recordException(e)
            null
        }
    }

    /** ConferenceSyncTask's handle on this repository (`AgendaRepository.instance.syncAgenda`). */
    @JvmStatic
    val instance: AgendaRepository
        get() = this

    /**
     * Downloads the sponsors of the event's agenda changed since the newest one stored (the first
     * page here, further pages through continueParallelExecution), like PosterSyncRepository.syncPosters.
     * False only when the first page could not be fetched.
     */
    fun syncAgenda(eventId: String): Boolean {
        val queryBuilder = sponsorDao.queryBuilder()
        queryBuilder.where().eq("appEventID", eventId)
        // "0" asks for every sponsor when nothing is stored yet.
        val newest = sponsorDao.query(queryBuilder.prepare()).maxOfOrNull { it.spModified ?: 0L }
        val modified = newest?.toString() ?: "0"
        val clientId = com.velnevio.mydefaultpname.BelraRoApplication.loadedClientId ?: return false
        val url = "https://api.events.example/api/v1/event/$eventId/sponsors"
        val response = fetchResponse(clientId, url, createQueryParameters(modified)) ?: return false
        if (response.pagination.next.isNotEmpty() && response.list.isNotEmpty()) {
            continueParallelExecution(clientId, buildUrl(response.pagination.next), parseQueryParameters(response.pagination.next))
        }
        return true
    }

    /** PresentationSyncWorker's name for [syncAgenda]. */
    fun refreshPresentations(eventId: String): Boolean = syncAgenda(eventId)

    override fun onFinished() {
        logging.ErrorLogger.tag("SponsorsRepo").debug("onFinished")
    }
}
