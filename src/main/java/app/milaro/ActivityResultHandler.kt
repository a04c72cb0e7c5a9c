/*
 * When an activity returns RESULT_OK with a LeadAccountID string extra, the activity's view
 * model's getMilaRo is called with that id.
 */
package app.milaro

import androidx.activity.result.ActivityResult as IntentHolder
import androidx.activity.result.ActivityResultCallback as ResultCallback
import android.app.Activity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity

class ActivityResultHandler(
    val activity: MilaRoActivity,
    // Every kind handles the result the same way.
    val kind: Int,
) : ResultCallback<IntentHolder> {
    override fun onActivityResult(result: IntentHolder) {
        // Cancelled results, or results without the extra, are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("LeadAccountID")?.let { id ->
                activity.viewModel.getMilaRo(id)
            }
        }
    }
}
