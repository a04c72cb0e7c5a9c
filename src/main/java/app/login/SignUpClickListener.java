/*
 * Submits the create-account form from the sign-up button and guards against repeated taps.
 */
package app.login;

public final class SignUpClickListener implements android.view.View.OnClickListener {
    public final CreateAccountActivity screen;

    public SignUpClickListener(CreateAccountActivity createAccountActivity) {
        this.screen = createAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View view) {
        // Example: a tap at 5,000 ms after one at 4,400 ms gives a gap of 600, which is under
        // 1000, so the tap is dropped.
        long loginScreenFragment = android.os.SystemClock.elapsedRealtime();
        CreateAccountActivity createAccountActivity = this.screen;
        // ignore repeated taps within one second
        if (loginScreenFragment - createAccountActivity.lastClickTime < 1000) {
            return;
        }
        // Detaching the listener blocks further submits from this button until showCreateButton or
        // showNoInternet sets a listener again.
        view.setOnClickListener(null);
        createAccountActivity.lastClickTime = android.os.SystemClock.elapsedRealtime();
        try {
            CreateAccountActivity.createAccount(createAccountActivity);
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
