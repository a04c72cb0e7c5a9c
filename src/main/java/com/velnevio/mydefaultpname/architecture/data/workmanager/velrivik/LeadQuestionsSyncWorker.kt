/*
 * Syncs answered lead questions. The repository read runs on subscription and
 * QUESTIONS_FLAT_MAPPER splits its result. VelmeLorFirstFunction handles items one at a time in
 * order, and CallbackAdapter sends them with up to three in flight. Every outcome is gathered with
 * toList and turned into one WorkManager Result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import dispatch.LeadRepositoryCallable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.velmelor.CallbackAdapter
import app.velmelor.VelmeLorFirstFunction
import app.velmelor.VelmeLorFunctions
import app.velmelor.RxCallback
import logging.ErrorLogger

class LeadQuestionsSyncWorker(leadContext: Context, leadParam: WorkerParameters) :
    VelmeLorWorker(leadContext, leadParam) {

    override fun createWork(): Single<Result> {
        if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() && exhibitorId > 0 && staffId > 0) {
            val allAnswersToBeSynced = Single.fromCallable(
                LeadRepositoryCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    5
                )
            )
                .toObservable()
                .doOnNext(RxCallback.QUESTIONS_ON_NEXT)
                .doOnError(RxCallback.QUESTIONS_ON_ERROR)
                .flatMap(RxCallback.QUESTIONS_FLAT_MAPPER)
            // Because flatMap lets sends overlap, results can reach toList in a different order
            // from the items. Errors are held until all sends end.
            val velmeLorResponses = allAnswersToBeSynced
                .concatMap(VelmeLorFirstFunction(this, 1))
                .flatMap(
                    CallbackAdapter(this, 0),
                    true, 3,
                    Flowable.bufferSize()
                )
            return velmeLorResponses.onErrorResumeNext(VelmeLorFunctions(this, 22))
                .toList()
                .compose(VelmeLorFunctions.ALL_LICENSES_CHECK)
        }
        // Required session data is missing, so there is nothing to sync
        ErrorLogger.log()
        // Result.failure() marks this run as failed rather than asking for a retry.
        return Single.just(Result.failure())
    }
}
