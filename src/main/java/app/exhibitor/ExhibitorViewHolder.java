/*
 * View holder caching a list row's label and icon views.
 */
package app.exhibitor;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExhibitorViewHolder {
    public TextView label;
    public ImageView icon;
}
