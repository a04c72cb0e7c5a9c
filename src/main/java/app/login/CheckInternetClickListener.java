/*
 * Retries the connectivity check when tapped; showNoInternet gives the create-account button this
 * listener, and each click re-enqueues the unique CheckInternet work.
 */
package app.login;

public final class CheckInternetClickListener implements android.view.View.OnClickListener {
    public final CreateAccountActivity screen;

    public CheckInternetClickListener(CreateAccountActivity createAccountActivity) {
        this.screen = createAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View view) {
        this.screen.scheduleInternetCheck();
    }
}
