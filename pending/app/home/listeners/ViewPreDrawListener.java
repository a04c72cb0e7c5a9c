/*
 * Does layout work just before a view draws, with mode picking the branch. In mode 0 it waits for
 * the home header image to be measured, then unregisters itself. It then places a label over the
 * visible part of the image's bitmap and gives the header container a 700:300 shape. Any other
 * mode treats the target as an l0_2: drawing goes ahead only while target.b is true, and at that
 * point the listener removes itself from the FlutterView.
 */
package app.home.listeners;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.home.HomeActivity;

import io.flutter.embedding.android.FlutterView;

import app.measurement.SwitchingDelegate;

import retrofit2.l0_2;

public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * 0 selects the header-layout branch; every other value selects the FlutterView branch.
     */
    public final int mode;
    /**
     * Cast to SwitchingDelegate for mode 0 and to l0_2 otherwise, so it must match the mode or
     * onPreDraw throws ClassCastException.
     */
    public final Object target;
    /**
     * For mode 0, the label whose margins and visibility are set; otherwise a FlutterView whose
     * tree observer this listener is removed from.
     */
    public final View view;

    public ViewPreDrawListener(View view, Object target, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0: {
                // Unregistering straight away means the rest of this branch runs for a single
                // pre-draw only, once sizes are measured.
                SwitchingDelegate target = (SwitchingDelegate) this.target;

                ((HomeActivity) target.delegate).headerImage.getViewTreeObserver().removeOnPreDrawListener(this);

                // Measured sizes feed the container sizing at the end; the letterbox math below
                // uses the laid-out width and height instead.
                int headerImageViewHeight = ((HomeActivity) target.delegate).headerImage.getMeasuredHeight();
                int headerImageViewWidth = ((HomeActivity) target.delegate).headerImage.getMeasuredWidth();

                View view = this.view;
                RelativeLayout.LayoutParams headerLabelLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                // Offsets {top, left} of the scaled bitmap inside the header image view
                ImageView headerImage = ((HomeActivity) target.delegate).headerImage;
                int[] dimensions;
                // With no drawable or no bitmap the offsets stay zero, so the label sits 20 px in
                // from the left and bottom edges.
                if (headerImage.getDrawable() == null) {
                    dimensions = new int[]{0, 0};
                } else {
                    // A drawable that is not a BitmapDrawable throws ClassCastException here.
                    Bitmap bitmap = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();
                    if (bitmap == null) {
                        dimensions = new int[]{0, 0};
                    } else {
                        // A bitmap wider in ratio than the view leaves bands above and below;
                        // otherwise the bands are at the sides.
                        double bitmapRatio = (double) bitmap.getWidth() / bitmap.getHeight();
                        double viewRatio = (double) headerImage.getWidth() / headerImage.getHeight();
                        if (bitmapRatio > viewRatio) {
                            headerImage.getHeight();
                        } else {
                            headerImage.getWidth();
                        }
                        double top;
                        double left;
                        if (bitmapRatio > viewRatio) {
                            // Example: a 1000x500 bitmap (ratio 2.0) in a 400x400 view (ratio 1.0)
                            // gives scaledHeight 1.0 / 2.0 * 400 = 200, top (400 - 200) / 2 = 100
                            // and left 0.
                            double scaledHeight = viewRatio / bitmapRatio * headerImage.getHeight();
                            top = (headerImage.getHeight() - scaledHeight) / 2.0;
                            left = 0.0;
                        } else {
                            double scaledWidth = bitmapRatio / viewRatio * headerImage.getWidth();
                            left = (headerImage.getWidth() - scaledWidth) / 2.0;
                            top = 0.0;
                        }
                        // The int cast truncates fractions toward zero.
                        dimensions = new int[]{(int) top, (int) left};
                    }
                }
                // The left offset plus 20 becomes the left margin and the top offset plus 20
                // becomes the bottom margin; the example above gives left 20 and bottom 120, with
                // top and right kept.
                headerLabelLayoutParams.setMargins(dimensions[1] + 20, headerLabelLayoutParams.topMargin, headerLabelLayoutParams.rightMargin, dimensions[0] + 20);
                view.setLayoutParams(headerLabelLayoutParams);

                ImageView headerImageView = ((HomeActivity) target.delegate).headerImage;
                if (headerImageView.getDrawable() != null) {
                    Drawable drawable = headerImageView.getDrawable();
                    if (drawable != null) {
                        Rect bounds = drawable.getBounds();
                        Bitmap bitmap = ((BitmapDrawable) headerImageView.getDrawable()).getBitmap();
                        if (bitmap != null) {
                            bounds.width();
                            bounds.height();
                            bitmap.getWidth();
                            bitmap.getHeight();
                        }
                    }
                }

                // Landscape works from 20% of the image height and portrait from 40% of its width,
                // both keeping 700:300. Example: height 1000 gives 200 high and 200 / 300 * 700 =
                // 466 wide.
                if (((HomeActivity) target.delegate).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int headerHeight = (int) (headerImageViewHeight * 0.2);
                    ((HomeActivity) target.delegate).headerContainer.getLayoutParams().height = headerHeight;
                    ((HomeActivity) target.delegate).headerContainer.getLayoutParams().width = (int) ((double) headerHeight / (double) 300 * (double) 700);
                } else {
                    // Example: width 1000 gives 400 wide and 400 / 700 * 300 = 171 high after
                    // truncation.
                    int headerWidth = (int) (headerImageViewWidth * 0.4);
                    ((HomeActivity) target.delegate).headerContainer.getLayoutParams().width = headerWidth;
                    ((HomeActivity) target.delegate).headerContainer.getLayoutParams().height = (int) ((double) headerWidth / (double) 700 * (double) 300);
                }

                // The container's LayoutParams were edited in place, so a layout pass is
                // requested; the label is shown only after it has been placed.
                view.requestLayout();
                view.setVisibility(View.VISIBLE);
                // True lets the current frame draw.
                return true;
            }
            default: {
                l0_2 target = (l0_2) this.target;

                // target.j is cleared after removal, so later calls skip this block.
                if (target.b && (ViewPreDrawListener) target.j != null) {
                    ((FlutterView) this.view).getViewTreeObserver().removeOnPreDrawListener(this);
                    target.j = null;
                }
                // False cancels the current drawing pass, so the FlutterView does not draw until
                // target.b turns true.
                return target.b;
            }
        }
    }
}
