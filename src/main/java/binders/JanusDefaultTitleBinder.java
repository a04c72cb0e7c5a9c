/*
 * Copies a container event's event text into a row's title view.
 */
package binders;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import recycler.binding.ViewBinder;

/** Row title of a container event: the event's name. */
public final class JanusDefaultTitleBinder implements ViewBinder {
    @Override
    public void bindValue(View view, Object value, int position) {
        // Any other view or value is left untouched, so a reused row keeps whatever text it had
        // before.
        if (view instanceof TextView && value instanceof JanusAppData) {
            ((TextView) view).setText(((JanusAppData) value).getEvent());
        }
    }

    @Override
    public void bound(View itemView) {
    }
}
