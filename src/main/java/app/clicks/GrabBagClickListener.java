/*
 * Click handler that opens the grab bag screen for the widget whose id comes from this menu item's
 * button.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;

public final class GrabBagClickListener implements View.OnClickListener {
   public final MenuItemButton menuItem;

   public GrabBagClickListener(MenuItemButton menuItem) {
      this.menuItem = menuItem;
   }

   public void onClick(View view) {
      Context context = view.getContext();
      // menuButton must be non-null here. Its id is passed so the screen knows which widget to
      // show.
      String id = this.menuItem.menuButton.getId();
      Intent intent = new Intent(context, GrabBagActivity.class);
      // The extra key "grabBagWidgetIdExtra" must match the key GrabBagActivity reads.
      intent.putExtra("grabBagWidgetIdExtra", id);
      context.startActivity(intent);
   }
}
