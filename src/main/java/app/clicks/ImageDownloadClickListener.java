/*
 * Click handler that opens the bulk image download screen through ActivityLauncher, using the
 * clicked view's context.
 */
package app.clicks;

import android.view.View;

import app.navigation.ActivityLauncher;

public final class ImageDownloadClickListener implements View.OnClickListener {
   public ImageDownloadClickListener() {
   }

   public void onClick(View view) {
      ActivityLauncher.openImageDownloadAll(view.getContext());
   }
}
