package app.slideshow;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to the views of a list row.
 */
public final class ItemViewHolder {
    /**
     * {@code TextView} that will display the content's title.
     */
    public TextView label;
    /**
     * {@code ImageView} that will hold the content's icon.
     */
    public ImageView icon;
}
