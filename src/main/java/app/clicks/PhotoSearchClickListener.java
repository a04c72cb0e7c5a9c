/*
 * Click handler that starts PhotoSearchActivity through HashAndStringUtils, using the context of
 * the view that was clicked.
 */
package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;

public final class PhotoSearchClickListener implements View.OnClickListener {
   public PhotoSearchClickListener() {
   }

   public void onClick(View view) {
      HashAndStringUtils.startActivityOfClass(view.getContext(), PhotoSearchActivity.class);
   }
}
