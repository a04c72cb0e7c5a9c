package galsara

import android.text.Editable
import android.text.TextWatcher
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity

/**
 * Watches one field of the lead edit form ([kind] names the field: 0 cell phone, 1 office phone,
 * 2 email, 3 twitter, 4 LinkedIn, 5 bio, 6 first name, 7 last name, 8 pronouns, 9 position,
 * 10 organization, 11 website, 12 city, 13 state, 14 country): any edit re-evaluates whether
 * the form differs from the stored lead, which shows or hides Save.
 */
class LeadTextWatcher(
    val activity: GalsaRaActivity,
    val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateSaveButton()
    }
}
