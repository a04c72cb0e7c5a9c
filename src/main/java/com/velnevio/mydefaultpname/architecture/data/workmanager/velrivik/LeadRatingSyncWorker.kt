/*
 * Syncs lead star ratings. On subscription it reads pending ratings, logs them and flattens them
 * with RATINGS_FLAT_MAPPER. Items then pass in order through VelmeLorFirstFunction and are pushed
 * through LeadPushFunction (imported as MultiTaskHandler) with the device's ANDROID_ID. The
 * collected outcomes become one WorkManager Result via ALL_LICENSES_CHECK.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import android.provider.Settings
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import com.velnevio.mydefaultpname.BelraRoApplication
import dispatch.LeadRepositoryCallable
import app.velmelor.LeadPushFunction as MultiTaskHandler
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.velmelor.VelmeLorFirstFunction
import app.velmelor.VelmeLorFunctions
import app.velmelor.RxCallback
import logging.ErrorLogger

class LeadRatingSyncWorker(leadContext: Context, leadParam: WorkerParameters) :
    VelmeLorWorker(leadContext, leadParam) {

    override fun createWork(): Single<Result> {
        if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() && exhibitorId > 0 && staffId > 0) {
            // The hooks sit before flattening, so RATINGS_ON_NEXT sees the whole read once, and
            // RATINGS_ON_ERROR sees only failures from the read or that hook.
            val allRatingsToBeSynced = Single.fromCallable(
                LeadRepositoryCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    6
                )
            )
                .toObservable()
                .doOnNext(RxCallback.RATINGS_ON_NEXT)
                .doOnError(RxCallback.RATINGS_ON_ERROR)
                .flatMap(RxCallback.RATINGS_FLAT_MAPPER)
            // ANDROID_ID is looked up once as the chain is built, not per item. At most three
            // pushes run together.
            val velmeLorResponses = allRatingsToBeSynced
                .concatMap(VelmeLorFirstFunction(this, 1))
                .flatMap(MultiTaskHandler(7, this, Settings.Secure.getString(
                    BelraRoApplication.instance.contentResolver,
                    Settings.Secure.ANDROID_ID)),
                    true, 3,
                    Flowable.bufferSize()
                )
            // Any error that gets this far is replaced by the fallback from
            // VelmeLorFunctions(this, 22) before toList.
            return velmeLorResponses.onErrorResumeNext(VelmeLorFunctions(this, 22))
                .toList()
                .compose(VelmeLorFunctions.ALL_LICENSES_CHECK)
        }
        // Required session data is missing, so there is nothing to sync
        ErrorLogger.log()
        return Single.just(Result.failure())
    }
}
