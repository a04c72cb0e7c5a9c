package banners.click;

import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;
import app.shared.ActionHolder;
import com.velnevio.mydefaultpname.banners.Banner;

/**
 * Same as the tap listener except the web link goes through openUrl rather than openLink.
 */
public final class BannerLinkClickListener implements View.OnClickListener {
    public final io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 holder;

    public BannerLinkClickListener(io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Banner banner = (Banner) holder.c;
        // Only banners with a positive id are reported; the link opens either way.
        if (banner.getId() > 0) {
            final ActionHolder injector = (ActionHolder) holder.h;
            injector.reportEvent(Integer.toString(banner.getId()), "ItemTapped");
        }
        Context context = v.getContext();
        ActivityLauncher.openUrl(context, banner.getWebLink());
    }
}
