/*
 * Builds one of two entry screens chosen by mode: 0 shows an event-code form, and any other value
 * shows a login-choice screen with two buttons. Both read their text from the app's login labels,
 * split on "@@@", and use an empty string for any missing slot. A matching event code leads to
 * account creation, through either DelegatedActivity or the create-account intent, and a wrong
 * code shows an error popup. refreshLayout and showNoInternet are empty here, so bus events routed
 * to them change nothing on these screens.
 */
package app.login;

import android.view.View;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.SwitchingTextWatcher;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.navigation.IntentHelper;
import app.touch.TouchFeedbackListener;
import web.SearchModeFactory;

public final class LoginActivity extends BaseEventActivity {
    /**
     * 0 selects the event-code form; 1 also makes updateBanner finish the screen once the user is
     * logged in.
     */
    public final int mode;

    public static void checkEventCode(LoginActivity loginActivity, String eventCode) {
        // equalsIgnoreCase makes the match ignore case, e.g. "ABC12" matches a stored "abc12"; an
        // empty entry matches only an empty stored code.
        if (loginActivity.getAppInfo().getEventCode().equalsIgnoreCase(eventCode)) {
            // The event's create-account style flag picks DelegatedActivity with delegate id 6;
            // otherwise IntentHelper builds the create-account intent from the AppInfo.
            if (StringUtils.isTrue(loginActivity.getAppInfo().getEventCreateAccStyle())) {
                IntentHelper.getInstance();
                Intent intent = new Intent(loginActivity.activity, DelegatedActivity.class);
                intent.putExtra("activityDelegateExtraId", 6);
                loginActivity.activity.startActivity(intent);
                return;
            }
            IntentHelper.getInstance();
            loginActivity.activity.startActivity(IntentHelper.createAccountIntent(loginActivity.activity, loginActivity.getAppInfo()));
            return;
        }
        // On a mismatch the user stays on the form and sees a popup.
        io.getstream.chat.android.ui.utils.ErrorLoggerKt.startPopupActivity(loginActivity.activity, "Data Entry Error", "Event code is not valid for this event");
    }

    private final void refreshEventCodeLayout() {
    }

    private final void refreshLoginLayout() {
    }

    private final void showEventCodeNoInternet() {
    }

    private final void showLoginNoInternet() {
    }

    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void showNoInternet() {
    }

    public LoginActivity(Activity baseFragmentActivity, int mode) {
        super(baseFragmentActivity);
        this.mode = mode;
    }

    @Override
    public final void setupLayout() {
        // Any non-zero mode takes the login-choice layout; mode 0 falls through to the event-code
        // form below.
        if (this.mode != 0) {
            String secondLabel = "";
            this.activity.setContentView(R.layout.login_entry);
            applyHeaderStyle();
            // Slot 0 is the intro text and slots 1 and 2 are the button labels; e.g.
            // "Welcome@@@Log in" has no slot 2, so the caught index error leaves secondLabel
            // empty.
            String[] split = getAppInfo().getLoginLabels().split("@@@");
            TextView introView = this.activity.findViewById(R.id.introTV);
            String intro = "";
            try {
                intro = split[0].trim();
            } catch (Exception e) {
            }
            introView.setText(intro);
            TextView leftButton = this.activity.findViewById(R.id.leftBtn);
            TextView rightButton = this.activity.findViewById(R.id.rightBtn);
            // With a style starting with "Create Account" the views swap roles: the right view
            // gets the first label and AltLoginClickListener, and the left view gets
            // LoginStyleClickListener.
            if (getAppInfo().getEventLoginStyle().startsWith("Create Account")) {
                String firstLabel = "";
                try {
                    firstLabel = split[1].trim();
                } catch (Exception e) {
                }
                setupLeftButton(rightButton, firstLabel);
                try {
                    secondLabel = split[2].trim();
                } catch (Exception e) {
                }
                setupRightButton(leftButton, secondLabel);
                return;
            }
            // Otherwise the left view takes the first label, and setupRightButton hides the right
            // view and spacer unless the style contains "Create Account" further in.
            String firstLabel = "";
            try {
                firstLabel = split[1].trim();
            } catch (Exception e) {
            }
            setupLeftButton(leftButton, firstLabel);
            try {
                secondLabel = split[2].trim();
            } catch (Exception e) {
            }
            setupRightButton(rightButton, secondLabel);
            return;
        }
        String detailsHtml = "";
        this.activity.setContentView(R.layout.event_code);
        applyHeaderStyle();
        // The event-code form uses slots 20, 21 and 22 of the same "@@@" list for its label,
        // button text and details HTML; a shorter list leaves them empty.
        String[] labels = getAppInfo().getLoginLabels().split("@@@");
        TextView eventCodeLabel = this.activity.findViewById(R.id.eventCodeTV);
        EditText editText = this.activity.findViewById(R.id.eventCodeET);
        String eventCodeText = "";
        try {
            eventCodeText = labels[20].trim();
        } catch (Exception e) {
        }
        eventCodeLabel.setText(eventCodeText);
        editText.addTextChangedListener(new SwitchingTextWatcher(editText, 4));
        TextView submitButton = this.activity.findViewById(R.id.submitEventCodeBtn);
        String submitLabel = "";
        try {
            submitLabel = labels[21].trim();
        } catch (Exception e) {
        }
        submitButton.setText(submitLabel);
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) submitButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            submitButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
        // The button and the keyboard both end in checkEventCode with the field's text.
        submitButton.setOnClickListener(new EventCodeClickListener(this, editText));
        editText.setOnEditorActionListener(new EventCodeEditorListener(this, editText));
        WebView webView = this.activity.findViewById(R.id.eventCodeDetailsTV);
        try {
            detailsHtml = labels[22].trim();
        } catch (Exception e) {
        }
        SearchModeFactory.loadHtml(webView, detailsHtml, SearchModeFactory.defaultTextSize());
    }

    /**
     * Shows the view only when the login style contains "Create Account"; otherwise it hides the
     * view and the spacer, and the button colour is applied either way.
     */
    public void setupRightButton(TextView textView, String str) {
        if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
            textView.setText(str);
            textView.setOnClickListener(new LoginStyleClickListener(this));
        } else {
            this.activity.findViewById(com.facebook.stetho.R.id.spacer).setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) textView.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            textView.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    @Override
    public void updateBanner() {
        // In mode 1 the screen finishes after the banner update if a fresh AppInfo query reports a
        // logged-in user; queryAppInfo skips the cache, so the current login state is read.
        if (this.mode == 1) {
            super.updateBanner();
            if (queryAppInfo().isLoggedIn()) {
                this.activity.finish();
                return;
            }
            return;
        }
        super.updateBanner();
    }

    /**
     * Always shows the view, wires it to AltLoginClickListener and applies the app's button colour
     * if one is set.
     */
    public void setupLeftButton(TextView textView, String str) {
        textView.setText(str);
        textView.setOnClickListener(new AltLoginClickListener(this));
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) textView.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            textView.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }
}
