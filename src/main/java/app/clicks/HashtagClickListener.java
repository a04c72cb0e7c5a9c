/*
 * Click handler that opens the hashtag of this item's menu button through ActivityLauncher.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class HashtagClickListener implements View.OnClickListener {
   public final MenuItemButton menuItem;

   public HashtagClickListener(MenuItemButton menuItem) {
      this.menuItem = menuItem;
   }

   public void onClick(View view) {
      SecondaryMenuButton menuButton = this.menuItem.menuButton;
      // A missing button or an empty hashtag makes the click a no-op, so launching never gets a
      // blank tag.
      if(menuButton != null) {
         if(StringUtils.isNotEmpty(menuButton.getHashtag())) {
            ActivityLauncher.openTwitterHashtag(view.getContext(), menuButton.getHashtag());
         }

      }
   }
}
