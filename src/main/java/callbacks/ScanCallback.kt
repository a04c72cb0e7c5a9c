package callbacks

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference

/** Handles a scanned code ([scannerResult], the scanner's text) in the event [conference]. */
interface ScanCallback {
    fun handleScan(context: Context, scannerResult: String, conference: Conference)
}
