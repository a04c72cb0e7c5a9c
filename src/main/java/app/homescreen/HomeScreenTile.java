/*
 * Builds the Android view for one home-screen grid tile from the settings of a HomeScreenWidget.
 * createView switches on tileType to a layout builder: a multi-row custom tile (0), a banner with
 * icon and hero images (1), an orientation-dependent image tile (2), an icon tile (3), a plain
 * image tile (4), a missions list (5), a profile card (6), and a QR-code tile for any other value.
 * Each builder creates a RelativeLayout, weights it inside a TableRow using the base class's
 * computeHeight and getWidgetWidth, adds child views, and usually adds a GradientDrawable
 * background with touch feedback and a click listener from clickListenerFactory. Every remote
 * image goes through the shared imageLoader2 and displayOptions2 fields, which only the
 * five-argument constructor fills in.
 */
package app.homescreen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.view.TableSyncBase;

import app.database.EntityDatabaseHelper;
import app.conference.BannerRepository;
import org.greenrobot.eventbus.EventBus;
import app.home.listeners.BlurUpdateEvent;
import app.image.ViewBinder;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.touch.TouchFeedbackListener;
import app.util4.ColorUtils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.twitter.sdk.android.tweetui.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A widget-backed tile whose whole layout is produced on demand by createView; it holds no built
 * views, so each call creates a new tree.
 */
public class HomeScreenTile extends HomeWidgetBehavior {

    /**
     * Chooses the createView branch. Values 0 to 6 have dedicated layouts, and every other value
     * falls through to the QR-code tile.
     */
    public final int tileType;
    /**
     * Loader used by every image request in this class, paired with displayOptions2; both are
     * public and may be replaced by callers.
     */
    public ImageLoaderHelper imageLoader2;
    /**
     * Options handed to each imageLoader2 call; the five-argument constructor sets EXACTLY scaling
     * and disk caching here.
     */
    public DisplayOptions displayOptions2;

    /**
     * Stores the requested tile type but leaves imageLoader2 and displayOptions2 unassigned, so a
     * caller must set those public fields before building any tile that loads an image.
     */
    public HomeScreenTile(final HomeScreenGrid grid, final HomeScreenWidget widget, final Conference conference, final int columns, ClickListenerFactory clickListenerFactory, final int tileType) {
        super(grid, widget, conference, columns, clickListenerFactory);
        this.tileType = tileType;
    }

    /**
     * Always produces an image tile (type 4) and builds its own loader and display options.
     * DisplayOptions wraps a Universal Image Loader DisplayImageOptions in its options field.
     */
    public HomeScreenTile(final HomeScreenGrid grid, final HomeScreenWidget widget, final Conference conference, final int columns, ClickListenerFactory clickListenerFactory) {
        super(grid, widget, conference, columns, clickListenerFactory);
        this.tileType = 4;
        this.imageLoader2 = ImageLoaderFactory.create(0);
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        // EXACTLY asks the image loader to decode each bitmap scaled down to the exact target view
        // size rather than to a power-of-two fraction.
        imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        // Keeps downloaded images in the disk cache, so rebuilding the grid can reuse files
        // instead of fetching every URL again.
        imageOptionsBuilder.cacheOnDisk(true);
        DisplayOptions options = new DisplayOptions();
        options.options = imageOptionsBuilder.build();
        this.displayOptions2 = options;
    }

    @Override
    public View createView(Context context) {
        // Each case returns its own freshly built root view; cases 3, 5 and 6 hand off to private
        // builders, and the default builds the QR-code tile.
        switch (tileType) {
            case 0: {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                final HomeScreenWidget widget = this.widget;

                if (StringUtils.isNotEmpty(widget.getAccessibilityLabel()))
                    relativeLayout.setContentDescription(widget.getAccessibilityLabel());

                // computeHeight returns a float that is truncated to whole pixels; the same value
                // later scales every inner row of this tile.
                int heightInPixels = (int) computeHeight(context);
                float tileWidth = this.getWidgetWidth(context);
                // A width of 0 plus a weight lets TableRow split the row width in proportion to
                // each tile's weight; for example, weights 2 and 2 in one row give each tile half
                // the width.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, heightInPixels);
                params.weight = tileWidth;
                relativeLayout.setLayoutParams(params);

                if (StringUtils.isNotEmpty(widget.getHeading())) {
                    TextView captionText = new TextView(relativeLayout.getContext());

                    if (StringUtils.isNotEmpty(widget.getHeadingColor())) {
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException on anything else, whereas backgrounds go
                        // through ColorUtils.parseColor.
                        captionText.setTextColor(Color.parseColor(widget.getHeadingColor()));
                    }

                    RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    // Horizontal alignment defaults to centered; only the exact strings "left" and
                    // "right" change it, so null or any other value keeps the text centered.
                    int gravity = Gravity.CENTER_HORIZONTAL;
                    if ("left".equals(widget.getHeadingJustification())) {
                        gravity = Gravity.LEFT;
                    } else if ("right".equals(widget.getHeadingJustification())) {
                        gravity = Gravity.RIGHT;
                    }

                    if ("top".equals(widget.getHeadingLocation())) {
                        //already default
                    } else if ("bottom".equals(widget.getHeadingLocation())) {
                        captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else if ("center".equals(widget.getHeadingLocation())) {
                        captionParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    }

                    captionText.setGravity(gravity);
                    captionText.setLayoutParams(captionParams);
                    // The fixed caption id lets later code find this TextView through findViewById
                    // and lets sibling layout rules refer to it.
                    captionText.setId(R.id.homeScreenCaptionId);

                    // The heading passes through Html.fromHtml on both branches, so markup inside
                    // it is rendered; bold only adds an outer b tag.
                    if (widget.isBold()) {
                        String caption = "<b>" + widget.getHeading() + "</b>";
                        captionText.setText(Html.fromHtml(caption));
                    } else {
                        captionText.setText(Html.fromHtml(widget.getHeading()));
                    }

                    // getDimension already returns pixels, which is why the size is applied in
                    // COMPLEX_UNIT_PX and not scaled a second time as sp.
                    if ("big".equals(widget.getFontSize())) {
                        captionText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                captionText.getContext()
                                        .getResources()
                                        .getDimension(R.dimen.tile_custom_text_size_large));
                    } else {
                        captionText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                captionText.getContext()
                                        .getResources()
                                        .getDimension(R.dimen.tile_custom_text_size));
                    }
                    relativeLayout.addView(captionText);
                }

                // Runs only when a heading exists, so findViewById returns the caption added just
                // above, and the cast holds because that caption was given RelativeLayout params.
                if (StringUtils.isNotEmpty(widget.getIconName()) && StringUtils.isNotEmpty(widget.getHeading())) {
                    TextView currentCaption = relativeLayout.findViewById(R.id.homeScreenCaptionId);
                    RelativeLayout.LayoutParams caption1Params = (RelativeLayout.LayoutParams) currentCaption.getLayoutParams();
                    caption1Params.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                }

                // Without bgRGBA the tile gets no background drawable and no touch feedback,
                // although it still gets the click listener below.
                if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
                    int color = ColorUtils.parseColor(widget.getBgRGBA());

                    GradientDrawable background = new GradientDrawable();
                    // setCornerRadius takes pixels, so the widget's border radius is used as a raw
                    // pixel value for all four corners.
                    background.setCornerRadius(widget.getBorderRadius());
                    background.setColor(color);

                    if (StringUtils.isNotEmpty(widget.getBorderColor())) {
                        // A stroke is drawn only when a border color is given and the width is
                        // positive; its thickness is twice the border width, truncated, so 1.5
                        // becomes 3 px.
                        if (widget.getBorderWidth() > 0) {
                            background.setStroke((int) (2 * widget.getBorderWidth()), ColorUtils.parseColor(widget.getBorderColor()));
                        }
                    }

                    relativeLayout.setBackground(background);
                    // %08X prints the ARGB int as eight hex digits using its unsigned bits, so a
                    // half-transparent red 0x80FF0000 becomes "#80FF0000" even though the int is
                    // negative.
                    relativeLayout.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", color), 1));
                }

                relativeLayout.setOnClickListener(clickListenerFactory.createClickListener(widget));

                // getTileRowCollection is preferred; getRows is used only when the first is null
                // or empty, and the rows are never merged.
                boolean hasTileRows = widget.getTileRowCollection() != null && widget.getTileRowCollection().size() > 0;
                boolean hasRows = widget.getRows() != null && widget.getRows().size() > 0;
                if (hasTileRows || hasRows) {
                    final LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // The vertical row container fills the tile; each row below sets its own pixel
                    // height rather than a weight.
                    linearLayout.setWeightSum(1);
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    // Padding equal to the stroke thickness keeps the rows inside the border drawn
                    // on the tile background.
                    int padding = (int) (2 * widget.getBorderWidth());
                    linearLayout.setPadding(padding, padding, padding, padding);

                    linearLayout.setLayoutParams(rlParams);

                    // The empty iterator is only a default; because at least one source is
                    // non-empty inside this block, one of the branches below replaces it.
                    Iterator<TileRow> rowIterator = Collections.emptyIterator();
                    if(hasTileRows){
                        rowIterator = widget.getTileRowCollection().iterator();
                    } else if(hasRows){
                        rowIterator = widget.getRows().iterator();
                    }

                    // stays 1 until the first subwidget has been added
                    int i = 1;
                    while (rowIterator.hasNext()) {
                        // isLastRow is known only after the row has been taken, by checking
                        // whether the iterator has any row left.
                        boolean isLastRow = false;
                        TileRow tileRow = rowIterator.next();
                        if (!rowIterator.hasNext()) {
                            isLastRow = true;
                        }
                        final LinearLayout rowLinearLayout = new LinearLayout(context);
                        linearLayout.setWeightSum(1);
                        rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        // Row height is the tile height times the row's scale, truncated; a 300 px
                        // tile with scale 0.25 yields a 75 px row.
                        int rowHeightInPixels = (int) (heightInPixels * tileRow.getScaleHeight());
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightInPixels);
                        rowLinearLayout.setLayoutParams(lparams);

                        Iterator<Subwidget> subWidgets = Collections.emptyIterator();
                        // Subwidgets follow the same preference as rows: getSubwidgetCollection
                        // first, getSubwidgets only when that is null or empty, else nothing.
                        if(tileRow.getSubwidgetCollection() != null && tileRow.getSubwidgetCollection().size() > 0){
                            subWidgets = tileRow.getSubwidgetCollection().iterator();
                        } else if (tileRow.getSubwidgets() != null && tileRow.getSubwidgets().size() > 0){
                            subWidgets = tileRow.getSubwidgets().iterator();
                        }

                        while(subWidgets.hasNext()){
                            Subwidget subWidget = subWidgets.next();

                            // The row has one background, so when several subwidgets carry a color
                            // the last one processed decides the row's color and touch feedback.
                            if (StringUtils.isNotEmpty(subWidget.getBgRGBA())) {
                                int color = ColorUtils.parseColor(subWidget.getBgRGBA());

                                GradientDrawable background = new GradientDrawable();
                                int radius = widget.getBorderRadius();
                                // The eight values are x and y radii for the top-left, top-right,
                                // bottom-right and bottom-left corners. The first subwidget of the
                                // tile rounds all corners if its row is also the last, otherwise
                                // only the top; later subwidgets in the last row round only the
                                // bottom; all others stay square.
                                float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};
                                if (i != 0 && isLastRow) {
                                    radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                                } else if (i != 0) {
                                    radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                                } else if (isLastRow) {
                                    radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                                }
                                background.setCornerRadii(radii);
                                background.setColor(color);

                                rowLinearLayout.setBackground(background);
                                rowLinearLayout.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", color), 1));
                            }

                            View view = null;

                            // Types 0 and 2 both build the same caption view; type 1 builds a
                            // rounded image that shares the row width by weight.
                            if (subWidget.getType() == 0) {
                                view = createCaptionView(context, subWidget);
                            } else if (subWidget.getType() == 1) {
                                view = new CustomRoundedImageView(context);
                                // Reuses the lparams variable for the image; the row keeps the
                                // params it was given earlier because setLayoutParams already took
                                // that object.
                                lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                                lparams.weight = subWidget.getScaleWidth();
                                view.setLayoutParams(lparams);
                                ((CustomRoundedImageView) view).setAdjustViewBounds(true);
                                ((CustomRoundedImageView) view).setCropToPadding(true);
                                ((CustomRoundedImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ((CustomRoundedImageView) view).setMaxHeight(rowHeightInPixels);

                                // Corner rounding follows the same first-subwidget and last-row
                                // cases as the row background, using the widget's border radius.
                                int radius = widget.getBorderRadius();
                                if (i != 0 && isLastRow) {
                                    ((CustomRoundedImageView) view).setCornerRadii(radius, radius, radius, radius);
                                } else if (i != 0) {
                                    ((CustomRoundedImageView) view).setCornerRadii(radius, radius, 0, 0);
                                } else if (isLastRow) {
                                    ((CustomRoundedImageView) view).setCornerRadii(0, 0, radius, radius);
                                }

                                // Image URLs are always built as the grid's image base URL, a
                                // slash and the image name.
                                imageLoader2.displayImageWithOptions(((CustomRoundedImageView) view), grid.getImageBaseUrl() + "/" + subWidget.getImageName(), displayOptions2);
                            } else if (subWidget.getType() == 2) {
                                view = createCaptionView(context, subWidget);
                            }

                            rowLinearLayout.addView(view);
                            // After the first subwidget of the whole tile is added, i stays 0, so
                            // only that first subwidget counts as the top of the tile.
                            i = 0;
                        }
                        linearLayout.addView(rowLinearLayout);
                    }
                    relativeLayout.addView(linearLayout);
                }
                return relativeLayout;
            }

