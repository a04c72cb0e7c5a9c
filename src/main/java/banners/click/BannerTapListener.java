package banners.click;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import loaders.BannerLoader;
import app.shared.ActionHolder;
import com.velnevio.mydefaultpname.banners.Banner;

/**
 * Records a tap event for banners with a positive id, then opens the banner's web link.
 */
public final class BannerTapListener implements View.OnClickListener {
    public final BannerLoader holder;

    public BannerTapListener(BannerLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The loader gives the banner and the tap tracker; a banner with an id needs a tracker.
        Banner banner = holder.banner;
        // Ids of zero or below skip the event report but still open the link.
        if (banner.getId() > 0) {
            final ActionHolder actionHolder = holder.tracker;
            actionHolder.reportEvent(Integer.toString(banner.getId()), "ItemTapped");
        }
        Context context = v.getContext();
        ActivityLauncher.openLink(context, banner.getWebLink());
    }
}
