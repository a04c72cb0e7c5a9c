/*
 * Starts MapTraverseActivity through HashAndStringUtils.startActivityOfClass, using the context of
 * the view that was tapped.
 */
package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.MapTraverseActivity;

public final class MapTraverseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        HashAndStringUtils.startActivityOfClass(v.getContext(), MapTraverseActivity.class);
    }
}
