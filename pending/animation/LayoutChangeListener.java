/*
 * Responds to layout changes in one of two ways, chosen by the type code. Type 0 fits an anchored
 * host's overlay to its anchor's drawing rect. Any other type copies the changed view's screen x
 * and visible window frame into a tracker.
 */
package animation;

import android.graphics.Rect;
import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int type;

    public LayoutChangeListener(Object listener, int type) {
        this.type = type;
        this.target = listener;
    }

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch(type) {
            case 0:
                // The target must be of the class that matches the type code, or the cast throws
                // ClassCastException.
                AnchoredOverlayHost host = (AnchoredOverlayHost) target;
                View anchorView = host.anchorView;
                // Visibility 0 is View.VISIBLE, so a hidden or gone anchor, or a null overlay,
                // leaves the overlay as it was.
                if (anchorView.getVisibility() == 0 && host.overlay != null) {
                    Rect rect = new Rect();
                    anchorView.getDrawingRect(rect);
                    host.overlay.setBounds(rect);
                    host.overlay.updateAnchor(anchorView, null);
                    return;
                }
                return;
            default:
            yg.AnchorTracker tracker = (yg.AnchorTracker) target;
            // getLocationOnScreen writes x then y into the array, and only x is stored.
            int[] myLoc = new int[2];
            v.getLocationOnScreen(myLoc);
            tracker.anchorScreenX = myLoc[0];
            v.getWindowVisibleDisplayFrame(tracker.visibleFrame);
        }
    }
}
