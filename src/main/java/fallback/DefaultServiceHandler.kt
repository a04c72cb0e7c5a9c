package fallback

import android.content.Context
import android.content.Intent
import android.util.Log
import serviceables.ServiceHandler

/** QueueWorker's handler for a job id it does not know: the job is logged and dropped. */
class DefaultServiceHandler : ServiceHandler {

    override fun setContext(context: Context?) {
    }

    override fun clearContext() {
    }

    override fun saveTimeEntry(intent: Intent) {
        Log.w("QueueWorker", "no handler for queued job " + intent.getIntExtra("serviceableExtra", 0))
    }
}
