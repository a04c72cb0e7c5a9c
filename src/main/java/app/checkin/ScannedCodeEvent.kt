package app.checkin

/**
 * Posted on the event bus with the code a scanner screen read; the screen that asked for the scan
 * compares it with its item ids.
 */
class ScannedCodeEvent {
    @JvmField
    var code: String? = null

    /** The scanned code, as the screens that match it against ids read it. */
    val scannedId: String?
        get() = code
}
