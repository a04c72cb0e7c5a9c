/*
 * Builds a home screen tile's view in one of two layouts, chosen by layoutType. Value 0 gives an
 * event countdown with an optional background image, gradient, heading and rounded unit cells. Any
 * other value gives a message tile with a heading, a footer and a body filled by a posted
 * runnable. In the countdown layout, createView first creates the shared text watcher, then calls
 * createCountdownView once per displayed unit; that method attaches the watcher and starts the
 * cell's update runnable on a Handler. getCountdownText supplies the spoken description, sizes
 * come from the parent behavior's computeHeight, getWidgetWidth and computeWidth, and clicks go
 * through the factory passed in.
 */
package app.homescreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.makeramen.roundedimageview.RoundedImageView;

import app.login.SearchTextWatcher;
import app.countdown.CountdownTextView;
import app.countdown.CountdownRunnable;
import app.media.ApiServiceFactory;
import app.media.PlaybackErrorListener;
import app.helper.SourceModule;
import app.helper.DispatcherProvider;
import units.UnitProvider;
import app.touch.TouchFeedbackListener;
import app.util4.ColorUtils;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.concurrent.TimeUnit;

public final class HomeWidgetView extends HomeWidgetBehavior {

    /**
     * Selects the layout built by createView: 0 is the countdown, and every other value falls to
     * the message layout.
     */
    public final int layoutType;
    /**
     * Set in the countdown layout before any cell exists, then cast and attached to every cell by
     * createCountdownView; it stays null for the message layout, which builds no cells.
     */
    public Object textWatcher;

    public HomeWidgetView(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
                          int columns, ClickListenerFactory factory, int layoutType) {
        super(grid, widget, conference, columns, factory);
        this.layoutType = layoutType;
    }

    @Override
    public final View createView(Context context) {
        RelativeLayout container;
        switch (this.layoutType) {
            case 0:
                container = new RelativeLayout(context);
                HomeScreenWidget widget = this.widget;
                if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
                    // The spoken description is the countdown text, not the label itself; the
                    // label only decides whether a description is set at all.
                    container.setContentDescription(getCountdownText());
                }

                // Must run before the cells below are created, because createCountdownView
                // attaches this watcher to each of them.
                this.textWatcher = new SearchTextWatcher(1,this, container);

                int height = (int) computeHeight(context);
                // A width of 0 with a weight lets the table row split its width among tiles by
                // weight, while the height is a fixed pixel value.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, height);
                layoutParams.weight = getWidgetWidth(context);
                container.setLayoutParams(layoutParams);
                int width = computeWidth(context);
                if (StringUtils.isNotEmpty(widget.getBgImage())) {
                    // On screens that are not large, a phone-specific image wins when set;
                    // otherwise the general background image is used. Both are joined to the
                    // grid's image base URL with a slash.
                    if (!context.getResources().getBoolean(R.bool.islarge)
                            && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                        loadImage(container, width, this.grid.getImageBaseUrl() + "/" + widget.getBackgroundPhoneImage(), false);
                    } else {
                        loadImage(container, width, this.grid.getImageBaseUrl() + "/" + widget.getBgImage(), false);
                    }
                }

                if (widget.isBgImageGradOn()) {
                    RoundedImageView imageView = new RoundedImageView(container.getContext());
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
                    // Rule 12 is ALIGN_PARENT_BOTTOM, so the gradient sits along the tile's bottom
                    // edge at its own wrapped height.
                    layoutParams1.addRule(12);
                    imageView.setLayoutParams(layoutParams1);
                    imageView.setImageDrawable(container.getContext().getDrawable(R.drawable.bottom_gradient));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    float borderRadius = widget.getBorderRadius();
                    float borderRadius1 = widget.getBorderRadius();
                    // Only the two bottom corners are rounded, matching the tile's border radius
                    // where the gradient meets the bottom edge.
                    imageView.setCornerRadius(0.0F, 0.0F, borderRadius, borderRadius1);
                    if (this.hasBorder()) {
                        // The inset equals the stroke drawn by the background step (border width
                        // times two), so the gradient stays inside the border; for example, a
                        // width of 1.5 gives 3 px.
                        int border = (int) (widget.getBorderWidth() * 2.0);
                        imageView.setPadding(border, border, border, border);
                    }

                    container.addView(imageView);
                }

                LinearLayout countDownHolder = new LinearLayout(container.getContext());
                countDownHolder.setId(R.id.countDownHolder);
                RelativeLayout.LayoutParams viewGroupLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                viewGroupLayoutParams.addRule(12);
                countDownHolder.setGravity(Gravity.CENTER_HORIZONTAL);
                // The cell row's bottom margin defaults to the triple spacer; with a border it
                // becomes twice the border width, converted from dp to pixels.
                int borderWidth = container.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
                if (this.hasBorder()) {
                    borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (widget.getBorderWidth() * 2.0), container.getContext().getResources().getDisplayMetrics());
                }

