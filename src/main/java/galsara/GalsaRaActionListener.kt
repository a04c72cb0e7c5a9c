package galsara

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity

/**
 * Keyboard action of the lead edit screen's country field (kind 0): the done action fetches the
 * states of the typed country, as the submit button does.
 */
class GalsaRaActionListener(
    val activity: GalsaRaActivity,
    val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submit(view)
            return true
        }
        return false
    }
}
