package app.mainthread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * A simple [Executor] that runs tasks on the main thread.
 */
object MainThreadExecutor : Executor {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posts rather than runs inline, so a call from the main thread still returns before the task
     * starts.
     */
    override fun execute(command: Runnable) {
        mainHandler.post(command)
    }
}
