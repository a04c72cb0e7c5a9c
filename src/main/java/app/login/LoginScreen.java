/*
 * Drives the login form hosted on a BaseEventActivity. setupLayout builds the form from the login
 * labels and app info, and LoginActionClickListener instances route taps back to attemptLogin, the
 * forgot-password flow and the support page. attemptLogin starts an ActionTask with code 6 unless
 * the password matches the Wi-Fi password. Completion arrives as EventBus events: each one
 * dismisses the progress dialog, restores the stored orientation and replaces this activity with
 * the banner screen. unregister cancels a running login task.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MultiRunnable;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;

import app.async.ActionTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import web.SearchModeFactory;
import labels.LabelProvider;
import app.model.EmptyHolder;
import app.model.EventInfoReadyEvent;
import events.StartActivityEvent;
import app.model.TextHolder;
import app.navigation.IntentHelper;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.touch.TouchFeedbackListener;
import views.ViewUtils;

public final class LoginScreen extends BaseEventActivity {
    public static String savedText = "";
    public TextView loginButton;
    /**
     * Orientation to restore once login completes; both completion handlers pass it back to the
     * activity.
     */
    public int requestedOrientation;
    /**
     * Built with code 2, so tapping the button in its no-internet state reschedules the
     * connectivity check.
     */
    public LoginActionClickListener retryListener = new LoginActionClickListener(this, 2);
    public LabelProvider labels;
    public EditText usernameField;
    public EditText passwordField;
    public ProgressDialog progressDialog;
    public ActivityResultLauncher launcher;
    public ActionTask loginTask;

    @Subscribe
    public void onEvent(StartActivityEvent loginResultEvent) {
        // The sticky event is removed first, so EventBus does not hand it again to a subscriber
        // that registers later.
        EventBus.getDefault().removeStickyEvent(loginResultEvent);
        dismissProgress();
        this.activity.setRequestedOrientation(this.requestedOrientation);
        Activity activity = this.activity;
        IntentHelper.getInstance();
        Intent intent = IntentHelper.createBannerIntent(activity);
        // The banner intent is started before finish, so the login screen is closed once the
        // banner takes over.
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Subscribe
    public void onEvent(EventInfoReadyEvent loginFinishedEvent) {
        EventBus.getDefault().removeStickyEvent(loginFinishedEvent);
        dismissProgress();
        this.activity.setRequestedOrientation(this.requestedOrientation);
        Activity activity = this.activity;
        IntentHelper.getInstance();
        Intent intent = IntentHelper.createBannerIntent(activity);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Subscribe
    public void onEvent(EmptyHolder emptyHolder) {
        // With the default thread mode this runs on the posting thread, so the work is moved to
        // the UI thread as MultiRunnable code 29.
        this.activity.runOnUiThread(new MultiRunnable(this, 29));
    }

    @Override
    public final void setupLayout() {
        super.scheduleInternetCheck();
        this.activity.setContentView(R.layout.login_info);
        applyHeaderStyle();
        LabelProvider dataProvider = this.labels = new LabelProvider(getAppInfo().getLoginLabels());
        setupLoginButton(dataProvider);
        TextView leftBtn = (TextView) this.activity.findViewById(R.id.forgotPasswordBtn);
        // When forgot-password is hidden, the button is collapsed to zero height rather than
        // removed from the layout.
        if (getAppInfo().showForgotPassword()) {
            leftBtn.setText(dataProvider.getLabel(23));
            leftBtn.setOnClickListener(new LoginActionClickListener(this, 0));
            leftBtn.setTextColor(getAppInfo().getNavFgColor());
        } else {
            ViewUtils.setHeight(0, leftBtn);
        }
        // The large flag is checked first, giving 26. The extra-large flag gives 30 only when
        // large is false, and 18 is used otherwise.
        int textSize = BelraRoApplication.instance.getResources().getBoolean(R.bool.islarge) ? 26 : BelraRoApplication.instance.getResources().getBoolean(R.bool.isxl) ? 30 : 18;
        SearchModeFactory.loadHtml((WebView) this.activity.findViewById(R.id.loginDetailsTV), dataProvider.getLabel(11), textSize);
        this.passwordField = (EditText) this.activity.findViewById(R.id.passwordET);
        // The password is masked for one device manufacturer, or whenever the app info's hide flag
        // is true.
        if ("Amazon".equals(Build.MANUFACTURER) || com.twitter.sdk.android.tweetui.StringUtils.isTrue(getAppInfo().getLoginPWhide())) {
            this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(getAppInfo().getLoginPWcase())) {
            this.passwordField.setInputType(1);
        }
        ((TextView) this.activity.findViewById(R.id.passwordTV)).setText(dataProvider.getLabel(10));
        this.passwordField.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        this.usernameField = (EditText) this.activity.findViewById(R.id.usernameET);
        ((TextView) this.activity.findViewById(R.id.usernameTV)).setText(dataProvider.getLabel(9));
        ((TextView) this.activity.findViewById(R.id.technical_support)).setOnClickListener(new LoginActionClickListener(this, 3));
        // The dialog is created once and kept across later setupLayout calls. It is indeterminate
        // and not cancellable, so it closes only through dismissProgress.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
        }
    }

    @Override
    public final void updateBanner() {
        super.updateBanner();
        // Once the app info reports a logged-in user there is nothing left to do here, so the
        // activity closes itself.
        if (queryAppInfo().isLoggedIn()) {
            this.activity.finish();
        }
    }

    @Override
    public final void refreshLayout() {
        setupLoginButton(this.labels);
    }

    @Override
    public final void showNoInternet() {
        this.loginButton.setText(this.activity.getString(R.string.no_internet_connection));
        this.loginButton.setOnClickListener(this.retryListener);
        ((GradientDrawable) this.loginButton.getBackground()).setColor(this.activity.getResources().getColor(R.color.red));
        this.loginButton.setOnTouchListener(new TouchFeedbackListener("#ff0000"));
    }

    @Override
    public final void unregister() {
        super.unregister();
        if (this.loginTask != null) {
            this.loginTask.cancel(true);
        }
    }

    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final void setupLoginButton(LabelProvider dataProvider) {
        // The button is looked up on each call, so refreshLayout can restore the normal login
        // state after showNoInternet. Color and touch feedback change only when a login button
        // color is configured.
        this.loginButton = (TextView) this.activity.findViewById(R.id.loginBtn);
        this.loginButton.setText(dataProvider.getLabel(12));
        this.loginButton.setOnClickListener(new LoginActionClickListener(this, 1));
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) this.loginButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            this.loginButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    public final void attemptLogin() {
        // Entering the Wi-Fi password as the login password is reported instead of attempting a login.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(getAppInfo().getWifiPassword()) && this.passwordField.getEditableText() != null && getAppInfo().getWifiPassword().equalsIgnoreCase(this.passwordField.getEditableText().toString())) {
            // The typed password is formatted into the wifi_password_error string and posted as a
            // TextHolder event, and no login task is started.
            EventBus.getDefault().post(new TextHolder(String.format(this.activity.getString(R.string.wifi_password_error), new Object[]{this.passwordField.getEditableText().toString()})));
            return;
        }
        // The new task replaces any earlier reference, so unregister cancels only the most recent
        // attempt.
        this.loginTask = new ActionTask(this, 6);
        this.loginTask.execute(new Void[0]);
    }

    /**
     * The result launcher is registered in the constructor because the Activity Result API
     * requires registration before the host activity is started.
     */
    public LoginScreen(Activity activity) {
        super(activity);
        // The forgot-password screen's result comes back to ClickListener.onActivityResult.
        this.launcher = ((ComponentActivity) activity).registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new app.location.ClickListener(this, 0));
    }
}
