/*
 * Consumer for RxJava error callbacks that reports each Throwable through the logging module's
 * logError.
 */
package app.chat3

import io.reactivex.rxjava3.functions.Consumer
import logging.ErrorLogger as Logger
import java.util.Objects

object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Objects.toString(t)
        Logger.logError()
    }

}
