/*
 * Syncs lead notes. When subscribed, it reads pending notes from the repository, flattens them
 * with NOTES_FLAT_MAPPER, feeds each in order through VelmeLorFirstFunction, then pushes them with
 * LeadPushFunction, imported here as DispatchingCallback. All outcomes are collected and turned
 * into one WorkManager Result by ALL_LICENSES_CHECK.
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

class LeadNotesSyncWorker(leadContext: Context, leadParam: WorkerParameters) :
    VelmeLorWorker(leadContext, leadParam) {

    override fun createWork(): Single<Result> {
        if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() && exhibitorId > 0 && staffId > 0) {
            // doOnError comes before the flat-mapper, so it sees only a failed repository read or
            // a failure in the NOTES_ON_NEXT hook.
            val allNotesToBeSynced = Single.fromCallable(
                LeadRepositoryCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    3
                )
            )
                .toObservable()
                .doOnNext(RxCallback.NOTES_ON_NEXT)
                .doOnError(RxCallback.NOTES_ON_ERROR)
                .flatMap(RxCallback.NOTES_FLAT_MAPPER)
            // No device ID is given to LeadPushFunction here. Up to three pushes overlap.
            val velmeLorResponses = allNotesToBeSynced
                .concatMap(VelmeLorFirstFunction(this, 1))
                .flatMap(
                    DispatchingCallback(this, 28),
                    true, 3,
                    Flowable.bufferSize()
                )
            // toList waits for the whole stream, so the Result comes only after every push, or the
            // fallback, has ended.
            return velmeLorResponses.onErrorResumeNext(VelmeLorFunctions(this, 22))
                .toList()
                .compose(VelmeLorFunctions.ALL_LICENSES_CHECK)
        }
        // Required session data is missing, so there is nothing to sync
        ErrorLogger.log()
        return Single.just(Result.failure())
    }
}
