/*
 * Click listener that opens the badge's URL through ActivityLauncher, passing the host's activity.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.navigation.ActivityLauncher;
import ui.BadgeHost;

public final class BadgeLinkClickListener implements View.OnClickListener {

    public final BadgeHost host;
    public final Badge badge;

    public BadgeLinkClickListener(BadgeHost host, Badge badge) {
        this.host = host;
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException at click time if the host's activity is not an
        // EventBaseActivity.
        ActivityLauncher.openLink(
                (EventBaseActivity) this.host.activity,
                this.badge.getBadgeUrl()
        );
    }
}
