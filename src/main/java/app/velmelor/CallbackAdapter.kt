package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function

/**
 * A callback whose step is picked by kind. Kind 0: the lead questions worker's send of one lead's
 * answers (target is the worker). The other kinds its callers pick (data sources' actions) are
 * not known here: run() refuses them rather than doing nothing.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function<Any, ObservableSource<out Any>>, Action {

    override fun apply(item: Any): ObservableSource<out Any> = when (kind) {
        0 -> LeadPushFunction(0, target as VelmeLorWorker, null).apply(item)
        else -> throw UnsupportedOperationException("CallbackAdapter kind $kind is no function")
    }

    override fun run() {
        throw UnsupportedOperationException("CallbackAdapter kind $kind: action not known")
    }
}
