/*
 * Lets the keyboard submit the event code; the listed editor actions or Enter pass the field's
 * text to LoginActivity.checkEventCode, the same check the submit button runs.
 */
package app.login;

import android.widget.EditText;

import com.twitter.sdk.android.tweetui.StringUtils;

public final class EventCodeEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final EditText codeField;

    public final LoginActivity screen;

    public EventCodeEditorListener(LoginActivity loginActivity, EditText editText) {
        this.screen = loginActivity;
        this.codeField = editText;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
        // Key code 66 is KeyEvent.KEYCODE_ENTER. The check runs only if the field passes StringUtils.isNotEmpty;
        // otherwise false is returned and the key is left unhandled.
        if (i == android.view.inputmethod.EditorInfo.IME_ACTION_DONE || i == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT || i == android.view.inputmethod.EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            // Reads the listener's own field rather than textView; setupLayout wires both to the
            // same view.
            EditText editText = this.codeField;
            if (StringUtils.isNotEmpty(editText.getText().toString())) {
                String obj = editText.getText().toString();
                LoginActivity.checkEventCode(this.screen, obj);
                // Returning true consumes the action, so the keyboard does not also act on Next or
                // Done.
                return true;
            }
        }
        return false;
    }
}
