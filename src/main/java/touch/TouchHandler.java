package touch;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView;

/**
 * Touch state of the map screen: the screen it belongs to and the last touch point on the map,
 * -1 while there was none. Set on the map view once its image has loaded, it drags the map
 * through the view's zoom matrix (only along an axis where the zoomed image is larger than the view).
 */
public final class TouchHandler implements View.OnTouchListener {
    public MapTraverseActivity activity;
    public float lastX = -1;
    public float lastY = -1;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ZoomableImageView map = activity.mapView;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (map.mode == 1 && lastX >= 0) {
                    float dx = map.origWidth * map.currentScale <= map.viewWidth ? 0 : event.getX() - lastX;
                    float dy = map.origHeight * map.currentScale <= map.viewHeight ? 0 : event.getY() - lastY;
                    map.zoomMatrix.postTranslate(dx, dy);
                    map.fixTranslation();
                    map.setImageMatrix(map.zoomMatrix);
                    map.invalidate();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                map.mode = 0;
                lastX = -1;
                lastY = -1;
                break;
            default:
                break;
        }
        return true;
    }
}
