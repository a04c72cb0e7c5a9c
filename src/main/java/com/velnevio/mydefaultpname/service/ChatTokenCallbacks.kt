/*
 * Supplies Rx callbacks whose behaviour is chosen by an integer kind, serving as both mapping
 * functions and consumers in the event token and chat token pipelines. The companion holds one
 * shared instance for each kind from 0 to 7, and three aliases point at kinds 3, 4 and 6. As a
 * Function, kinds 0 and 1 turn a token response or an error into a Single of a WorkManager success
 * or failure result. Kind 4 maps a chat token response to true, and any other kind builds a bearer
 * string from an event token. As a Consumer, every kind logs, and kinds 2 and 7 also post an
 * EmptyHolder on the EventBus.
 */
package com.velnevio.mydefaultpname.service

import androidx.work.ListenableWorker
import logging.ErrorLogger
import app.model.EmptyHolder
import app.util.HashAndStringUtils
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.json.model.EventTokenResponse

class ChatTokenCallbacks(val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.Consumer<Any> {

    companion object {
        val tokenSuccessMapper = ChatTokenCallbacks(0)
        val tokenFailureMapper = ChatTokenCallbacks(1)
        val errorReporter = ChatTokenCallbacks(2)
        val tokenLogger = ChatTokenCallbacks(3)
        val tokenAcceptedMapper = ChatTokenCallbacks(4)
        val tokenSuccessLogger = ChatTokenCallbacks(5)
        val fallbackErrorLogger = ChatTokenCallbacks(6)
        val failureReporter = ChatTokenCallbacks(7)

        // The event info download's names for them: the chat user is logged, then stands as true
        // in the download's results; a failed download is logged as an error.
        @JvmField
        val CHAT_USER_HANDLER = tokenLogger
        @JvmField
        val CHAT_RESULT_MAPPER = tokenAcceptedMapper
        @JvmField
        val ERROR_HANDLER = fallbackErrorLogger
    }

    /**
     * Ignores its first argument, so only kind decides behaviour.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    /**
     * The event id is not kept; the instance gets kind 10, which accept handles in its else branch
     * by logging the Throwable as an error.
     */
    constructor(eventId: String) : this(10)

    override fun accept(o: Any) {
        when (kind) {
            2 -> {
                o as Throwable
                ErrorLogger.logDebug()
                org.greenrobot.eventbus.EventBus.getDefault().post(EmptyHolder())
            }
            3 -> {
                o as ChatAccessTokenResponse
                ErrorLogger.logDebug()
            }
            5 -> {
                o as ChatAccessTokenResponse
                ErrorLogger.logDebug()
            }
            7 -> {
                o as Throwable
                ErrorLogger.logError()
                org.greenrobot.eventbus.EventBus.getDefault().post(EmptyHolder())
            }
            8 -> {
                o as Boolean
                ErrorLogger.logDebug()
            }
            9 -> {
                o as Throwable
                ErrorLogger.logDebug()
            }
            else -> {
                // Reached by kinds 0, 1, 4, 6 and 10, among others; an argument that is not a
                // Throwable fails the cast with ClassCastException.
                o as Throwable
                ErrorLogger.logError()
            }
        }
    }

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                o as EventTokenResponse
                io.reactivex.rxjava3.core.Single.just(ListenableWorker.Result.success())
            }
            1 -> {
                o as Throwable
                io.reactivex.rxjava3.core.Single.just(ListenableWorker.Result.failure())
            }
            4 -> {
                o as ChatAccessTokenResponse
                true
            }
            else -> {
                // Kinds other than 0, 1 and 4, such as 5, land here; a null accessToken throws
                // NullPointerException at the !!.
                val response = o as EventTokenResponse
                HashAndStringUtils.concatTwo("Bearer ", response.accessToken!!)
            }
        }
    }
}
