package ui.search

import android.view.View
import android.widget.EditText
import androidx.lifecycle.MultiRunnable
import focus.FocusChangeListener
import io.getstream.chat.android.ui.feature.search.SearchInputView

/**
 * A click listener for views in [SearchInputView]. Depending on [action], it either focuses the
 * input field or clears the input.
 *
 * @param inputView The [SearchInputView] that this click listener is attached to.
 * @param action When clicked - `0` focuses the input field, any other value clears the input.
 */
public class SearchInputClickListener(
    val inputView: SearchInputView,
    val action: Int,
) : View.OnClickListener {
    /**
     * The action is read on every click; 0 focuses the field and any other value clears it.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                with(inputView.c.inputField) {
                    requestFocus()
                    // if has window focus, we can focus
                    if (hasWindowFocus()) {
                        // requestFocus can fail, so the post runs only when the field actually
                        // took focus.
                        if (isFocused) {
                            post(MultiRunnable(this, 9))
                        }
                    } else { // listen to when we get window focus
                        // Without window focus nothing is posted now; the listener takes over once
                        // the window gains focus.
                        viewTreeObserver.addOnWindowFocusChangeListener(FocusChangeListener(this, 0))
                    }

                }
            }
            else -> {
                // Empty input is left alone, so no callback fires for it.
                if (inputView.a().isNotEmpty()) {
                    // The flag stays raised across both setText and e?.a(""), and is lowered only
                    // after both return.
                    inputView.s=true
                    (inputView.c.inputField as EditText).setText("")
                    inputView.e?.a("")
                    inputView.s=false
                }
            }
        }
    }
}
