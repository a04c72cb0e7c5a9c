/*
 * List item click listener that holds a mode value fixed at construction; RowConfig installs one
 * with mode 0 as its default.
 */
package recycler.binding;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;

    public ItemClickListener(int mode) {
        this.mode = mode;
    }

    private final void onRowClick(AdapterView adapterView, View view, int position, long id) {
    }

    private final void onSectionClick(AdapterView adapterView, View view, int position, long id) {
    }

    // Clicks are ignored in every mode.
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int mode = this.mode;
    }
}