            case 1: {
                RelativeLayout relativeLayout6 = new RelativeLayout(context);

                final HomeScreenWidget bannerWidget = this.widget;
                if (StringUtils.isNotEmpty(bannerWidget.getAccessibilityLabel()))
                    relativeLayout6.setContentDescription(bannerWidget.getAccessibilityLabel());

                int heightInPixels = (int) computeHeight(context);
                // A tile counts as an image tile when it has a general background image, or, on a
                // screen that is not large, a phone background image.
                boolean isImage = StringUtils.isNotEmpty(bannerWidget.getBgImage()) || (!HomeWidgetBehavior.isLargeScreen(context) && StringUtils.isNotEmpty(bannerWidget.getBackgroundPhoneImage()));

                // Height becomes WRAP_CONTENT only for a full-width image tile whose heading is
                // exactly the empty string and which allows rescaling; a null heading does not
                // match. The same value then also sizes the hero holder and hero images as
                // WRAP_CONTENT.
                if (isImage && "".equals(bannerWidget.getHeading()) && getWidgetWidth(context) == this.columns && bannerWidget.isImageRescaleToFullScreenAllowed()) {
                    heightInPixels = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, heightInPixels);
                layoutParams.weight = getWidgetWidth(context);
                relativeLayout6.setLayoutParams(layoutParams);

                // The pixel width of the tile caps the width of the background and icon images.
                int bannerTileWidth = computeWidth(context);
                // The phone background is used only when a general background image is also set
                // and the islarge resource is false; otherwise the general image is loaded.
                if (StringUtils.isNotEmpty(bannerWidget.getBgImage())) {
                    if (!context.getResources().getBoolean(R.bool.islarge) && StringUtils.isNotEmpty(bannerWidget.getBackgroundPhoneImage())) {
                        addBackgroundImage(relativeLayout6, bannerTileWidth, grid.getImageBaseUrl() + "/" + bannerWidget.getBackgroundPhoneImage(), false);
                    } else {
                        addBackgroundImage(relativeLayout6, bannerTileWidth, grid.getImageBaseUrl() + "/" + bannerWidget.getBgImage(), false);
                    }
                }
                CustomRoundedImageView bannerIconImageView = null;
                if (StringUtils.isNotEmpty(bannerWidget.getIconName())) {
                    bannerIconImageView = new CustomRoundedImageView(relativeLayout6.getContext());
                    RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // On screens that are not large the icon gets 10 px margins and 30 px padding,
                    // in raw pixels; large screens get narrower side margins and no bottom margin.
                    if (!relativeLayout6.getContext().getResources().getBoolean(R.bool.islarge)) {
                        iconLayoutParams.setMargins(10, 10, 10, 10);
                        bannerIconImageView.setPadding(30, 30, 30, 30);
                    } else {
                        iconLayoutParams.setMargins(5, 10, 5, 0);
                    }

                    bannerIconImageView.setLayoutParams(iconLayoutParams);
                    bannerIconImageView.setMaxWidth(bannerTileWidth);
                    bannerIconImageView.setAdjustViewBounds(true);
                    bannerIconImageView.setCropToPadding(true);
                    imageLoader2.displayImageWithOptions(bannerIconImageView, grid.getImageBaseUrl() + "/" + bannerWidget.getIconName(), displayOptions2);
                    // The icon takes the icon id here, which the caption rules below refer to.
                    bannerIconImageView.setId(R.id.homeScreenIconId);
                    relativeLayout6.addView(bannerIconImageView);
                }

                LinearLayout heroIconHolder = new LinearLayout(context);
                // The hero holder wraps its width and takes the tile height, then sits at the left
                // edge only for "left" justification and at the right edge for any other value.
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightInPixels);

