/*
 * Pans a fitted image by touch. onMeasure fits the drawable into the view at scale 1, centres it
 * and records the fitted size in origWidth and origHeight. The touch listener installed by
 * initialize moves zoomMatrix while dragging, and fixTranslation clamps the offset after each
 * move. origWidth and origHeight times currentScale give the current content size, so any code
 * that changes the matrix scale must also update currentScale for the clamping to match.
 * initialize must be called before the view handles touches or uses the MATRIX scale type.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The map image: fitted and centred in the view, then dragged and zoomed through zoomMatrix. mode is
 * 0 at rest, 1 while dragging and 2 while pinching; the pinch itself (app.gesture.ScaleListener,
 * kind 3) scales zoomMatrix between minScale and maxScale and calls fixTranslation.
 */
public class ZoomableImageView extends ImageView {

    public int mode;
    public PointF last = new PointF();
    public PointF start = new PointF();
    public float minScale = 1.0F;
    public float maxScale = 3.0F;
    public float saveScale = 1.0F;
    /**
     * onMeasure refits the image only while this is exactly 1, so once zoomed a new layout pass
     * keeps the current matrix.
     */
    public float currentScale = 1.0F;
    public float origWidth;
    public float origHeight;
    public int viewWidth;
    public int viewHeight;
    public Matrix zoomMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so fixTranslation allocates nothing per move.
     */
    private final float[] values = new float[9];

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Context context) {
        // Makes the view clickable so performClick on a tap reaches any click listener.
        super.setClickable(true);
        // Starts from the identity matrix; the next onMeasure at scale 1 replaces it with the
        // fitted one.
        zoomMatrix.reset();
        currentScale = saveScale;
        setImageMatrix(zoomMatrix);
        setScaleType(ScaleType.MATRIX);
        // The listener returns true for every event, so the view keeps receiving the rest of each
        // gesture.
        setOnTouchListener((view, event) -> {
            PointF current = new PointF(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(current);
                    start.set(last);
                    mode = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        // An axis whose content fits in the view does not move. With a view 1000
                        // wide and an image fitted to 800 at scale 1, dx is 0, so the image stays
                        // centred horizontally.
                        float dx = dragDelta(current.x - last.x, viewWidth, origWidth * currentScale);
                        float dy = dragDelta(current.y - last.y, viewHeight, origHeight * currentScale);
                        zoomMatrix.postTranslate(dx, dy);
                        fixTranslation();
                        // Moved to the current point so the next move adds only the new distance.
                        last.set(current.x, current.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mode = 0;
                    // A lift within 3 pixels of the down point on both axes counts as a tap.
                    if (Math.abs(current.x - start.x) < 3 && Math.abs(current.y - start.y) < 3) {
                        performClick();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger of a pinch ends mode 2; dragging resumes only after the
                    // next ACTION_DOWN.
                    mode = 0;
                    break;
                default:
                    break;
            }
            // The matrix is reapplied after every event, whether or not it changed.
            setImageMatrix(zoomMatrix);
            invalidate();
            return true;
        });
    }

    /** Keeps the image edges from moving inside the view; an image smaller than the view stays put. */
    public void fixTranslation() {
        zoomMatrix.getValues(values);
        // With a view 1000 wide and content 1500 wide, the allowed offset runs from -500 to 0. An
        // offset of 100 gets a fix of -100, and -600 gets +100.
        float fixX = fixOffset(values[Matrix.MTRANS_X], viewWidth, origWidth * currentScale);
        float fixY = fixOffset(values[Matrix.MTRANS_Y], viewHeight, origHeight * currentScale);
        if (fixX != 0 || fixY != 0) {
            zoomMatrix.postTranslate(fixX, fixY);
        }
    }

    private static float fixOffset(float offset, float viewSize, float contentSize) {
        float min;
        float max;
        // Content that fits may sit anywhere that keeps it wholly inside the view; larger content
        // must keep covering the whole view.
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (offset < min) {
            return min - offset;
        }
        if (offset > max) {
            return max - offset;
        }
        return 0;
    }

    private static float dragDelta(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's offered sizes, not necessarily the measured size that super.onMeasure set.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Skipped while zoomed, and for drawables with no intrinsic size, which report -1.
        if (currentScale != 1 || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // At scale 1 the image is fitted to the view and centred.
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // A 2000 x 1000 drawable in a 1000 x 1000 view gets scale min(0.5, 1) = 0.5, giving 1000 x
        // 500. It is then translated by (0, 250) to centre it vertically.
        float scale = Math.min(viewWidth / width, viewHeight / height);
        zoomMatrix.setScale(scale, scale);
        origWidth = scale * width;
        origHeight = scale * height;
        zoomMatrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
        setImageMatrix(zoomMatrix);
    }
}
