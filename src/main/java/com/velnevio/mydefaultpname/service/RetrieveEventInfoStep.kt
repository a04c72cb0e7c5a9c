/*
 * Rx actions and a mapping function for RetrieveEventInfoRxWorkService, chosen by kind. As an
 * Action, kind 0 fails with NoInternetException when offline, and kind 1 posts
 * EventInfoChangedEvent only when the shouldNotify flag is set. Kind 2 always posts
 * EventInfoReadyEvent, kind 4 hands a DelayedRunnable to a thread pool, and any other kind
 * preloads assets with owner as an ImagePreloader. As a Function, it runs the service's downloader
 * Completable for the given ImagePreloader and then emits true.
 */
package com.velnevio.mydefaultpname.service

import logging.ErrorLogger
import app.mainthread.ThreadPools
import app.measurement.DelayedRunnable
import app.model.EventInfoChangedEvent
import app.model.EventInfoReadyEvent
import app.preload.ImagePreloader

/**
 * Step functions for RetrieveEventInfoRxWorkService.
 */
class RetrieveEventInfoStep(val owner: Any, val kind: Int) : io.reactivex.rxjava3.functions.Action, io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun run() {
        when (kind) {
            0 -> {
                val service = owner as RetrieveEventInfoRxWorkService
                if (!app.share.ShareIntentHelper.isOnline(service.applicationContext)) {
                    // Throwing from an Action makes a Completable built from it end with this
                    // error.
                    throw RetrieveEventInfoRxWorkService.NoInternetException("Internet connection not available")
                }
            }
            1 -> {
                val service = owner as RetrieveEventInfoRxWorkService
                if (service.shouldNotify.get()) {
                    ErrorLogger.logDebug()
                    val bus = org.greenrobot.eventbus.EventBus.getDefault()
                    val eventId = service.eventId!!
                    bus.post(EventInfoChangedEvent(eventId))
                }
            }
            2 -> {
                val service = owner as RetrieveEventInfoRxWorkService
                ErrorLogger.logDebug()
                val bus = org.greenrobot.eventbus.EventBus.getDefault()
                val eventId = service.eventId!!
                bus.post(EventInfoReadyEvent(eventId))
            }
            4 -> {
                val service = owner as RetrieveEventInfoRxWorkService
                val context = service.applicationContext
                val conference = service.conference
                // Runs on the executor, so run returns without waiting for the DelayedRunnable.
                ThreadPools.executor.execute(DelayedRunnable(context, 14, conference, false))
            }
            else -> {
                (owner as ImagePreloader).preloadAssets()
            }
        }
    }

    override fun apply(o: Any): Any {
        val service = owner as RetrieveEventInfoRxWorkService
        val downloader = o as ImagePreloader
        val completable = RetrieveEventInfoRxWorkService.runDownloader(service, downloader)
        val observable = io.reactivex.rxjava3.core.Observable.just(true)
        // true is emitted only after the downloader Completable completes; if that Completable
        // fails, the error passes on and no value is emitted.
        return completable.andThen(observable)
    }
}
