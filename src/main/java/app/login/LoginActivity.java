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
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.navigation.IntentHelper;
import app.touch.TouchFeedbackListener;
import web.SearchModeFactory;

public final class LoginActivity extends BaseEventActivity {
    public final int mode;

    /**
     * The event code comparison ignores case. A match opens either the delegated create-account
     * screen (extra 6) or the standard one, depending on the event's create-account style. A
     * mismatch shows an error dialog.
     */
    public static void checkEventCode(LoginActivity loginActivity, String str) {
        if (loginActivity.getAppInfo().getEventCode().equalsIgnoreCase(str)) {
            if (StringUtils.isTrue(loginActivity.getAppInfo().getEventCreateAccStyle())) {
                Activity activity2 = loginActivity.activity;
                IntentHelper instance = IntentHelper.getInstance();
                Activity activity3 = loginActivity.activity;
                instance.getClass();
                Intent intent = new Intent(activity3, DelegatedActivity.class);
                intent.putExtra("activityDelegateExtraId", 6);
                activity2.startActivity(intent);
                return;
            }
            Activity activity4 = loginActivity.activity;
            IntentHelper instance2 = IntentHelper.getInstance();
            Activity activity5 = loginActivity.activity;
            AppInfo appInfo = loginActivity.getAppInfo();
            instance2.getClass();
            activity4.startActivity(IntentHelper.createAccountIntent(activity5, appInfo));
            return;
        }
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
        int i = this.mode;
    }

    @Override
    public final void showNoInternet() {
        int i = this.mode;
    }

    public LoginActivity(Activity baseFragmentActivity, int i) {
        super(baseFragmentActivity);
        this.mode = i;
    }

    @Override
    public final void setupLayout() {
        // Mode 0 builds the event-code screen; any other mode builds the login-entry screen.
        int i = this.mode;
        if (i != 0) {
            Activity activity2 = this.activity;
            String str = "";
            activity2.setContentView(R.layout.login_entry);
            applyHeaderStyle();
            // Labels are a single string separated by "@@@". A missing index falls back to an
            // empty string through the caught exception.
            String[] split = getAppInfo().getLoginLabels().split("@@@");
            TextView textView = (TextView) this.activity.findViewById(R.id.introTV);
            String intro = "";
            try {
                intro = split[0].trim();
            } catch (Exception e) {
            }
            textView.setText(intro);
            TextView textView2 = (TextView) this.activity.findViewById(R.id.leftBtn);
            TextView textView3 = (TextView) this.activity.findViewById(R.id.rightBtn);
            // In "Create Account" styles the button views are swapped, so the alt-login action
            // appears on the right.
            if (getAppInfo().getEventLoginStyle().startsWith("Create Account")) {
                String firstLabel = "";
                try {
                    firstLabel = split[1].trim();
                } catch (Exception e) {
                }
                setupLeftButton(textView3, firstLabel);
                try {
                    str = split[2].trim();
                } catch (Exception e) {
                }
                setupRightButton(textView2, str);
                return;
            }
            String firstLabel = "";
            try {
                firstLabel = split[1].trim();
            } catch (Exception e) {
            }
            setupLeftButton(textView2, firstLabel);
            try {
                str = split[2].trim();
            } catch (Exception e) {
            }
            setupRightButton(textView3, str);
            return;
        }
        Activity activity3 = this.activity;
        String str2 = "";
        activity3.setContentView(R.layout.event_code);
        applyHeaderStyle();
        String[] split2 = getAppInfo().getLoginLabels().split("@@@");
        int i2 = R.id.eventCodeTV;
        int i3 = R.id.eventCodeET;
        TextView textView4 = (TextView) activity3.findViewById(i2);
        EditText editText = (EditText) activity3.findViewById(i3);
        String str3 = "";
        try {
            // The event-code screen takes its labels from indexes 20, 21 and 22 of the same split
            // list.
            str3 = split2[20].trim();
        } catch (Exception e) {
        }
        textView4.setText(str3);
        editText.addTextChangedListener(new SwitchingTextWatcher(editText, 4));
        Activity activity4 = this.activity;
        TextView textView5 = (TextView) activity4.findViewById(R.id.submitEventCodeBtn);
        String str4 = "";
        try {
            str4 = split2[21].trim();
        } catch (Exception e) {
        }
        textView5.setText(str4);
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) textView5.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            textView5.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
        textView5.setOnClickListener(new EventCodeClickListener(this, editText));
        editText.setOnEditorActionListener(new EventCodeEditorListener(this, editText));
        WebView webView = (WebView) activity4.findViewById(R.id.eventCodeDetailsTV);
        try {
            str2 = split2[22].trim();
        } catch (Exception e) {
        }
        SearchModeFactory.loadHtml(webView, str2, SearchModeFactory.defaultTextSize());
    }

    public void setupRightButton(TextView textView, String str) {
        if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
            textView.setText(str);
            textView.setOnClickListener(new LoginStyleClickListener(this));
        } else {
            // When there is no create-account option, the spacer is hidden together with the
            // button so the left button fills the row.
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
        int i = this.mode;
        if (i == 1) {
            super.updateBanner();
            // In mode 1, a fresh query that finds the user already logged in closes this screen.
            // Throws if the query returns null.
            if (queryAppInfo().isLoggedIn()) {
                this.activity.finish();
                return;
            }
            return;
        }
        super.updateBanner();
    }

    public void setupLeftButton(TextView textView, String str) {
        textView.setText(str);
        textView.setOnClickListener(new AltLoginClickListener(this));
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) textView.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            textView.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }
}
