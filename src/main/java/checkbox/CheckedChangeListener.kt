package checkbox

import android.widget.CompoundButton
import android.widget.TextView
import com.velnevio.hmpevents.R

/**
 * Puts a question's label ([target]) back to the normal text colour once one of its answers is
 * ticked (validation colours the label of an unanswered required question).
 */
class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    @JvmField var target: TextView? = null

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val label = target ?: return
        label.setTextColor(label.context.resources.getColor(R.color.attendee_profile_text, null))
    }
}
