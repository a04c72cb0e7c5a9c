/*
 * Sets a SettingsRow's icon resource on an ImageView; a value that is not a SettingsRow, or a view
 * that is not an ImageView, leaves the view as it is.
 */
package settingsui

import android.view.View
import android.widget.ImageView
import recycler.binding.ViewBinder

/** Shows the row's icon in the row's thumbnail view (RowConfig.detailBinder's view). */
class SettingsDetailBinder : ViewBinder {
    override fun bindValue(view: View?, value: Any?, position: Int) {
        val row = value as? SettingsRow ?: return
        val image = view as? ImageView ?: return
        // An iconRes of 0 means no icon, so the view is hidden.
        if (row.iconRes != 0) {
            image.setImageResource(row.iconRes)
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
        }
    }

    override fun bound(itemView: View?) {
    }
}
