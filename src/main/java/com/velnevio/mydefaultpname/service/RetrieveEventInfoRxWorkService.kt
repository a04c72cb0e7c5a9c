package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.api.ApiClient
import app.dispatch3.VelriVikMapper
import app.helper.DispatcherProvider
import app.network.DataUpdater
import app.preload.ImagePreloader
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConferenceSyncTask
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.repository.EventTokenSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Downloads an event's info and then all of its data: the event info (config, pages, maps) is
 * stored first, then RetrieveEventInfoFunction step 0 runs every feed of the event and preloads
 * its images. Input: "conferenceIdExtra" (the app event id) and "serviceTypeExtra" (a
 * ServiceType ordinal). ActivityLauncher.enqueueEventInfoWork queues it.
 */
class RetrieveEventInfoRxWorkService(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    /** Why the download runs; sent as the ordinal. */
    enum class ServiceType {
        LOGIN,
        REFRESH_SCHEDULE
    }

    class NoInternetException(message: String) : Exception(message)

    // Set by the app's members injector (MembersInjector kind 8).
    @JvmField
    var velriVikMapper: VelriVikMapper? = null
    @JvmField
    var chatTokenRepository: ChatTokenRepository? = null
    @JvmField
    var eventTokenSource: EventTokenSource? = null

    @JvmField
    val appEventId: String = inputData.getString("conferenceIdExtra") ?: ""
    @JvmField
    val serviceType: Int = inputData.getInt("serviceTypeExtra", ServiceType.REFRESH_SCHEDULE.ordinal)

    lateinit var conference: Conference
    @JvmField
    var eventId: String? = null

    /** Set once the event's config is stored and read back (RetrieveEventInfoFunction step 1). */
    @JvmField
    val configLoaded = AtomicBoolean(false)
    /** Set when a download brought new data, so listeners are told the event info changed. */
    @JvmField
    val shouldNotify = AtomicBoolean(false)

    /** The Flutter engine the chat screens share; its config is this worker's context. */
    val engineConfig: Context
        get() = applicationContext

    val context: Context
        get() = applicationContext

    @JvmField
    val chatRepository = ChatUserSource

    @JvmField
    val leadDownloadUseCase = LeadDownload(this)

    /** The chat user of an event, as the chat server knows it for the event token. */
    object ChatUserSource {
        fun getChatUserDetails(eventId: String, eventToken: String): Single<ChatAccessTokenResponse> =
            ApiClient.getApiService().getChatUserDetails(eventToken)
    }

    /** The lead retrieval download: the exhibitor's leads, cached by the lead repository. */
    class LeadDownload(private val service: RetrieveEventInfoRxWorkService) {
        fun loadLeads(dispatchers: DispatcherProvider): Completable {
            val mapper = service.velriVikMapper ?: return Completable.complete()
            return mapper.repository.fetchAllLeads().ignoreElement()
        }
    }

    override fun createWork(): Single<Result> {
        val retries = Ref.IntRef()
        return Completable.fromAction(RetrieveEventInfoStep(this, 0))
            .andThen(Single.fromCallable {
                val loaded = Conference.getConference(appEventId)
                conference = loaded
                eventId = loaded.eventId
                loaded
            })
            // The event info (type 0) stores the config, pages and maps of the event.
            .flatMap { loaded -> schedule(ConferenceSyncTask(0, loaded), 0, Schedulers.io()) }
            .map(RetrieveEventInfoFunction(this, 1))
            .flatMapCompletable { config -> RetrieveEventInfoFunction(this, 0).apply(config) as Completable }
            .andThen(Completable.fromAction(RetrieveEventInfoStep(this, 1)))
            .andThen(Completable.fromAction(RetrieveEventInfoStep(this, 2)))
            .retryWhen(RetryErrorsFunction(retries))
            .toSingleDefault(Result.success())
            .onErrorReturn { error -> if (error is NoInternetException) Result.retry() else Result.failure() }
    }

    /**
     * Runs one download on the given scheduler; the Single yields true when new data was stored.
     * A download that was not needed or failed (DownloadOrJobIdCallable throws) is logged and
     * yields false, so one feed does not stop the others; the event info itself (step 1 of
     * RetrieveEventInfoFunction) turns a false into an error.
     */
    fun schedule(updater: DataUpdater, downloadType: Int, scheduler: Scheduler): Single<Boolean> {
        return Single.fromCallable(DownloadOrJobIdCallable(this, updater, downloadType))
            .map { it as Boolean }
            .doOnSuccess { changed -> if (changed) shouldNotify.set(true) }
            .doOnError(ChatTokenCallbacks.ERROR_HANDLER)
            .onErrorReturnItem(false)
            .subscribeOn(scheduler)
    }

    fun runSyncStep(updater: DataUpdater, downloadType: Int, scheduler: Scheduler): Single<Boolean> =
        schedule(updater, downloadType, scheduler)

    companion object {
        /** The home screen grid is stored: its images are preloaded before the step completes. */
        @JvmStatic
        fun completeHomeScreenDownload(service: RetrieveEventInfoRxWorkService): Completable =
            runDownloader(service, ImagePreloader(0, service.conference))

        /** The follow-up of the presentations and speakers: the background step (kind 4). */
        @JvmStatic
        fun followUpCompletable(service: RetrieveEventInfoRxWorkService): Completable =
            Completable.fromAction(RetrieveEventInfoStep(service, 4))

        /** Runs one image preloader (its chained task first) off the main thread. */
        @JvmStatic
        fun runDownloader(service: RetrieveEventInfoRxWorkService, downloader: ImagePreloader): Completable =
            Completable.fromAction { downloader.run() }.subscribeOn(Schedulers.io())
    }
}
