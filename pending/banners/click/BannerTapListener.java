package banners.click;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import app.shared.ActionHolder;
import com.velnevio.mydefaultpname.banners.Banner;

/**
 * Records a tap event for banners with a positive id, then opens the banner's web link.
 */
public final class BannerTapListener implements View.OnClickListener {
    public final io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 holder;

    public BannerTapListener(io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder's slots are cast without checks; c must hold a Banner and h an ActionHolder.
        Banner banner = (Banner) holder.c;
        // Ids of zero or below skip the event report but still open the link.
        if (banner.getId() > 0) {
            final ActionHolder actionHolder = (ActionHolder) holder.h;
            actionHolder.reportEvent(Integer.toString(banner.getId()), "ItemTapped");
        }
        Context context = v.getContext();
        ActivityLauncher.openLink(context, banner.getWebLink());
    }
}
