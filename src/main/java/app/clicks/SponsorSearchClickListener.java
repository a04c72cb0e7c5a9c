/*
 * Click handler that starts BoothSponsorSearchActivity through HashAndStringUtils, using the
 * context of the clicked view, with no extras.
 */
package app.clicks;

import android.view.View;

import app.util.HashAndStringUtils;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;

public final class SponsorSearchClickListener implements View.OnClickListener {
   public SponsorSearchClickListener() {
   }

   public void onClick(View view) {
      HashAndStringUtils.startActivityOfClass(view.getContext(), BoothSponsorSearchActivity.class);
   }
}
