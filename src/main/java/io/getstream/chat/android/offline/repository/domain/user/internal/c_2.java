package io.getstream.chat.android.offline.repository.domain.user.internal;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.container.ContainerInfo;

import androidx.core.view.TableSyncBase;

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
public final class c_2 {
    /** event whose banners are shown */
    public AppInfo b;
    /** stored banners of the event (EntityDatabaseHelper kind 20) */
    public TableSyncBase c;
    /** image loader */
    public ImageLoaderHelper d;
    /** reports banner taps */
    public ActionHolder e;
    /** optional image listener (the blurred home header) */
    public ImageLoadingListener f;
    /** container whose banner is shown, when no event is */
    public ContainerInfo g;

    public c_2() {
    }

    public c_2(AppInfo appInfo, TableSyncBase bannerDao, ImageLoaderHelper imageLoader, ActionHolder tracker) {
        this.b = appInfo;
        this.c = bannerDao;
        this.d = imageLoader;
        this.e = tracker;
    }

    public c_2(ContainerInfo containerInfo, ImageLoaderHelper imageLoader) {
        this.g = containerInfo;
        this.d = imageLoader;
    }

    /**
     * The banner loader for a section of the app.
     *
     * @param bannerType section name, as the banner JSON and the stored banners name it
     */
    public ImageViewConsumer i(String bannerType) {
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
