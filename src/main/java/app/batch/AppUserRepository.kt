/*
 * Syncs app users from the server into the local AppUser table one page at a time. syncAppUsers
 * takes a since-value from stored users, requests a page, and either stops or hands the next-page
 * link to the base class. fetchResponse runs the request synchronously and saves the page in one
 * ORMLite batch through the batch save task with operation 0.
 */
package app.batch

import app.api.ApiClient
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData
import com.velnevio.mydefaultpname.repository.BaseRepository
import app.database2.EventDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException

object AppUserRepository : BaseRepository<AppUserResponseData>() {
    /**
     * DAO for the AppUser table.
     */
    val appUserDao = helper.daoFor(
        AppUser::class.java
    )

    /**
     * Fetches a page of app users and saves the returned entries to the database.
     */
    override fun fetchResponse(
        token: String,
        apiUrl: String,
        queryParams: Map<String, String>
    ): BaseResponse<AppUserResponseData>? {
        // Any failure in the request or in reading the body is recorded and turns into a null
        // result. A missing body throws at the !! and lands in the same catch.
        return try {
            val call =
                ApiClient.getApiService().getAppUsers(token, apiUrl, queryParams)
            val response = call.execute()
            val responseData = response.body()!!
            if (!responseData.list.isEmpty()) {
                val list = responseData.list
                if (!list.isEmpty()) {
                    // A save failure is recorded but the response is still returned. Pagination
                    // therefore continues even if this page was not stored.
                    try {
                        appUserDao.callBatchTasks(AppUserBatchSaveTask(0, list))
                    } catch (e: Exception) {
                        recordException(e)
                    }
                }
            }
            responseData
        } catch (e: Exception) {
            recordException(e)
            null
        }
    }

    /**
     * Loads the app users changed since the newest stored modification time
     * and continues with the next page if there is one.
     */
    fun syncAppUsers(eventId: String, productionCallPoint: Boolean): Boolean {
        // The default "0" is used as the since-value when no stored user has a nonzero
        // modification time.
        var assigner = "0"
        val eventDatabaseHelper = EventDatabaseHelper.getInstance(
            BelraRoApplication.instance
        )
        val userDao = eventDatabaseHelper.daoFor(
            AppUser::class.java
        )
        val userQueryBuilder = userDao.queryBuilder()
        val userWhere = userQueryBuilder.where()
        // Only users of the current conference's client and event are read, matching the IDs the
        // batch task stamps on saved rows.
        userWhere.eq("appClientID", BelraRoApplication.getConference().clientId).and().eq("appEventID", BelraRoApplication.getConference().eventId)
        val users = eventDatabaseHelper.daoFor(
            AppUser::class.java
        ).query(userWhere.prepare())
        if (!users.isEmpty()) {
            val timestamps: MutableList<Long> = mutableListOf()
            for (user in users as List<AppUser>) {
                user.appUserModified.takeIf { it != 0 }?.let { timestamps.add(it.toLong()) }
            }
            // The since-value is the last nonzero time in query result order. Example: stored
            // times 0, 120 and 95 give the list [120, 95], so the since-value is "95".
            timestamps.lastOrNull()?.let { assigner = it.toString() }
        }
        val url = "https://api.mobile.example/api/v1/event/" + eventId + "/appusers"
        val clientId = BelraRoApplication.loadedClientId
        val queryParams = BaseRepository.createQueryParameters(assigner).toMutableMap()
        // When productionCallPoint is true, share=true is added to the query.
        if (productionCallPoint) queryParams["share"] = "true"
        // The loaded client ID is sent as the token. If it is null, this throws outside
        // fetchResponse's catch.
        val response = fetchResponse(clientId!!, url, queryParams)
            if (response == null) {
            return false
        } else if (response.pagination.next.isEmpty() || response.list.isEmpty()) {
            return true
        }
        // The next-page link is split into a base URL and query parameters for the base class to
        // continue with.
        this.continueParallelExecution(clientId, BaseRepository.buildUrl(
            response.pagination.next), BaseRepository.parseQueryParameters(
            response.pagination.next
        )
        )
        return true
    }
}
