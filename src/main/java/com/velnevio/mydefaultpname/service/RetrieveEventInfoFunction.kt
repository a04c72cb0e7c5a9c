/*
 * Builds the RxJava pipelines that download an event's data, using one Function class whose
 * integer step chooses which stage apply runs. Step 0 takes the event's ConfigInfo and starts
 * several loads on the io scheduler: the chat token, the sync tasks scheduled through the service
 * and an optional lead download. It zips their results, then preloads images, and returns a
 * Completable. Steps 2 and 3 are chained as flatMap stages inside step 0's pipeline, while step 1
 * reloads the stored config and posts start events. All steps share state through the service: its
 * conference, context, appEventId and configLoaded flag. The two private helpers cast a step's Any
 * result to the source type that flatMap requires.
 */
package com.velnevio.mydefaultpname.service

import app.conference.SwitchableCallback
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.EventDataSyncTask
import com.velnevio.mydefaultpname.config.ConferenceSyncTask
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.feed.FeedRequest
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria as RequestParamsBuilder
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import app.database.EntityDatabaseHelper
import io.reactivex.rxjava3.core.Single
import events.StartActivityEvent
import handlers.ConfigInfoSuccessHandler
import app.home.HomeScreenSync
import app.preload.ImagePreloader
import app.helper.DispatcherProvider
import sync.ConferenceDownloadTask
import java.util.Objects
import io.reactivex.rxjava3.core.SingleSource
import com.velnevio.mydefaultpname.service.EventInfoStep as RetrieveEventInfoMapper
import com.velnevio.mydefaultpname.service.RetrieveEventInfoChainStep as RetrieveEventInfoHandler
import com.velnevio.mydefaultpname.service.RetrieveEventInfoStep as RetrieveEventInfoFlatMapper
import com.velnevio.mydefaultpname.service.ChatTokenCallbacks as RetrieveEventInfoCallbacks

// The steps answer any input with Any; flatMap wants the Single (or Observable) they return.
@Suppress("UNCHECKED_CAST")
private fun <T : Any> singleStep(step: io.reactivex.rxjava3.functions.Function<Any, Any>) =
    io.reactivex.rxjava3.functions.Function<T, SingleSource<Any>> { step.apply(it) as SingleSource<Any> }

