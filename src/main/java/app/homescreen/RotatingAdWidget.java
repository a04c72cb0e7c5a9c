/*
 * Shows one ad at a time from a widget's ad collection and, when the collection holds more than
 * one ad, moves to the next on each AdCollectionEvent from the default EventBus. The constructor
 * registers for events only in that multi-ad case. createView builds the container, hooks a detach
 * listener that unregisters, and calls showAd. showAd reads container and currentIndex, so
 * createView must run before any event arrives. Each shown ad is reported as viewed and replaces
 * the previous image; it also overwrites the shared widget's link, scan URL and action fields,
 * which the factory-built click listener then uses.
 */
package app.homescreen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.images.ImageLoaderHelper;
import app.model.AdCollectionEvent;
import app.shared.ActionHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import app.clicks.CompositeClickListener;
import app.touch.TouchFeedbackListener;
import app.util4.ColorUtils;
import com.twitter.sdk.android.tweetui.StringUtils;

public final class RotatingAdWidget extends HomeScreenTile implements View.OnAttachStateChangeListener {
    /**
     * Position of the ad shown; it only matters when there is more than one ad.
     */
    public int currentIndex = 0;
    /**
     * Assigned in createView and reused by every later showAd call.
     */
    public RelativeLayout container;
    public final DisplayOptions displayOptions3;
    public final ImageLoaderHelper imageLoader3;
    /**
     * Also read by AdTapListener to report taps.
     */
    public final ActionHolder tracker2;

    public RotatingAdWidget(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int columns, ClickListenerFactory factory, ActionHolder tracker2) {
        super(grid, widget, conference, columns, factory);
        imageLoader3 = ImageLoaderFactory.create(0);
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        // The EXACTLY scale type is wrapped into the options passed to each image load in showAd.
        imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = imageOptionsBuilder.build();
        this.displayOptions3 = displayOptions;
        this.tracker2 = tracker2;
        Collection<AdView> adViews = this.widget.getAdViewCollection();
        // With zero or one ad there is nothing to rotate, so the tile never listens for events.
        if (adViews != null && adViews.size() > 1) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final View createView(Context context) {
        container = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            container.setContentDescription(widget.getAccessibilityLabel());
        }
        float weight;
        float height = computeHeight(context);
        weight = getWidgetWidth(context);
        TableRow.LayoutParams layoutParams;
        // A tile spanning all columns fills the row's height (-1, match parent); a narrower one
        // gets the computed pixel height.
        if (weight == (float)columns) {
            layoutParams = new TableRow.LayoutParams(0, -1);  // match parent
        } else {
            layoutParams = new TableRow.LayoutParams(0, (int)height);
        }

        layoutParams.weight = weight;
        container.setLayoutParams(layoutParams);
        // A rotating tile leaves the bus once its view leaves the window (a rebuilt wall, a closed screen).
        if (EventBus.getDefault().isRegistered(this)) {
            container.addOnAttachStateChangeListener(this);
        }

        showAd();

        return container;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // After unregistering, this tile receives no further rotation events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(AdCollectionEvent adCollectionEvent)
    {
        // Advances with wraparound: with 3 ads, the index goes 0, 1, 2, 0.
        int size = this.widget.getAdViewCollection().size();
        currentIndex += 1; // add one to rotate to next ad
        if (currentIndex == size) {
            currentIndex = 0; //reset to first item
        }
        showAd();
    }

    public final void showAd() {
        // The image view is capped at the tile's computed width.
        int maxWidth = computeWidth(container.getContext());
        HomeScreenWidget widget = this.widget;
        Collection<AdView> adViewCollection = widget.getAdViewCollection();
        // Copied into a list for index access; with a single ad, that ad is shown regardless of
        // currentIndex.
        List<AdView> emptyList = Arrays.asList(adViewCollection.toArray(new AdView[0]));
        AdView adView = null;
        if (emptyList != null && !emptyList.isEmpty()) {
            adView = (emptyList.size() == 1) ? (AdView) emptyList.get(0) : (AdView) emptyList.get(this.currentIndex);
            // Views are reported only for ids above 0.
            if (adView != null && adView.getId() > 0) {
                ActionHolder actionHolder = this.tracker2;
                String itemId = String.valueOf(adView.getId());
                actionHolder.reportEvent(itemId, "ItemViewed");
            }
        }

        // With no ads, nothing is drawn and no click listener is set.
        if (adView != null) {
            if (StringUtils.isNotEmpty(adView.getImageName())) {
                RelativeLayout relativeLayout = this.container;
                CustomRoundedImageView customRoundedImageView = new CustomRoundedImageView(relativeLayout.getContext());
                float borderRadius = widget.getBorderRadius();
                customRoundedImageView.setCornerRadius(borderRadius, borderRadius, borderRadius, borderRadius);
                if (StringUtils.isNotEmpty(widget.getBorderColor())) {
                    if (widget.getBorderWidth() > 0.0) {
                        customRoundedImageView.setBorderWidth((float) widget.getBorderWidth());
                        customRoundedImageView.setBorderColor(ColorUtils.parseColor(widget.getBorderColor()));
                    }
                }
                customRoundedImageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                customRoundedImageView.setMaxWidth(maxWidth);
                customRoundedImageView.setCropToPadding(true);
                customRoundedImageView.setAdjustViewBounds(true);
                // Fit modes 2 and 3 are also stored on the view's fitMode field; every mode, these
                // included, is mapped to a scale type.
                if (adView.getFitMode() == 3 || adView.getFitMode() == 2) {
                    int fitMode = adView.getFitMode();
                    ImageView.ScaleType scaleType = io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(fitMode);
                    customRoundedImageView.fitMode = fitMode;
                    customRoundedImageView.setScaleType(scaleType);
                } else {
                    customRoundedImageView.setScaleType(io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(adView.getFitMode()));
                }
                String str = grid.getImageBaseUrl() + "/" + adView.getImageName();
                DisplayOptions displayOptions = this.displayOptions3;
                imageLoader3.displayImageWithOptions(customRoundedImageView, str, displayOptions);
                // The previous image view is removed so rotation replaces it rather than stacking
                // views in the container.
                relativeLayout.removeAllViews();
                relativeLayout.addView(customRoundedImageView);
            }

            if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
                int parseColor = ColorUtils.parseColor(widget.getBgRGBA());
                container.setBackground(new ColorDrawable(parseColor));
                // The touch listener gets the background color as eight hex digits.
                container.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", parseColor),0));
            }

            // These writes change the shared widget so that the listener created below acts on the
            // current ad. The scan URL and action keep their earlier values when this ad leaves
            // them empty or -1.
            widget.setExternalLink(adView.isExternalLink());
            widget.setWebLink(adView.getWebLink());
            if (StringUtils.isNotEmpty(adView.getScanUrl())) {
                widget.setScanUrl(adView.getScanUrl());
            }

            if (adView.getAction() != -1) {
                widget.setAction(adView.getAction());

            }
            // Combines the factory's click handling with an ItemTapped report for this ad.
            container.setOnClickListener(new CompositeClickListener(
                    clickListenerFactory.createClickListener(widget), new AdTapListener(this, adView)));
        }
    }
}
