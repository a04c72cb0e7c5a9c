/*
 * Builds intents for the banner screen and for account creation, which either opens an external
 * address or a delegated in-app screen.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class IntentHelper {
   /**
    * Created eagerly, so getInstance only builds a new one if this public field was set to null.
    */
   public static IntentHelper instance = new IntentHelper();

   public static Intent createBannerIntent(Context context) {
      return new Intent(context, BannerActivity.class);
   }

   public static IntentHelper getInstance() {
      if (instance == null) {
         instance = new IntentHelper();
      }

      return instance;
   }

   public static Intent createAccountIntent(Context context, AppInfo info) {
      Intent intent;
      String createAccountUrl;
      // An empty or missing create-account address falls through to the in-app delegated screen.
      if (StringUtils.isNotEmpty(info.getCreateAccountUrl())) {
         createAccountUrl = info.getCreateAccountUrl();
         String url = createAccountUrl;
         // URLs without a scheme are opened over http
         if (!createAccountUrl.toLowerCase().startsWith("http://") && !createAccountUrl.toLowerCase().startsWith("https://")) {
            url = "http://".concat(createAccountUrl);
         }

         intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
         intent.addFlags(268435456);
         return intent;
      } else {
         intent = new Intent(context, DelegatedActivity.class);
         intent.putExtra("activityDelegateExtraId", 3);
         return intent;
      }
   }
}
