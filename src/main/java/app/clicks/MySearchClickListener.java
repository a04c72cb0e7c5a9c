/*
 * Starts MyScheduleSearchActivity through HashAndStringUtils.startActivityOfClass from the tapped
 * view's context; the listener holds no state.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

public final class MySearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        HashAndStringUtils.startActivityOfClass(ctx, MyScheduleSearchActivity.class);
    }
}
