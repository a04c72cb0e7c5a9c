package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.dispatch2.LeadRepository
import io.reactivex.rxjava3.core.Single
import lead.remote.LeadRemoteSource

/**
 * The base of the lead sync workers. ActionRouter enqueues one worker per kind of lead data
 * (VelmeLorWorkerType) with the session's event, client, account, exhibitor and staff ids as
 * input; the injector gives each worker its repositories before the work runs.
 */
abstract class VelmeLorWorker(val context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    enum class VelmeLorWorkerType {
        SCANNED_LEAD,
        RATING,
        NOTES,
        LEAD_EDIT,
        TAGS,
        QUESTIONS
    }

    @get:JvmName("leadRepositoryValue")
    lateinit var leadRepository: LeadRepository

    lateinit var leadRemoteSource: LeadRemoteSource

    /** The licence count the server gave, kept while the work registers new leads. */
    var licenseCount: String = ""

    val eventId: String = params.inputData.getString("eventId") ?: ""
    val clientId: String = params.inputData.getString("clientId") ?: ""
    val accountId: String = params.inputData.getString("accountId") ?: ""
    val exhibitorId: Int = params.inputData.getInt("exhibitorId", 0)
    val staffId: Int = params.inputData.getInt("staffId", 0)

    init {
        di.ApplicationComponent.inject(context, this)
    }

    fun leadRepository(): LeadRepository = leadRepository

    fun getLeadRepository(): LeadRepository = leadRepository

    companion object {
        /** The work's result for one synced item: success when the server took it. */
        @JvmStatic
        fun resultOf(synced: Boolean): Single<Result> =
            Single.just(if (synced) Result.success() else Result.failure())
    }
}
