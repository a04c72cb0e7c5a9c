package com.velnevio.mydefaultpname.badges

import androidx.lifecycle.MutableLiveData
import app.gcm.BackgroundCallable
import app.dispatch4.TaskDispatcher as ResultCallback
import app.dispatch.DispatchHandler
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.slideshow.BaseViewModel

class BadgeScanViewModel : BaseViewModel() {
    val result = MutableLiveData<Any>()

    fun submitBadgeData(data: QrBadgeScannedEvent) {
        // Runs the callable first, then uploads the scanned badge data on the IO scheduler
        val completable = io.reactivex.rxjava3.core.Completable.fromCallable(BackgroundCallable(1))
        // The upload is chained with andThen, so it is only subscribed after the first completable
        // finishes, and an error there skips the upload.
        val upload = completable.andThen(apiService.sendBadgeQRData(data.badging, data.appTurbo))
            .subscribeOn(Schedulers.io())
        // Results are delivered on the main thread
        val observed = upload.observeOn(AndroidSchedulers.mainThread())
        // The observer splits the outcome: ResultCallback takes a success and DispatchHandler
        // takes an error, each bound to this view model.
        observed.subscribe(ConsumerSingleObserver(ResultCallback(this, 13), DispatchHandler(this, 12)))
    }
}
