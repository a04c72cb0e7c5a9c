/*
 * Starts EventInfoActivity through HashAndStringUtils.startActivityOfClass, using the tapped
 * view's context.
 */
package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.EventInfoActivity;

public final class EventInfoClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        HashAndStringUtils.startActivityOfClass(v.getContext(), EventInfoActivity.class);
    }
}
