package touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The slide page's zoom/pan attacher with the slide show's switches: while drawListener is set
 * (draw, erase or highlight mode) every touch goes to it, and zoomEnabled / panEnabled turn pinch
 * zoom and dragging on or off (SlideShowActivity.applyTouchMode sets them).
 */
public class ViewLongClickHost extends PhotoViewAttacher {
    public View.OnTouchListener drawListener;
    public boolean zoomEnabled = true;
    public boolean panEnabled = true;

    public ViewLongClickHost(ImageView imageView) {
        super(imageView);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /** Detaches from the slide's image view (PhotoViewAttacher.cleanup). */
    public void release() {
        cleanup();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (drawListener != null) {
            return drawListener.onTouch(view, event);
        }
        return super.onTouch(view, event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (panEnabled) {
            super.onDrag(dx, dy);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (panEnabled) {
            super.onFling(startX, startY, velocityX, velocityY);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        if (zoomEnabled) {
            super.onScale(scaleFactor, focusX, focusY);
        }
    }
}
