/*
 * Handles a tap on a row's bookmark icon. It loads one of two drawables into the tapped view,
 * depending on whether the item is selectable, then tells the item the bookmark was toggled.
 */
package listitems;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.ListableAdapter;

public final class BookmarkClickListener implements View.OnClickListener {

    public final ListableAdapter listAdapter;
    public final ListItem item;

    public BookmarkClickListener(ListableAdapter listAdapter, ListItem listItem) {
        this.listAdapter = listAdapter;
        this.item = listItem;
    }

    @Override
    public void onClick(View view) {
        ListItem listItem = this.item;
        if (listItem.isSelectable()) {
            // The tapped view is cast to ImageView, so this listener must be set on an ImageView.
            this.listAdapter.imageLoader.displayImage((ImageView) view, "drawable://2131231049");
        } else {
            this.listAdapter.imageLoader.displayImage((ImageView) view, "drawable://2131231050");
        }
        // Called after the icon swap, so the item is notified whichever drawable was shown.
        listItem.onBookmarkToggled();
    }
}
