package com.velnevio.mydefaultpname.container;

import android.view.View;

/**
 * Passes the clicked view on to gotoSettings of the container tile wall.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final ContainerTileWallActivity activity;

    public SettingsClickListener(ContainerTileWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}
