/*
 * Forwards each click to BasicProfileActivity.sendInfo, passing the clicked view, and holds that
 * activity for as long as the listener lives.
 */
package com.velnevio.mydefaultpname.account;

import android.view.View;

public final class SendInfoClickListener implements View.OnClickListener {

    public final BasicProfileActivity activity;

    public SendInfoClickListener(BasicProfileActivity basicProfileActivity) {
        this.activity = basicProfileActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sendInfo(v);
    }

}
