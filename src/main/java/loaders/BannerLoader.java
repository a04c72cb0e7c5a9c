package loaders;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.banners.Banner;

import app.images.ImageLoaderHelper;
import app.navigation.ActivityLauncher;
import app.shared.ActionHolder;
import banners.click.BannerLinkClickListener;
import banners.click.BannerTapListener;
import banners.click.ImageViewConsumer;

/**
 * Puts a screen's header banner into its banner view: the portrait or landscape image of the
 * banner, as the screen is turned; a tap on a banner with a web link reports the tap (banners with
 * an id) and opens the link. Without a banner or an image the banner view is hidden.
 * kind 24: no banner (what a screen shows before it picks one).
 */
public final class BannerLoader implements ImageViewConsumer {
    public static final int NONE = 24;

    public final int kind;
    public final Banner banner;
    public final ImageLoaderHelper imageLoader;
    public final ActionHolder tracker;
    public final ImageLoadingListener listener;

    public BannerLoader(int kind) {
        this(kind, null, null, null, null);
    }

    public BannerLoader(int kind, Banner banner, ImageLoaderHelper imageLoader, ActionHolder tracker,
            ImageLoadingListener listener) {
        this.kind = kind;
        this.banner = banner;
        this.imageLoader = imageLoader;
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public void apply(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        String url = null;
        if (banner != null) {
            boolean landscape = imageView.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            url = landscape ? banner.getLandscapeBannerUri() : banner.getPortraitBannerUri();
            if (url == null || url.isEmpty()) {
                url = landscape ? banner.getPortraitBannerUri() : banner.getLandscapeBannerUri();
            }
        }
        if (url == null || url.isEmpty() || imageLoader == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        if (banner.getAccessibilityLabel() != null) {
            imageView.setContentDescription(banner.getAccessibilityLabel());
        }
        if (listener != null) {
            imageLoader.displayImageWithListener(imageView, url, listener);
        } else {
            imageLoader.displayImage(imageView, url);
        }
        final String webLink = banner.getWebLink();
        if (webLink != null && !webLink.isEmpty()) {
            // External links open through BannerTapListener (openLink), the others through
            // BannerLinkClickListener (openUrl); both report the tap of a banner with an id first.
            imageView.setOnClickListener(banner.isExternalLink()
                    ? new BannerTapListener(this) : new BannerLinkClickListener(this));
        } else {
            imageView.setOnClickListener(null);
        }
    }
}
