/*
 * Reacts to text edits in a different way for each integer type, casting the untyped target to
 * whatever that type expects. Type 0 recolors a TextView once it has text, and type 1 feeds each
 * change into a SearchableListFragment search. When an edit completes, types 3 and 10 run
 * view-model searches, type 4 forces uppercase, and any type not listed replaces a history list
 * with the current text. Callers must pair each type with the matching target, because the !!
 * casts throw on a wrong or null target.
 */
package com.velnevio.mydefaultpname.account

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.twitter.sdk.android.tweetui.StringUtils
import java.util.Locale

class SwitchingTextWatcher(private val target: Any?, private val type: Int) :
    TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                // The color changes only for non-empty text; clearing the field keeps the last
                // color.
                if (text != null && text.length > 0) {
                    val tv = target as TextView?
                    tv!!.setTextColor(
                        tv.context.resources.getColor(
                            R.color.attendee_profile_text,
                            null
                        )
                    )
                }
            }

            1 -> {
                val fragment = target as SearchableListFragment?
                fragment!!.searchQuery = text
                fragment.startSearch(text)
            }

            2, 3, 4, 5, 6, 7 -> {}
            else -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0, 1 -> {}
            3 -> (target as UserListActivity?)!!.viewModel.searchForUser(s.toString())

            4 -> {
                ((target as EditText?)!!).let { editText ->
                    val newString = s!!.toString()
                    // Text is uppercased in the default locale. setText calls this watcher again,
                    // but the second pass finds the text already uppercase and stops, which
                    // prevents endless recursion. The cursor is then moved to the end.
                    val capitalized = newString.uppercase(Locale.getDefault())
                    if (newString != capitalized) {
                        editText.setText(capitalized)
                        editText.setSelection(capitalized.length)
                    }
                }
            }

            2, 5, 6, 7, 8, 9 -> {}
            10 -> {
                val activity = target as ChatContactsActivity?
                if (s.toString().isNotEmpty()) {
                    activity!!.searchClearImageView.visibility = View.VISIBLE
                } else {
                    activity!!.searchClearImageView.visibility = View.GONE
                    StringUtils.hideKeyboard(activity)
                    activity.searchBox.clearFocus()
                }
                activity.viewModel.searchName(s.toString())
            }

            else -> {
                // Unlisted types treat the target as a list that keeps only the latest non-empty
                // text: typing "ab" leaves ["ab"], and clearing the box leaves [].
                val lastSearchHistory = target as ArrayList<String?>?
                lastSearchHistory!!.clear()
                if (s.toString().isNotEmpty()) {
                    lastSearchHistory.add(s.toString())
                }
            }
        }
    }
}
