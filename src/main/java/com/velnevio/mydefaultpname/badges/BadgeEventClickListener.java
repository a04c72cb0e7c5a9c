/*
 * Click listener that posts the badge's name, wrapped in a TextHolder, to the default EventBus for
 * its subscribers.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.model.TextHolder;

public final class BadgeEventClickListener implements View.OnClickListener {

    public final Badge badge;

    public BadgeEventClickListener(Badge badge) {
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(
                new TextHolder(badge.getBadgeName())
        );
    }
}
