/*
 * Options menu whose variant picks one of three menu resources and whose open_browser item opens
 * the stored url through ActivityLauncher; hasOptionsMenu always reports true.
 */
package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.OptionsMenuHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.navigation.ActivityLauncher;

public final class WebViewMenu extends OptionsMenuHelper {

    public final int variant;
    public final String url;

    public WebViewMenu(Conference conference, String url, int variant) {
        super(conference);
        this.variant = variant;
        this.url = url;
    }

    @Override
    public final int menuResId() {
        // Variants other than 0 and 1, negatives included, fall back to webview_menu_v2.
        switch (variant) {
            case 0:
                return R.menu.container_webview_menu;
            case 1:
                return R.menu.webview_menu_lead_engagement;
            default:
                return R.menu.webview_menu_v2;
        }
    }

    @Override
    public final boolean hasOptionsMenu() {
        return true;
    }

    @Override
    public final boolean handleItemSelected(EventBaseActivity activity, MenuItem menuItem) {
        // Every other item goes to the base handler; returning true after openLink marks
        // open_browser as handled here.
        if (menuItem.getItemId() != R.id.open_browser) {
            return super.handleItemSelected(activity, menuItem);
        }
        ActivityLauncher.openLink(
                activity,
                url
        );
        return true;
    }
}
