/*
 * Acts as two RxJava callbacks for RetrieveEventInfoRxWorkService. As a Consumer, it takes a chat
 * access-token response and opens a chat session with its token for the service's conference. As a
 * Function, it ignores its Boolean input and returns whatever service.runSyncStep gives for a sync
 * task, a number and a scheduler picked by mode. Mode 1 runs HomeScreenSync on the background
 * scheduler; mode 2 and every other mode run ConferenceSyncTask on the trampoline scheduler with
 * different numbers.
 */
package com.velnevio.mydefaultpname.service

import app.chat2.ChatAppointmentSync
import com.velnevio.mydefaultpname.config.ConferenceSyncTask
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer as ResultConsumer
import app.home.HomeScreenSync
import logging.ErrorLogger
import scheduling.SchedulerPool

class EventInfoStep(
    val service: RetrieveEventInfoRxWorkService,
    val mode: Int
) : ResultConsumer<Any>,
    Function<Any, Any> {
    override fun accept(obj: Any) {
        // Any other input type fails here with ClassCastException, and a null token or a missing
        // conference fails below with NullPointerException.
        val credentials = obj as ChatAccessTokenResponse
        ErrorLogger.log()
        val conference = service.conference!!
        ChatAppointmentSync.initChatSession(
            credentials.accessToken!!,
            conference
        )
    }

    override fun apply(obj: Any): Any {
        when (mode) {
            1 -> {
                obj as Boolean
                return service.runSyncStep(
                    HomeScreenSync(
                        0,
                        service.conference
                    ),
                    24,
                    SchedulerPool.background
                )
            }
            2 -> {
                obj as Boolean
                return service.runSyncStep(
                    ConferenceSyncTask(
                        false,
                        23,
                        service.conference
                    ),
                    22,
                    SchedulerPool.trampoline
                )
            }
            else -> {
                obj as Boolean
                return service.runSyncStep(
                    ConferenceSyncTask(
                        false,
                        11,
                        service.conference
                    ),
                    15, SchedulerPool.trampoline
                )
            }
        }
    }
}
