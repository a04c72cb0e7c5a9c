package app.login

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.twitter.sdk.android.tweetui.StringUtils
import app.login.LoginScreen as LoginFormHelper

/**
 * Editor action listener of the login form ([mode] 0): Enter or Done on the password starts the login.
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
                                && event.keyCode == KeyEvent.KEYCODE_ENTER) && StringUtils.isNotEmpty(helper.passwordField.text.toString())) {
                    helper.attemptLogin()
                    return true
                }
                return false
            }
            else -> {
                // No screen of the app uses another mode; the action goes to the default handling.
                return false
            }
        }
    }
}
