package androidx.media3.ui;

import android.view.View;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import app.clicks.SecondaryMenuItemBase;
import app.clicks.StatsMenuItem;
import app.navigation.ActivityLauncher;

/**
 * The app's merged click listener (the callers construct it as MultiClickListener(target,
 * kind)). Most kinds are secondary-menu buttons: like the other menu click listeners they hand
 * the button's menu id to the screen's TextCallback (the item's navigator), which runs the action
 * (e.g. "39" adds the contact, "121" opens the check-in details). The others:
 * kind 4 the poster thumbnail of PosterDisplayActivity (the full poster image), kind 10 the
 * credits bar of the my-schedule screen (its link).
 */
public final class MultiClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public MultiClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // The poster's image, downloaded first when it is not stored yet.
                PosterDisplayActivity activity = (PosterDisplayActivity) target;
                AccountDetails account = BelraRoApplication.getAccountDetails();
                ActivityLauncher.downloadAndShowPoster(activity, activity.poster, account);
                break;
            }
            case 10: {
                // The credits bar's link: in the browser when it is marked external, else in the
                // app's web view.
                PresentationSettings settings = (PresentationSettings) target;
                String url = settings.getMyPlanBarURL();
                if (StringUtils.isNotEmpty(url)) {
                    if (StringUtils.isTrue(settings.getMyPlanLinkIsExternal())) {
                        ActivityLauncher.openLink(view.getContext(), url);
                    } else {
                        ActivityLauncher.openWebPage(view.getContext(), url, false);
                    }
                }
                break;
            }
            case 12:
                notifyScreen("39"); // ExhibitorMenuItem(1): add contact
                break;
            case 13:
                notifyScreen("106"); // ExhibitorMenuItem(5)
                break;
            case 14:
                // ExhibitorMenuItem(6), menu id 107: the activity feed, whose new posts its badge
                // counts (SecondaryMenuController); with no channel it opens the General channel.
                view.getContext().startActivity(new android.content.Intent(view.getContext(),
                        com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity.class));
                break;
            case 15:
                notifyScreen("80"); // ExhibitorMenuItem(7): audience response system
                break;
            case 16:
                // StatsMenuItem(0): its url holds the menu id it was built for ("100", "127"...).
                notifyScreen(((StatsMenuItem) target).url);
                break;
            case 17:
                notifyScreen("116"); // MenuItemButton(16)
                break;
            case 18:
                notifyScreen("119"); // SpeakerMenuItem(14): registration scan
                break;
            case 19:
                notifyScreen("109"); // SpeakerMenuItem(18)
                break;
            case 20:
                notifyScreen("121"); // StatsMenuItem(): check-in details
                break;
            default:
                break;
        }
    }

    /** Hands the menu id to the screen that showed the menu, when it listens. */
    private void notifyScreen(String menuId) {
        SecondaryMenuItemBase item = (SecondaryMenuItemBase) target;
        if (item.navigator != null && menuId != null) {
            item.navigator.onTextChanged(menuId);
        }
    }
}
