/*
 * Offers a choice between skipping registration and creating an account. setupLayout fills two
 * buttons and an info view from the login labels; the left button runs
 * SkipRegistrationClickListener and the right one opens account creation. An AccountDetailsHolder
 * event is handed to SkipRegistrationDoneRunnable on the UI thread. A StartActivityEvent closes
 * the progress dialog and replaces this screen with the banner activity.
 */
package app.login;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.TextView;


import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetailsHolder;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.navigation.IntentHelper;
import events.StartActivityEvent;
import web.SearchModeFactory;
import app.touch.TouchFeedbackListener;

public final class SkipRegistrationScreen extends BaseEventActivity {
    /**
     * Time of the last accepted skip tap, in elapsedRealtime milliseconds; the starting value of 0
     * lets the first tap through.
     */
    public long lastClickTime = 0;
    public MessageDialogFragment progressDialog;
    public SkipRegistrationClickListener skipClickListener = new SkipRegistrationClickListener(this);
    public TextView leftButton;

    /**
     * Priority 1 makes EventBus deliver this event before default-priority subscribers on the same
     * thread mode.
     */
    @Subscribe(priority = 1)
    public void onEvent(AccountDetailsHolder accountDetailsHolder) {
        EventBus.getDefault().removeStickyEvent(accountDetailsHolder);
        this.activity.runOnUiThread(new SkipRegistrationDoneRunnable(this, accountDetailsHolder));
    }

    /** The placeholder account's event info is stored (SkipRegistrationDoneRunnable): the banner and the onboarding follow. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartActivityEvent event) {
        // The dialog may never have been shown, so null is checked. dismissAllowingStateLoss
        // avoids an exception if the activity state was already saved.
        if (this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }
        this.activity.startActivity(IntentHelper.createBannerIntent(this.activity));
        this.activity.finish();
    }

    @Override
    public final void setupLayout() {
        super.scheduleInternetCheck();
        this.activity.setContentView(R.layout.skip_registration);
        // Labels are separated by "@@@"; entries 25 to 27 belong to this screen.
        String[] labels = getAppInfo().getLoginLabels().split("@@@");
        String leftText = "";
        try {
            // A missing entry leaves the text empty, because the out-of-range index throws and the
            // exception is swallowed. For example, a labels string with 20 entries yields empty
            // texts for all three views.
            leftText = labels[25].trim();
        } catch (Exception ignored) {
        }
        this.leftButton = (TextView) this.activity.findViewById(R.id.leftBtn);
        this.leftButton.setText(leftText);
        this.leftButton.setOnClickListener(this.skipClickListener);
        // Touch feedback is set here whether or not a login color is configured, unlike on the
        // right button.
        this.leftButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) this.leftButton.getBackground()).setColor(getAppInfo().getLoginBtnColor());
        }
        String rightText = "";
        try {
            rightText = labels[26].trim();
        } catch (Exception ignored) {
        }
        TextView textView = (TextView) this.activity.findViewById(R.id.rightBtn);
        textView.setText(rightText);
        textView.setOnClickListener(new SkipRegistrationRightClickListener(this));
        if (getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable) textView.getBackground()).setColor(getAppInfo().getLoginBtnColor());
            textView.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
        String infoText = "";
        try {
            infoText = labels[27].trim();
        } catch (Exception ignored) {
        }
        SearchModeFactory.loadHtml(
                (WebView) this.activity.findViewById(R.id.skipRegistrationInfoTV),
                infoText,
                SearchModeFactory.defaultTextSize());
    }

    /**
     * Both methods are empty, so a no-internet state leaves these buttons unchanged.
     */
    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void showNoInternet() {
    }

    public SkipRegistrationScreen(Activity activity) {
        super(activity);
    }
}
