package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a presentation list row, kept as the row's tag so a recycled row skips the view
 * lookups.
 */
public final class PresentationRowHolder {
    public TextView contentText;
    public ImageView listIcon;
    public ImageView bookmarkIcon;
    public TextView subheadText;
    public ImageView continuableIcon;
    public ImageView audioIcon;
}
