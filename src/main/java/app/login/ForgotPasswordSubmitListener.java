/*
 * On submit, copies the typed e-mail into the screen's email field and then starts a new
 * ActionTask with code 5. The task is stored on the screen so that unregister can cancel it.
 */
package app.login;

import android.view.View;

import app.async.ActionTask;

public final class ForgotPasswordSubmitListener implements android.view.View.OnClickListener {

    public final ForgotPasswordScreen screen;

    public ForgotPasswordSubmitListener(ForgotPasswordScreen forgotPasswordScreen) {
        screen = forgotPasswordScreen;
    }

    @Override
    public void onClick(View v) {
        screen.email = screen.emailField.getText().toString();
        screen.submitTask = new ActionTask(screen, 5);
        screen.submitTask.execute(new Void[0]);
    }
}
