package app.booth;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one BoothListAdapter row, kept as the row view's tag so a recycled row skips the
 * findViewById lookups.
 */
public final class BoothViewHolder {
    public TextView contentView;
    public ImageView iconView;
    public ImageView bookmarkedView;
    public ImageView visitedView;
    public ImageView exLogo1View;
    public ImageView exLogo2View;
    public ImageView exLogo3View;
    public ImageView exLogo4View;
    public RelativeLayout badgeHolder;
}
