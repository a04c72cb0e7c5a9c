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
public final class HeaderBannerBuilder {
    /** event whose banners are shown */
    public AppInfo appInfo;
    /** stored banners of the event (EntityDatabaseHelper kind 20) */
    public TableSyncBase bannerDao;
    /** image loader */
    public ImageLoaderHelper imageLoader;
    /** reports banner taps */
    public ActionHolder tracker;
    /** optional image listener (the blurred home header) */
    public ImageLoadingListener imageListener;
    /** container whose banner is shown, when no event is */
    public ContainerInfo containerInfo;

    public HeaderBannerBuilder() {
    }

    public HeaderBannerBuilder(AppInfo appInfo, TableSyncBase bannerDao, ImageLoaderHelper imageLoader, ActionHolder tracker) {
        this.appInfo = appInfo;
        this.bannerDao = bannerDao;
        this.imageLoader = imageLoader;
        this.tracker = tracker;
    }

    public HeaderBannerBuilder(ContainerInfo containerInfo, ImageLoaderHelper imageLoader) {
        this.containerInfo = containerInfo;
        this.imageLoader = imageLoader;
    }

    /**
     * The banner loader for a section of the app.
     *
     * @param bannerType section name, as the banner JSON and the stored banners name it
     */
    public ImageViewConsumer build(String bannerType) {
        Banner banner = null;
        if (appInfo != null) {
            banner = new BannerRepository(appInfo, bannerDao).getBanner(bannerType);
        } else if (containerInfo != null) {
            banner = new Banner(containerInfo.getLandBanner(), containerInfo.getPortBanner());
        }
        if (banner == null) {
            return new BannerLoader(BannerLoader.NONE);
        }
        return new BannerLoader(0, banner, imageLoader, tracker, imageListener);
    }
}
