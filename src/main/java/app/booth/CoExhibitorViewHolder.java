package app.booth;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a co-exhibitor list row.
 */
public final class CoExhibitorViewHolder {
    /**
     * Cached in the row tag so recycled rows skip findViewById.
     */
    public TextView nameView;
    public ImageView logoView;
}
