/*
 * Turns Resource updates into changes on the lead edit activity, with kind picking the stream.
 * Kind 0 fills the whole form from GalsaRaData. Kind 1 fills the state spinner from a list of
 * names. Any other kind handles a Boolean result by sending the lead if it is true, then finishing
 * the activity. In every branch LOADING calls onConferenceChanged, and SUCCESS and ERROR call
 * onDataReady first. The observer keeps no state of its own; all it reads and writes lives on the
 * activity, so the order of steps in each branch decides what later steps see.
 */
package galsara

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapters.LeadConfig
import app.async.CountryRepository as SubjectTask
import app.di.DispatchFunction
import app.image.ViewBinder
import app.velrivik.LeadUpdateRequest
import logging.ErrorLogger
import app.resource.Resource
import app.util4.ColorUtils
import butterknife.ViewCollections
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity
import com.twitter.sdk.android.tweetui.StringUtils
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.Subject
import galsara.data.GalsaRaData

class GalsaRaStateObserver(
    val activity: GalsaRaActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (this.kind) {
            0 -> {
                // The value is cast without a check, so anything other than a Resource throws
                // ClassCastException before its status is read.
                val it = o as Resource<*>
                when (it.status) {
                    Result.Status.LOADING -> activity.onConferenceChanged()
                    Result.Status.SUCCESS -> {
                        activity.onDataReady()
                        val data = it.data as GalsaRaData
                        // The loaded lead is stored on the activity first, and the photo, pronoun,
                        // country and state steps read lead values through currentLead().
                        activity.lead = data.lead
                        val config = data.config

                        // Only direct children of the header are recolored with navFgColor. A
                        // TextView gets it as text color, an ImageView as a drawable tint, and a
                        // child of any other type, a nested layout for one, is left as it is.
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse.
                        val header = activity.findViewById<RelativeLayout>(R.id.header)
                        for (i in 0 until header.getChildCount()) {
                            val child: View = header.getChildAt(i)
                            if (child is TextView) {
                                child.setTextColor(Color.parseColor(config.navFgColor))
                            } else if (child is ImageView) {
                                child.drawable.setTint(Color.parseColor(config.navFgColor))
                            }
                        }

                        // The background and the icon tinting are applied only when the StringUtils.isNotEmpty
                        // check below accepts navBgColor.
                        if (StringUtils.isNotEmpty(config.navBgColor)) {
                            // A value such as "#1A2B3C" becomes one int that is used as the header
                            // background and is also passed to both ViewBinder runs over the
                            // activity's icons and details.
                            val color = Color.parseColor(config.navBgColor)
                            header.setBackground(ColorDrawable(color))
                            ViewCollections.run(activity.icons, ViewBinder(color, 7))
                            ViewCollections.run(activity.details, ViewBinder(color, 8))
                        }
                        // The photo URL and delete flag are copied onto the activity. A null or
                        // empty URL clears the photo, and any other URL is loaded; the !! cannot
                        // fail here because isNullOrEmpty has already ruled out null.
                        activity.photoUrl = activity.currentLead().photoURL
                        activity.photoDeleteFlag = activity.currentLead().photoDeleteFlag
                        if (activity.photoUrl.isNullOrEmpty()) {
                            activity.clearPhoto()
                        } else {
                            activity.loadPhoto(activity.photoUrl!!)
                        }

                        activity.pronounChoices = data.pronouns.toMutableList()
                        activity.pronounAdapter =
                            LeadConfig(activity, activity.pronounOptions).also {
                                it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            }

                        activity.pronounsSpinner.adapter = activity.pronounAdapter
                        // The listener is attached before setSelection is called below, so it is
                        // already in place when the spinner reports the restored row.
                        activity.pronounsSpinner.onItemSelectedListener =
                            activity.pronounSelectedListener
                        activity.otherPronounsLayout.onFocusChangeListener =
                            activity.pronounFocusListener
                        val currentPronouns = activity.currentLead().pronouns
                        if (StringUtils.isNotEmpty(currentPronouns)) {
                            activity.pronounsEt.setText(currentPronouns)
                            // A stored value that is not among the choices, say "xe/xem", is
                            // written into slot 5 of pronounOptions. The adapter is told to
                            // redraw, and indexOf then finds the value at 5, so the spinner
                            // selects that row. This needs pronounOptions to hold at least six
                            // entries. A value already in the list is just selected at its own
                            // index.
                            if (!activity.pronounOptions.contains(currentPronouns)) {
                                if (currentPronouns != null) {
                                    activity.pronounOptions[5] = currentPronouns
                                }
                                activity.pronounAdapter?.notifyDataSetChanged()
                                activity.pronounsSpinner.setSelection(
                                    activity.pronounOptions.indexOf(
                                        currentPronouns
                                    )
                                )
                            } else {
                                activity.pronounsSpinner.setSelection(
                                    activity.pronounOptions.indexOf(
                                        currentPronouns
                                    )
                                )
                            }
                        }

                        // The placeholder is put first, so it is always at index 0 and real
                        // countries start at 1. With ["Canada", "France"] from the data, the
                        // spinner shows three rows and "France" is at index 2.
                        activity.countries = listOf("Select a Country...") + data.countries.map { it.countryName }
                        val current = activity.currentLead().country
                        val countryAdapterA =
                            LeadConfig(
                                R.layout.attendee_profile_spinner_textview,
                                activity,
                                activity.countries
                            )
                        countryAdapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        activity.countrySpinner.adapter = countryAdapterA
                        activity.countrySpinner.onItemSelectedListener =
                            activity.countrySelectedListener
                        // A lead country found in the list, such as "France", selects index 2 and
                        // is passed to onCountrySelected. An empty, null or unknown country, such
                        // as "Spain", falls back to the placeholder at index 0, and
                        // onCountrySelected still runs with the placeholder text.
                        if (StringUtils.isNotEmpty(current) && activity.countries.indexOf(current) != -1) {
                            activity.countryEt.setText(current)
                            activity.countrySpinner.setSelection(activity.countries.indexOf(current))
                            activity.onCountrySelected(current)
                        } else {
                            activity.countryEt.setText("Select a Country...")
                            activity.countrySpinner.setSelection(
                                activity.countries.indexOf(
                                    "Select a Country..."
                                )
                            )
                            activity.onCountrySelected("Select a Country...")
                        }

                        val lead: Lead = data.lead
                        // Each field is filled through nonNullText. pronounsEt is set again here
                        // from lead.pronouns, after the pronoun step above has already set it.
                        activity.first_name_et.setText(GalsaRaActivity.nonNullText(lead.fn))
                        activity.last_name_et.setText(GalsaRaActivity.nonNullText(lead.ln))
                        activity.pronounsEt.setText(GalsaRaActivity.nonNullText(lead.pronouns))
                        activity.position_et.setText(GalsaRaActivity.nonNullText(lead.pos))
                        activity.organization_et.setText(GalsaRaActivity.nonNullText(lead.org))
                        activity.organizationWebsite.setText(GalsaRaActivity.nonNullText(lead.web))
                        activity.city_et.setText(GalsaRaActivity.nonNullText(lead.city))
                        activity.cell_phone_et.setText(GalsaRaActivity.nonNullText(lead.cell))
                        activity.office_phone_et.setText(GalsaRaActivity.nonNullText(lead.office))
                        activity.email_et.setText(GalsaRaActivity.nonNullText(lead.email))
                        activity.twitterEt.setText(GalsaRaActivity.nonNullText(lead.twitter))
                        activity.linkedinEt.setText(GalsaRaActivity.nonNullText(lead.lin))
                        activity.bio.setText(GalsaRaActivity.nonNullText(lead.bio))

                        // Each of the fifteen fields gets its own LeadTextWatcher with a distinct
                        // kind from 0 to 14. They are added only after the setText calls above, so
                        // those programmatic fills do not reach them.
                        activity.first_name_et.addTextChangedListener(LeadTextWatcher(activity, 6))
                        activity.last_name_et.addTextChangedListener(LeadTextWatcher(activity, 7))
                        activity.pronounsEt.addTextChangedListener(LeadTextWatcher(activity, 8))
                        activity.position_et.addTextChangedListener(LeadTextWatcher(activity, 9))
                        activity.organization_et.addTextChangedListener(
                            LeadTextWatcher(
                                activity,
                                10
                            )
                        )
                        activity.organizationWebsite.addTextChangedListener(
                            LeadTextWatcher(
                                activity,
                                11
                            )
                        )
                        activity.city_et.addTextChangedListener(LeadTextWatcher(activity, 12))
                        activity.stateEt.addTextChangedListener(LeadTextWatcher(activity, 13))
                        activity.countryEt.addTextChangedListener(LeadTextWatcher(activity, 14))
                        activity.cell_phone_et.addTextChangedListener(LeadTextWatcher(activity, 0))
                        activity.office_phone_et.addTextChangedListener(LeadTextWatcher(activity, 1))
                        activity.email_et.addTextChangedListener(LeadTextWatcher(activity, 2))
                        activity.twitterEt.addTextChangedListener(LeadTextWatcher(activity, 3))
                        activity.linkedinEt.addTextChangedListener(LeadTextWatcher(activity, 4))
                        activity.bio.addTextChangedListener(LeadTextWatcher(activity, 5))
                    }
                    // A failed load still calls onDataReady before the alert. The message is null
                    // when the Resource carries no error.
                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        activity.showAlert(
                            "Alert",
                            it.error?.message
                        )
                    }
                }
            }
            1 -> {
                val it = o as Resource<*>
                when (it.status) {
                    Result.Status.LOADING -> activity.onConferenceChanged()
                    Result.Status.SUCCESS -> {
                        activity.onDataReady()
                        // The data is cast to List<String> without a check. Unlike the country
                        // list, no placeholder is put first; the list is used just as it arrives.
                        val data = it.data as List<String>
                        data.toString()
                        ErrorLogger.log()
                        activity.stateHider.setVisibility(View.GONE)
                        activity.states = data
                        val current = activity.currentLead().state
                        val stateAdapterA =
                            LeadConfig(
                                R.layout.attendee_profile_spinner_textview,
                                activity,
                                activity.states
                            )
                        stateAdapterA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        activity.stateSpinner.adapter = stateAdapterA
                        activity.stateSpinner.onItemSelectedListener =
                            activity.stateSelectedListener
                        // The lead's state is selected only if it appears in the new list.
                        // Otherwise stateEt is set to an empty string and the spinner's selection
                        // is not set here.
                        if (StringUtils.isNotEmpty(current) && activity.states.indexOf(current) != -1) {
                            activity.stateEt.setText(current)
                            activity.stateSpinner.setSelection(activity.states.indexOf(current))
                        } else {
                            activity.stateEt.setText("")
                        }
                    }
                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        ColorUtils.showToast(activity, it.error?.message)
                    }
                }
            }
            else -> {
                val it = o as Resource<*>
                when (it.status) {
                    Result.Status.LOADING -> activity.onConferenceChanged()
                    Result.Status.SUCCESS -> {
                        activity.onDataReady()
                        // A true result starts a SubjectTask over a LeadUpdateRequest for the
                        // current lead with DispatchFunction kind 16, and each Resource it emits
                        // is posted to the view model's sendLeadLiveData. A false result skips the
                        // send.
                        if (it.data as Boolean) {
                            // Run the saved lead through the view model's update pipeline
                            val viewModel = activity.viewModel
                            val lead = activity.currentLead()
                            val request = LeadUpdateRequest(lead)
                            (SubjectTask(request, DispatchFunction(16, viewModel, request), 4).subject as Subject<Any>)
                                .subscribe({ viewModel.sendLeadLiveData.postValue(it as Resource<Any?>) }, Functions.ON_ERROR_MISSING)
                        }
                        // In both cases the activity then finishes with result code -1, the value
                        // of Activity.RESULT_OK, and returns the lead's accountID to the caller
                        // under "LeadAccountID".
                        val intent = Intent()
                        intent.putExtra("LeadAccountID", activity.currentLead().accountID)
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                    // On error the activity stays open, and the error message is shown as a toast
                    // instead of the alert used for the lead load.
                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        ColorUtils.showToast(activity, it.error?.message)
                    }
                }
            }
        }
    }
}
