package app.checkin

import io.reactivex.rxjava3.functions.Consumer

/** The error side of a scan handler's background work: accept(throwable) reports the failure. */
interface ErrorConsumer : Consumer<Throwable>
