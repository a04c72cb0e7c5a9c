package slideshow;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;

import image.CoordsRenderer;
import ui.view.ViewCleaner;

/**
 * The slide show's touch listener while annotating (SlideShowActivity.applyTouchMode sets it as the
 * page's drawListener). Kind 0 draws pen strokes, or eraser strokes while the slide show is erasing;
 * kind 1 draws highlighter strokes. Each touch point becomes a CoordsData of the current slide's
 * items, drawn at once onto the slide's overlay canvas; lifting the finger saves the slide's drawing.
 */
public final class ModeTrackingListener implements View.OnTouchListener {

    public final SlideShowActivity activity;
    public final int kind;
    private CoordsData strokeHead;
    private float lastX;
    private float lastY;

    public ModeTrackingListener(SlideShowActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.slideHolders == null) {
            return false;
        }
        ViewCleaner holder = activity.slideHolders.get(activity.currentSlideIndex);
        if (holder == null || holder.items == null) {
            return false;
        }
        // Touches are in view pixels; the strokes are kept in the overlay's pixels, so the point
        // goes through the inverse of the page's current zoom/pan matrix.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = activity.matrix;
        if (holder.presenter != null && holder.presenter.getDisplayMatrix().invert(inverse)) {
            inverse.mapPoints(point);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeHead = newPoint(point[0], point[1], true);
                holder.items.add(strokeHead);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (strokeHead == null) {
                    return true;
                }
                holder.items.add(newPoint(point[0], point[1], false));
                if (holder.canvas != null) {
                    holder.canvas.drawLine(lastX, lastY, point[0], point[1], CoordsRenderer.paintFor(strokeHead, 1));
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    strokeHead = null;
                    activity.saveDrawing(activity.currentSlideIndex);
                }
                break;
            default:
                return true;
        }
        lastX = point[0];
        lastY = point[1];
        view.invalidate();
        return true;
    }

    private CoordsData newPoint(float x, float y, boolean strokeStart) {
        if (kind == 1) {
            return new CoordsData(x, y, strokeStart, CoordsData.KIND_HIGHLIGHT, null,
                    activity.highlightPaint != null ? activity.highlightPaint.getStrokeWidth() : activity.strokeBaseWidth * 2);
        }
        float width = activity.drawPaint != null ? activity.drawPaint.getStrokeWidth() : activity.strokeBaseWidth;
        return new CoordsData(x, y, strokeStart, activity.erasing ? CoordsData.KIND_ERASE : CoordsData.KIND_DRAW,
                activity.currentDrawColor, width);
    }
}
