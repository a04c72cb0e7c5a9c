/*
 * Click listener that passes each tap on to the container search screen's gotoSettings, together
 * with the clicked view.
 */
package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;

public final class ContainerSettingsClickListener implements View.OnClickListener {

    public final ContainerSearchActivity activity;

    public ContainerSettingsClickListener(ContainerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}
