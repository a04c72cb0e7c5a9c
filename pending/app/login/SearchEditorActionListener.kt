package app.login

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import chat.SearchCallback
import com.twitter.sdk.android.tweetui.l_2
import io.getstream.chat.android.ui.common.utils.d_2
import io.getstream.chat.android.ui.feature.channels.ChannelListFragment
import io.getstream.chat.android.ui.feature.search.SearchInputView
import io.getstream.chat.android.ui.viewmodel.search.a_2
import io.getstream.chat.android.ui.viewmodel.search.b_2

/**
 * Shared editor action listener; [mode] selects whether [source] is a login form or a search input.
 */
class SearchEditorActionListener(@JvmField val source: Any?, @JvmField val mode: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                val helper = source as LoginFormHelper
                // Login starts on Done, Go, Next or a hardware Enter key, and only when the check
                // on the password text passes. Any other action returns false so the default
                // handling still runs.
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_NEXT ||
                                event != null
                                && event.keyCode == KeyEvent.KEYCODE_ENTER) && l_2.z(helper.passwordField.text.toString())) {
                    helper.attemptLogin()
                    return true
                }
                return false
            }
            else -> {
                val inputView = source as SearchInputView
                // Only the Search action is consumed; every other action is passed on by returning
                // false.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false
                }
                val callback: SearchCallback? = inputView.h
                if (callback != null) {
                    val query = inputView.a()
                    val searchView = callback.inputView as SearchInputView
                    val fragment = callback.owner as ChannelListFragment
                    d_2.hideSoftKeyboard(searchView)
                    val searchViewModel = fragment.v.value as b_2
                    val state = searchViewModel.c
                    // Stop any search that is still running before starting a new one
                    searchViewModel.h?.cancel(null)
                    // An empty query sets the state without starting a search. A non-empty query
                    // sets the state with both flags true and then starts the search.
                    if (query.length == 0) {
                        state.j(a_2(query, false, emptyList<Any>(), false, false))
                    } else {
                        state.j(a_2(query, true, emptyList<Any>(), true, false))
                        searchViewModel.g()
                    }
                    val binding = fragment.x!!
                    // The channel list and the search results are mutually exclusive: an empty
                    // query shows the list and hides the results.
                    binding.channelListView.visibility = if (query.length == 0) View.VISIBLE else View.GONE
                    val resultBinding = fragment.x!!
                    resultBinding.searchResultListView.visibility = if (query.length <= 0) View.GONE else View.VISIBLE
                }
                // The Search action is consumed even when no callback is set.
                return true
            }
        }
    }
}
