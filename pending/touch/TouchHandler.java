package touch;

import com.velnevio.mydefaultpname.MapTraverseActivity;

/**
 * Touch state of the map screen: the screen it belongs to and the last touch point on the map,
 * -1 while there was none.
 */
public final class TouchHandler {
    public MapTraverseActivity activity;
    public float lastX = -1;
    public float lastY = -1;
}
