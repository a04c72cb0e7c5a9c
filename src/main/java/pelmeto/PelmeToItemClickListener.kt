package pelmeto

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity

/**
 * Row click of the booth list on the staff screen (mode 1, the only one in use): opens the booth
 * of the clicked row in the booth display.
 */
class PelmeToItemClickListener(
    private val activity: ExhibitorStaffDisplayActivity,
    private val mode: Int,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Rows that are not booths (section headers) are not clickable targets.
        val booth = parent.getItemAtPosition(position) as? BoothData ?: return
        activity.startActivity(
            Intent(activity, BoothDisplayActivity::class.java).apply {
                putExtra("boothData", booth)
            }
        )
    }
}
