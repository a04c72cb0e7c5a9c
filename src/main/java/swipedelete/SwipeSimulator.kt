package swipedelete

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.simulateSwipe(target: View) {
    val location = IntArray(2)
    getLocationInWindow(location)

    val view = IntArray(2)
    target.getLocationInWindow(view)
    // One pixel inside the target's top-right corner, in window coordinates, so the leftward
    // moves cross the row.
    val x = view[0] + target.width - 1.0f
    val y = view[1] + 1.0f

    // Position of the touch relative to the RecyclerView
    val viewX = view[0] - location[0] + target.width - 1.0f
    val viewY = view[1] - location[1] + 1.0f

    val downTime = SystemClock.uptimeMillis()
    var eventTime = SystemClock.uptimeMillis()

    val metaState = 0

    dispatchTouchEvent(
        MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_DOWN,
            x,
            y,
            metaState
        ).apply {
            setLocation(viewX, viewY)
            source = InputDevice.SOURCE_TOUCHSCREEN
        }
    )

    var i = 0
    while (i in 0..20) {
        // 21 moves, 75 px apart, up to -1500 px (leftward); Y never changes.
        val deltaX = i * -1500.0f / 20
        val deltaY = i * 0.0f / 20
        // Stops if the touch point would fall within 10 px of the window's left or top edge.
        if (x + deltaX <= 10 || y + deltaY <= 10) {
            break
        }
        // Each move gets a timestamp 1 ms later than the last, so event times keep increasing.
        eventTime++
        val motionEvent = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_MOVE,
            x + deltaX,
            y + deltaY,
            metaState
        )
        motionEvent.setLocation(viewX + deltaX, viewY + deltaY)
        motionEvent.source = InputDevice.SOURCE_TOUCHSCREEN

        dispatchTouchEvent(motionEvent)
        i++
    }
    // The up event lands i * 1500 px to the left (31500 px after a full loop), well past the last
    // move.
    val endX = i * -1500.0f
    val endY = i * 0.0f
    dispatchTouchEvent(
        MotionEvent.obtain(
            downTime,
            eventTime + 1,
            MotionEvent.ACTION_UP,
            x + endX,
            y + endY,
            metaState
        ).apply {
            setLocation(viewX + endX, viewY + endY)
            source = InputDevice.SOURCE_TOUCHSCREEN
        }
    )
}
