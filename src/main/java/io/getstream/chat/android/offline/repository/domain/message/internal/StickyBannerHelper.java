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
 * the screen (activity), the account, the action tracker (views and taps are reported), the grid's
 * sticky banner settings (parsed from their JSON), the image loader, the grid's imageBaseUrl and
 * the banner's displayOptions. lastBannerId is the internal id of the banner shown last, kept
 * across screens so the next pick prefers another banner.
 */
public final class StickyBannerHelper {
    public static long lastBannerId = Long.MIN_VALUE;

    public final Object activity;
    public final Object account;
    public final Object tracker;
    public final Object settings;
    public final Object imageLoader;
    public final Object imageBaseUrl;
    public final Object displayOptions;

    public StickyBannerHelper(BrickWallActivity activity, ImageLoaderHelper imageLoader, String imageBaseUrl,
               AccountDetails account, ActionHolder tracker, String settingsJson) {
        this.activity = activity;
        this.account = account;
        this.tracker = tracker;
        this.settings = parseSettings(settingsJson);
        this.imageLoader = imageLoader;
        this.imageBaseUrl = imageBaseUrl == null ? "" : imageBaseUrl;
        DisplayOptions options = new DisplayOptions();
        options.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        this.displayOptions = options;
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
