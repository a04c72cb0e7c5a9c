/*
 * Collects a secondary menu's settings in public fields and turns them into a
 * SecondaryMenuController through build. build copies each field across, builds image display
 * options and parses the menu JSON. Each call gives a new controller.
 */
package secondarymenu;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.clicks.DetailScreenState;

import app.images.ImageLoaderHelper;

import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;

import imaging.DisplayOptions;

import java.util.Collections;
import java.util.List;

/**
 * A builder to work around the massive parameter list for a Secondary Menu.
 */
public final class SecondaryMenuBuilder {

    public Activity activity;
    public Conference conference;
    public JanusJson janusJson;
    public ImageLoaderHelper style;

    public LinearLayout menuLayout;

    // For the top bar
    public boolean showBarImage = false;
    /**
     * build parses this string as SecondaryMenuJson with Gson; a null string gives a null menu,
     * and populate then leaves the layout untouched.
     */
    public String imageUrl;
    public ImageView barImage;
    public RelativeLayout barLayout;

    public DetailScreenState state;
    /**
     * Numeric action ids as strings; a non-empty list limits the menu to those buttons. The list
     * reference itself is handed over, not a copy.
     */
    public List selectedIds = Collections.EMPTY_LIST;
    public int index = -1;
    /** Text colour of the menu button labels (JanusJson.menuButtonForegroundColor); -1 keeps the layout's colour. */
    public int textColor = -1;

    /**
     * Becomes the controller's devMode, which picks the menu's dev button list when it has one.
     */
    public boolean external = false;
    public int position;
    public boolean useLegacyIds = false;


    public SecondaryMenuBuilder() {
    }

    public SecondaryMenuController build() {
        final SecondaryMenuController mController = new SecondaryMenuController();

        // Bar images are scaled to exactly the target size and cached in memory and on disk.
        final DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        final DisplayOptions imageOptions = new DisplayOptions();
        imageOptions.options = optionsBuilder.build();
        mController.imageOptions = imageOptions;
        mController.index = -1;

        mController.style = style;
        mController.janusJson = janusJson;
        mController.conference = conference;
        mController.activity = activity;
        mController.legacyIds = useLegacyIds;
        mController.showBarImage = showBarImage;
        mController.barImage = barImage;
        mController.barLayout = barLayout;
        mController.menuLayout = menuLayout;
        mController.state = state;
        mController.selectedIds = selectedIds;
        // Malformed JSON makes Gson throw JsonSyntaxException here, so build fails instead of
        // returning a controller.
        mController.menuJson = new com.google.gson.Gson().fromJson(imageUrl, SecondaryMenuJson.class);
        mController.index = index;
        mController.textColor = textColor;
        mController.devMode = external;
        mController.position = position;

        return mController;
    }
}
