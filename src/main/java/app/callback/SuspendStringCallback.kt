package app.callback

/**
 * A callback that receives a string and may suspend.
 */
interface SuspendStringCallback {
    /**
     * Implementations may suspend, so callers must invoke this from a coroutine or another suspend
     * function.
     */
    suspend operator fun invoke(string: String)
}
