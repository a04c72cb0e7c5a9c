package leadscanner

/**
 * The outcome of one lead-scanner server call as the scanner screen observes it: the reply's
 * [data] on success, the [error] that ended the call otherwise.
 */
class EndpointResponse<T> private constructor(
    private val data: T?,
    private val error: Throwable?,
) {
    fun success(): Boolean = error == null

    fun data(): T? = data

    fun error(): Throwable? = error

    companion object {
        @JvmStatic
        fun <T> success(data: T): EndpointResponse<T> = EndpointResponse(data, null)

        @JvmStatic
        fun <T> failure(error: Throwable): EndpointResponse<T> = EndpointResponse(null, error)
    }
}
