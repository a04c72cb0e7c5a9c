/*
 * Keeps a shared list of chosen ribbon ids in step with one checkbox. Checking tints the box with
 * the subpage background color and adds the id as a string. Unchecking clears the tint, restores
 * the white square drawable and removes that id.
 */
package app.melvalin

import android.content.res.ColorStateList
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage
import com.twitter.sdk.android.tweetui.StringUtils

class RibbonCheckListener(
    private val subpage: Subpage,
    private val selectedRibbons: MutableList<String>,
    private val ribbonId: Int,
    private val activity: ProfileEditorActivity
) : OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val csl = ColorStateList.valueOf(StringUtils.parseColor(0, subpage.bgHexColor))
            buttonView.buttonTintList = csl
            selectedRibbons.add(ribbonId.toString())
        } else {
            buttonView.buttonTintList = null
            buttonView.buttonDrawable = activity.resources.getDrawable(
                R.drawable.whitersquare, null
            )
            // remove drops only one matching string, so an id added twice stays until removed
            // twice.
            selectedRibbons.remove(ribbonId.toString())
        }
    }
}
