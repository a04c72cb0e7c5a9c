package app.velrivik

import io.reactivex.rxjava3.functions.Consumer
import logging.ErrorLogger

/** The log hooks of a lead id read after a lead was saved (its id, or the read's error). */
object LeadCallbacks {
    @JvmField
    val ID_SUCCESS = Consumer<Any> { ErrorLogger.log() }

    @JvmField
    val ID_ERROR = Consumer<Throwable> { ErrorLogger.tag("LeadRepository").error(it.message ?: it.toString()) }
}
