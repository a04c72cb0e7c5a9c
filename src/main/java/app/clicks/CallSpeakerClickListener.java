/*
 * Click handler that offers to dial a contact's mobile number, and only while calling is enabled
 * by the feature flag. The number comes from the presenter or, failing that, from the badge info.
 * If no number results, a "no phone" toast is shown instead.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import features.AppFeatureFlags;
import app.util4.ColorUtils;
import com.velnevio.hmpevents.R;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class CallSpeakerClickListener implements View.OnClickListener {
   public final SpeakerMenuItem state;

   public CallSpeakerClickListener(SpeakerMenuItem state) {
      this.state = state;
   }

   public void onClick(View view) {
      if(AppFeatureFlags.isCallEnabled()) {
         String cellPhone;
         if(this.state.presenter != null) {
            // A presenter with no conference, or with a config that hides speaker mobiles, yields
            // no number. It does not fall back to the badge.
            if(this.state.conference == null || this.state.conference.getConfig().hideSpeakerMobile()) {
               cellPhone = null;
            } else {
               // The number returned depends on the account's role and on the boost setting that
               // lists which roles may see speaker phones.
               cellPhone = this.state.presenter.getCellPhone(this.state.accountDetails.getRole(), this.state.conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles());
            }
         } else if(this.state.badgeInfo != null) {
            cellPhone = this.state.badgeInfo.cellPhone;
         } else {
            cellPhone = null;
         }

         // Users with role "7" get no number to dial
         String phone = null;
         if(!"7".equals(this.state.accountDetails.getRole())) {
            phone = cellPhone;
         }

         // Null and empty numbers both lead to the toast. The DIAL action only fills the dialer;
         // the user still places the call.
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
