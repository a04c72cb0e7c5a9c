/*
 * Wraps any text binder, passing values through unchanged and setting a fixed text color when
 * bound.
 */
package recycler.binding;

import android.view.View;
import android.widget.TextView;

public final class ColoredBinder implements ViewBinder {
    public final ViewBinder innerBinder;
    public final int textColor;

    public ColoredBinder(ViewBinder innerBinder, int textColor) {
        this.innerBinder = innerBinder;
        this.textColor = textColor;
    }

    @Override
    public final void bindValue(View view, Object obj, int pos) {
        TextView tv = (TextView) view;
        innerBinder.bindValue(tv, obj, pos);
    }

    @Override
    public final void bound(View view) {
        // The view must be a TextView; the color goes on first, so an inner binder that sets its
        // own color overrides it.
        TextView tv = (TextView) view;
        tv.setTextColor(textColor);
        innerBinder.bound(tv);
    }
}
