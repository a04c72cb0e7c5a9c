package results

/** The error of a failed request: the message to show and the exception that caused it. */
class ResultError(message: String?, cause: Throwable?) : Exception(message, cause)
