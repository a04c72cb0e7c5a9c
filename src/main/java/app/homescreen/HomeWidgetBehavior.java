/*
 * Base for objects that build one home-screen widget's view. It holds the grid, the widget, the
 * conference, the column count and a click-listener factory, and each subclass supplies
 * createView. The shared helpers turn the widget's grid units into pixel sizes for the current
 * screen and orientation and pick font sizes. They also load a widget image into a rounded,
 * optionally bordered image view, using one display-options object set to exact scaling. grid and
 * widget are the only non-final fields; every helper reads widget and computeHeight also reads
 * grid, so neither may be null when these run.
 */
package app.homescreen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.util4.ColorUtils;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.helper.SourceModule;

public abstract class HomeWidgetBehavior {
    /**
     * Column count used as the divisor in computeWidth and passed to the widget's own width
     * calculation.
     */
    public final int columns;
    public final Conference conference;
    public final DisplayOptions displayOptions;
    /**
     * Handed to the image loader only on the listener path of loadImage.
     */
    public final SourceModule imageCache;
    public final ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);
    public HomeScreenGrid grid = null;
    public HomeScreenWidget widget = null;
    public final ClickListenerFactory tracker;
    // The same factory under the name the tiles use.
    public final ClickListenerFactory clickListenerFactory;

    public HomeWidgetBehavior(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget, Conference conference, int columns, ClickListenerFactory clickListenerFactory) {
        // The EXACTLY scale type is built once into displayOptions and reused for every image this
        // behavior loads.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        this.displayOptions = options;
        this.imageCache = new SourceModule();
        this.columns = columns;
        this.widget = homeScreenWidget;
        this.grid = homeScreenGrid;
        this.conference = conference;
        this.tracker = clickListenerFactory;
        this.clickListenerFactory = clickListenerFactory;
    }

    public abstract View createView(Context context);

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getBoolean(R.bool.islarge);
    }

    public final void loadImage(RelativeLayout relativeLayout, int maxWidth, String url, boolean withListener) {
        CustomRoundedImageView imageView = new CustomRoundedImageView(relativeLayout.getContext());
        HomeScreenWidget homeScreenWidget = this.widget;
        // A border is drawn only when a colour is set and the width is positive, the same test
        // hasBorder makes.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0.0) {
            imageView.setBorderWidth((float) homeScreenWidget.getBorderWidth());
            imageView.setBorderColor(ColorUtils.parseColor(homeScreenWidget.getBorderColor()));
        }
        if (homeScreenWidget.getBorderRadius() > 0) {
            float radius = homeScreenWidget.getBorderRadius();
            imageView.setCornerRadius(radius, radius, radius, radius);
        }
        // -1 is MATCH_PARENT for both sides, so the image fills the layout up to maxWidth and is
        // center-cropped.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        imageView.setMaxWidth(maxWidth);
        imageView.setAdjustViewBounds(true);
        imageView.setCropToPadding(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper imageLoaderHelper = this.imageLoader;
        DisplayOptions displayOptions = this.displayOptions;
        if (withListener) {
            imageLoaderHelper.displayImageWithOptionsAndListener(imageView, url, displayOptions, this.imageCache);
        } else {
            imageLoaderHelper.displayImageWithOptions(imageView, url, displayOptions);
        }
        relativeLayout.addView(imageView);
    }

    /** The tiles' name for loadImage: a background image, blurred (through the shared cache) when asked. */
    public final void addBackgroundImage(RelativeLayout relativeLayout, int maxWidth, String url, boolean blur) {
        loadImage(relativeLayout, maxWidth, url, blur);
    }

    /**
     * Returns the widget's height in pixels: the height in grid units times one cell's width,
     * times a scale for wide widgets and an optional heightScale, then multiplied by an
     * orientation factor.
     */
    public final float computeHeight(Context context) {
        boolean largeScreen = HomeWidgetBehavior.isLargeScreen(context);
        HomeScreenGrid homeScreenGrid = this.grid;
        HomeScreenWidget homeScreenWidget = this.widget;
        // Phones in portrait mode may lay the grid out in half as many columns
        boolean halfColumns;
        if (!largeScreen && !com.twitter.sdk.android.tweetui.StringUtils.isLandscape(context)) {
            boolean phonePortModeOn;
            if (!context.getResources().getBoolean(R.bool.islarge)) {
                phonePortModeOn = homeScreenGrid.isPhonePortModeOn();
                if (phonePortModeOn && homeScreenWidget.isSuppressPhonePortMode()) {
                    phonePortModeOn = false;
                }
            } else {
                phonePortModeOn = false;
            }
            halfColumns = phonePortModeOn;
        } else {
            halfColumns = false;
        }
        // A portrait phone whose grid has portrait mode on, not suppressed by the widget, uses 6
        // columns; everything else uses 12.
        int columnCount = halfColumns ? 6 : 12;
        boolean rescaleAllowed = context.getResources().getBoolean(R.bool.islarge) || homeScreenWidget.isPhoneLandscapeRescaleAllowed();
        // Example: portrait, short side 1080, spacing 10 and 12 columns give 1080 − 10 × 13 = 950
        // usable pixels and a cell width of about 79.2.
        float availableWidth = (float) (com.twitter.sdk.android.tweetui.StringUtils.isLandscape(context) ? io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMaxScreenDimension()
                : io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMinScreenDimension()) - homeScreenGrid.getCellSpacing() * (columnCount + 1);
        float columnCountFloat = columnCount;
        float cellWidth = 1.0f / columnCountFloat * availableWidth;
        float widgetWidth;
        if (!context.getResources().getBoolean(R.bool.islarge) && homeScreenWidget.getPhoneWidth() > 0.0f) {
            widgetWidth = homeScreenWidget.getPhoneWidth();
        } else {
            widgetWidth = homeScreenWidget.getWidth();
        }
        float scale = 1.0f;
        // Widgets wider than the column count, or at least about two thirds of it in 6-column
        // mode, are scaled by width over columns unless their type is excluded or the widget
        // disallows rescaling; width 24 on 12 columns gives scale 2.
        if (widgetWidth > columnCountFloat || halfColumns && widgetWidth >= columnCount * 0.66) {
            if (!"qrView".equals(homeScreenWidget.getType()) && !"grabBag".equals(homeScreenWidget.getType())
                    && !"countDown".equals(homeScreenWidget.getType())
                    && (homeScreenWidget.getHomeScreenGrid() == null || !"GrabBag".equals(homeScreenWidget.getHomeScreenGrid().getGridType()))
                    && homeScreenWidget.isPhoneRescaleAllowed()) {
                scale = widgetWidth / columnCountFloat;
            }
        }
        float height = homeScreenWidget.getHeight();
        // On phones a positive phoneHeight replaces height; in the example, height 2 and scale 1
        // give 2 × 79.2 ≈ 158.3 pixels.
        float scaledHeight = (!context.getResources().getBoolean(R.bool.islarge) && homeScreenWidget.getPhoneHeight() > 0.0f
                ? homeScreenWidget.getPhoneHeight() : height) * scale * cellWidth;
        // heightScale is a decimal string that multiplies the height for every type except
        // iconView.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(homeScreenWidget.getHeightScale()) && !"iconView".equals(homeScreenWidget.getType())) {
            try {
                scaledHeight *= Float.valueOf(homeScreenWidget.getHeightScale());
            } catch (NumberFormatException numberFormatException) {
                // an unparsable scale leaves the height unscaled
            }
        }
        // In landscape with rescaling allowed (a large screen, or the widget permits it) the
        // height is multiplied by 0.6, or by 0.8 for a countDown widget on a phone; every other
        // case uses 0.85, so the example's 158.3 becomes about 134.6.
        return com.twitter.sdk.android.tweetui.StringUtils.isLandscape(context) && rescaleAllowed
                ? scaledHeight * (!context.getResources().getBoolean(R.bool.islarge) && "countDown".equals(homeScreenWidget.getType()) ? 0.8f : 0.6f)
                : (float) (scaledHeight * 0.85);
    }

    public final int computeWidth(Context context) {
        int screenWidth = com.twitter.sdk.android.tweetui.StringUtils.isLandscape(context) ? io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMaxScreenDimension()
                : io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMinScreenDimension();
        // The widget's width in columns over the column count, times the current screen width,
        // truncated: 6 of 12 columns on 1080 pixels gives 540.
        return (int) (this.getWidgetWidth(context) / this.columns * screenWidth);
    }

    public final float getFontSize(Context context, String fontSize) {
        float f = context.getResources().getDimension(R.dimen.nav_icon_text);
        if ("big".equals(fontSize)) {
            f = context.getResources().getDimension(R.dimen.nav_icon_text_large);
        }
        // Dividing the pixel dimension by scaledDensity turns it into an sp value, which is then
        // scaled by the widget's phoneFontScale.
        return this.widget.getPhoneFontScale() * f / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final float getTextSize(Context context, HomeScreenWidget homeScreenWidget, boolean centered) {
        float f = this.getFontSize(context, homeScreenWidget.getFontSize());
        // Each enlargement is capped at 20: a base of 16 × 1.4 = 22.4 becomes 20, while 14 × 1.4 =
        // 19.6 is kept.
        if (centered) {
            if (homeScreenWidget.isCenterJustified() && homeScreenWidget.getWidth() >= 3.0) {
                f = (float) (f * 1.25);
                f = f < 20.0f ? f : 20.0f;
            }
        } else if (homeScreenWidget.isBgImageGradOn()) {
            f = (float) (f * 1.4);
            f = f < 20.0f ? f : 20.0f;
        } else if (this.widget.getWidth() > 3.0) {
            f = (float) (f * 1.4);
            f = f < 20.0f ? f : 20.0f;
        }
        return f;
    }

    public final float getWidgetWidth(Context context) {
        boolean phone = !HomeWidgetBehavior.isLargeScreen(context);
        // Phone here means not a large screen; the widget works out its own width from the column
        // count.
        return this.widget.calculateWidgetWidth(this.columns, phone);
    }

    public final boolean hasBorder() {
        HomeScreenWidget homeScreenWidget = this.widget;
        return com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0.0;
    }
}
