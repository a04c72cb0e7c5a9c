/*
 * Builds the forgot-password form on a BaseEventActivity host. setupLayout inflates the layout,
 * fills its texts from the login labels, and wires the e-mail field, the transmit-method spinner
 * and the support link. A submit tap goes through ForgotPasswordSubmitListener, which copies
 * emailField into email and then starts an ActionTask with code 5; unregister cancels that task.
 * When the base class reports no connection, showNoInternet turns the submit button into a red
 * retry control, and refreshLayout rebuilds the button through setupSubmitButton.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.async.ActionTask;
import web.SearchModeFactory;
import labels.LabelProvider;
import app.text.TextChangeAction;
import app.touch.TouchFeedbackListener;

public final class ForgotPasswordScreen extends BaseEventActivity {
    public TextView submitButton;
    public ActionTask submitTask;
    public ProfileSpinnerListener transmitMethodListener = new ProfileSpinnerListener(this, 0);
    public RetryClickListener retryListener = new RetryClickListener(this);
    public int requestedOrientation;
    public ProgressDialog progressDialog;
    public String transmitMethod;
    public ArrayList<String> transmitMethods;
    public EditText emailField;
    public String email;
    public LabelProvider labels;

    @Override
    public final void setupLayout() {
        // showNoInternet relies on submitButton, which is only assigned by setupSubmitButton
        // further down.
        super.scheduleInternetCheck();
        this.activity.setContentView(R.layout.forgot_password);
        applyHeaderStyle();
        this.labels = new LabelProvider(getAppInfo().getLoginLabels());
        setupSubmitButton(this.labels);
        SearchModeFactory.loadHtml((WebView) this.activity.findViewById(R.id.forgotPasswordDetailsTV), this.labels.getLabel(15), SearchModeFactory.defaultTextSize());
        ((TextView) this.activity.findViewById(R.id.emailTV)).setText(this.labels.getLabel(18));
        this.emailField = (EditText) this.activity.findViewById(R.id.emailET);
        // Edits are routed to a TextChangeAction built with code 1, wrapped in a
        // SearchTextWatcher.
        this.emailField.addTextChangedListener(new SearchTextWatcher(0, this, new TextChangeAction(this, 1)));
        Spinner pickEmail = (Spinner) this.activity.findViewById(R.id.transmit_method_spinner);
        // The list from Arrays.asList is copied into an ArrayList, so the list the adapter holds
        // can change size.
        this.transmitMethods = new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.transmit_methods)));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this.activity, R.layout.forgot_password_spinner, this.transmitMethods);
        dataAdapter.setDropDownViewResource(R.layout.forgot_password_spinner_item);
        pickEmail.setAdapter(dataAdapter);
        pickEmail.setOnItemSelectedListener(this.transmitMethodListener);
        ((TextView) this.activity.findViewById(R.id.technical_support)).setOnClickListener(new TechSupportClickListener(this));
    }

    @Override
    public final void refreshLayout() {
        setupSubmitButton(this.labels);
    }

    /**
     * The button is looked up again on each call, so it stays current after a layout refresh. The
     * custom color and its touch feedback are applied only when the app info defines a login
     * button color; otherwise the layout's own background remains.
     */
    public final void setupSubmitButton(LabelProvider dataProvider) {
        this.submitButton = (TextView) this.activity.findViewById(R.id.submitForgotPasswordBtn);
        this.submitButton.setText(dataProvider.getLabel(14));
        this.submitButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) this.submitButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            this.submitButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    @Override
    public final void showNoInternet() {
        // Text, click listener, background and touch feedback are all replaced. setupSubmitButton
        // restores the text and listener, but restores the color only when a login button color is
        // set.
        this.submitButton.setText(this.activity.getString(R.string.no_internet_connection));
        this.submitButton.setOnClickListener(this.retryListener);
        ((GradientDrawable) this.submitButton.getBackground()).setColor(this.activity.getResources().getColor(R.color.red));
        this.submitButton.setOnTouchListener(new TouchFeedbackListener("#ff0000"));
    }

    @Override
    public final void unregister() {
        super.unregister();
        // The task exists only after a submit tap, so it may still be null here.
        if (this.submitTask != null) {
            this.submitTask.cancel(true);
        }
    }

    /** The form's text field (the e-mail address), as SearchTextWatcher reads it. */
    public EditText getInputField() {
        return emailField;
    }

    public ForgotPasswordScreen(Activity activity) {
        super(activity);
    }
}
