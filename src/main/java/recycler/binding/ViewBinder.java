/*
 * Binder contract: bindValue gets a value and its position, while bound gets only the view.
 */
package recycler.binding;

import android.view.View;

public interface ViewBinder {

    public void bindValue(View view, Object value, int position);

    public void bound(View itemView);
}
