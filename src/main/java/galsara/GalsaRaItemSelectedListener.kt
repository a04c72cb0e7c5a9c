/*
 * Handles spinner selections on the lead edit screen, with kind picking the spinner. Kind 0 copies
 * the chosen country into the activity's country field and calls submit. Kind 1 fills the pronouns
 * field and shows or hides the self-describe view. Any other kind copies the chosen state.
 * Position 0 never puts a list item into a field.
 */
package galsara

import android.view.View
import android.widget.AdapterView
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity

class GalsaRaItemSelectedListener(
    val activity: GalsaRaActivity,
    val kind: Int,
) : AdapterView.OnItemSelectedListener {
    private fun ignoreCountrySelection(view: AdapterView<*>?) {}

    private fun ignorePronounSelection(view: AdapterView<*>?) {}

    private fun ignoreStateSelection(view: AdapterView<*>?) {}

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        when (this.kind) {
            0 -> {
                // Position 0 is the placeholder row, so it never overwrites the country text or
                // fetches the states of the chosen country.
                if (position != 0) {
                    val selectedCountry: String = parent!!.getItemAtPosition(position) as String
                    activity.country_et.setText(selectedCountry)
                    activity.submit(view)
                }
            }
            1 -> {
                // Position 0 empties the pronouns field, and any other row replaces its text, so
                // picking row 2 and then row 0 leaves the field blank.
                if (position != 0) {
                    activity.pronouns_et.text.clear()
                    activity.pronouns_et.setText(parent!!.getItemAtPosition(position) as String)
                } else {
                    activity.pronouns_et.setText("")
                }
                // Only row 4 shows pronounsSelfDescribe. Any other row, 0 included, sets it back
                // to GONE, so it takes no layout space.
                if (position == 4) {
                    activity.pronounsSelfDescribe.setVisibility(View.VISIBLE)
                } else {
                    activity.pronounsSelfDescribe.setVisibility(View.GONE)
                }
            }
            else -> {
                if (position != 0) {
                    val selectedState: String = parent!!.getItemAtPosition(position) as String
                    activity.state_et.setText(selectedState)
                }
            }
        }
    }

    /**
     * No kind reacts when the selection disappears, so the text fields keep their last values.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (this.kind) {
            0 -> {}
        }
    }
}
