/*
 * ViewHolder that only wraps the given view; DEFAULT_VIEW_TYPE is always 0.
 */
package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder
{
    public static final int DEFAULT_VIEW_TYPE;

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    public PlaceholderViewHolder(final View view) {
        super(view);
    }
}
