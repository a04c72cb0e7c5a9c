package io.getstream.chat.android.offline.repository.domain.message.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerSettings;

import app.images.ImageLoaderHelper;
import app.shared.ActionHolder;
import imaging.DisplayOptions;

/**
 * App helper (the minifier put it in this package): what the Brickwall's sticky banner needs —
 * a the screen, b the account, c the action tracker (views and taps are reported), d the grid's
 * sticky banner settings (parsed from their JSON), e the image loader, f the grid's image base URL,
 * g the banner's display options. h is the internal id of the banner shown last, kept across
 * screens so the next pick prefers another banner.
 */
public final class StickyBannerHelper {
    public static long h = Long.MIN_VALUE;

    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public StickyBannerHelper(BrickWallActivity activity, ImageLoaderHelper imageLoader, String imageBaseUrl,
               AccountDetails account, ActionHolder tracker, String settingsJson) {
        this.a = activity;
        this.b = account;
        this.c = tracker;
        this.d = parseSettings(settingsJson);
        this.e = imageLoader;
        this.f = imageBaseUrl == null ? "" : imageBaseUrl;
        DisplayOptions options = new DisplayOptions();
        options.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        this.g = options;
    }

    /** The settings JSON; absent or unreadable settings leave the sunrise/sunset check off. */
    private static StickyBannerSettings parseSettings(String json) {
        if (json != null && !json.trim().isEmpty()) {
            try {
                StickyBannerSettings parsed = new Gson().fromJson(json, StickyBannerSettings.class);
                if (parsed != null) {
                    return parsed;
                }
            } catch (JsonParseException e) {
                // fall through to the defaults
            }
        }
        return new StickyBannerSettings(false);
    }
}
