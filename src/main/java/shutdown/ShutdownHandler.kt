package shutdown

/**
 * Process shutdown hook named by BelraRoApplication.onTerminate.
 */
object ShutdownHandler
