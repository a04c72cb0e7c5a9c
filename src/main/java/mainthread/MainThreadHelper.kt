package mainthread

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs small jobs (report uploads) off the main thread, one after another. */
object MainThreadHelper {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()
}
