/*
 * Binder that ignores values and sets the view to GONE, so it takes no layout space.
 */
package recycler.binding;

import android.view.View;

public final class HiddenBinder implements ViewBinder {
    @Override
    public final void bindValue(View view, Object obj, int pos) {
    }

    @Override
    public void bound(View view) {
        view.setVisibility(View.GONE);
    }
}
