/*
 * Handles a tap on a sticky banner. A scan URL takes priority and opens through the conference
 * link resolver for the account's event. Otherwise a web link opens with openLink for external
 * banners or openUrl for the rest. A banner with neither link ignores the tap.
 */
package banner;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.offline.repository.domain.message.internal.StickyBannerHelper;

import app.navigation.ActivityLauncher;

import app.shared.ActionHolder;

import app.api2.ApiRequest;

import links.ConferenceLinkResolver;

public final class BannerClickListener implements View.OnClickListener {
   public final ImageView icon;
   public final StickyBannerHelper bundle;
   public final StickyBanner banner;


   public BannerClickListener(StickyBannerHelper bundle, StickyBanner banner, ImageView icon) {
      this.bundle = bundle;
      this.banner = banner;
      this.icon = icon;
   }

   @Override
   public void onClick(View v) {
      StickyBannerHelper bundle = this.bundle;
      // The helper's account, activity and tracker are cast to concrete types, so a mismatched
      // object throws ClassCastException.
      AccountDetails ad = (AccountDetails) bundle.account;
      StickyBanner sb = this.banner;
      // The scan URL wins even when a web link is also set.
      if (StringUtils.isNotEmpty(sb.getScanUrl())) {
         ConferenceLinkResolver.forUrl(sb.getScanUrl()).open((BrickWallActivity) bundle.activity, sb.getScanUrl(), Conference.getConference(ad.getAppEventID()));
      } else if (StringUtils.isNotEmpty(sb.getWebLink())) {
         // Ids of zero or below are not reported, and a reported id is sent as its decimal string.
         if (sb.getId() > 0L) {
            ActionHolder actionHolder = (ActionHolder) bundle.tracker;
            actionHolder.getClass();
            actionHolder.reportEvent("" + sb.getId(), "ItemTapped");
         }

         if (sb.isExternalLink()) {
            // Both branches wrap the web link with the account in an ApiRequest, then open its
            // value from the icon's context.
            ActivityLauncher.openLink(icon.getContext(), new ApiRequest(ad, sb.getWebLink()).value);
         } else {
            ActivityLauncher.openUrl(icon.getContext(), new ApiRequest(ad, sb.getWebLink()).value);
         }

      }
   }
}
