/*
 * Records a tap for banners with a positive id, then opens the banner's web link using the clicked
 * view's context.
 */
package banners.click;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import loaders.BannerLoader;
import app.shared.ActionHolder;
import com.velnevio.mydefaultpname.banners.Banner;

public final class BannerLinkClickListener implements View.OnClickListener {
    public final BannerLoader holder;

    public BannerLinkClickListener(BannerLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Banner banner = holder.banner;
        // Ids of zero or below skip the report but still open the link; an id of 42 is reported as
        // the string "42".
        if (banner.getId() > 0) {
            final ActionHolder injector = holder.tracker;
            injector.reportEvent(Integer.toString(banner.getId()), "ItemTapped");
        }
        Context context = v.getContext();
        ActivityLauncher.openUrl(context, banner.getWebLink());
    }
}
