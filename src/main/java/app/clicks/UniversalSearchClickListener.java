/*
 * Starts the universal search screen on every click through
 * HashAndStringUtils.startActivityOfClass, using the view's context.
 */
package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.UniversalSearchActivity;

public final class UniversalSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        HashAndStringUtils.startActivityOfClass(v.getContext(), UniversalSearchActivity.class);
    }
}
