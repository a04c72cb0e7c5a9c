/*
 * Works like ColoredBinder but is fixed to a RecyclerItemFactory, so values show as text of at
 * most two lines in a fixed color.
 */
package recycler.binding;

import android.view.View;
import android.widget.TextView;

public final class ColoredTextBinder implements ViewBinder {
    public final RecyclerItemFactory textBinder;
    public final int textColor;

    public ColoredTextBinder(RecyclerItemFactory textBinder, int textColor) {
        this.textBinder = textBinder;
        this.textColor = textColor;
    }

    @Override
    public final void bindValue(View view, Object obj, int pos) {
        this.textBinder.bindValue(view, obj, pos);
    }

    @Override
    public final void bound(View view) {
        ((TextView) view).setTextColor(this.textColor);
        this.textBinder.bound(view);
    }
}