                viewGroupLayoutParams.setMargins(0, 0, 0, borderWidth);
                countDownHolder.setLayoutParams(viewGroupLayoutParams);
                countDownHolder.setOrientation(LinearLayout.HORIZONTAL);
                // Records whether any unit cell was added, for the placeholder step below.
                boolean hasView = false;
                // Each enabled unit gets its own cell, counting down to the same start time with
                // its own formatter instance, added in day, hour, minute, second order.
                if (widget.isDaysDisplayed()) {
                    String heading = container.getContext().getResources().getString(R.string.days);
                    CountdownTextView dayCountdownView1 = this.createCountdownView(container, heading, new PlaybackErrorListener(),
                            widget.getUnixStart());
                    countDownHolder.addView(dayCountdownView1);
                    hasView = true;
                }

                if (widget.isHoursDisplayed()) {
                    String heading = container.getContext().getResources().getString(R.string.hours);
                    CountdownTextView hourCountdownView = this.createCountdownView(container, heading, new ApiServiceFactory(5),
                            widget.getUnixStart());
                    countDownHolder.addView(hourCountdownView);
                    hasView = true;
                }

                if (widget.isMinsDisplayed()) {
                    String heading = container.getContext().getResources().getString(R.string.minutes);
                    CountdownTextView minCountdownView = this.createCountdownView(container, heading, new SourceModule(),
                            widget.getUnixStart());
                    countDownHolder.addView(minCountdownView);
                    hasView = true;
                }

                if (widget.isSecsDisplayed()) {
                    String heading = container.getContext().getResources().getString(R.string.seconds);
                    CountdownTextView secCountdownView = this.createCountdownView(container, heading, new DispatcherProvider(),
                            widget.getUnixStart());
                    countDownHolder.addView(secCountdownView);
                    hasView = true;
                }

                // With no units enabled, an invisible days cell still takes up space, so the row
                // keeps its height and the heading laid out above it keeps an anchor.
                if (!hasView) {
                    String days = container.getContext().getResources().getString(R.string.days);
                    CountdownTextView dayCountdownView2 = this.createCountdownView(container, days, new PlaybackErrorListener(), widget.getUnixStart());
                    dayCountdownView2.setVisibility(View.INVISIBLE);
                    countDownHolder.addView(dayCountdownView2);
                }

