package app.melvalin

import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

/**
 * The clear button of a ribbon spinner: drops the chosen ribbon (the spinner row at position) from
 * activity.selectedRibbons and puts the spinner back on its prompt row, which restores the list.
 */
class RibbonClearListener(
    private val activity: ProfileEditorActivity,
    private val ribbons: List<Ribbon>,
    private val position: Int,
    private val spinner: Spinner
) : View.OnClickListener {

    override fun onClick(v: View) {
        val chosen = spinner.getItemAtPosition(position) as? Ribbon
        if (chosen != null) {
            activity.selectedRibbons.remove(chosen.idCopy.toString())
        }
        spinner.setSelection(0)
    }
}
