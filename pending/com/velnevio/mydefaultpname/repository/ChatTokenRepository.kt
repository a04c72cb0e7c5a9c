package com.velnevio.mydefaultpname.repository

import app.api.ApiClient
import app.chat.ChatLoginHandler
import io.reactivex.rxjava3.internal.operators.flowable.l_2
import io.reactivex.rxjava3.internal.operators.flowable.r_2
import io.reactivex.rxjava3.internal.operators.single.b_2
import io.reactivex.rxjava3.internal.operators.single.g_2
import kotlin.jvm.internal.Ref

object ChatTokenRepository {
    @JvmStatic
    fun getChatTokenWithRetry(eventId: String, eventToken: String): r_2 {
        // A fresh counter for each call, so every request gets its own three retries.
        val tokenRetryAttempt = Ref.IntRef()

        // The chat login handler runs on success, errors are logged by errorHandler, and failures
        // retry through the type 0 retry function.
        return r_2(
            l_2(
                g_2(
                    b_2(
                        ApiClient.getApiService().getChatToken(eventToken).doOnSuccess(ChatLoginHandler(eventId, 2, false)),
                        EventTokenConsumer.errorHandler,
                        0
                    )
                ),
                RetryOnErrorFunction(tokenRetryAttempt, 0),
                2
            )
        )
    }
}
