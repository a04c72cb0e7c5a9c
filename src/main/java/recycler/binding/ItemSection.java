/*
 * No-op binder; RowConfig shares one instance as the default for every binder slot.
 */
package recycler.binding;

import android.view.View;

public final class ItemSection implements ViewBinder {
    @Override
    public final void bindValue(View view, Object obj, int pos) {
    }

    @Override
    public void bound(View view) {
    }
}
