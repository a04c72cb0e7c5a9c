package settingsui

import android.view.View
import android.widget.TextView
import recycler.binding.ViewBinder

/** Shows the row's label in the title view. */
class SettingsTitleBinder : ViewBinder {
    override fun bindValue(view: View?, value: Any?, position: Int) {
        val row = value as? SettingsRow ?: return
        (view as? TextView)?.text = row.label
    }

    override fun bound(itemView: View?) {
    }
}
