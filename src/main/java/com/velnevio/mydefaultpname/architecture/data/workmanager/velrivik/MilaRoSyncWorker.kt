/*
 * Syncs lead profiles. It reads pending profiles on subscription, flattens them with
 * PROFILES_FLAT_MAPPER and handles each in order through VelmeLorFirstFunction. It then pushes
 * them with LeadPushFunction (imported as DispatchingCallback), at most three at a time. All
 * outcomes are collected and reduced to one WorkManager Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import app.velmelor.LeadPushFunction as DispatchingCallback
import dispatch.LeadRepositoryCallable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.velmelor.VelmeLorFirstFunction
import app.velmelor.VelmeLorFunctions
import app.velmelor.RxCallback
import logging.ErrorLogger

class MilaRoSyncWorker(leadContext: Context, leadParam: WorkerParameters) :
    VelmeLorWorker(leadContext, leadParam) {

    override fun createWork(): Single<Result> {
        // This runs on every call, before the session check, so the failure path logs twice.
        ErrorLogger.log()
        if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() && exhibitorId > 0 && staffId > 0) {
            val allLeadProfilesToBeSynced = Single.fromCallable(
                LeadRepositoryCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    4
                )
            )
                .toObservable()
                .doOnNext(RxCallback.PROFILES_ON_NEXT)
                .doOnError(RxCallback.PROFILES_ON_ERROR)
                .flatMap(RxCallback.PROFILES_FLAT_MAPPER)
            // Push errors are held until all in-flight pushes end, and then the fallback below
            // takes over.
            val velmeLorResponses = allLeadProfilesToBeSynced
                .concatMap(VelmeLorFirstFunction(this, 1))
                .flatMap(
                    DispatchingCallback(this, 29),
                    true, 3,
                    Flowable.bufferSize()
                )
            return velmeLorResponses.onErrorResumeNext(VelmeLorFunctions(this, 22))
                .toList()
                .compose(VelmeLorFunctions.ALL_LICENSES_CHECK)
        }
        // Required session data is missing, so there is nothing to sync
        ErrorLogger.log()
        // If the event, client, account, exhibitor or staff value is missing, the work ends as
        // failed without sending any request.
        return Single.just(Result.failure())
    }
}
