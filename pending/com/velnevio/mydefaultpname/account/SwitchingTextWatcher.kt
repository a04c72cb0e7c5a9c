package com.velnevio.mydefaultpname.account

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.google.android.material.search.SearchView
import com.twitter.sdk.android.tweetui.l_2
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.h_2
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.chat.android.ui.feature.search.SearchInputView
import java.util.Locale
import links.TextLinkHandler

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

            2, 3, 4, 5 -> {}
            6 -> {
                val bodyMassIndexActivity = target as BodyMassIndexActivity?
                bodyMassIndexActivity!!.calculateBodyMassIndex()
            }

            7 -> {
                val searchView = target as SearchView?
                searchView!!.z.visibility = if (text!!.isNotEmpty()) View.VISIBLE else View.GONE
            }

            else -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0, 1 -> {}
            2 ->                 // Make the link clickable
                (target as TextLinkHandler).let {
                    it.textView.setMovementMethod(it)
                }

            3 -> (target as UserListActivity?)!!.viewModel.searchForUser(s.toString())

            4 -> {
                ((target as EditText?)!!).let { editText ->
                    val newString = s!!.toString()
                    val capitalized = newString.uppercase(Locale.getDefault())
                    if (newString != capitalized) {
                        editText.setText(capitalized)
                        editText.setSelection(capitalized.length)
                    }
                }
            }

            5 -> {
                val pollAnswerView = target as h_2?
                pollAnswerView!!.W.invoke(pollAnswerView.X.a, s.toString())
            }

            8 -> {
                val onValueChanged = (target as DefaultMessageComposerCenterContent?)!!.o
                onValueChanged?.invoke(s?.toString() ?: "")
            }

            6, 7 -> {}
            9 -> {
                val input = target as SearchInputView?
                val query = s
                input!!.c(query)
                if (!input.s) {
                    val acceptsSearchOperation = input.a()
                    input.o.a(
                        qr.b_2(
                            input,
                            acceptsSearchOperation
                        )
                    )
                }
            }

            10 -> {
                val activity = target as ChatContactsActivity?
                if (s.toString().isNotEmpty()) {
                    activity!!.searchClearImageView.visibility = View.VISIBLE
                } else {
                    activity!!.searchClearImageView.visibility = View.GONE
                    l_2.q(activity)
                    activity.searchBox.clearFocus()
                }
                activity.viewModel.searchName(s.toString())
            }

            else -> {
                val lastSearchHistory = target as ArrayList<String?>?
                lastSearchHistory!!.clear()
                if (s.toString().isNotEmpty()) {
                    lastSearchHistory.add(s.toString())
                }
            }
        }
    }
}
