/*
 * Drives the create-account screen on top of BaseEventActivity. setupLayout inflates the form,
 * fills labels by index from the AppInfo login labels, and hides the password fields unless the
 * event requires them. Submitting from the button or the keyboard runs createAccount. It shows a
 * blocking progress dialog and enqueues a WorkManager request with the URL-encoded form values.
 * Results come back as bus events: account details or a name/value pair go to
 * CreateAccountResultRunnable on the UI thread, and an AccountCreatedEvent closes the dialog,
 * opens the banner screen and finishes this one.
 */
package app.login;

import android.view.View;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetailsHolder;
import com.velnevio.mydefaultpname.account.NameValuePair;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.support.AccessChecker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import events.StartActivityEvent;
import labels.LabelProvider;
import model.AccountCreatedEvent;
import app.navigation.IntentHelper;
import app.touch.TouchFeedbackListener;
import web.SearchModeFactory;

import java.net.URLEncoder;

public final class CreateAccountActivity extends BaseEventActivity {
    /**
     * showNoInternet replaces its text, listener and colour, and showCreateButton, reached through
     * refreshLayout, puts the sign-up state back.
     */
    public TextView createAccountButton;
    /**
     * Written by SignUpClickListener; it starts at 0, so the first tap passes the one-second guard
     * unless the device booted less than a second ago.
     */
    public long lastClickTime;
    public CheckInternetClickListener checkInternetClickListener = new CheckInternetClickListener(this);
    /**
     * Listeners are built with the field initialisers and shared; one editor listener serves the
     * email field and both password fields.
     */
    public CreateAccountEditorListener editorListener = new CreateAccountEditorListener(this);
    public EditText emailField;
    public TextView emailLabel;
    public EditText firstNameField;
    public EditText customPasswordField;
    public LabelProvider loginLabels;
    public EditText lastNameField;
    public EditText confirmPasswordField;
    /**
     * Non-null while a dialog shown by createAccount is live; createAccount shows a new one only
     * when this is null.
     */
    public MessageDialogFragment progressDialog;
    public LinearLayout passwordLayout;
    public SignUpClickListener signUpClickListener = new SignUpClickListener(this);

