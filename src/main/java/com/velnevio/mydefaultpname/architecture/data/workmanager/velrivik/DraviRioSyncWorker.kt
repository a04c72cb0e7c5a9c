/*
 * Runs a background sync: when WorkManager subscribes, it reads pending lead data from the
 * repository, flattens it and pushes each item, then reduces every outcome to one Result. Items
 * pass in order through VelmeLorFirstFunction, then go to LeadPushFunction (imported as
 * MultiTaskHandler) together with this device's ANDROID_ID. The session fields and leadRepository
 * come from VelmeLorWorker.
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
import logging.ErrorLogger

class DraviRioSyncWorker(leadContext: Context, leadParam: WorkerParameters) :
    VelmeLorWorker(leadContext, leadParam) {

    override fun createWork(): Single<Result> {
        if (eventId.isNotEmpty() && clientId.isNotEmpty() && accountId.isNotEmpty() && exhibitorId > 0 && staffId > 0) {
            // The logging hooks follow the flatten step, so they see each flattened item and any
            // error raised while flattening.
            val allTagsToBeSynced = Single.fromCallable(
                LeadRepositoryCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    2
                )
            )
                .toObservable()
                .flatMap(VelmeLorFunctions.FLATTEN_LISTS_ALT)
                .doOnNext(VelmeLorFunctions.LOG_LEAD_FAILURE)
                .doOnError(VelmeLorFunctions.LOG_FAILURE)
            // ANDROID_ID is read once, while the chain is built. flatMap delays errors until all
            // inner streams end and runs at most three at a time.
            val velmeLorResponses = allTagsToBeSynced
                .concatMap(VelmeLorFirstFunction(this, 1))
                .flatMap(MultiTaskHandler(8, this, Settings.Secure.getString(
                    BelraRoApplication.instance.contentResolver,
                    Settings.Secure.ANDROID_ID)),
                    true, 3,
                    Flowable.bufferSize()
                )
            return velmeLorResponses.onErrorResumeNext(VelmeLorFunctions(this, 22))
                .toList()
                .compose(VelmeLorFunctions.ALL_LICENSES_CHECK)
        }
        // Required session data is missing, so there is nothing to sync
        ErrorLogger.log()
        // Result.failure() marks this run as failed rather than asking WorkManager for a retry.
        return Single.just(Result.failure())
    }
}
