/*
 * On touch release, narrows a ribbon spinner's choices so that ribbons chosen elsewhere disappear,
 * while this spinner's own current ribbon stays. It then reselects that ribbon in the shorter list
 * and opens the dropdown through performClick.
 */
package app.melvalin

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.Spinner
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonSpinnerTouchListener(
    private val ribbons: List<Ribbon>,
    private val adapter: RibbonSpinnerAdapter,
    private val activity: ProfileEditorActivity
) : OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val spinner = v as Spinner
            val selectedRibbon: Ribbon
            selectedRibbon = spinner.selectedItem as Ribbon
            val currentRibbon = selectedRibbon.idCopy
            val ribbonsToShow = arrayListOf<Ribbon>()
            // Example: ribbons A, B, C, with A on this spinner and B chosen elsewhere. A stays as
            // current, B is dropped and C is kept, giving A, C.
            for (ribbon in ribbons) {
                if (!activity.selectedRibbons.contains(
                        ribbon.idCopy.toString()
                    )) {
                    ribbonsToShow.add(ribbon)
                } else if (currentRibbon == ribbon.idCopy) {
                    ribbonsToShow.add(ribbon)
                }
            }
            adapter.clear()
            adapter.addAll(ribbonsToShow)
            adapter.notifyDataSetChanged()
            // Positions shift after filtering, so the current ribbon is found again by id rather
            // than by its old index.
            spinner.setSelection(ribbonsToShow.indexOfFirst { it.idCopy == currentRibbon })
            v.performClick()
        }
        // The touch is consumed here; the dropdown is opened once, on release, after filtering.
        return true
    }
}
