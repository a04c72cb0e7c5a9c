package app.requests

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The transformer the lead requests (licence, lead list) go through before their results are
 * mapped: the call runs on the io scheduler and its result is delivered on the main thread.
 */
class RequestPreconditions private constructor() {

    fun <T : Any> b(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        private val INSTANCE = RequestPreconditions()

        @JvmStatic
        fun check(): RequestPreconditions = INSTANCE
    }
}
