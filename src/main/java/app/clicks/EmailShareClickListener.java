/*
 * Click handler that either emails the host's shareable content or, when there is no badge, sends
 * a fixed code to the navigator.
 */
package app.clicks;

import android.view.View;

import app.share.ShareIntentHelper;
import secondarymenu.TextCallback;

public final class EmailShareClickListener implements View.OnClickListener {
   public final ExhibitorMenuItem host;

   public EmailShareClickListener(ExhibitorMenuItem host) {
      this.host = host;
   }

   public void onClick(View view) {
      if(this.host.badgeInfo != null) {
         // Recipients, subject, body and attachment all come from the host's shareable, so
         // shareable must be set whenever badgeInfo is.
         ShareIntentHelper.sendEmail(view.getContext(), this.host.shareable.getEmailsTo(), this.host.shareable.getEmailSubject(), this.host.shareable.getEmailBody(), this.host.shareable.getShareFile());
      } else {
         // With no badge and no navigator, the click has no effect.
         if(this.host.navigator != null) {
            TextCallback navigator = this.host.navigator;
            byte code = 37;
            // The byte 37 is sent as the text "37".
            navigator.onTextChanged(String.valueOf(code));
         }

      }
   }
}