    /**
     * Binds label 24, the sign-up listener and, when the app defines a button colour, the
     * background and touch feedback.
     */
    public final void showCreateButton(LabelProvider labelProvider) {
        this.createAccountButton = this.activity.findViewById(R.id.createAccountBtn);
        this.createAccountButton.setText(labelProvider.getLabel(24));
        this.createAccountButton.setOnClickListener(this.signUpClickListener);
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) this.createAccountButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            this.createAccountButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    /**
     * Static so the listeners can pass in the screen; UTF-8 is always supported by Java, so the
     * declared UnsupportedEncodingException does not occur in practice.
     */
    public static void createAccount(CreateAccountActivity createAccountActivity) throws java.io.UnsupportedEncodingException {
        String connectingPrompt = createAccountActivity.activity.getString(R.string.connecting_prompt);
        // When progressDialog is null, a non-cancelable dialog is shown under the tag "dialog",
        // which dismissProgressDialog looks up; a second submit while one is showing reuses it.
        if (createAccountActivity.progressDialog == null) {
            MessageDialogFragment dialog = MessageDialogFragment.withMessage(connectingPrompt);
            createAccountActivity.progressDialog = dialog;
            dialog.show(((EventBaseActivity) createAccountActivity.activity).getSupportFragmentManager(), "dialog");
            createAccountActivity.progressDialog.setCancelable(false);
        }
        // Each form value is URL-encoded first, e.g. "Ann Lee" becomes "Ann+Lee" and "a&b" becomes
        // "a%26b"; the last argument tells the request whether the event requires passwords.
        OneTimeWorkRequest workerRequest = AccessChecker.buildCreateAccountRequest(createAccountActivity.getAppInfo().getEventID(), createAccountActivity.getAppInfo().getClientID(), URLEncoder.encode(createAccountActivity.firstNameField.getText().toString(), "UTF-8"), URLEncoder.encode(createAccountActivity.lastNameField.getText().toString(), "UTF-8"), URLEncoder.encode(createAccountActivity.emailField.getText().toString(), "UTF-8"), URLEncoder.encode(createAccountActivity.customPasswordField.getText().toString(), "UTF-8"), URLEncoder.encode(createAccountActivity.confirmPasswordField.getText().toString(), "UTF-8"), StringUtils.isTrue(createAccountActivity.getAppInfo().getCreateAccountPW()));
        androidx.work.WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext()).enqueue(workerRequest);
    }

    @Override
    public final void setupLayout() {
        scheduleInternetCheck();
        // setContentView must run before applyHeaderStyle and every findViewById below, since they
        // all read from this layout.
        this.activity.setContentView(R.layout.create_account);
        applyHeaderStyle();
        // LabelProvider indexes into the app's login label text; this screen uses indexes 16 to 19
        // and 24.
        LabelProvider labelProvider = new LabelProvider(getAppInfo().getLoginLabels());
        this.loginLabels = labelProvider;
        showCreateButton(labelProvider);
        SearchModeFactory.loadHtml((WebView) this.activity.findViewById(R.id.createAccountDetailsTV), this.loginLabels.getLabel(19), SearchModeFactory.defaultTextSize());
        this.firstNameField = this.activity.findViewById(R.id.firstNameET);
        ((TextView) this.activity.findViewById(R.id.firstNameTV)).setText(this.loginLabels.getLabel(16));
        this.lastNameField = this.activity.findViewById(R.id.lastNameET);
        ((TextView) this.activity.findViewById(R.id.lastNameTV)).setText(this.loginLabels.getLabel(17));
        this.emailField = this.activity.findViewById(R.id.emailET);
        this.emailLabel = this.activity.findViewById(R.id.emailTV);
        this.emailLabel.setText(this.loginLabels.getLabel(18));
        this.emailField.setOnEditorActionListener(this.editorListener);
        this.customPasswordField = this.activity.findViewById(R.id.customPWET);
        TextView customPasswordLabel = this.activity.findViewById(R.id.customPWTV);
        this.confirmPasswordField = this.activity.findViewById(R.id.confirmPWET);
        TextView confirmPasswordLabel = this.activity.findViewById(R.id.confirmPWTV);
        this.passwordLayout = this.activity.findViewById(R.id.passwordLayout);
        // When passwords are not required, the password block is hidden and the email row is
        // restyled with the login_rounded_se and login_rounded_sw drawables.
        if (!StringUtils.isTrue(getAppInfo().getCreateAccountPW())) {
            this.passwordLayout.setVisibility(View.GONE);
            this.emailField.setBackground(this.activity.getDrawable(R.drawable.login_rounded_se));
            this.emailLabel.setBackground(this.activity.getDrawable(R.drawable.login_rounded_sw));
        } else if (StringUtils.isTrue(getAppInfo().getLoginPWhide())) {
            this.customPasswordField.setInputType(129);
            this.confirmPasswordField.setInputType(129);
        }
        this.confirmPasswordField.setOnEditorActionListener(this.editorListener);
        this.customPasswordField.setOnEditorActionListener(this.editorListener);
        ((TextView) this.activity.findViewById(R.id.technical_support)).setOnClickListener(new SupportClickListener(this));
    }

    @Override
    public final void refreshLayout() {
        // Relies on loginLabels, which setupLayout sets, so it must not run before setupLayout.
        showCreateButton(this.loginLabels);
    }

    @Override
    public final void showNoInternet() {
        // The button turns into a retry control: its text, listener, background and touch colour
        // all change until refreshLayout restores the sign-up listener.
        this.createAccountButton.setText(this.activity.getString(R.string.no_internet_connection));
        this.createAccountButton.setOnClickListener(this.checkInternetClickListener);
        ((GradientDrawable) this.createAccountButton.getBackground()).setColor(this.activity.getColor(R.color.red));
        this.createAccountButton.setOnTouchListener(new TouchFeedbackListener("#ff0000"));
    }

    public final void dismissProgressDialog() {
        // Found by the "dialog" tag used in createAccount; when no such fragment exists,
        // progressDialog is left as it is.
        Fragment fragment = ((EventBaseActivity) this.activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
            this.progressDialog = null;
        }
    }

    @Subscribe
    public void onEvent(AccountCreatedEvent accountCreatedEvent) {
        // Clearing the sticky copy stops a later registration from running this navigation again.
        EventBus.getDefault().removeStickyEvent(accountCreatedEvent);
        dismissProgressDialog();
        IntentHelper.getInstance();
        Intent createBannerIntent = IntentHelper.createBannerIntent(this.activity);
        // Starting the banner screen and then finishing takes this form off the back stack.
        this.activity.startActivity(createBannerIntent);
        this.activity.finish();
    }

    /** The new account's event info is stored (CreateAccountResultRunnable): on as for a created account. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartActivityEvent event) {
        // ThreadMode.MAIN makes this reused navigation run on the UI thread.
        onEvent(new AccountCreatedEvent());
    }

    @Subscribe(priority = 1)
    public void onEvent(AccountDetailsHolder accountDetailsHolder) {
        EventBus.getDefault().removeStickyEvent(accountDetailsHolder);
        // The holder is passed to CreateAccountResultRunnable, which handles it on the UI thread.
        this.activity.runOnUiThread(new CreateAccountResultRunnable(this, accountDetailsHolder));
    }

    @Subscribe(priority = 1)
    public void onEvent(NameValuePair nameValuePair) {
        EventBus.getDefault().removeStickyEvent(nameValuePair);
        // A name/value result takes the same runnable path as account details.
        this.activity.runOnUiThread(new CreateAccountResultRunnable(this, nameValuePair));
    }

    public CreateAccountActivity(Activity activity) {
        super(activity);
    }
}
