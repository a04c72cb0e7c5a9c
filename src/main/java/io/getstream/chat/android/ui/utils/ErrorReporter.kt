package io.getstream.chat.android.ui.utils

/**
 * Reports a caught error to the crash reporter (see [recordException]). Without the exception, the
 * report carries the stack of the place that reports it.
 */
object ErrorReporter {
    @JvmStatic
    fun report(exception: Throwable?) {
        recordException(exception)
    }

    @JvmStatic
    fun report() {
        recordException(IllegalStateException("Error reported without its exception"))
    }
}
