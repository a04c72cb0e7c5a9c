/*
 * Reacts to edits in one of three places, chosen by mode: the forgot-password input, a home
 * widget's countdown, and the lead list search box. Mode 0 works in onTextChanged, and modes 1 and
 * 2 work in afterTextChanged; for a given mode, the other callbacks do nothing. Mode 1 copies the
 * HomeWidgetView's countdown text into a layout's content description. In modes 0 and 2, non-empty
 * text shows a close icon and installs a touch listener, and empty text removes both.
 */
package app.login

import app.homescreen.HomeWidgetView
import android.text.Editable
import android.text.TextWatcher
import android.widget.RelativeLayout
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import app.text.TextChangeAction as ClearTouchListener
import android.view.View.OnTouchListener as ClearTextTouchListener
import app.login.ForgotPasswordScreen as InputFormHelper

/**
 * Shared text watcher; [mode] selects which caller's behaviour runs and how [source] and [target] are used.
 */
class SearchTextWatcher constructor(@JvmField val mode: Int, @JvmField val source: Any?, @JvmField val target: Any?) : TextWatcher {

    /**
     * Builds mode 2, where source is the clear listener and target is the activity, the reverse of
     * mode 0, where source is the form and target is the touch listener.
     */
    constructor(activity: LeadListActivity, clearListener: ClearTouchListener) : this(2, clearListener, activity)

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val form = source as InputFormHelper
                if (s.toString().isNotEmpty()) {
                    val field = form.inputField
                    field.setCompoundDrawablesWithIntrinsicBounds(null, null, field.context.getDrawable(R.drawable.ic_close), null)
                    // The icon and the listener are set together here and cleared together below,
                    // so they stay in step.
                    form.inputField.setOnTouchListener(target as ClearTextTouchListener)
                } else {
                    form.inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    form.inputField.setOnTouchListener(null)
                }
            }
            else -> Unit
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> Unit
            1 -> {
                (target as RelativeLayout).contentDescription = (source as HomeWidgetView).countdownText
            }
            else -> with(target as LeadListActivity) {
                // When search is not active, the text goes to searchText and filters leadList by
                // selectedKey, which must be non-null here. Otherwise it goes to emptyText and
                // filters filteredLeads by sortOrder.
                if (!searchActive) {
                    searchText = s.toString()
                    viewModel.searchLeads(selectedKey!!, leadList, searchText ?: "")
                } else {
                    emptyText = s.toString()
                    viewModel.searchLeads(sortOrder, filteredLeads, emptyText ?: "")
                }
                if (s.toString().isNotEmpty()) {
                    // The left search icon is kept in both branches; only the right close icon and
                    // its listener depend on whether the text is empty.
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_btn_search), null, getDrawable(R.drawable.ic_close), null)
                    edtSearch.setOnTouchListener(source as ClearTouchListener)
                } else {
                    edtSearch.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_btn_search), null, null, null)
                    edtSearch.setOnTouchListener(null)
                }
            }
        }
    }
}
