/*
 * Handles a tap on an exhibitor badge. A badge with a URL opens that URL; any other badge posts
 * its name on the event bus as a colored toast, using the conference's navigation background and
 * foreground colors.
 */
package app.exhibitor;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.navigation.ActivityLauncher;
import toast.ColoredToast;
import org.greenrobot.eventbus.EventBus;

public final class BadgeClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;
    public final Badge badge;
    public BadgeClickListener(ExhibitorDisplayFragment fragment, Badge badge) {
        this.fragment = fragment;
        this.badge = badge;
    }
    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for both null and "", so only a non-empty URL opens a page.
        if (!TextUtils.isEmpty(badge.getBadgeUrl())) {
            ActivityLauncher.openUrl(fragment.getContext(), badge.getBadgeUrl());
        } else {
            final ConfigInfo info = fragment.getConference().getConfig();
            EventBus.getDefault().post(
                    new ColoredToast(badge.getBadgeName(),
                            info.getNavBgColor(),
                            info.getNavFgColor(),
                            2500L));
        }
    }
}
