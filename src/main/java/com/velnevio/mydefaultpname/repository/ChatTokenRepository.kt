/*
 * Fetches a chat token for an event token and hands a success to ChatLoginHandler. Failures are
 * logged through the shared error consumer and retried with RetryOnErrorFunction's type-0 delay.
 */
package com.velnevio.mydefaultpname.repository

import app.api.ApiClient
import app.chat.ChatLoginHandler
import kotlin.jvm.internal.Ref

object ChatTokenRepository {
    @JvmStatic
    fun getChatTokenWithRetry(eventId: String, eventToken: String): io.reactivex.rxjava3.core.Single<*> {
        val tokenRetryAttempt = Ref.IntRef()

        return ApiClient.getApiService().getChatToken(eventToken).doOnSuccess(ChatLoginHandler(eventId, 2, false))
                        .doOnError(EventTokenConsumer.errorHandler)
                .retryWhen(RetryOnErrorFunction(tokenRetryAttempt, 0))
    }
}
