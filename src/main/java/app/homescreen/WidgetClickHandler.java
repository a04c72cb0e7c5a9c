/*
 * Routes a tapped home-screen widget to its destination through one if-else chain whose order sets
 * precedence: a widget with a sponsor screen never follows its web link, and one with a web link
 * never reaches the grab bag or the action switch. The tracker is optional, and a null tracker
 * only skips the tap report.
 */
package app.homescreen;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.navigation.ActivityLauncher;
import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import app.shared.ActionHolder;
import widgets.WidgetActionHandler;

/**
 * Opens what a tapped home-screen widget (or a "more info" element, which is one) points at: its
 * sponsor screen first, then its web link, its grab bag, its HTML text, or the screen its action
 * code names. Each tap is reported to the event's tracker.
 */
public class WidgetClickHandler implements WidgetActionHandler {
    /**
     * These action codes are matched against getAction() in the final switch, except
     * ACTION_GRAB_BAG, which is tested earlier in the grab bag branch.
     */
    public static final int ACTION_SETTINGS = 15;
    public static final int ACTION_APP_STORE = 20;
    public static final int ACTION_GRAB_BAG = 58;
    // The secondary menu's codes for the same screens: the session list, the exhibitors, the universal search.
    public static final int ACTION_SESSIONS = 87;
    public static final int ACTION_EXHIBITORS = 56;
    public static final int ACTION_SEARCH = 73;

    public final Activity activity;
    public final Conference conference;
    public final AccountDetails account;
    public final ActionHolder tracker;
    public final ConfigInfo configInfo;

    public WidgetClickHandler(Activity activity, Conference conference, AccountDetails account, ActionHolder tracker, ConfigInfo configInfo) {
        this.activity = activity;
        this.conference = conference;
        this.account = account;
        this.tracker = tracker;
        this.configInfo = configInfo;
    }

    @Override
    public void handleWidgetClick(HomeScreenWidget widget) {
        // A null widget is ignored before anything is reported.
        if (widget == null) {
            return;
        }
        if (tracker != null) {
            // The action code is sent as text, so a widget with action 56 reports "56".
            tracker.reportEvent("" + widget.getAction(), "ItemTapped");
        }
        if (widget.getScreen() != null) {
            Intent intent = new Intent(activity, SponsorScreenActivity.class);
            // The widget id is passed as it is here, while the grab bag branch converts it to a
            // String first.
            intent.putExtra("homeScreenWidgetId", widget.getId());
            activity.startActivity(intent);
        } else if (StringUtils.isNotEmpty(widget.getWebLink())) {
            // getExternalLink decides which of the two ActivityLauncher openers gets the address.
            if (widget.getExternalLink()) {
                ActivityLauncher.openLink(activity, widget.getWebLink());
            } else {
                ActivityLauncher.openUrl(activity, widget.getWebLink());
            }
        } else if ("grabBag".equals(widget.getType()) || widget.getAction() == ACTION_GRAB_BAG) {
            // This branch is reached by a widget typed grabBag or one with action 58; a type match
            // alone is enough, whatever the action is.
            Intent intent = new Intent(activity, GrabBagActivity.class);
            intent.putExtra("grabBagWidgetIdExtra", String.valueOf(widget.getId()));
            activity.startActivity(intent);
        } else if (widget instanceof MoreInfoElement && ((MoreInfoElement) widget).getHtml() != null) {
            // A MoreInfoElement without HTML falls through to the action switch like any other
            // widget.
            MoreInfoElement element = (MoreInfoElement) widget;
            ActivityLauncher.showHtmlDialog(activity, 0, element.getHtml(), widget.getTitle(), configInfo);
        } else {
            // This switch is reached only when no earlier branch matched. For example, action 87
            // with no screen and an empty web link opens the main menu with 4, and codes not
            // listed open nothing.
            switch (widget.getAction()) {
                case ACTION_SETTINGS:
                    ActivityLauncher.openSettings(activity, 1);
                    break;
                case ACTION_APP_STORE:
                    ActivityLauncher.openAppStore(activity, activity.getPackageName());
                    break;
                case ACTION_SESSIONS:
                    ActivityLauncher.openMainMenu(activity, 4, null);
                    break;
                case ACTION_EXHIBITORS:
                    ActivityLauncher.openBoothSearch(activity, 0, null);
                    break;
                case ACTION_SEARCH:
                    HashAndStringUtils.startActivityOfClass(activity, UniversalSearchActivity.class);
                    break;
                default:
                    break;
            }
        }
    }
}
