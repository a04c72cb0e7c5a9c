package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for presenter rows.
 */
public final class PresenterRowHolder {
    /**
     * The row's main icon image.
     */
    public ImageView icon;

    /**
     * The row's title.
     */
    public TextView title;

    /**
     * The row's bookmarked image.
     */
    public ImageView bookmark;

    /**
     * subhead
     */
    public TextView subhead;

    /**
     * The row's file size
     */
    public TextView filesize;

    /**
     * The row's timestamp
     */
    public TextView timestamp;

    /**
     * Marker shown for continuable rows
     */
    public TextView continuable;
}
