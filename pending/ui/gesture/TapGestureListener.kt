/*
 * Forwards confirmed single taps and double taps from a GestureDetector to optional callbacks,
 * with a null callback ignoring that gesture.
 */
package ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import callback.MotionEventCallback

internal class TapGestureListener(
    val singleTapCallback: MotionEventCallback?,
    val doubleTapCallback: MotionEventCallback?,
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returns false whether or not a callback ran, so the event is never reported as consumed.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return when (singleTapCallback) {
            null -> false
            else -> {
                singleTapCallback(event)
                false
            }
        }
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        return when (doubleTapCallback) {
            null -> false
            else -> {
                doubleTapCallback(event)
                false
            }
        }
    }
}
