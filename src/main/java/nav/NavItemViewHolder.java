/*
 * Holds a row's label TextView, stored in the view tag for reuse.
 */
package nav;

import android.widget.TextView;

public final class NavItemViewHolder {
    public TextView labelView;
}
