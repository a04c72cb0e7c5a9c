/*
 * Opens a link built from the fourth entry of urls, with the account's details appended as query
 * parameters. The event id comes from the activity's app info. First name, last name, email and
 * key come from BelraRoApplication's account details, and enc percent-encodes each before
 * formatting. The template's other parameters are sent with empty values.
 */
package app.home.listeners;

import android.net.Uri;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import app.navigation.ActivityLauncher;

public final class HomeMagnetLinkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] urls;

    public HomeMagnetLinkClickListener(HomeActivity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // An array with fewer than four entries makes the tap do nothing.
        if (urls.length >= 4) {
            final String url;
            // With no '?' in the base, one is added before the parameters; with one present,
            // an '&' is added first unless the base already ends with '?' or '&'.
            if (urls[3].lastIndexOf('?') == -1) {
                // Five %s slots, filled in order with event id, first name, last name, email and
                // key.
                String urlStuff = "?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=";
                int ignored = HomeActivity.DEFAULT_FLAG;
                url = urls[3].trim() + String.format(urlStuff, enc(activity.getAppInfo().getEventID()),
                        enc(BelraRoApplication.getAccountDetails().getAccountFirstName()),
                        enc(BelraRoApplication.getAccountDetails().getAccountLastName()),
                        enc(BelraRoApplication.getAccountDetails().getAccountEmail()),
                        enc(BelraRoApplication.getAccountDetails().getAccountKey()));
            } else {
                String base = urls[3].trim();
                // Example: the base page?a=1 gets &MagnetUserEventID=... appended, while page?a=1&
                // or page? gets the parameters with no extra separator.
                String urlStuff = (base.endsWith("?") || base.endsWith("&") ? "" : "&")
                        + "MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=";
                int ignored = HomeActivity.DEFAULT_FLAG;
                url = base + String.format(urlStuff, enc(activity.getAppInfo().getEventID()),
                        enc(BelraRoApplication.getAccountDetails().getAccountFirstName()),
                        enc(BelraRoApplication.getAccountDetails().getAccountLastName()),
                        enc(BelraRoApplication.getAccountDetails().getAccountEmail()),
                        enc(BelraRoApplication.getAccountDetails().getAccountKey()));
            }
            ActivityLauncher.openLink(((EventBaseActivity) activity), url);
        }
    }

    /**
     * String.valueOf turns null into the text null. Uri.encode then percent-encodes spaces and
     * reserved characters, so Ann Lee becomes Ann%20Lee and a&b becomes a%26b, and no value can
     * split the query.
     */
    private static String enc(Object value) {
        return Uri.encode(String.valueOf(value));
    }
}
