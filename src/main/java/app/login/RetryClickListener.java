/*
 * Retry control for ForgotPasswordScreen; each tap re-enqueues the unique CheckInternet work
 * through scheduleInternetCheck, replacing any check still pending.
 */
package app.login;

public final class RetryClickListener implements android.view.View.OnClickListener {
    public final ForgotPasswordScreen screen;

    public RetryClickListener(ForgotPasswordScreen forgotPasswordScreen) {
        this.screen = forgotPasswordScreen;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View view) {
        this.screen.scheduleInternetCheck();
    }
}
