/*
 * Background worker that sends an account deletion request and reports the outcome through
 * EventBus. It reads four account values from the work input and joins them, with action "4", into
 * a form body. It posts that body to the server's deletion endpoint. A non-empty reply is parsed
 * as JSON into an AccountDeletedEvent with defaults for missing fields, and an empty reply posts
 * AccountDeleteFailedEvent. Any exception is logged and ends the work as failed, with no event
 * posted.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker

import app.solbedor.MultipartUploader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import logging.ErrorLogger

import org.json.JSONObject

import org.greenrobot.eventbus.EventBus

class AccountDeleteWorkService(context: Context, workerParams: WorkerParameters) : BaseCoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        return coroutineScope {
            // The network call and JSON parsing run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                try {
                    // A missing input key yields null. The loop below then leaves that key's
                    // key=value out.
                    val accountId = inputData.getString("accountID")
                    val accountKey = inputData.getString("accountKey")
                    val accountEventId = inputData.getString("accountEventID")
                    val accountClientId = inputData.getString("accountClientID")

                    // HashMap iteration order is unspecified, so the pairs need not appear in the
                    // body in the order they are put here. Values are appended as-is, without
                    // encoding.
                    val params: MutableMap<String, String?> = HashMap(35)
                    val post = StringBuilder(50)

                    params["AccountID"] = accountId
                    params["accountKey"] = accountKey
                    params["eventID"] = accountEventId
                    params["clientID"] = accountClientId
                    params["action"] = "4"

                    // true only before the first parameter, so no leading "&" is written
                    var isFinished = true
                    for ((key, value) in params) {
                        if (!isFinished) {
                            post.append("&")
                        }

                        if (value != null) {
                            post.append(key)
                                .append("=")
                                .append(value)
                        }
                        isFinished = false
                    }

                    val url =
                        (BelraRoApplication.getConference().getApp().getServerUrl() +
                                "/app/accounts/AccountDeleteRequest2022-01.asp")
                    // The !! throws when postForm returns null. The catch below turns that into
                    // Result.failure().
                    val response: String = MultipartUploader.postForm(url, post.toString())!!

                    // An empty reply posts the failure event, yet the work still returns success.
                    if (response.isNotEmpty()) {
                        // A reply that is not JSON throws a JSONException, which ends in failure
                        // with no event posted.
                        val forgotJSON = JSONObject(response)

                        val title = if (forgotJSON.has("title")) {
                            forgotJSON.getString("title")
                        } else {
                            "Account Deleted"
                        }

                        val msg = if (forgotJSON.has("msg")) {
                            forgotJSON.getString("msg")
                        } else {
                            "Account deletion may take up to 30 days."
                        }

                        EventBus.getDefault()
                            .post(com.velnevio.mydefaultpname.account.AccountDeletedEvent(title, msg))
                    } else {
                        EventBus.getDefault()
                            .post(com.velnevio.mydefaultpname.account.AccountDeleteFailedEvent())
                    }
                    // Reached after either event is posted, so success means the request
                    // completed, not that the account was deleted.
                    Result.success()
                } catch (e: Exception) {
                    ErrorLogger.log()
                    return@withContext Result.failure()
                }
            }
        }
    }
}
