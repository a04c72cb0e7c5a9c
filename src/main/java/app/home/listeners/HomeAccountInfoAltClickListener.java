/*
 * On tap, reloads the account details and config from BelraRoApplication. It then shows the
 * rate-app dialog with them, the activity's permission helper and the tapped view's context, doing
 * exactly what HomeAccountInfoClickListener does.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.home.HomeActivity;
import app.util4.ColorUtils;

public final class HomeAccountInfoAltClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeAccountInfoAltClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int ignored = HomeActivity.DEFAULT_FLAG;
        AccountDetails accountDetails = BelraRoApplication.getAccountDetails();
        // The fresh config is also stored on the activity, so its field matches what the dialog
        // receives.
        ConfigInfo configInfo = BelraRoApplication.getConfigInfo();
        ((EventBaseActivity) activity).configInfo = configInfo;

        ColorUtils.showRateAppDialog(accountDetails, configInfo,
                ((EventBaseActivity) activity).permissionHelper, v.getContext());
    }
}
