/*
 * Lets the keyboard submit the create-account form: Done, Next, Go or the Enter key (code 66) on
 * the email or a password field calls createAccount.
 */
package app.login;

import com.twitter.sdk.android.tweetui.StringUtils;

public final class CreateAccountEditorListener implements android.widget.TextView.OnEditorActionListener {
    public final CreateAccountActivity screen;

    public CreateAccountEditorListener(CreateAccountActivity createAccountActivity) {
        this.screen = createAccountActivity;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
        // keyEvent is null for soft-keyboard actions, so the action id alone decides in that case.
        if (i == android.view.inputmethod.EditorInfo.IME_ACTION_DONE || i == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT || i == android.view.inputmethod.EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            CreateAccountActivity createAccountActivity = this.screen;
            // Submits only when email, last name and first name all pass StringUtils.isNotEmpty. Otherwise the
            // method returns false and the editor handles the key normally.
            if (StringUtils.isNotEmpty(createAccountActivity.emailField.getText().toString()) && StringUtils.isNotEmpty(createAccountActivity.lastNameField.getText().toString()) && StringUtils.isNotEmpty(createAccountActivity.firstNameField.getText().toString())) {
                try {
                    // Password fields are not checked here; their values, even empty ones, are
                    // passed on unchanged.
                    CreateAccountActivity.createAccount(createAccountActivity);
                } catch (java.io.UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Returning true consumes the action, so Next does not also move focus to the next
                // field.
                return true;
            }
        }
        return false;
    }
}
