/*
 * On click, swaps the clicked image to one of two drawables depending on whether the item is
 * selectable, then calls the item's onBookmarkToggled.
 */
package recycler.binding;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;
import listitems.ListItem;

public final class ThumbnailToggleListener implements View.OnClickListener {
    public final UniversalSearchExpandableListAdapter adapter;
    public final ListItem item;

    public ThumbnailToggleListener(UniversalSearchExpandableListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The check runs before onBookmarkToggled, and the clicked view must be an ImageView for
        // the loader call.
        if (this.item.isSelectable()) {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231049");
        } else {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231050");
        }
        ListItem edit = this.item;
        edit.onBookmarkToggled();
    }
}
