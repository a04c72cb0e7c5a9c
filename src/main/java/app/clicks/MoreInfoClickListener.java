/*
 * Opens MoreInfoActivity for the menu button's info page, passing the page id under the "MENUID"
 * extra.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MoreInfoActivity;

public final class MoreInfoClickListener implements View.OnClickListener {
    public final MenuItemButton item;

    public MoreInfoClickListener(MenuItemButton item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final MenuItemButton item = this.item;
        // The intent is built with item.activity as its context but is started from the clicked
        // view's context.
        Intent intent = new Intent(item.activity, MoreInfoActivity.class);
        intent.putExtra("MENUID", item.menuButton.getInfoPageId());
        v.getContext().startActivity(intent);
    }
}
