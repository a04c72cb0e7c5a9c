// Part of the stand-in for the Stream Chat Android SDK's client (not served on Maven Central): the
// io.getstream.result.call.Call that each ChatClient request returns. execute() does the work on the
// calling thread; enqueue() does it on a background thread and delivers the result on the main looper.
package io.getstream.chat.android.client

import android.os.Handler
import android.os.Looper
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The chat service refused a call or could not be reached: the request fails with [error]. */
internal class ServiceError(val error: Error) : Exception(error.message)

internal class LocalCall<T : Any>(private val work: () -> Result<T>) : Call<T> {
    @Volatile
    private var canceled = false

    override fun execute(): Result<T> = try {
        if (canceled) Result.Failure(Error.GenericError("The call was canceled")) else work()
    } catch (e: ServiceError) {
        Result.Failure(e.error)
    }

    override fun enqueue(callback: Call.Callback<T>) {
        worker.execute {
            val result = execute()
            if (!canceled) onMain { callback.onResult(result) }
        }
    }

    override fun enqueue() {
        worker.execute { execute() }
    }

    override suspend fun await(): Result<T> = execute()

    override fun cancel() {
        canceled = true
    }

    companion object {
        private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, "chat-client").apply { isDaemon = true }
        }

        /** Runs [block] on the main looper (at once when already on it). */
        internal fun onMain(block: () -> Unit) {
            val main = Looper.getMainLooper()
            if (main == null || Looper.myLooper() == main) block() else Handler(main).post(block)
        }
    }
}