                if (StringUtils.isNotEmpty(bannerWidget.getImageJustification()) && bannerWidget.getImageJustification().equals("left")) {
                    lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                heroIconHolder.setLayoutParams(lparams);
                heroIconHolder.setOrientation(LinearLayout.HORIZONTAL);
                // The holder's fixed id lets the caption be placed beside it further down.
                heroIconHolder.setId(R.id.heroIconHolderId);

                if (StringUtils.isNotEmpty(bannerWidget.getHeroImage1())) {
                    // Each hero image is a square whose side equals the tile height, built by
                    // createHeroImage.
                    heroIconHolder.addView(createHeroImage(context, heightInPixels, bannerWidget.getHeroImage1()));
                }

                // phones in portrait only show the first hero image
                if (context.getResources().getBoolean(R.bool.islarge) || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    if (StringUtils.isNotEmpty(bannerWidget.getHeroImage2())) {
                        heroIconHolder.addView(createHeroImage(context, heightInPixels, bannerWidget.getHeroImage2()));
                    }

                    if (StringUtils.isNotEmpty(bannerWidget.getHeroImage3())) {
                        heroIconHolder.addView(createHeroImage(context, heightInPixels, bannerWidget.getHeroImage3()));
                    }
                }

                if (StringUtils.isNotEmpty(bannerWidget.getHeading())) {
                    TextView bannerCaptionText = new TextView(relativeLayout6.getContext());

                    if (StringUtils.isNotEmpty(bannerWidget.getHeadingColor())) {
                        bannerCaptionText.setTextColor(Color.parseColor(bannerWidget.getHeadingColor()));
                    }

                    // getTextSize comes from the base class and is applied as sp; here the flag
                    // passed is false, while buildIconTile passes whether an icon exists.
                    float fontSize = getTextSize(relativeLayout6.getContext(), bannerWidget, false);
                    bannerCaptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                    RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    int gravity = Gravity.CENTER_HORIZONTAL;
                    if ("left".equals(bannerWidget.getHeadingJustification())) {
                        gravity = Gravity.LEFT;
                    } else if ("right".equals(bannerWidget.getHeadingJustification())) {
                        gravity = Gravity.RIGHT;
                    }

                    if ("top".equals(bannerWidget.getHeadingLocation())) {
                        //already default
                    } else if ("bottom".equals(bannerWidget.getHeadingLocation())) {
                        captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else if ("center".equals(bannerWidget.getHeadingLocation())) {
                        captionParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    }

                    // Adds 5 px margins around the caption only when the widget's height for the
                    // current screen class is greater than 2.
                    if (bannerWidget.getHeight(!HomeWidgetBehavior.isLargeScreen(relativeLayout6.getContext())) > 2) {
                        captionParams.setMargins(5, 5, 5, 5);
                    }

                    // A left or right icon replaces the caption params entirely, dropping the
                    // location rules and margins set above; the caption then sits beside the icon
                    // and is centred vertically through gravity.
                    if ("left".equals(bannerWidget.getIconJustification())) {
                        captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        captionParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                        gravity = gravity | Gravity.CENTER_VERTICAL;

                    } else if ("right".equals(bannerWidget.getIconJustification())) {
                        captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        captionParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                        gravity = gravity | Gravity.CENTER_VERTICAL;

                    }

                    // RelativeLayout resolves sibling ids when it lays out, so the icon can refer
                    // to the caption id before the caption has been added. A top caption pushes
                    // the icon below it; a bottom caption puts the icon above and adds a spacer
                    // margin under the caption.
                    if (bannerIconImageView != null) {

                        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) bannerIconImageView.getLayoutParams();
                        if ("top".equals(bannerWidget.getHeadingLocation())) {
                            iconParams.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                        } else if ("bottom".equals(bannerWidget.getHeadingLocation())) {
                            iconParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                            captionParams.bottomMargin = bannerCaptionText.getContext().getResources().getDimensionPixelSize(R.dimen.spacer);
                        }
                    }

                    bannerCaptionText.setGravity(gravity);
                    bannerCaptionText.setLayoutParams(captionParams);
                    bannerCaptionText.setId(R.id.homeScreenCaptionId);

                    if (bannerWidget.isBold()) {
                        String caption = "<b>" + bannerWidget.getHeading() + "</b>";
                        bannerCaptionText.setText(Html.fromHtml(caption));
                    } else {
                        bannerCaptionText.setText(Html.fromHtml(bannerWidget.getHeading()));
                    }

                    // Whether hero images exist is judged from the widget fields, not from what
                    // was added, so in phone portrait the caption can still be positioned against
                    // a holder that holds only the first image or none.
                    boolean hasHeroIconHolder = StringUtils.isNotEmpty(bannerWidget.getHeroImage1()) || StringUtils.isNotEmpty(bannerWidget.getHeroImage2()) || StringUtils.isNotEmpty(bannerWidget.getHeroImage3());

                    if (hasHeroIconHolder) {
                        // The caption goes on the side away from the holder: right of it when
                        // images are left-justified, left of it otherwise.
                        int rule = RelativeLayout.LEFT_OF;
                        if (StringUtils.isNotEmpty(bannerWidget.getImageJustification()) && bannerWidget.getImageJustification().equals("left")) {
                            rule = RelativeLayout.RIGHT_OF;
                        }
                        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) bannerCaptionText.getLayoutParams();
                        bannerParams.addRule(rule, heroIconHolder.getId());
                    }
                    relativeLayout6.addView(bannerCaptionText);
                }
                // The holder is added even when empty, so the caption's rule referring to it
                // always finds the view.
                relativeLayout6.addView(heroIconHolder);

