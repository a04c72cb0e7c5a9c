package app.adapters;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;
import listitems.ListRow;

/**
* Toggles the bookmark of the list item.
*/
public final class BookmarkClickListener implements View.OnClickListener {
    /**
     * The adapter whose image loader draws the bookmark icon.
     */
    public final PresenterRowAdapter adapter;

    /**
     * The row clicked.
     */
    public final ListRow item;

    public BookmarkClickListener(PresenterRowAdapter adapter, ListRow item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ImageLoaderHelper imageLoader = adapter.imageLoader;
        ListRow item = this.item;
        // Shows the icon the adapter uses for the opposite state. It is drawn before the toggle
        // below flips isBookmarked.
        if (item.isBookmarked()) {
            imageLoader.displayImage((ImageView) v, "drawable://2131231049");
        } else {
            imageLoader.displayImage((ImageView) v, "drawable://2131231050");
        }
        item.toggleBookmark(!item.isBookmarked());
    }
}
