package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for poster rows.
 */
public final class PosterRowHolder {
    /**
     * The poster's main icon image.
     */
    public ImageView icon;

    /**
     * The poster's title.
     */
    public TextView title;

    /**
     * The poster's bookmarked image.
     */
    public ImageView bookmark;

    /**
     * The poster's number
     */
    public TextView posterNumber;
    
    /**
     * Label shown when the poster has audio
     */
    public TextView audioLabel;
}
