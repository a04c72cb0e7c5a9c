/*
 * Click handler that opens the notes summary page for the current account through
 * ActivityLauncher.openLink.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import unnamed.NumberFormatter;

public final class SummaryClickListener implements View.OnClickListener {
   public final SpeakerMenuItem state;

   public SummaryClickListener(SpeakerMenuItem state) {
      this.state = state;
   }

   public void onClick(View view) {
      Context context = view.getContext();
      // The query is built from the account key, event id and client id taken from accountDetails,
      // so accountDetails must be set. Null ids are appended as they come.
      String url = NumberFormatter.concatParts("https://www.eventapp.example/app/notes/summarylauncher.asp?AccountKey=", this.state.accountDetails.getAccountKey(), "&AccountEventID=", this.state.accountDetails.getAccountEventID(), "&AccountClientID=").append(this.state.accountDetails.getAccountClientID()).toString();
      ActivityLauncher.openLink(context, url);
   }
}
