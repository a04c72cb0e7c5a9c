/*
 * Click handler for a host menu item. When a poster is present, it opens a poster question page
 * for that poster. Otherwise it sends a question email about the badge.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.account.AccountDetails;
import unnamed.NumberFormatter;

public final class PosterClickListener implements View.OnClickListener {
   public final ExhibitorMenuItem host;

   public PosterClickListener(ExhibitorMenuItem host) {
      this.host = host;
   }

   public void onClick(View view) {
      if(this.host.poster != null) {
         AccountDetails account = this.host.conference.getAccount();
         Context context = view.getContext();
         // NumberFormatter.concatParts returns a StringBuilder, so the account id and poster id
         // can be appended afterwards. The query carries the event, client, account and poster ids
         // in that order.
         StringBuilder builder = NumberFormatter.concatParts("http://www.eventapp.example/app/posters/posterQuestion2013-01.asp?EventID=", account.getAccountEventID(), "&ClientID=", account.getAccountClientID(), "&AccountID=");
         String posterId = this.host.poster.getPosterID();
         String url = builder.append(account.getAccountID()).append("&PosterID=").append(posterId).toString();
         ActivityLauncher.openUrl(context, url);
      } else {
         // Without a poster, the host's badge info and conference drive the email.
         ExhibitorMenuItem.sendQuestionEmail(this.host.badgeInfo, view.getContext(), this.host.conference);
      }

   }
}
