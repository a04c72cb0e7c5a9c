/*
 * Submits the event code when the button is tapped; the field's current text, even if empty, goes
 * to LoginActivity.checkEventCode, which either moves on or shows an error.
 */
package app.login;

import android.widget.EditText;

public final class EventCodeClickListener implements android.view.View.OnClickListener {
    public final EditText codeField;

    public final LoginActivity screen;

    public EventCodeClickListener(LoginActivity loginActivity, EditText editText) {
        this.screen = loginActivity;
        this.codeField = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View view) {
        String obj = this.codeField.getText().toString();
        LoginActivity.checkEventCode(this.screen, obj);
    }
}
