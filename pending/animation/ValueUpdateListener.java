/*
 * Sends each animation frame's value to the host's applyAnimatedValue, together with the scale
 * fixed at construction.
 */
package animation;

import android.animation.ValueAnimator;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnchoredOverlayHost target;
    public final float scale;

    public ValueUpdateListener(AnchoredOverlayHost host, float last) {
        this.target = host;
        this.scale = last;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float-valued animator; any other value type throws
        // ClassCastException.
        float animatedValue = (Float) animation.getAnimatedValue();
        this.target.applyAnimatedValue(animatedValue, this.scale);
    }
}
