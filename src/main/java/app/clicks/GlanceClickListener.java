/*
 * Click handler that starts GlanceActivity through HashAndStringUtils, using the context of the
 * clicked view.
 */
package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.glance.GlanceActivity;

public final class GlanceClickListener implements View.OnClickListener {
   public GlanceClickListener() {
   }

   public void onClick(View view) {
      HashAndStringUtils.startActivityOfClass(view.getContext(), GlanceActivity.class);
   }
}
