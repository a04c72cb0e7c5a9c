/*
 * Click handler that opens the message search screen through ActivityLauncher, using the clicked
 * view's context.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ActionClickListener implements View.OnClickListener {
   public ActionClickListener() {
   }

   public void onClick(View view) {
      ActivityLauncher.openMessageSearch(view.getContext());
   }
}
