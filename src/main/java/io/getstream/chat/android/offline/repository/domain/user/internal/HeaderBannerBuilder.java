package io.getstream.chat.android.offline.repository.domain.user.internal;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.container.ContainerInfo;

import androidx.core.view.u1_2;

import app.conference.BannerRepository;
import app.images.ImageLoaderHelper;
import app.shared.ActionHolder;
import banners.click.ImageViewConsumer;
import loaders.BannerLoader;

/**
 * Builds the header banner of a screen. For an event: the banner of the screen's section ("Home",
 * "People", "Presentations" ...) from the event's banner JSON or its stored banners
 * (BannerRepository.getBanner), reported through the event's ActionHolder; for the container
 * screens: the container's own banner images.
 */
public final class HeaderBannerBuilder {
    /** event whose banners are shown */
    public AppInfo b;
    /** stored banners of the event (EntityDatabaseHelper kind 20) */
    public u1_2 c;
    /** image loader */
    public ImageLoaderHelper d;
    /** reports banner taps */
    public ActionHolder e;
    /** optional image listener (the blurred home header) */
    public ImageLoadingListener f;
    /** container whose banner is shown, when no event is */
    public ContainerInfo g;

    public HeaderBannerBuilder() {
    }

    public HeaderBannerBuilder(AppInfo appInfo, u1_2 bannerDao, ImageLoaderHelper imageLoader, ActionHolder tracker) {
        this.b = appInfo;
        this.c = bannerDao;
        this.d = imageLoader;
        this.e = tracker;
    }

    public HeaderBannerBuilder(ContainerInfo containerInfo, ImageLoaderHelper imageLoader) {
        this.g = containerInfo;
        this.d = imageLoader;
    }

    /**
     * The banner loader for a section of the app.
     *
     * @param bannerType section name, as the banner JSON and the stored banners name it
     */
    public ImageViewConsumer build(String bannerType) {
        Banner banner = null;
        if (b != null) {
            banner = new BannerRepository(b, c).getBanner(bannerType);
        } else if (g != null) {
            banner = new Banner(g.getLandBanner(), g.getPortBanner());
        }
        if (banner == null) {
            return new BannerLoader(BannerLoader.NONE);
        }
        return new BannerLoader(0, banner, d, e, f);
    }
}
