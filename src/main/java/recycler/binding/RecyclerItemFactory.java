/*
 * Shows a String value as a TextView's text capped at two lines; any other value type throws on
 * the cast.
 */
package recycler.binding;

import android.view.View;
import android.widget.TextView;

public final class RecyclerItemFactory implements ViewBinder {
    @Override
    public final void bindValue(View view, Object obj, int pos) {
        TextView tv = (TextView) view;
        tv.setText((String) obj);
        tv.setMaxLines(2);
    }

    @Override
    public final void bound(View view) {
        TextView tv = (TextView) view;
    }
}
