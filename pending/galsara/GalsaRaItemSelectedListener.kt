package galsara

import android.view.View
import android.widget.AdapterView
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity

/**
 * Spinner listener. Kind 0 is for countries, kind 1 for pronouns, and any other kind for states.
 */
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
                // triggers onCountrySelected.
                if (position != 0) {
                    val selectedCountry: String = activity.countries[position]
                    activity.countryEt.setText(selectedCountry)
                    activity.onCountrySelected(selectedCountry)
                }
            }
            1 -> {
                if (position != 0) {
                    // Choosing the placeholder clears the pronoun text, unlike country and state,
                    // which keep their previous value.
                    activity.pronounsEt.text.clear()
                    activity.pronounsEt.setText(activity.pronounOptions[position])
                } else {
                    activity.pronounsEt.setText("")
                }
                // Position 4 is the option that shows the free-text pronoun field. Any other
                // choice hides it.
                if (position == 4) {
                    activity.otherPronounsLayout.setVisibility(View.VISIBLE)
                } else {
                    activity.otherPronounsLayout.setVisibility(View.GONE)
                }
            }
            else -> {
                // The state at position 0 is the placeholder and is ignored. The list index equals
                // the spinner position because the adapter is built over states.
                if (position != 0) {
                    val selectedState: String = activity.states[position]
                    activity.stateEt.setText(selectedState)
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (this.kind) {
            0 -> {}
        }
    }
}
