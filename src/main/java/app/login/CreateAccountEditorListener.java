package app.login;

import com.twitter.sdk.android.tweetui.l_2;

public final class CreateAccountEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final CreateAccountActivity screen;

    public CreateAccountEditorListener(CreateAccountActivity createAccountActivity) {
        this.screen = createAccountActivity;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
        // Key code 66 is KeyEvent.KEYCODE_ENTER, so a hardware Enter key submits just like the IME
        // actions.
        if (i == android.view.inputmethod.EditorInfo.IME_ACTION_DONE || i == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT || i == android.view.inputmethod.EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            CreateAccountActivity createAccountActivity = this.screen;
            // Submits only when email, last name and first name all pass l_2.z. Otherwise the
            // method returns false and the editor handles the key normally.
            if (l_2.z(createAccountActivity.emailField.getText().toString()) && l_2.z(createAccountActivity.lastNameField.getText().toString()) && l_2.z(createAccountActivity.firstNameField.getText().toString())) {
                try {
                    CreateAccountActivity.createAccount(createAccountActivity);
                } catch (java.io.UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }
}
