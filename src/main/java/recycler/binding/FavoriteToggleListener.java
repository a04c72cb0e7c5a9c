/*
 * On click, swaps the clicked image to one of two drawables depending on whether the item is a
 * session item, then calls the item's onRecycled.
 */
package recycler.binding;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;
import listitems.ListItem;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final UniversalSearchExpandableListAdapter adapter;
    public final ListItem item;

    public FavoriteToggleListener(UniversalSearchExpandableListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The check runs before onRecycled, and the clicked view must be an ImageView for the
        // loader call.
        if (this.item.isSessionItem()) {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231684");
        } else {
            this.adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231685");
        }
        ListItem edit = this.item;
        edit.onRecycled();

    }
}
