package errors

import io.reactivex.rxjava3.functions.Action
import logging.ErrorLogger

/** Logs the end of a submission that completed without error. */
class ErrorMapper : Action {
    override fun run() {
        ErrorLogger.log()
    }
}
