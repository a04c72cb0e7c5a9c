/*
 * Opens a banner's content link on click, using the opener that ConferenceLinkResolver picks for
 * that link.
 */
package banners.click;

import android.view.View;

import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;

import links.ConferenceLinkResolver;

public final class BannerContentClickListener implements View.OnClickListener {
    public final io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 holder;

    public BannerContentClickListener(io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder's c must be a Banner and its o a String, or the casts throw; the conference
        // passed along is looked up from o.
        ConferenceLinkResolver.forLink(((Banner) holder.c).getContentLink())
                .open(v.getContext(), ((Banner) holder.c).getContentLink(), Conference.getConference((String) holder.o));
    }
}
