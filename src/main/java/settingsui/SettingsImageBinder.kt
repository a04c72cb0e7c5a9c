package settingsui

import android.view.View
import android.widget.CompoundButton
import recycler.binding.ViewBinder

/**
 * The switch of a row (RowConfig.imageBinder's view): shown with the row's state for a switch row,
 * hidden for a plain row. The listener is detached while the state is set, so binding a recycled
 * row saves nothing.
 */
class SettingsImageBinder : ViewBinder {
    override fun bindValue(view: View?, value: Any?, position: Int) {
        val row = value as? SettingsRow ?: return
        val button = view as? CompoundButton ?: return
        button.setOnCheckedChangeListener(null)
        if (row.hasSwitch) {
            button.visibility = View.VISIBLE
            button.isChecked = row.checked
            button.setOnCheckedChangeListener { b, isChecked ->
                row.checked = isChecked
                row.switchListener?.onCheckedChanged(b, isChecked)
            }
        } else {
            button.visibility = View.GONE
        }
    }

    override fun bound(itemView: View?) {
    }
}