/**
 * Same cast as singleStep but for Observable.flatMap, used for the image preload stage; a step
 * that returns anything other than an ObservableSource fails with ClassCastException only when the
 * stream runs.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> observableStep(step: io.reactivex.rxjava3.functions.Function<Any, Any>) =
    io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.ObservableSource<Any>> {
        step.apply(it) as io.reactivex.rxjava3.core.ObservableSource<Any>
    }

// One step of the event info download; the step number selects what apply does.
class RetrieveEventInfoFunction(
    val service: RetrieveEventInfoRxWorkService,
    val step: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any> {

    /**
     * The result type depends on the step: a Completable for 0, the reloaded ConfigInfo for 1, a
     * Single of true for 2, and a zipped Single otherwise, so callers must know which step they
     * hold.
     */
    override fun apply(t: Any): Any {
        return when (step) {

            0 -> {
                // Input must be a ConfigInfo or the cast throws, before any download is started.
                val eventConfig = t as ConfigInfo

                val eventToken = BelraRoApplication.getEventToken()
                // The conference and its eventId must be non-null here, otherwise the !! throws
                // and no work is scheduled.
                val eventId = service.conference!!.eventId!!

                // The chat user is only loaded when the event has app users.
                val loadChatToken = if (service.conference!!.config.hasAppUsers()) {
                    // The token is requested only after the chat user lookup succeeds, and mapper
                    // step 0 then receives the token result.
                    val chatUser = service.chatRepository.getChatUserDetails(eventId, eventToken)
                        .doOnSuccess(RetrieveEventInfoCallbacks.CHAT_USER_HANDLER)
                    val saveChatUser = chatUser
                        .flatMap { (ChatTokenRepository.getChatTokenWithRetry(eventId, eventToken) as Single<Any>) }.doOnSuccess(RetrieveEventInfoMapper(service, 0))
                    // observeOn moves handler step 1 and the result mapper onto the Android main
                    // thread.
                    val chatResult = saveChatUser
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(RetrieveEventInfoHandler(service, 1))
                        .map(RetrieveEventInfoCallbacks.CHAT_RESULT_MAPPER)
                    // Any error in the chat chain, from the user lookup through the main-thread
                    // handler, becomes true, so a chat failure never fails the zip below.
                    chatResult.onErrorReturnItem(true)
                } else {
                    // Events without app users skip the chat lookup but still fill this slot,
                    // keeping the source count fixed.
                    Single.just(true)
                }

                // One io scheduler instance is passed to every scheduled task and to the lead
                // download.
                val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()

                // Every entry is a Single. Single.zip below waits for all of them, fails as soon
                // as one fails, and hands the zipper their results in this list order, so moving
                // an entry shifts the index the zipper sees.
                val sources = listOf(
                    loadChatToken,
                    service.schedule(ConferenceSyncTask(false, 2, service.conference), 2, scheduler)
                        .flatMap(singleStep(RetrieveEventInfoMapper(service, 2))),
                    service.schedule(ConferenceSyncTask(4, service.conference!!), 7, scheduler),
                    service.schedule(ConferenceSyncTask(5, service.conference!!), 33, scheduler),

                    if (eventConfig.getHomeScreenVersion() > 1) {
                        // For home screen version 2 or higher, HomeScreenSync(1) feeds mapper step
                        // 2 and then handler step 2.
                        service.schedule(HomeScreenSync(1, service.conference), 23, scheduler)
                                .flatMap(singleStep(RetrieveEventInfoMapper(service, 1)))
                            .flatMap(singleStep(RetrieveEventInfoHandler(service, 2)))
                    } else {
                        // For version 1 or lower, the HomeScreenSync(0) result goes to this
                        // class's own step 2, which completes the home screen download and yields
                        // true.
                        service.schedule(HomeScreenSync(0, service.conference), 24, scheduler)
                            .flatMap(singleStep(RetrieveEventInfoFunction(service, 2)))
                    },

                    service.schedule(
                        EventDataSyncTask(service.conference,
                            service.serviceType == RetrieveEventInfoRxWorkService.ServiceType.LOGIN.ordinal),
                        3,
                        scheduler),

                    Single.zip(
                                    service.schedule(ConferenceSyncTask(false, 3, service.conference), 1, scheduler),
                                    service.schedule(ConferenceSyncTask(false, 6, service.conference), 6, scheduler),
                                    SwitchableCallback(17)
                                )
                                .flatMap(singleStep(RetrieveEventInfoHandler(service, 3)))
                            .flatMap(singleStep(RetrieveEventInfoFunction(service, 3)))
                        .flatMap(singleStep(RetrieveEventInfoMapper(service, 3))),

                    service.schedule(ConferenceSyncTask(false, 17, service.conference), 5, scheduler),

                    service.schedule(ConferenceSyncTask(false, 9, service.conference), 4, scheduler),
                    service.schedule(ConferenceSyncTask(false, 15, service.conference), 14, scheduler),
                    service.schedule(ConferenceSyncTask(false, 7, service.conference), 17, scheduler),
                    service.schedule(ConferenceSyncTask(false, 20, service.conference), 16, scheduler),
                    service.schedule(ConferenceDownloadTask(service.conference, 9), 25, scheduler),
                    service.schedule(ConferenceSyncTask(false, 24, service.conference), 18, scheduler),
                    service.schedule(ConferenceSyncTask(false, 8, service.conference), 19, scheduler),
                    service.schedule(ConferenceSyncTask(false, 19, service.conference), 9, scheduler),
                    service.schedule(ConferenceSyncTask(false, 21, service.conference), 20, scheduler),
                    service.schedule(ConferenceSyncTask(false, 13, service.conference), 21, scheduler),
                    service.schedule(ConferenceSyncTask(false, 10, service.conference), 26, scheduler),
                    service.schedule(ConferenceSyncTask(false, 1, service.conference), 27, scheduler),
                    service.schedule(ConferenceSyncTask(false, 14, service.conference), 28, scheduler),

                    service.schedule(ConferenceSyncTask(false, 16, service.conference),
                        29,
                        scheduler),

                    service.schedule(ConferenceSyncTask(false, 18, service.conference), 31, scheduler),
                    service.schedule(FeedRequest(service.conference, "General", null, false),
                        30,
                        scheduler),

                    // Leads are only downloaded when the account and the config support lead retrieval.
                    service.conference?.account
                        ?.takeIf {
                            // Both the account's lead JSON and the config's lead retrieval menu
                            // must be non-empty, and velriVik must be set; any missing piece
                            // falls back to an immediate true.
                            val config = service.conference?.config
                            // A null config makes takeIf return null, so the elvis fallback fills
                            // this slot and the zip keeps the same number of sources.
                            config != null && !it.leadJson.isNullOrEmpty()
                                && !config.velriVikMenu.isNullOrEmpty()
                                && config.velriVik != null
                        }
                        ?.let {
                            // The lead load yields true when it completes and false on any error,
                            // so a lead failure never fails the zip, and subscribeOn runs it on
                            // the shared io scheduler.
                            service.leadDownloadUseCase
                                    .loadLeads(DispatcherProvider())
                                    .andThen(Single.just(true))
                                .onErrorReturnItem(false).subscribeOn(scheduler)
                        } ?: Single.just(true)
                )

                // Combines the array of results from every source in list order.
                val zipper = SwitchableCallback(16)
                Objects.requireNonNull(sources, "sources is null")
                // Once every source succeeds, ConfigInfoSuccessHandler receives the combined value
                // and ignoreElement keeps only completion or error. A single failing source skips
                // the handler and the image preload.
                val downloadAll = io.reactivex.rxjava3.core.Single.zip(sources, zipper)
                        .doOnSuccess(ConfigInfoSuccessHandler(service, eventConfig, false)).ignoreElement()

                // andThen subscribes to these only after downloadAll completes; the list order
                // sets only the order in which they are handed to flatMap.
                val imagePreloaders = listOf(
                    ImagePreloader(1, service.conference),
                    ImagePreloader(2, service.conference),
                    ImagePreloader(10, service.conference),
                    ImagePreloader(0, service.conference),
                    ImagePreloader(3, service.conference),
                    ImagePreloader(17, service.conference),
                    ImagePreloader(12, service.conference),
                    ImagePreloader(20, service.conference),
                    ImagePreloader(5, service.conference),
                    ImagePreloader(13, service.conference),
                    ImagePreloader(14, service.conference),
                    ImagePreloader(8, service.conference),
                    ImagePreloader(7, service.conference),
                    ImagePreloader(6, service.conference),
                    ImagePreloader(16, service.conference),
                    ImagePreloader(19, service.conference),
                    ImagePreloader(9, service.conference),
                    ImagePreloader(18, service.conference),
                    ImagePreloader(15, service.conference),
                    ImagePreloader(4, service.conference),
                    ImagePreloader(11, service.conference)
                )
                // Each preloader passes through flat-mapper step 3. With delayErrors false and
                // maxConcurrency 10, at most ten preloads run at once and the first error ends
                // them all.
                val preloadImages = io.reactivex.rxjava3.core.Observable.fromIterable(imagePreloaders)
                    .flatMap(observableStep(RetrieveEventInfoFlatMapper(service, 3)), false, 10, io.reactivex.rxjava3.core.Flowable.bufferSize())

                // All event data is downloaded first, then the images are preloaded.
                downloadAll.andThen(preloadImages).ignoreElements()
                        .doOnError(RetrieveEventInfoCallbacks.ERROR_HANDLER)
            }

            1 -> {
                // The input must be a Boolean flag from the previous stage, otherwise the cast
                // throws.
                val downloaded = t as Boolean
                if (!downloaded) {
                    // A false flag ends the chain with an error, and no config is loaded.
                    throw Exception(
                        "Unable to download ${io.getstream.chat.android.ui.utils.getContainerTypeName(8)} data")
                }

                // Reloads the stored config for the service's appEventId. The query may return
                // null, and the later !! then throws only after configLoaded is set and the events
                // are posted.
                val eventConfig = EntityDatabaseHelper(service.context, 8)
                    .q(RequestParamsBuilder().apply {
                        putParam("appEventID", service.appEventId)
                    }) as ConfigInfo?
                service.configLoaded.set(true)

                // StartActivityEvent carries the reloaded config, possibly null, to subscribers of
                // the default EventBus.
                val event = StartActivityEvent()
                event.eventConfig = eventConfig
                org.greenrobot.eventbus.EventBus.getDefault().post(event)
                // A sign-in's sync: the event finder (a sign-in from its QR scanner) opens the event's banner.
                if (service.serviceType == RetrieveEventInfoRxWorkService.ServiceType.LOGIN.ordinal) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(model.SyncRequest(app.navigation.IntentHelper.createBannerIntent(service.context)))
                }

                // The shared conference now holds the reloaded config, so later reads of
                // service.conference.config, such as step 0's app users check, see it.
                service.conference?.config = eventConfig
                eventConfig!!
            }

            2 -> {
                // The cast only checks the input type. Its value is ignored, and the result is
                // true once completeHomeScreenDownload completes, or that call's error.
                t as Boolean
                RetrieveEventInfoRxWorkService.completeHomeScreenDownload(service)
                    .andThen(Single.just(true))
            }

            else -> {
                // Every step other than 0, 1 and 2 lands here. The input must be a Boolean, but
                // its value is unused.
                t as Boolean
                val eventConfig = EntityDatabaseHelper(service.context, 8)
                    .q(RequestParamsBuilder().apply {
                        putParam("appEventID", service.appEventId)
                    }) as ConfigInfo?
                val loadSlides = if (!eventConfig!!.hasVersionedSlides()) {
                    Single.just(true)
                } else {
                    service.schedule(ConferenceSyncTask("0", service.conference), 32, io.reactivex.rxjava3.schedulers.Schedulers.io())
                }
                // The event data sync runs alongside the slide slot, and SwitchableCallback(18)
                // combines the two results once both succeed.
                Single.zip(
                    loadSlides,
                    service.schedule(EventDataSyncTask(service.conference), 12, io.reactivex.rxjava3.schedulers.Schedulers.io()),
                    SwitchableCallback(18)
                )
            }
        }
    }
}
