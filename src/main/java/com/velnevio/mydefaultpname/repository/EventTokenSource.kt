/*
 * Requests an event token signed with a hex SHA-256 of eventId, accountId and a fixed suffix. Each
 * successful attempt posts a TokenReceivedEvent, failures are retried through RetryOnErrorFunction
 * type 1, and the final success posts a TokenReadyEvent.
 */
package com.velnevio.mydefaultpname.repository

import app.api.ApiClient
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import strings.StringJoinHelper
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.jvm.internal.Ref

object EventTokenSource {
    @JvmStatic
    fun fetchEventToken(
        eventId: String,
        accountId: String
    ): io.reactivex.rxjava3.core.Single<EventTokenResponse> {
        val tokenRetryAttempt = Ref.IntRef()
        val data = StringJoinHelper.concat(eventId, "-", accountId, "-SECRET_SALT")

        // Hex-encoded SHA-256 of the joined values.
        val hash: String
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            // The hash is computed when fetchEventToken is called, not on subscribe, and its bytes
            // come from the platform default charset.
            digest.update(data.toByteArray(Charset.defaultCharset()))
            val bytes = digest.digest()
            val buffer = StringBuffer()
            for (b in bytes) {
                // Adding 256 forces three hex digits and substring drops the first; for example
                // byte 0x0a gives 266, then '10a', then '0a'.
                buffer.append(Integer.toString((b.toInt() and 0xff) + 256, 16).substring(1))
            }
            hash = buffer.toString()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        return ApiClient.getApiService().getEventToken(eventId, accountId, hash).doOnSuccess(
                        EventTokenConsumer.tokenSaver
                    )
                .retryWhen(RetryOnErrorFunction(tokenRetryAttempt, 1)).doOnSuccess(
            EventTokenConsumer.chatTokenSaver
        )
    }
}
