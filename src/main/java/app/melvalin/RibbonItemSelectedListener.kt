/*
 * Reacts to choices on one ribbon spinner and keeps the activity's selectedRibbons and the card's
 * look in step. Row 0 recolors the card with the heading background, turns the side button into a
 * next icon that reopens the spinner, and refills the adapter with every ribbon. A real ribbon
 * swaps its id for the previous one in selectedRibbons, recolors the card with the heading
 * foreground and turns the button into a clear button.
 */
package app.melvalin

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ImageButton
import android.widget.Spinner
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.attendees.profileEditor.Page
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.google.android.material.card.MaterialCardView
import com.twitter.sdk.android.tweetui.StringUtils

class RibbonItemSelectedListener(
    private val ribbons: List<Ribbon>,
    position: Int,
    private val card: MaterialCardView,
    private val page: Page,
    private val clearButton: ImageButton,
    private val activity: ProfileEditorActivity,
    private val spinner: Spinner
) : OnItemSelectedListener {

    /**
     * This starts as the ribbon at the constructor's position, so the first real choice removes
     * that ribbon's id before adding the new one.
     */
    private var selectedRibbon = ribbons[position]

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position == 0) {
            card.setCardBackgroundColor(StringUtils.parseColor(0, page.headingBgHexColor))
            clearButton.background = activity.resources.getDrawable(R.drawable.ic_action_next_item, null)
            clearButton.setOnClickListener(({
                spinner.performClick()
            }))
            // The cast requires a RibbonSpinnerAdapter. Refilling with the full list undoes the
            // filtering RibbonSpinnerTouchListener applies.
            val adapter = parent.adapter as RibbonSpinnerAdapter
            adapter.clear()
            adapter.addAll(ribbons)
            adapter.notifyDataSetChanged()
        } else {
            card.setCardBackgroundColor(StringUtils.parseColor(0, page.headingFgHexColor))
            activity.selectedRibbons.remove(selectedRibbon.idCopy.toString())
            selectedRibbon = parent.getItemAtPosition(position) as Ribbon
            activity.selectedRibbons.add(selectedRibbon.idCopy.toString())
            clearButton.background = activity.resources.getDrawable(R.drawable.xicon, null)
            clearButton.setOnClickListener(
                RibbonClearListener(activity, ribbons, position, spinner)
            )
        }
    }


}
