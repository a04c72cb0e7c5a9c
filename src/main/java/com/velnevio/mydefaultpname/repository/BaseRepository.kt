/*
 * Pages through a remote list endpoint on an IO coroutine. continueParallelExecution calls the
 * subclass's fetchResponse again and again, building each next URL and query map from the page's
 * pagination.next link through buildUrl and parseQueryParameters. When paging stops, it calls
 * onFinished on that background thread. createQueryParameters builds the query for the first page.
 */
package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import app.database2.EventDatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseRepository<T> {

    val helper: EventDatabaseHelper =
        EventDatabaseHelper.getHelper(BelraRoApplication.instance)

    abstract fun fetchResponse(
        token: String,
        apiUrl: String,
        queryParameters: Map<String, String>
    ): BaseResponse<T>?

    /**
     * 1. Call [fetchResponse] giving it an initial [apiUrl] and [queryParameters].
     * 2. [fetchResponse] will be called iteratively until it returns `null` or a page without a next link or items.
     * 3. [onFinished] will be called when iteration is finished.
     */
    fun continueParallelExecution(token: String, apiUrl: String, queryParameters: LinkedHashMap<String, String>) {
        // The scope is tied to no lifecycle, so the method returns at once; an exception from
        // fetchResponse ends the loop without reaching onFinished.
        CoroutineScope(Dispatchers.IO).launch {
            var url = apiUrl
            var parameters: Map<String, String> = queryParameters
            while (true) {
                val response = fetchResponse(token, url, parameters) ?: break
                if (response.pagination.next.isEmpty() || response.list.isEmpty()) {
                    break
                }

                // On the first round the clear below empties the caller's own map, because
                // parameters still refers to it.
                url = buildUrl(response.pagination.next)
                (parameters as HashMap<String, String>).clear()
                parameters = parseQueryParameters(response.pagination.next)
            }
            onFinished()
        }
    }

    open fun onFinished() {}

    companion object {
        @JvmStatic
        fun buildUrl(nextPath: String): String {
            // For example '/v1/items?offset=500' keeps '/v1/items'; with no '?', indexOf gives -1
            // and substring throws.
            val path = nextPath.substring(0, nextPath.indexOf("?"))
            return "https://api.mobile.example$path"
        }

        @JvmStatic
        fun createQueryParameters(modified: String): Map<String, String> {
            return mapOf(
                "offset" to "0",
                "pagesize" to "500",
                "modifiedsince" to modified,
            )
        }

        @JvmStatic
        fun parseQueryParameters(url: String): LinkedHashMap<String, String> {
            val queryParameterString = url.substring(url.indexOf("?") + 1)
            val result = linkedMapOf<String, String>()
            for (line in queryParameterString.split("&")) {
                val pair = line.split("=")
                // Values stay URL-encoded, a repeated key keeps its last value, and a part without
                // '=' throws on pair[1].
                result[pair[0]] = pair[1]
            }
            return result
        }
    }
}
