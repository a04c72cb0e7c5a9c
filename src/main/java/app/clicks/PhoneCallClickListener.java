/*
 * Click handler that offers to dial the badge's work phone, and only while calling is enabled by
 * the feature flag. If there is no badge, the number is empty, or the role rule blocks it, a "no
 * phone" toast is shown.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.badges.BadgeInfo;
import features.AppFeatureFlags;
import app.util4.ColorUtils;
import com.velnevio.hmpevents.R;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class PhoneCallClickListener implements View.OnClickListener {
   public final SpeakerMenuItem state;

   public PhoneCallClickListener(SpeakerMenuItem state) {
      this.state = state;
   }

   public void onClick(View view) {
      if(AppFeatureFlags.isCallEnabled()) {
         BadgeInfo badgeInfo = this.state.badgeInfo;
         String badgePhone;
         if(badgeInfo != null) {
            // Only the work phone is used here; no other badge number is consulted.
            badgePhone = badgeInfo.workPhone;
         } else {
            badgePhone = null;
         }

         String phone = null;
         // Role "7" always ends at the toast, because the number stays null.
         if(!"7".equals(this.state.accountDetails.getRole())) {
            phone = badgePhone;
         }

         // The DIAL action only pre-fills the dialer, so no call starts without the user.
         if(StringUtils.isNotEmpty(phone)) {
            view.getContext().startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
         } else {
            Context context = view.getContext();
            String message = context.getResources().getString(R.string.no_phone_to_call);
            ColorUtils.showToast(context, message);
         }
      }
   }
}
