/*
 * Rx callbacks for RetrieveEventInfoRxWorkService. As a Consumer it ignores kind and ensures that
 * a Flutter engine exists with the service's engine config. As a Function, kind 0 maps a token
 * string to a Completable that runs MultiTaskHandler and logs its errors. Kind 2 runs the
 * service's follow-up Completable and then emits true, and other kinds run RetrieveEventInfoStep
 * kind 4 and then emit true.
 */
package com.velnevio.mydefaultpname.service

import app.chat2.FlutterEngineManager
import app.slideshow.MultiTaskHandler
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse

/**
 * Callbacks for RetrieveEventInfoRxWorkService.
 */
class RetrieveEventInfoChainStep(
    val service: RetrieveEventInfoRxWorkService,
    val kind: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(o: Any) {
        o as ChatAccessTokenResponse
        FlutterEngineManager.getInstance().ensureFlutterEngine(service.engineConfig)
    }

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val token = o as String
                // Requires both the service's conference and its eventId to be set; if either is
                // null, the !! throws.
                val conference = service.conference!!
                val eventId = conference.eventId!!
                val tokenAction = MultiTaskHandler(20, eventId, token)
                val completable = io.reactivex.rxjava3.core.Completable.fromAction(tokenAction)
                val errorCallback = ChatTokenCallbacks(eventId)
                completable.doOnError(errorCallback)
            }
            2 -> {
                o as Boolean
                RetrieveEventInfoRxWorkService.followUpCompletable(service).andThen(io.reactivex.rxjava3.core.Single.just(true))
            }
            else -> {
                o as Boolean
                val step = RetrieveEventInfoStep(service, 4)
                io.reactivex.rxjava3.core.Completable.fromAction(step).andThen(io.reactivex.rxjava3.core.Single.just(true))
            }
        }
    }
}