                if (StringUtils.isNotEmpty(bannerWidget.getIconName()) && StringUtils.isNotEmpty(bannerWidget.getHeading())) {
                    // The icon goes above the caption; the caption itself must not refer to its own id.
                    View bannerWidgetIcon = relativeLayout6.findViewById(R.id.homeScreenIconId);
                    RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) bannerWidgetIcon.getLayoutParams();
                    iconLayoutParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                }

                // Background, border stroke and touch feedback follow the same rules as the custom
                // tile.
                if (StringUtils.isNotEmpty(bannerWidget.getBgRGBA())) {
                    int color = ColorUtils.parseColor(bannerWidget.getBgRGBA());

                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(bannerWidget.getBorderRadius());
                    background.setColor(color);

                    if (StringUtils.isNotEmpty(bannerWidget.getBorderColor())) {
                        if (bannerWidget.getBorderWidth() > 0) {
                            background.setStroke((int) (2 * bannerWidget.getBorderWidth()), ColorUtils.parseColor(bannerWidget.getBorderColor()));
                        }
                    }

                    relativeLayout6.setBackground(background);
                    relativeLayout6.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", color), 1));
                }

                relativeLayout6.setOnClickListener(clickListenerFactory.createClickListener(bannerWidget));
                return relativeLayout6;
            }

            case 2: {
                RelativeLayout customLayout = new RelativeLayout(context);
                final HomeScreenWidget customWidget = this.widget;

                if (StringUtils.isNotEmpty(customWidget.getAccessibilityLabel()))
                    customLayout.setContentDescription(customWidget.getAccessibilityLabel());

                TableRow.LayoutParams params2;
                // A full-screen tile fills the row and spans all columns, so it occupies every
                // cell of its TableRow.
                if (customWidget.isFullScreen()) {
                    params2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                    params2.span = columns;
                } else {
                    int heightInPixels = (int) computeHeight(context);
                    float tileWidth = getWidgetWidth(context);
                    // A tile as wide as the grid takes MATCH_PARENT height; narrower tiles use the
                    // computed height.
                    if (tileWidth == columns) {
                        params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
                    } else {
                        params2 = new TableRow.LayoutParams(0, heightInPixels);
                    }
                    params2.weight = tileWidth;
                }
                customLayout.setLayoutParams(params2);
                // An image is added when either orientation's image is set; which one is loaded
                // depends on the current orientation below.
                if (StringUtils.isNotEmpty(customWidget.getLandImage()) || StringUtils.isNotEmpty(customWidget.getPortImage())) {
                    CustomRoundedImageView img = new CustomRoundedImageView(customLayout.getContext());
                    int cornerRadius = customWidget.getBorderRadius();
                    // All four corners use the widget's border radius; the border is drawn by the
                    // image view itself, using the unscaled border width.
                    img.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

                    if (StringUtils.isNotEmpty(customWidget.getBorderColor())) {
                        if (customWidget.getBorderWidth() > 0) {
                            img.setBorderWidth((float) customWidget.getBorderWidth());
                            img.setBorderColor(ColorUtils.parseColor(customWidget.getBorderColor()));
                        }
                    }

                    img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    img.setMaxWidth(computeWidth(customLayout.getContext()));

                    Context wrapper = customLayout.getContext();
                    // screenSize takes getMinScreenDimension when StringUtils reports landscape
                    // and getMaxScreenDimension otherwise.
                    int screenSize = StringUtils.isLandscape(wrapper)
                            ? io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMinScreenDimension()
                            : io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMaxScreenDimension();

                    float sideInPixels;
                    float referenceSize;
                    // Picks the screen side and a reference length per orientation; the reference
                    // is 2048 in landscape and 1536 in portrait.
                    if (wrapper.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        sideInPixels = io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMaxScreenDimension();
                        referenceSize = 2048.0F;
                    } else {
                        sideInPixels = io.getstream.chat.android.ui.utils.ErrorLoggerKt.getMinScreenDimension();
                        referenceSize = 1536.0F;
                    }
                    // Scales 180 by the side over the reference, truncated; a landscape side of
                    // 1024 gives 1024 / 2048 * 180 = 90, as does a portrait side of 768 over 1536.
                    int dps = (int) (sideInPixels / referenceSize * 180.0F);

                    // Subtracts dps minus one, the secondary menu height and the header bar height
                    // from screenSize, truncating at each cast; with screenSize 1024, dps 90, a 96
                    // px menu and a 112 px header, the result is 1024 - 89 - 96 - 112 = 727.
                    int maxHeightBasedOnScreenSize = (int) ((int) (screenSize - (dps - 1) - wrapper.getResources().getDimension(R.dimen.json_secondary_menu_height)) - wrapper.getResources().getDimension(R.dimen.header_bar_height));

                    int statusBarHeight = 0;
                    // Looks up the platform's status_bar_height dimen by name; when the lookup
                    // returns 0 the status bar height stays 0 and nothing more is subtracted.
                    int resourceId = wrapper.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = wrapper.getResources().getDimensionPixelSize(resourceId);
                    }

                    img.setMaxHeight(maxHeightBasedOnScreenSize - statusBarHeight);

                    img.setCropToPadding(true);
                    img.setAdjustViewBounds(true);

                    // Fit modes 2 and 3 are also stored on the image view's fitMode field as well
                    // as mapped to a scale type; other modes only set the scale type.
                    if (customWidget.getFitMode() != 3 && customWidget.getFitMode() != 2) {
                        img.setScaleType(io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(customWidget.getFitMode()));
                    } else {
                        int fitMode = customWidget.getFitMode();
                        ImageView.ScaleType scaleType = io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(fitMode);
                        img.fitMode = fitMode;
                        img.setScaleType(scaleType);
                    }

                    // The orientation at build time picks the landscape or portrait image; the
                    // view is not rebuilt here when orientation changes.
                    String imageToDisplay = StringUtils.isLandscape(img.getContext()) ? customWidget.getLandImage() : customWidget.getPortImage();
                    imageLoader2.displayImageWithOptions(img, grid.getImageBaseUrl() + "/" + imageToDisplay, displayOptions2);
                    customLayout.addView(img);
                }

                if (StringUtils.isNotEmpty(customWidget.getBgRGBA())) {
                    // the color is parsed, but the tile stays transparent
                    ColorUtils.parseColor(customWidget.getBgRGBA());
                    customLayout.setBackground(new ColorDrawable(Color.parseColor("#00000000")));
                }
                customLayout.setOnClickListener(clickListenerFactory.createClickListener(customWidget));
                return customLayout;
            }

            case 3:
                // Icon tiles are built by buildIconTile.
                return buildIconTile(context);

            case 4: {
                RelativeLayout relativeLayout7 = new RelativeLayout(context);
                final HomeScreenWidget imageWidget = this.widget;
                if (StringUtils.isNotEmpty(imageWidget.getAccessibilityLabel()))
                    relativeLayout7.setContentDescription(imageWidget.getAccessibilityLabel());

                int heightInPixels = (int) computeHeight(context);
                float tileWidth = getWidgetWidth(context);
                TableRow.LayoutParams layoutParams;
                // As in the image-orientation tile, a full-width tile uses MATCH_PARENT height and
                // narrower tiles use the computed height.
                if (tileWidth == columns) {
                    layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams = new TableRow.LayoutParams(0, heightInPixels);
                }
                layoutParams.weight = tileWidth;
                relativeLayout7.setLayoutParams(layoutParams);

                int imageTileWidth = computeWidth(context);
                // The image is loaded only when an image name is set; on screens that are not
                // large a phone image takes its place if one is given.
                if (StringUtils.isNotEmpty(imageWidget.getImageName())) {
                    if (!context.getResources().getBoolean(R.bool.islarge) && StringUtils.isNotEmpty(imageWidget.getPhoneImage())) {
                        loadImage(relativeLayout7, imageTileWidth, grid.getImageBaseUrl() + "/" + imageWidget.getPhoneImage());
                    } else {
                        loadImage(relativeLayout7, imageTileWidth, grid.getImageBaseUrl() + "/" + imageWidget.getImageName());
                    }
                }

                // This drawable is always set as the background, so radius and border apply even
                // without a fill color.
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setCornerRadius(imageWidget.getBorderRadius());

                if (StringUtils.isNotEmpty(imageWidget.getBorderColor())) {
                    if (imageWidget.getBorderWidth() > 0) {
                        gradientDrawable3.setStroke((int) (2 * imageWidget.getBorderWidth()), ColorUtils.parseColor(imageWidget.getBorderColor()));
                    }
                }

                if (StringUtils.isNotEmpty(imageWidget.getBgRGBA())) {
                    int bgRgba = ColorUtils.parseColor(imageWidget.getBgRGBA());
                    gradientDrawable3.setColor(bgRgba);
                    // Touch feedback is attached only when a fill color exists, with that color as
                    // an eight-digit hex string.
                    relativeLayout7.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", bgRgba), 1));
                }
                relativeLayout7.setBackground(gradientDrawable3);
                relativeLayout7.setOnClickListener(clickListenerFactory.createClickListener(imageWidget));
                return relativeLayout7;
            }

            case 5:
                // Missions tiles are built by buildMissionsTile.
                return buildMissionsTile(context);
            case 6:
                // Profile tiles are built by buildProfileTile.
                return buildProfileTile(context);
            // Every tileType outside 0 to 6 produces this QR-code tile.
            default: {

                RelativeLayout relativeLayout8 = new RelativeLayout(context);
                final HomeScreenWidget defaultWidget = this.widget;
                if (StringUtils.isNotEmpty(defaultWidget.getAccessibilityLabel()))
                    relativeLayout8.setContentDescription(defaultWidget.getAccessibilityLabel());
                int heightInPixels = (int) computeHeight(context);
                TableRow.LayoutParams params8 = new TableRow.LayoutParams(0, heightInPixels);
                params8.weight = getWidgetWidth(context);
                relativeLayout8.setLayoutParams(params8);
                // Sets action 13 on the shared widget before creating the listener, so that
                // listener and any other holder of the same widget object see the changed action.
                defaultWidget.setAction(13);
                relativeLayout8.setOnClickListener(clickListenerFactory.createClickListener(defaultWidget));

                QRCodeWriter writer = new QRCodeWriter();
                try {
                    // The encoded text is a fixed address prefix followed by the account's QR code
                    // blob.
                    String data = "http://www.app.example/app/appusers/appusersDisplay.asp?appuser=" + conference.getAccount().getAccountQrCodeBlob();
                    // Requests a square code of heightInPixels on each side; the matrix is then
                    // copied pixel by pixel, black for set modules and white otherwise, so a 300
                    // by 300 matrix takes 90,000 setPixel calls.
                    BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, heightInPixels, heightInPixels);
                    int width = bitMatrix.getWidth();
                    int height = bitMatrix.getHeight();
                    // RGB_565 stores each pixel in two bytes with no alpha, which is enough for a
                    // pure black and white code.
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }

                    ImageView imageview = new ImageView(relativeLayout8.getContext());
                    // The image view wraps its width and takes the matrix height in pixels.
                    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
                    // Headings, titles and the background image refer to this id through
                    // getImageAlignRule.
                    imageview.setId(R.id.qrImageId);
                    imageview.setImageBitmap(bmp);

                    // Border padding is twice the border width, truncated, matching the stroke
                    // thickness drawn on the tile background.
                    if (StringUtils.isNotEmpty(defaultWidget.getBorderColor())) {
                        if (defaultWidget.getBorderWidth() > 0) {
                            int padding = (int) (2 * defaultWidget.getBorderWidth());
                            imageview.setPadding(padding, padding, padding, padding);
                        }
                    }

                    // "left" pins the code to the left edge; any other value pins it to the right,
                    // which is the side getImageAlignRule assumes.
                    if (StringUtils.isNotEmpty(defaultWidget.getImageJustification()) && defaultWidget.getImageJustification().equals("left")) {
                        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                    imageview.setLayoutParams(imageLayoutParams);
                    relativeLayout8.addView(imageview);

                } catch (WriterException e) {
                    // the tile is shown without a QR code
                }


                // The background image goes into a wrapper positioned beside the QR code; a phone
                // image replaces it on screens that are not large.
                if (StringUtils.isNotEmpty(defaultWidget.getBgImage())) {
                    if (!(context.getResources().getBoolean(R.bool.islarge)) && StringUtils.isNotEmpty(defaultWidget.getBackgroundPhoneImage())) {
                        loadBackgroundImage(relativeLayout8, grid.getImageBaseUrl() + "/" + defaultWidget.getBackgroundPhoneImage());
                    } else {
                        loadBackgroundImage(relativeLayout8, grid.getImageBaseUrl() + "/" + defaultWidget.getBgImage());
                    }
                }

                if (StringUtils.isNotEmpty(defaultWidget.getHeading())) {
                    TextView textview8 = new TextView(relativeLayout8.getContext());
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Places the heading on the side of the tile away from the QR code.
                    textParams.addRule(getImageAlignRule(), R.id.qrImageId);
                    int gravity = Gravity.CENTER_HORIZONTAL;
                    // Margins start at 15 px; "left" justification widens the left margin to 45,
                    // "right" narrows the right one to 5; "top" sets the top margin to 30 and
                    // "bottom" sets the bottom margin to 30.
                    int right = 15;
                    int left = 15;
                    if ("left".equals(defaultWidget.getHeadingJustification())) {
                        gravity = Gravity.LEFT;
                        left = 45;
                        right = 15;
                    } else if ("right".equals(defaultWidget.getHeadingJustification())) {
                        gravity = Gravity.RIGHT;
                        left = 15;
                        right = 5;
                    }

                    int top = 15;
                    int bottom = 15;
                    if ("top".equals(defaultWidget.getHeadingLocation())) {
                        top = 30;
                        bottom = 15;
                    } else if ("bottom".equals(defaultWidget.getHeadingLocation())) {
                        // A bottom heading both aligns to the parent's bottom edge and adds bottom
                        // gravity, so text inside the view also sits low.
                        gravity = gravity | Gravity.BOTTOM;
                        top = 15;
                        bottom = 30;
                        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else if ("center".equals(defaultWidget.getHeadingLocation())) {
                        gravity = gravity | Gravity.CENTER_VERTICAL;
                        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    }

                    textview8.setGravity(gravity);
                    textParams.setMargins(left, top, right, bottom);
                    textview8.setLayoutParams(textParams);

                    if (defaultWidget.isBold()) {
                        String caption = "<b>" + defaultWidget.getHeading() + "</b>";
                        textview8.setText(Html.fromHtml(caption));
                    } else {
                        // Unlike cases 0 and 1, a heading that is not bold is set as plain text,
                        // so markup in it is shown as written.
                        textview8.setText(defaultWidget.getHeading());
                    }

                    // Base size comes in pixels from the nav icon dimension, or its large variant
                    // when the font size is "big".
                    float textSize = textview8.getContext().getResources().getDimension(R.dimen.nav_icon_text);
                    String fontSize = defaultWidget.getFontSize();
                    if ("big".equals(fontSize)) {
                        textSize = textview8.getContext().getResources().getDimension(R.dimen.nav_icon_text_large);
                    }

                    // On screens that are not large the phone scale overrides the general one
                    // unless it is -1; a 36 px base with scale 1.5 gives 54 px.
                    float fontScale = defaultWidget.getFontScale();
                    if (!(textview8.getContext().getResources().getBoolean(R.bool.islarge)) && defaultWidget.getPhoneFontScale() != -1.0F)
                        fontScale = defaultWidget.getPhoneFontScale();

                    textSize = fontScale * textSize;
                    textview8.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // Color.parseColor throws on a null or malformed heading color, so it is set
                    // only when one is given (here and in the title view below).
                    if (StringUtils.isNotEmpty(defaultWidget.getHeadingColor())) {
                        textview8.setTextColor(Color.parseColor(defaultWidget.getHeadingColor()));
                    }
                    relativeLayout8.addView(textview8);
                }

                // The title uses the same placement beside the QR code with fixed 15 px margins,
                // its own bold flag, size and scales, and the heading's color.
                if (StringUtils.isNotEmpty(defaultWidget.getTitle())) {
                    TextView textview8 = new TextView(relativeLayout8.getContext());
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(15, 15, 15, 15);
                    textParams.addRule(getImageAlignRule(), R.id.qrImageId);
                    int gravity = Gravity.CENTER_HORIZONTAL;
                    textview8.setGravity(gravity);
                    textview8.setLayoutParams(textParams);

                    if (defaultWidget.isTitleBold()) {
                        String caption = "<b>" + defaultWidget.getTitle() + "</b>";
                        textview8.setText(Html.fromHtml(caption));
                    } else {
                        textview8.setText(defaultWidget.getTitle());
                    }

                    float textSize = textview8.getContext().getResources().getDimension(R.dimen.nav_icon_text);
                    String fontSize = defaultWidget.getTitleFontSize();
                    if ("big".equals(fontSize)) {
                        textSize = textview8.getContext().getResources().getDimension(R.dimen.nav_icon_text_large);
                    }

                    float fontScale = defaultWidget.getTitleFontScale();
                    // Same override rule as the heading, applied to the title font scale.
                    if (!(context.getResources().getBoolean(R.bool.islarge)) && defaultWidget.getPhoneTitleFontScale() != -1.0F)
                        fontScale = defaultWidget.getPhoneTitleFontScale();

                    textSize = fontScale * textSize;
                    textview8.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    if (StringUtils.isNotEmpty(defaultWidget.getHeadingColor())) {
                        textview8.setTextColor(Color.parseColor(defaultWidget.getHeadingColor()));
                    }
                    relativeLayout8.addView(textview8);
                }

                // Background drawable is always assigned; the fill color and touch feedback are
                // added only when bgRGBA is set.
                GradientDrawable gradientDrawable7 = new GradientDrawable();
                gradientDrawable7.setCornerRadius(defaultWidget.getBorderRadius());

                if (StringUtils.isNotEmpty(defaultWidget.getBorderColor())) {
                    if (defaultWidget.getBorderWidth() > 0) {
                        gradientDrawable7.setStroke((int) (2 * defaultWidget.getBorderWidth()), ColorUtils.parseColor(defaultWidget.getBorderColor()));
                    }
                }

                if (StringUtils.isNotEmpty(defaultWidget.getBgRGBA())) {
                    int bgRgba = ColorUtils.parseColor(defaultWidget.getBgRGBA());
                    gradientDrawable7.setColor(bgRgba);
                    relativeLayout8.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", bgRgba), 1));
                }
                relativeLayout8.setBackground(gradientDrawable7);
                return relativeLayout8;
            }
        }
    }

    /**
     * Builds an icon tile: an optional background image and bottom gradient, an optional icon, an
     * optional caption placed relative to it, then background, border and click listener.
     */
    private final View buildIconTile(Context context) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            final HomeScreenWidget widget = this.widget;

            if (StringUtils.isNotEmpty(widget.getAccessibilityLabel()))
                relativeLayout.setContentDescription(widget.getAccessibilityLabel());

            int heightInPixels = (int) computeHeight(context);
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, heightInPixels);
            params.weight = getWidgetWidth(context);

            relativeLayout.setLayoutParams(params);

            int tileWidth = computeWidth(context);
            boolean isImage = StringUtils.isNotEmpty(widget.getBgImage());

            // Same background-image choice as the banner tile: phone image on screens that are not
            // large, otherwise the general image.
            if (isImage) {
                if (!context.getResources().getBoolean(R.bool.islarge) && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                    addBackgroundImage(relativeLayout, tileWidth, grid.getImageBaseUrl() + "/" + widget.getBackgroundPhoneImage(), false);
                } else {
                    addBackgroundImage(relativeLayout, tileWidth, grid.getImageBaseUrl() + "/" + widget.getBgImage(), false);
                }
            }

            // The gradient overlay is a rounded image of the bottom_gradient drawable pinned to
            // the bottom, inset by the border width so it stays inside the stroke.
            if (widget.isBgImageGradOn()) {
                CustomRoundedImageView gradientView = new CustomRoundedImageView(relativeLayout.getContext());
                int imageViewCorners = widget.getBorderRadius();
                gradientView.setCornerRadii(imageViewCorners, imageViewCorners, imageViewCorners, imageViewCorners);

                RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                gradientView.setLayoutParams(gradientParams);
                gradientView.setImageDrawable(relativeLayout.getContext().getResources().getDrawable(R.drawable.bottom_gradient));
                gradientView.setScaleType(ImageView.ScaleType.FIT_XY);

                int inset = (int) widget.getBorderWidth();
                gradientView.setPadding(inset, inset, inset, inset);

                relativeLayout.addView(gradientView);
            }
            CustomRoundedImageView iconView = null;

            if (StringUtils.isNotEmpty(widget.getIconName())) {
                iconView = new CustomRoundedImageView(relativeLayout.getContext());
                RelativeLayout.LayoutParams iconParams;

                // Only "left" and "right" give the icon its own width and an edge rule; any other
                // value makes it fill the tile.
                if ("left".equals(widget.getIconJustification())) {
                    iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if ("right".equals(widget.getIconJustification())) {
                    iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                }

                // -1 is RelativeLayout.TRUE, so the icon is centred in the tile on top of any edge
                // alignment.
                iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                int iconPadding = relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.minispacer);
                // A widget width of exactly 6 quadruples the minispacer padding used above and
                // below the icon.
                if (this.widget.getWidth() == 3 * 2) {
                    iconPadding = iconPadding * 4;
                }

                iconView.setLayoutParams(iconParams);

                // Icon width: the full tile width when the heading is empty; 40 percent of it with
                // vertical padding when corners are square or the widget is at least 3 wide (500
                // px gives 200); otherwise a fixed 140 px.
                if (widget.getHeading().isEmpty()) {
                    iconView.getLayoutParams().width = tileWidth;
                } else if (widget.getBorderRadius() == 0 || (widget.getWidth() >= 3)) {
                    iconView.getLayoutParams().width = (int) (tileWidth / 2.5);
                    iconView.setPadding(0, iconPadding, 0, iconPadding);
                } else {
                    iconView.getLayoutParams().width = 140;
                }
                iconView.setAdjustViewBounds(true);
                iconView.setCropToPadding(true);

                // A tinted icon is loaded with a ViewBinder listener that gets the tint and 6;
                // untinted icons load directly.
                if (widget.hasIconTint()) {
                    imageLoader2.displayImageWithOptionsAndListener(iconView, grid.getImageBaseUrl() + "/" + widget.getIconName(), displayOptions2, new ViewBinder(widget.getIconTint(), 6));
                } else {
                    imageLoader2.displayImageWithOptions(iconView, grid.getImageBaseUrl() + "/" + widget.getIconName(), displayOptions2);
                }

                iconView.setId(R.id.homeScreenIconId);
                relativeLayout.addView(iconView);
            }

            if (StringUtils.isNotEmpty(widget.getHeading())) {
                TextView captionText = new TextView(relativeLayout.getContext());
                // parseColorOrDefault falls back to black when the heading color is missing or
                // cannot be parsed.
                captionText.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));

                RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The default gravity is bottom and centred; "left" or "right" replaces it
                // entirely, dropping the bottom part.
                int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                if ("left".equals(widget.getHeadingJustification())) {
                    gravity = Gravity.LEFT;
                } else if ("right".equals(widget.getHeadingJustification())) {
                    gravity = Gravity.RIGHT;
                }

                if ("top".equals(widget.getHeadingLocation())) {
                    //already default
                } else if ("bottom".equals(widget.getHeadingLocation())) {
                    captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if ("center".equals(widget.getHeadingLocation())) {
                    captionParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }

                // These margins survive only when the icon branch below does not replace the
                // caption params.
                captionParams.setMargins(8, 5, 8, 3);
                // Since the icon can appear above or below the text, the margins under the icon are handled here in the text view
                if (iconView != null) {
                    if ("left".equals(widget.getIconJustification())) {
                        captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        captionParams.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                        // A left icon sets gravity to CENTER_VERTICAL alone, discarding the
                        // horizontal justification, while a right icon adds vertical centring to
                        // the existing gravity.
                        gravity = Gravity.CENTER_VERTICAL;
                    } else if ("right".equals(widget.getIconJustification())) {
                        captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        captionParams.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                        gravity = gravity | Gravity.CENTER_VERTICAL;
                    }
                    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    if ("top".equals(widget.getHeadingLocation())) {
                        iconParams.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                    } else if ("bottom".equals(widget.getHeadingLocation())) {
                        iconParams.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                        captionParams.bottomMargin = captionText.getContext().getResources().getDimensionPixelSize(R.dimen.minispacer);
                    }
                }

                // The caption text size depends on whether an icon was added, through the flag
                // passed to getTextSize.
                captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(relativeLayout.getContext(), widget, iconView != null));
                captionText.setGravity(gravity);
                captionText.setLayoutParams(captionParams);
                captionText.setId(R.id.homeScreenCaptionId);
                captionText.setSingleLine(false);
                // Only "<br/>" is turned into a line break; the heading is not parsed as HTML, so
                // bold comes from the typeface instead of a tag.
                captionText.setText(widget.getHeading().replace("<br/>", "\n"));

                if (widget.isBold()) {
                    captionText.setTypeface(captionText.getTypeface(), Typeface.BOLD);
                }
                relativeLayout.addView(captionText);
            }

            if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
                int rgba = ColorUtils.parseColor(widget.getBgRGBA());
                GradientDrawable gradient = new GradientDrawable();
                gradient.setCornerRadius(widget.getBorderRadius());
                gradient.setColor(rgba);

                if (StringUtils.isNotEmpty(widget.getBorderColor())) {
                    if (widget.getBorderWidth() > 0) {
                        gradient.setStroke((int) (2 * widget.getBorderWidth()), ColorUtils.parseColor(widget.getBorderColor()));
                        // When a border stroke is drawn the tile also gets 10 px padding so its
                        // children clear the border; this only happens when a fill color is set.
                        relativeLayout.setPadding(10, 10, 10, 10);
                    }
                }
                relativeLayout.setBackground(gradient);
                relativeLayout.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", rgba), 1));
            }
            // The click listener is attached whether or not a background was set.
            relativeLayout.setOnClickListener(clickListenerFactory.createClickListener(widget));
        return relativeLayout;
    }

    /**
     * Builds a list of mission rows from the conference config, each with an icon, an optional
     * bold short title and an optional title, and a click listener per row.
     */
    private final View buildMissionsTile(final Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel()))
            relativeLayout.setContentDescription(widget.getAccessibilityLabel());

        int heightInPixels = (int) computeHeight(context);
        float widgetWidth = this.getWidgetWidth(context);
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, heightInPixels);
        params1.weight = widgetWidth;
        relativeLayout.setLayoutParams(params1);

        int tileWidth = computeWidth(context);
        // A background image takes priority; bgRGBA is used only when no general background image
        // is set, as a plain ColorDrawable with feedback mode 0.
        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            if (!context.getResources().getBoolean(R.bool.islarge) && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                addBackgroundImage(relativeLayout, tileWidth, grid.getImageBaseUrl() + "/" + widget.getBackgroundPhoneImage(), false);
            } else {
                addBackgroundImage(relativeLayout, tileWidth, grid.getImageBaseUrl() + "/" + widget.getBgImage(), false);
            }
        } else if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = ColorUtils.parseColor(widget.getBgRGBA());
            ColorDrawable colorDrawable = new ColorDrawable(color);
            relativeLayout.setBackground(colorDrawable);
            relativeLayout.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", color), 0));
        }
        // Missions come from the conference config; a null config entry, a null list or an empty
        // list leaves the tile with only its background.
        MissionJson missionJson = this.conference.getConfig().getMissions();

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lparams.setMargins(15, 5, 15, 5);
        LinearLayout linearLayout = new LinearLayout(relativeLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lparams);
        // With a weight sum of 1, each row's weight is 1 divided by maxRows, or by maxRows minus
        // one on a landscape phone; maxRows 4 gives 0.25 per row, or one third on a landscape
        // phone.
        linearLayout.setWeightSum(1.0f);

        final float imageScaleWidth = 1.0f;
        final Resources resources = relativeLayout.getResources();
        final int layoutSpacerPad = resources.getDimensionPixelSize(R.dimen.spacer);
        final int blackColor = resources.getColor(R.color.black);

        final float shortTextSize = resources.getDimension(R.dimen.mission_tile_short_text);
        final float missionTextSize = resources.getDimension(R.dimen.mission_tile_text);

        if (missionJson != null) {
            if (missionJson.getMissions() != null) {
                if (missionJson.getMissions().size() > 0) {
                    for (Mission mission : missionJson.getMissions()) {
                        // Null entries in the mission list are skipped without adding a row.
                        if (mission == null) {
                            continue;
                        }

                        RelativeLayout missionRow = new RelativeLayout(linearLayout.getContext());
                        Context rowContext = linearLayout.getContext();
                        LinearLayout.LayoutParams subparams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, imageScaleWidth / (!HomeWidgetBehavior.isLargeScreen(rowContext) && StringUtils.isLandscape(rowContext) ? widget.getMaxRows() - 1 : widget.getMaxRows()));
                        missionRow.setLayoutParams(subparams);
                        missionRow.setPadding(layoutSpacerPad, layoutSpacerPad * 2, layoutSpacerPad, layoutSpacerPad * 2);

                        ImageView imageIcon = new ImageView(linearLayout.getContext());
                        // generateViewId gives each row's icon its own id, so the RIGHT_OF and
                        // BELOW rules in that row resolve against the right sibling.
                        final int imageId = View.generateViewId();
                        imageIcon.setId(imageId);
                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        imageIcon.setLayoutParams(imageParams);

                        imageIcon.setAdjustViewBounds(true);
                        imageIcon.setCropToPadding(true);

                        // Mission icons use the missions JSON base URL, not the grid's image base
                        // URL.
                        imageLoader2.displayImageWithOptions(imageIcon, missionJson.getBaseUrl() + "/" + mission.getIcon(), displayOptions2);

                        missionRow.addView(imageIcon);

                        // The full title is shown only when a short title exists, and it is placed
                        // below that short title and right of the icon.
                        if (StringUtils.isNotEmpty(mission.getShortTitle())) {
                            TextView missionShortTitle = new TextView(relativeLayout.getContext());
                            String shortTitle = "<b>" + mission.getShortTitle() + "</b>";
                            missionShortTitle.setText(Html.fromHtml(shortTitle));
                            final int shortTitleId = View.generateViewId();
                            missionShortTitle.setId(shortTitleId);

                            RelativeLayout.LayoutParams shortTitleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            shortTitleLayout.addRule(RelativeLayout.RIGHT_OF, imageIcon.getId());
                            missionShortTitle.setPadding(layoutSpacerPad, 0, 0, 0);
                            missionShortTitle.setLayoutParams(shortTitleLayout);
                            if (StringUtils.isNotEmpty(widget.getShortTitleTextColor())) {
                                // A text color is applied only when one is configured; an
                                // unparseable value falls back to the black resource color.
                                missionShortTitle.setTextColor(ColorUtils.parseColorOrDefault(blackColor, widget.getShortTitleTextColor()));
                            }
                            missionShortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, shortTextSize);

                            missionRow.addView(missionShortTitle);

                            if (StringUtils.isNotEmpty(mission.getTitle())) {
                                TextView missionTitle = new TextView(relativeLayout.getContext());
                                missionTitle.setText(mission.getTitle());

                                RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                titleLayout.addRule(RelativeLayout.RIGHT_OF, imageIcon.getId());
                                titleLayout.addRule(RelativeLayout.BELOW, missionShortTitle.getId());
                                missionTitle.setPadding(layoutSpacerPad, 0, 0, 0);
                                if (StringUtils.isNotEmpty(widget.getTitleTextColor())) {
                                    missionTitle.setTextColor(ColorUtils.parseColorOrDefault(blackColor, widget.getTitleTextColor()));
                                }

                                missionTitle.setLayoutParams(titleLayout);
                                missionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, missionTextSize);
                                missionRow.addView(missionTitle);
                            }
                        }

                        // Each row gets its own mission click listener; the missions tile does not
                        // attach a listener from clickListenerFactory to the whole tile.
                        missionRow.setOnClickListener(new MissionClickListener(mission));
                        linearLayout.addView(missionRow);
                    }
                }
            }
        }
        relativeLayout.addView(linearLayout);
        return relativeLayout;
    }

    /**
     * Builds a profile card: a chosen and possibly blurred background, a centred circular avatar
     * with an optional gradient ring, the account name, optional points, a gradient overlay, and a
     * border.
     */
    private final View buildProfileTile(Context context) {
        ImageLoaderHelper imageLoader = this.imageLoader2;
        DisplayOptions displayOptions = this.displayOptions2;

        // Posts a BlurUpdateEvent on the default EventBus each time this tile is built while the
        // blurred background applies.
        if(isBlurBackground()){
            EventBus.getDefault().post(new BlurUpdateEvent());
        }
        RelativeLayout relativeLayout1 = new RelativeLayout(context);
        final HomeScreenWidget widget = this.widget;
        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel()))
            relativeLayout1.setContentDescription(widget.getAccessibilityLabel());

        int heightInPixels = (int) computeHeight(context);
        float widgetWidth = this.getWidgetWidth(context);

        TableRow.LayoutParams params;

        // Takes MATCH_PARENT height only for a full-width tile that neither shows the blurred
        // account photo nor uses the blurred background; otherwise the computed height.
        if(widgetWidth == columns && (!hasAccountPhoto() || widget.getBackgroundImageBlurMode() != 1) && !isBlurBackground()){
            params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        } else {
            params = new TableRow.LayoutParams(0, heightInPixels);
        }
        params.weight = widgetWidth;
        relativeLayout1.setLayoutParams(params);

        int tileWidth = computeWidth(context);

        // Backgrounds are chosen in order: the account photo, blurred, when there is one and blur
        // mode is 1; then the "Home" banner, blurred, when isBlurBackground holds; then the
        // widget's background image.
        if(this.hasAccountPhoto() && widget.getBackgroundImageBlurMode() == 1){
            addBackgroundImage(relativeLayout1, tileWidth, conference.getAccount().getAccountSharePhoto(), true);
        }
        else if(isBlurBackground()){
            // Reads the "Home" banner from the repository and picks its landscape or portrait URI
            // by current orientation.
            Banner banner = new BannerRepository(conference.getApp(), new EntityDatabaseHelper(context, 20)).getBanner("Home");

            if (StringUtils.isLandscape(context)) {
                addBackgroundImage(relativeLayout1, tileWidth, banner.getLandscapeBannerUri(), true);
            } else {
                addBackgroundImage(relativeLayout1, tileWidth, banner.getPortraitBannerUri(), true);
            }
        }
        else if (StringUtils.isNotEmpty(widget.getBgImage())) {
            // This branch runs only for mode 0, or, with an account photo, modes other than 1 and
            // 2; of those, only mode 3 blurs.
            boolean blur = (widget.getBackgroundImageBlurMode() == 1 && !hasAccountPhoto()) || widget.getBackgroundImageBlurMode() == 3;

            if (!context.getResources().getBoolean(R.bool.islarge) && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                addBackgroundImage(relativeLayout1, tileWidth, grid.getImageBaseUrl() + "/" + widget.getBackgroundPhoneImage(), blur);
            } else {
                addBackgroundImage(relativeLayout1, tileWidth, grid.getImageBaseUrl() + "/" + widget.getBgImage(), blur);
            }
        }

        // The inner container wraps its content and is centred in the tile, holding avatar, ring,
        // name and points.
        RelativeLayout relativeLayout3 = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout3.setGravity(Gravity.CENTER);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout3.setLayoutParams(relativeLayoutParams);

        CircleImageView imageView3 = new CircleImageView(relativeLayout3.getContext());
        imageView3.setId(View.generateViewId());

        // Avatar border appears only with a color and a positive width; an unparseable color falls
        // back to the transparent resource.
        if (StringUtils.isNotEmpty(widget.getImageBorderColorHex())) {
            if (widget.getImageBorderWidth() > 0) {
                imageView3.setBorderWidth(widget.getImageBorderWidth());
                int defaultColor = relativeLayout3.getContext().getResources().getColor(R.color.transparent);
                imageView3.setBorderColor(ColorUtils.parseColorOrDefault(defaultColor, widget.getImageBorderColorHex()));
            }
        }

        // The avatar is a square of the profile icon size, and its width is capped at that size
        // too.
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(imageView3.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size),  imageView3.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
        imageView3.setMaxWidth(imageView3.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
        imageView3.setLayoutParams(imageViewParams);

        // The avatar has its own ContextClickListener, separate from the listener on the whole
        // tile.
        imageView3.setOnClickListener(new ContextClickListener());

        if (hasAccountPhoto()) {
            imageLoader.displayImageWithOptions(imageView3, conference.getAccount().getAccountSharePhoto(), displayOptions);
        } else {
            // Without an account photo a bundled drawable is loaded through the same loader by its
            // numeric resource reference.
            imageLoader.displayImage(imageView3, "drawable://2131230864");
        }

        int avatarImageViewId = imageView3.getId();

        CircleImageView imageView5 = null;
        // The ring is sized to the icon plus triple_spacer, and aligning all four edges to the
        // avatar ties its bounds to the avatar's.
        if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
            int randomImageViewId = avatarImageViewId;
            int otherOffSet = relativeLayout3.getResources().getDimensionPixelSize(R.dimen.triple_spacer);
            int gradientImageDimension = relativeLayout3.getResources().getDimensionPixelSize(R.dimen.attendee_profile_icon_size) + otherOffSet;
            imageView5 = new CircleImageView(relativeLayout3.getContext());
            RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(gradientImageDimension, gradientImageDimension);
            gradientParams.addRule(RelativeLayout.ALIGN_LEFT, randomImageViewId);
            gradientParams.addRule(RelativeLayout.ALIGN_RIGHT, randomImageViewId);
            gradientParams.addRule(RelativeLayout.ALIGN_TOP, randomImageViewId);
            gradientParams.addRule(RelativeLayout.ALIGN_BOTTOM, randomImageViewId);
            imageView5.setLayoutParams(gradientParams);
            imageLoader.displayImage(imageView5, grid.getImageBaseUrl() + "/" + widget.getGradientImageName());
        }

        if (imageView5 != null) {
            // The avatar gets padding of half triple_spacer when a ring exists, so a 24 px spacer
            // leaves a 12 px band where the ring shows around the photo.
            int offSet = context.getResources().getDimensionPixelSize(R.dimen.triple_spacer) / 2;
            imageView3.setPadding(offSet, offSet, offSet, offSet);
            // The ring is added before the avatar, so the avatar is drawn on top of it.
            relativeLayout3.addView(imageView5);
        }

        relativeLayout3.addView(imageView3);

        int randomImageViewId = avatarImageViewId;
        TextView nameText = new TextView(context);
        int textViewId = View.generateViewId();
        nameText.setId(textViewId);
        nameText.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));

        ViewGroup.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int profileFormat = widget.getProfileFormat();

        // Format 2 puts the name right of the avatar with a left margin of 2 and a top margin of 5
        // spacers; every other format centres it below the avatar.
        if (profileFormat == 2) {
            ((RelativeLayout.LayoutParams) textViewLayoutParams).addRule(RelativeLayout.RIGHT_OF, randomImageViewId);
            int spacerPad = context.getResources().getDimensionPixelSize(R.dimen.spacer);
            ((RelativeLayout.LayoutParams) textViewLayoutParams).setMargins(spacerPad * 2, spacerPad * 5, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) textViewLayoutParams).addRule(RelativeLayout.BELOW, randomImageViewId);
            ((RelativeLayout.LayoutParams) textViewLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        nameText.setLayoutParams(textViewLayoutParams);
        nameText.setText(Html.fromHtml("<b>" + conference.getAccount().getAccountShareFirstName() + " " + conference.getAccount().getAccountShareLastName() + "</b>"));

        // The name uses a software layer; its shadow radius is the configured opacity value with a
        // 10 px offset, and a radius of 0 removes the shadow.
        nameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        nameText.setShadowLayer(widget.getNameShadowOpacity(), 10, 10, context.getColor(R.color.translucent_grey));

        relativeLayout3.addView(nameText);

        // Formats 1 and 2 show a points badge below the name, and format 2 also places it right of
        // the avatar with a left margin of two spacers.
        if (1 == widget.getProfileFormat() || 2 == widget.getProfileFormat()) {

            TextView pointsView = new TextView(context);
            pointsView.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getPointsTextColorHex()));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int spacerPad = context.getResources().getDimensionPixelSize(R.dimen.spacer);
            int leftMargin = 0;

            if (widget.getProfileFormat() == 2) {
                params1.addRule(RelativeLayout.RIGHT_OF, randomImageViewId);
                params1.addRule(RelativeLayout.BELOW, textViewId);
                leftMargin = 2 * spacerPad;
            } else {
                params1.addRule(RelativeLayout.BELOW, textViewId);
            }

            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params1.setMargins(leftMargin, spacerPad, 0, spacerPad);
            pointsView.setPadding(3 * spacerPad, spacerPad, 3 * spacerPad, spacerPad);
            pointsView.setLayoutParams(params1);
            pointsView.setGravity(Gravity.CENTER_HORIZONTAL);

            // The tasks text is split on "@@@"; the fourteenth piece becomes the points label, and
            // an index past the end leaves the label empty.
            String[] texts = conference.getConfig().getTasksText().split("@@@");
            // Queries task data for the current event and sums the points of achievements whose
            // status is "1"; non-numeric points are skipped, so statuses 1, 1, 0 with points "10",
            // "x", "5" total 10.
            TableSyncBase loader = new EntityDatabaseHelper(context, 14);
            PresentationSearchCriteria psc = new PresentationSearchCriteria();
            psc.putParam("appEventID", conference.getEventId());

            int points = 0;
            List<TaskData> achievements = (List<TaskData>) loader.query(psc);
            for (TaskData a : achievements) {
                if (a.getAchievement() != null && "1".equals(a.getAchievement().getStatus())) {
                    try {
                        points += Integer.parseInt(a.getPoints());
                    } catch (Exception e) {
                        //do nothing if the conversion fails.
                    }
                }
            }
            String pointsText = "";
            try {
                pointsText = texts[13].trim();
            } catch (Exception e) {
                //do nothing if the text is not set.
            }

            // The badge shows the total, a space, then the label, which can be empty.
            pointsView.setText(points + " " + pointsText);

            if (StringUtils.isNotEmpty(widget.getPointsBackgroundColorRGB())) {
                GradientDrawable pointsBackground = new GradientDrawable();
                String pointsRgba = widget.getPointsBackgroundColorRGB();
                // Three comma-separated parts get an alpha of 1 appended, so "0, 128, 255" becomes
                // "0, 128, 255, 1"; four parts are used as given; any other count falls back to
                // opaque white.
                String[] mColorSplit = pointsRgba.split(",");
                if (mColorSplit.length == 3) {
                    pointsRgba = pointsRgba.concat(", 1");
                    pointsBackground.setColor(ColorUtils.parseColor(pointsRgba));
                } else if (mColorSplit.length == 4) {
                    pointsBackground.setColor(ColorUtils.parseColor(pointsRgba));
                } else {
                    pointsBackground.setColor(ColorUtils.parseColor("255, 255, 255, 1"));
                }
                // The badge corners use five spacers as their radius, giving a pill shape for
                // short text.
                int cornerRadius = 5 * spacerPad;
                pointsBackground.setCornerRadius(cornerRadius);
                pointsView.setBackground(pointsBackground);
            }
            relativeLayout3.addView(pointsView);
        }
        
        relativeLayout1.addView(relativeLayout3);
        
        // The gradient overlay is pinned to the bottom, capped at the tile width, inset by the
        // border width, and loaded from the widget's gradient image name.
        if (widget.isBgImageGradOn()) {
            CustomRoundedImageView gradientView = new CustomRoundedImageView(relativeLayout1.getContext());
            RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradientView.setLayoutParams(gradientParams);
            gradientView.setMaxWidth(tileWidth);
            gradientView.setAdjustViewBounds(true);
            gradientView.setCropToPadding(true);
            gradientView.setScaleType(ImageView.ScaleType.FIT_XY);
            int inset = (int) widget.getBorderWidth();
            gradientView.setPadding(inset, inset, inset, inset);

            imageLoader.displayImageWithOptions(gradientView, grid.getImageBaseUrl() + "/" + widget.getGradientImageName(), displayOptions);
            relativeLayout1.addView(gradientView);
        }
        
        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setCornerRadius(widget.getBorderRadius());

        if (StringUtils.isNotEmpty(widget.getBorderColor())) {
            if (widget.getBorderWidth() > 0) {
                // Unlike the other tiles, this stroke width goes through a dp-to-pixel conversion
                // instead of doubling the raw border width.
                int strokeWidth = io.getstream.chat.android.ui.utils.ErrorLoggerKt.dpToPx((float) widget.getBorderWidth());
                gradientDrawable4.setStroke(strokeWidth, ColorUtils.parseColor(widget.getBorderColor()));
            }
        }

        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int bgRgba = ColorUtils.parseColor(widget.getBgRGBA());
            gradientDrawable4.setColor(bgRgba);
            relativeLayout1.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", bgRgba), 1));
        }

        // The background drawable is always set; the fill and touch feedback are added only with
        // bgRGBA.
        relativeLayout1.setBackground(gradientDrawable4);
        relativeLayout1.setOnClickListener(clickListenerFactory.createClickListener(widget));
        return relativeLayout1;
    }

    /**
     * Adds one rounded image filling the given layout, with the widget's corners, optional border,
     * width cap and fit mode, then loads the URL passed as jsonName.
     */
    public void loadImage(final RelativeLayout rl, int screenWidth, String jsonName) {
        CustomRoundedImageView img = new CustomRoundedImageView(rl.getContext());

        final HomeScreenWidget bkWidget = this.widget;

        int cornerRadius = bkWidget.getBorderRadius();
        img.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        if (StringUtils.isNotEmpty(bkWidget.getBorderColor())) {
            if (bkWidget.getBorderWidth() > 0) {
                img.setBorderWidth((float) bkWidget.getBorderWidth());
                img.setBorderColor(ColorUtils.parseColor(bkWidget.getBorderColor()));
            }
        }

        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        img.setMaxWidth(screenWidth);
        img.setCropToPadding(true);
        img.setAdjustViewBounds(true);

        // Fit modes 2 and 3 are also stored on the view's fitMode field; other modes only map to a
        // scale type.
        if (bkWidget.getFitMode() != 3 && bkWidget.getFitMode() != 2) {
            img.setScaleType(io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(bkWidget.getFitMode()));
        } else {
            int fitMode = bkWidget.getFitMode();
            ImageView.ScaleType scaleType = io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(fitMode);
            img.fitMode = fitMode;
            img.setScaleType(scaleType);
        }
        imageLoader2.displayImageWithOptions(img, jsonName, displayOptions2);
        rl.addView(img);
    }

    /**
     * Wraps a centre-cropped background image, plus an optional bottom gradient, in a container
     * with 30 px margins placed beside the QR code.
     */
    public void loadBackgroundImage(final RelativeLayout rl, String bg) {
        RelativeLayout rl3 = new RelativeLayout(rl.getContext());
        ImageView img = new ImageView(rl.getContext());
        img.setMaxWidth(computeWidth(rl.getContext()));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams4.setMargins(30, 30, 30, 30);
        // Uses the same side rule as the heading, so the background sits on the part of the tile
        // away from the QR code.
        layoutParams4.addRule(getImageAlignRule(), R.id.qrImageId);
        rl3.setLayoutParams(layoutParams4);
        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageLoader2.displayImageWithOptions(img, bg, displayOptions2);
        rl3.addView(img);

        final HomeScreenWidget bkWidget = this.widget;
        if (bkWidget.isBgImageGradOn()) {
            CustomRoundedImageView gradientView = new CustomRoundedImageView(rl3.getContext());
            int imageViewCorners = bkWidget.getBorderRadius();
            gradientView.setCornerRadii(imageViewCorners, imageViewCorners, imageViewCorners, imageViewCorners);

            RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradientView.setLayoutParams(gradientParams);
            gradientView.setImageDrawable(rl3.getContext().getResources().getDrawable(R.drawable.bottom_gradient));
            gradientView.setScaleType(ImageView.ScaleType.FIT_XY);

            int inset = (int) bkWidget.getBorderWidth();
            gradientView.setPadding(inset, inset, inset, inset);

            rl3.addView(gradientView);
        }

        rl.addView(rl3);
    }

    /**
     * Returns the rule that places content opposite the QR code: RIGHT_OF when images are
     * left-justified, LEFT_OF for any other value including null.
     */
    public int getImageAlignRule() {
        final HomeScreenWidget widget = this.widget;
        if (StringUtils.isNotEmpty(widget.getImageJustification()) && widget.getImageJustification().equals("left")) {
            return RelativeLayout.RIGHT_OF;
        } else {
            return RelativeLayout.LEFT_OF;
        }
    }

    /**
     * Makes a square, centre-cropped image whose side and width cap equal the given height, and
     * loads it from the grid's image base URL.
     */
    public CustomRoundedImageView createHeroImage(Context context, int heightInPixels, String imageName) {
        CustomRoundedImageView heroImage = new CustomRoundedImageView(context);
        heroImage.setLayoutParams(new RelativeLayout.LayoutParams(heightInPixels, heightInPixels));
        heroImage.setMaxWidth(heightInPixels);
        heroImage.setAdjustViewBounds(true);
        heroImage.setCropToPadding(true);
        heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader2.displayImageWithOptions(heroImage, grid.getImageBaseUrl() + "/" + imageName, displayOptions2);
        return heroImage;
    }

    /**
     * Builds a caption for a subwidget that shares its row width by weight; it needs no instance
     * state, so it is static.
     */
    public static TextView createCaptionView(Context context, Subwidget subWidget) {
        TextView captionView = new TextView(context);
        // A malformed heading color throws; a missing one leaves the default text color.
        if (StringUtils.isNotEmpty(subWidget.getHeadingColor())) {
            captionView.setTextColor(Color.parseColor(subWidget.getHeadingColor()));
        }
        captionView.setText(subWidget.getHeading());

        final LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        captionParams.weight = subWidget.getScaleWidth();

        // Justification works like the tile heading: only "left" and "right" change the default
        // centring.
        int gravity = Gravity.CENTER_HORIZONTAL;
        if ("left".equals(subWidget.getHeadingJustification())) {
            gravity = Gravity.LEFT;
        } else if ("right".equals(subWidget.getHeadingJustification())) {
            gravity = Gravity.RIGHT;
        }

        // Vertical placement is done through gravity, not layout rules; a null location centres
        // vertically like "center", while "top" or an unknown value keeps the text at the top.
        if ("top".equals(subWidget.getHeadingLocation())) {
            //already default
        } else if ("bottom".equals(subWidget.getHeadingLocation())) {
            gravity = gravity | Gravity.BOTTOM;
        } else if ("center".equals(subWidget.getHeadingLocation())) {
            gravity = gravity | Gravity.CENTER_VERTICAL;

        } else if (subWidget.getHeadingLocation() == null) {
            gravity = gravity | Gravity.CENTER_VERTICAL;
        }

        captionView.setGravity(gravity);
        captionView.setLayoutParams(captionParams);
        // Every caption view gets the same id, so findViewById on a parent returns the first one
        // it finds.
        captionView.setId(R.id.homeScreenCaptionId);

        // The earlier plain setText is replaced here: bold headings pass through Html.fromHtml
        // with an outer b tag, others are set again as plain text.
        if (subWidget.isBold()) {
            String caption = "<b>" + subWidget.getHeading() + "</b>";
            captionView.setText(Html.fromHtml(caption));
        } else {
            captionView.setText(subWidget.getHeading());
        }

        // As for the custom tile heading, "big" selects the large dimension and the pixel value is
        // applied as COMPLEX_UNIT_PX.
        if ("big".equals(subWidget.getFontSize())) {
            captionView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getResources()
                            .getDimension(R.dimen.tile_custom_text_size_large));
        } else {
            captionView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.getResources()
                            .getDimension(R.dimen.tile_custom_text_size));
        }
        return captionView;
    }

    /**
     * A photo counts only when the account's share photo string is non-empty.
     */
    public boolean hasAccountPhoto(){
        return StringUtils.isNotEmpty(conference.getAccount().getAccountSharePhoto());
    }

    /**
     * True for mode 2, and for any nonzero mode when there is no account photo; so mode 0 is
     * false, mode 1 or 3 with a photo is false, and mode 1 or 3 without one is true.
     */
    public boolean isBlurBackground() {
        int mode = widget.getBackgroundImageBlurMode();
        return mode == 2 || (mode != 0 && !hasAccountPhoto());
    }

}