                // The cells are hidden from accessibility because the container's description
                // already speaks the countdown.
                countDownHolder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                // Round mode 1 gives every cell rounded bottom corners, while mode 2 rounds only
                // the first cell's bottom-left and the last cell's bottom-right. With a single
                // cell in mode 2, both steps hit the same view and the right-hand drawable
                // replaces the left. Cell color falls back to -1, which is opaque white.
                if (1 == widget.getRoundMode()) {
                    for (int i = 0; i < countDownHolder.getChildCount(); i++) {
                        View child = countDownHolder.getChildAt(i);
                        GradientDrawable rectButton;
                        rectButton = (GradientDrawable) countDownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom);
                        if (rectButton != null) {
                            rectButton.setColor(ColorUtils.parseColorOrDefault(-1, widget.getSubWidgetBgColor()));
                            child.setBackground(rectButton);
                        }
                    }
                } else if (2 == widget.getRoundMode() && countDownHolder.getChildCount() > 0) {
                    View child = countDownHolder.getChildAt(0);
                    GradientDrawable rectButton;
                    rectButton = (GradientDrawable) countDownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_left);
                    if (rectButton != null) {
                        rectButton.setColor(ColorUtils.parseColorOrDefault(-1, widget.getSubWidgetBgColor()));
                        child.setBackground(rectButton);
                    }

                    View child2 = countDownHolder.getChildAt(countDownHolder.getChildCount() - 1);
                    GradientDrawable rectButton2;
                    rectButton2 = (GradientDrawable) countDownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_right);
                    if (rectButton2 != null) {
                        rectButton2.setColor(ColorUtils.parseColorOrDefault(-1, widget.getSubWidgetBgColor()));
                        child2.setBackground(rectButton2);
                    }
                }

                container.addView(countDownHolder);
                if (StringUtils.isNotEmpty(widget.getHeading())) {
                    TextView textView = new TextView(container.getContext());
                    textView.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));
                    RelativeLayout.LayoutParams textViewLayoutParam1 = new RelativeLayout.LayoutParams(-1, -1);
                    // Rule 2 is ABOVE, placing the heading over the countdown row; it fills the
                    // remaining height, with its text centered vertically.
                    textViewLayoutParam1.addRule(2, R.id.countDownHolder);
                    // Any justification other than exactly left or right, null included, centers
                    // the heading.
                    int textGravity = "left".equals(widget.getHeadingJustification()) ? Gravity.LEFT :
                            ("right".equals(widget.getHeadingJustification())) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
                    // Top adds no rule, so the heading keeps only the ABOVE placement; bottom adds
                    // ALIGN_PARENT_BOTTOM (12), and center adds CENTER_VERTICAL (15), where -1
                    // means true.
                    if ("top".equals(widget.getHeadingLocation())) {
                        // appears to do nothing
                    } else if ("bottom".equals(widget.getHeadingLocation())) {
                        textViewLayoutParam1.addRule(12);
                    } else if ("center".equals(widget.getHeadingLocation())) {
                        textViewLayoutParam1.addRule(15, -1);
                    }

                    // A left or right icon justification replaces the params outright, dropping
                    // the ABOVE and location rules set earlier. The heading then wraps its width
                    // and sits right of (rule 1) or left of (rule 0) the icon id.
                    if ("left".equals(widget.getIconJustification())) {
                        textViewLayoutParam1 = new RelativeLayout.LayoutParams(-2, -1);
                        textViewLayoutParam1.addRule(1, R.id.homeScreenIconId);
                    } else if ("right".equals(widget.getIconJustification())) {
                        textViewLayoutParam1 = new RelativeLayout.LayoutParams(-2, -1);
                        textViewLayoutParam1.addRule(0, R.id.homeScreenIconId);
                    }

                    textView.setGravity(textGravity | Gravity.CENTER_VERTICAL);
                    // Side margins default to the triple spacer; with a border they equal the
                    // border width in dp, which is half the inset used for the gradient.
                    int spacer = container.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
                    if (this.hasBorder()) {
                        spacer = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) widget.getBorderWidth(),
                                container.getContext().getResources().getDisplayMetrics());
                    }

                    textViewLayoutParam1.setMargins(spacer, 0, spacer, 0);
                    textView.setLayoutParams(textViewLayoutParam1);
                    String heading = widget.getHeading();
                    textView.setId(R.id.homeScreenCaptionId);
                    if (widget.isBold()) {
                        // The heading is parsed as HTML either way; bold only wraps it in a b tag
                        // first.
                        textView.setText(Html.fromHtml("<b>" + heading + "</b>"));
                    } else {
                        textView.setText(Html.fromHtml(heading));
                    }

                    float fontSize = getFontSize(container.getContext(), widget.getFontSize());
                    // Unit 2 is COMPLEX_UNIT_SP, and the size from getFontSize is truncated to a
                    // whole number, so 17.8 becomes 17.
                    textView.setTextSize(2, (int) fontSize);
                    if (widget.isHeadingShadow()) {
                        textView.setShadowLayer(25.0F, 10.0F, 10.0F, Color.BLACK);
                    }

                    container.addView(textView);
                }

                if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
                    // The background is a rounded rectangle in the parsed color, with a stroke of
                    // twice the border width. The touch listener receives the same color as eight
                    // hex digits, so opaque 0x336699 becomes "#FF336699".
                    int parseColor = ColorUtils.parseColor(widget.getBgRGBA());
                    GradientDrawable rectButton = new GradientDrawable();
                    rectButton.setCornerRadius(widget.getBorderRadius());
                    rectButton.setColor(parseColor);
                    if (this.hasBorder()) {
                        rectButton.setStroke((int) (widget.getBorderWidth() * 2.0), ColorUtils.parseColor(widget.getBorderColor()));
                    }

                    container.setBackground(rectButton);
                    container.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", parseColor),1));
                }

                // In this layout the click listener is set whether or not a background was
                // applied.
                container.setOnClickListener(clickListenerFactory.createClickListener(widget));

                return container;
            default:
                // Message layout: an optional header at the top, an optional footer at the bottom,
                // and a body placed between them.
                container = new RelativeLayout(context);
                HomeScreenWidget widget2 = this.widget;
                if (StringUtils.isNotEmpty(widget2.getAccessibilityLabel())) {
                    container.setContentDescription(widget2.getAccessibilityLabel());
                }

                int height2 = (int) computeHeight(context);
                float widgetWidth2 = getWidgetWidth(context);
                TableRow.LayoutParams lps2 = new TableRow.LayoutParams(0, height2);
                lps2.weight = widgetWidth2;
                container.setLayoutParams(lps2);
                if (StringUtils.isNotEmpty(widget2.getHeading())) {
                    TextView heading2 = new TextView(container.getContext());
                    // As in the countdown layout, a missing or malformed heading color falls back
                    // to black.
                    heading2.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget2.getHeadingColor()));
                    RelativeLayout.LayoutParams lps3 = new RelativeLayout.LayoutParams(-1, -2);
                    // These margins are raw pixels, not dp.
                    lps3.setMargins(5, 5, 5, 15);
                    int gravity = "left".equals(widget2.getHeadingJustification()) ? Gravity.LEFT :
                            "right".equals(widget2.getHeadingJustification()) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;

                    heading2.setGravity(gravity);
                    heading2.setLayoutParams(lps3);
                    // This id anchors the body below the header.
                    heading2.setId(R.id.homeScreenMessageHeaderId);
                    if (widget2.isHeadingIsBold()) {
                        heading2.setText(Html.fromHtml("<b>" + widget2.getHeading() + "</b>"));
                    } else {
                        // Unlike the bold case, non-bold text is set as plain text, so any HTML
                        // tags in it appear as written.
                        heading2.setText(widget2.getHeading());
                    }

                    // Only the exact value "big" selects the large text size; anything else, null
                    // included, uses the standard size.
                    if ("big".equals(widget2.getHeadingFontSize())) {
                        heading2.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.getContext().getResources().getDimension(R.dimen.standard_text_large));
                    } else {
                        heading2.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.getContext().getResources().getDimension(R.dimen.standard_text));
                    }

                    container.addView(heading2);
                }

                if (StringUtils.isNotEmpty(widget2.getFooter())) {
                    TextView footerView = new TextView(container.getContext());
                    footerView.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget2.getFooterColor()));
                    // The footer is 80 px tall with 5 px margins and is pinned to the bottom by
                    // rule 12.
                    RelativeLayout.LayoutParams lps5 = new RelativeLayout.LayoutParams(-1, 80);
                    lps5.setMargins(5, 5, 5, 5);
                    lps5.addRule(12);
                    footerView.setGravity(Gravity.CENTER);
                    footerView.setLayoutParams(lps5);
                    footerView.setId(R.id.homeScreenMessageFooterId);
                    if (widget2.isFooterIsBold()) {
                        footerView.setText(Html.fromHtml("<b>" + widget2.getFooter() + "</b>"));
                    } else {
                        footerView.setText(widget2.getFooter());
                    }

                    if (StringUtils.isNotEmpty(widget2.getFooterBgColor())) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, so this color has no fallback, unlike the others here.
                        int footerBGColor = Color.parseColor(widget2.getFooterBgColor());
                        footerView.setBackground(new ColorDrawable(footerBGColor));
                        footerView.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", footerBGColor),0));
                    }

                    footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.getContext().getResources().getDimension(R.dimen.standard_text));
                    // Action 8 is written onto the widget before the listener is made, so the
                    // listener sees it. In this layout, only tiles with a footer get a click
                    // listener.
                    widget2.setAction(8);
                    container.setOnClickListener(clickListenerFactory.createClickListener(widget2));
                    container.addView(footerView);
                }

                boolean isHaveHeading = StringUtils.isNotEmpty(widget2.getHeading());
                boolean isHaveFooter = StringUtils.isNotEmpty(widget2.getFooter());
                RelativeLayout.LayoutParams lps7 = new RelativeLayout.LayoutParams(-1, -1);
                // Rule 3 is BELOW the header and rule 2 is ABOVE the footer, so the body fills
                // whatever space is left; without either, it spans the whole tile.
                if (isHaveHeading) {
                    lps7.addRule(3, R.id.homeScreenMessageHeaderId);
                }

                if (isHaveFooter) {
                    lps7.addRule(2, R.id.homeScreenMessageFooterId);
                }

                lps7.setMargins(15, 5, 15, 5);
                LinearLayout linearLayout = new LinearLayout(container.getContext());
                linearLayout.setGravity(Gravity.BOTTOM);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(lps7);
                // View.post holds the runnable until the view is attached and then runs it on the
                // UI thread, after the body has been added to the container below.
                linearLayout.post(new LayoutRunnable(0,this,linearLayout));


                container.addView(linearLayout);

                if (StringUtils.isNotEmpty(widget2.getBgRGBA())) {
                    // A flat color with no rounded corners or stroke, unlike the countdown layout.
                    int parsedBGColor = ColorUtils.parseColor(widget2.getBgRGBA());
                    container.setBackground(new ColorDrawable(parsedBGColor));
                    container.setOnTouchListener(new TouchFeedbackListener(String.format("#%08X", parsedBGColor),0));
                }

                return container;
        }
    }

    /**
     * Builds the spoken countdown from whole days, hours and minutes left until the widget's
     * start; seconds are dropped. With 93,784 s left: days is 1, hours is 26 - 24 = 2, and minutes
     * is 1563 - 1440 - 120 = 3, so a heading "Launch." yields "Launch 1 days 2 hours 3 minutes".
     * Once the start has passed, each part clamps to 0.
     */
    public String getCountdownText() {
        // Both values are in seconds since the epoch.
        long unixTime = System.currentTimeMillis() / 1000L;
        HomeScreenWidget widget = this.widget;
        long diff = widget.getUnixStart() - unixTime;

        int days = (int) Math.max(TimeUnit.SECONDS.toDays(diff), 0);
        int hours = (int) Math.max(TimeUnit.SECONDS.toHours(diff) - (days * 24), 0);
        int mins = (int) Math.max(TimeUnit.SECONDS.toMinutes(diff) - (TimeUnit.DAYS.toMinutes(TimeUnit.SECONDS.toDays(diff))) - (TimeUnit.HOURS.toMinutes(hours)), 0);

        // Periods are stripped from the heading, and the unit words are always plural, even for a
        // count of 1.
        return (new StringBuilder()).append(widget.getHeading().replace(".", "")).append(" ").append(days + " days").append(" ").append(hours + " hours").append(" ").append(mins + " minutes").toString();
    }

    /**
     * Makes one countdown cell. The Handler binds to the calling thread's looper, and the runnable
     * is posted at once, so the first update runs on that queue's next pass. Width comes from a
     * fixed dimension, while side margins and vertical padding come from the spacer.
     */
    public CountdownTextView createCountdownView(RelativeLayout relativeLayout, String eventName, UnitProvider formatter, long countdownTime) {
        CountdownTextView countdownTextViewLayout = new CountdownTextView(relativeLayout.getContext());
        countdownTextViewLayout.handler = new Handler();
        countdownTextViewLayout.updateRunnable = new CountdownRunnable(countdownTextViewLayout, countdownTime, formatter, eventName, 0);
        countdownTextViewLayout.handler.post(countdownTextViewLayout.updateRunnable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) relativeLayout.getContext().getResources().getDimension(R.dimen.countdown_textview_width), -2);
        int marginSize = (int) relativeLayout.getContext().getResources().getDimension(R.dimen.spacer);
        layoutParams.setMargins(marginSize, 0, marginSize, 0);
        countdownTextViewLayout.setLayoutParams(layoutParams);
        countdownTextViewLayout.setPadding(0, marginSize, 0, marginSize);

        HomeScreenWidget widget = this.widget;
        countdownTextViewLayout.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, widget.getSubWidgetFgColor()));
        // Text falls back to black and the background to -1 (opaque white) when the configured
        // colors are missing or malformed.
        countdownTextViewLayout.setBackground(new ColorDrawable(ColorUtils.parseColorOrDefault(-1, widget.getSubWidgetBgColor())));
        countdownTextViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        countdownTextViewLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Relies on createView having set textWatcher first; every cell of the tile shares this
        // one watcher.
        countdownTextViewLayout.addTextChangedListener((SearchTextWatcher)textWatcher);
        return countdownTextViewLayout;
    }
}
