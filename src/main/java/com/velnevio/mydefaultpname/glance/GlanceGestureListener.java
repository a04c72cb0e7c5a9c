/*
 * Turns touch gestures on a GlanceView into scrolling, flinging and taps on entries, by writing
 * straight into the view's public fields. onDown clears both direction fields at the start of each
 * gesture. onScroll then locks the drag to LEFT, RIGHT or VERTICAL on its first call and moves
 * scrollOffset along that axis. onFling reuses that locked axis to start the view's OverScroller.
 * A confirmed single tap is hit-tested against the bounds of the view's entries and opens the
 * first match through the view's click listener. Scroll and fling request a redraw on the next
 * animation frame instead of drawing.
 */
package com.velnevio.mydefaultpname.glance;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import app.measurement.SwitchingDelegate;
import app.navigation.ActivityLauncher;

import schedule.GlanceEntry;

public final class GlanceGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GlanceView view;

    public GlanceGestureListener(GlanceView glanceView) {
        view = glanceView;
    }

    /**
     * Returning true claims the gesture, so GestureDetector keeps delivering scroll and fling
     * events for it. Resetting scrollDirection to NONE makes onScroll choose a fresh axis for this
     * touch.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        GlanceView glanceView = view;
        GlanceView.Direction direction = GlanceView.Direction.NONE;
        glanceView.flingDirection = direction;
        glanceView.scrollDirection = direction;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        GlanceView glanceView = view;
        GlanceView.Direction direction = glanceView.flingDirection;
        // A disabled axis swallows the fling: returning true consumes it without starting the
        // scroller.
        if (direction == GlanceView.Direction.LEFT && !glanceView.horizontalFlingEnabled) {
            return true;
        }
        if (direction == GlanceView.Direction.RIGHT && !glanceView.horizontalFlingEnabled) {
            return true;
        }
        if (direction == GlanceView.Direction.VERTICAL && !glanceView.verticalFlingEnabled) {
            return true;
        }
        // Stops any fling still running, so the new one starts from the current scrollOffset
        // instead of competing with the old animation.
        glanceView.scroller.forceFinished(true);
        GlanceView target = view;
        GlanceView.Direction scrollDirection = target.scrollDirection;
        // The fling axis is taken from the axis onScroll locked during the drag, not from the
        // velocity values.
        target.flingDirection = scrollDirection;
        switch (scrollDirection) {
            case LEFT:
            case RIGHT: {
                OverScroller overScroller = target.scroller;
                PointF pointF = target.scrollOffset;
                int startX = (int) pointF.x;
                int startY = (int) pointF.y;
                // Scaled by the same horizontalScrollFactor that onScroll applies to distanceX, so
                // a fling keeps the pace of the drag before it.
                int scaledVelocityX = (int) (target.horizontalScrollFactor * velocityX);
                // Example: rowHeight 100, roomCount 5 and headerHeight 50 give a contentHeight of
                // 550.
                float contentHeight = target.rowHeight * target.roomCount + target.headerHeight;
                // Vertical travel is bounded so the content bottom cannot leave the view
                overScroller.fling(startX, startY, scaledVelocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, (int) -(target.labelHeight / 2.0f + contentHeight - target.getHeight()), 0);
                break;
            }
            case VERTICAL: {
                OverScroller overScroller2 = target.scroller;
                PointF pointF2 = target.scrollOffset;
                int startX = (int) pointF2.x;
                int startY = (int) pointF2.y;
                float contentHeight = target.rowHeight * target.roomCount + target.headerHeight;
                // x is unbounded and gets no velocity here, so it stays put. With labelHeight 40,
                // contentHeight 550 and a view height of 400, minY = -(20 + 550 - 400) = -170 and
                // maxY = 0. Vertical velocity is used unscaled.
                overScroller2.fling(startX, startY, 0, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, (int) -(target.labelHeight / 2.0f + contentHeight - target.getHeight()), 0);
                break;
            }
            // NONE means no drag was seen in this gesture, so no fling is started, though a redraw
            // is still posted.
            default:
                break;
        }
        ViewCompat.postInvalidateOnAnimation(target);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
    }

    /**
     * GestureDetector reports distances as previous minus current position, so a positive
     * distanceX means the finger moved left.
     */
    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        GlanceView glanceView = view;
        switch (glanceView.scrollDirection) {
            case NONE:
                // The first scroll event of a gesture picks the axis by the larger distance. A tie
                // goes to VERTICAL.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 0.0f) {
                        glanceView.scrollDirection = GlanceView.Direction.LEFT;
                    } else {
                        glanceView.scrollDirection = GlanceView.Direction.RIGHT;
                    }
                } else {
                    glanceView.scrollDirection = GlanceView.Direction.VERTICAL;
                }
                break;
            // A horizontal drag flips direction only on a reversal wider than directionThreshold.
            // With a threshold of 10, a distanceX of -12 flips LEFT to RIGHT and -8 does not.
            // VERTICAL never changes within a gesture.
            case LEFT:
                if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < (-glanceView.directionThreshold)) {
                    glanceView.scrollDirection = GlanceView.Direction.RIGHT;
                }
                break;
            case RIGHT:
                if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX > glanceView.directionThreshold) {
                    glanceView.scrollDirection = GlanceView.Direction.LEFT;
                }
                break;
            default:
                break;
        }
        switch (glanceView.scrollDirection) {
            case LEFT:
            case RIGHT:
                // Subtracting the distance makes the content follow the finger. x is scaled by
                // horizontalScrollFactor, y moves 1:1, and neither is clamped here.
                glanceView.scrollOffset.x -= distanceX * glanceView.horizontalScrollFactor;
                ViewCompat.postInvalidateOnAnimation(glanceView);
                break;
            case VERTICAL:
                glanceView.scrollOffset.y -= distanceY;
                ViewCompat.postInvalidateOnAnimation(glanceView);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * allEntries is built only when it is null, by joining each room's entry list from
     * roomEntries. After that it is reused.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        GlanceView glanceView = view;
        HashMap hashMap = glanceView.roomEntries;
        if (glanceView.allEntries == null) {
            glanceView.allEntries = new ArrayList();
            for (String room : (Set<String>) hashMap.keySet()) {
                glanceView.allEntries.addAll((Collection) hashMap.get(room));
            }
        }
        if (glanceView.clickListener != null) {
            Collections.reverse(glanceView.allEntries);
            for (GlanceEntry entry : (ArrayList<GlanceEntry>) glanceView.allEntries) {
                // The bounds comparisons are strict, so a tap exactly on an edge misses, and
                // entries without bounds are skipped. The break stops at the first hit.
                if (entry.bounds != null && motionEvent.getX() > entry.bounds.left && motionEvent.getX() < entry.bounds.right && motionEvent.getY() > entry.bounds.top && motionEvent.getY() < entry.bounds.bottom) {
                    // The listener is cast to SwitchingDelegate and its delegate to
                    // GlanceActivity, so any other listener type throws ClassCastException.
                    SwitchingDelegate switchingDelegate = (SwitchingDelegate) glanceView.clickListener;
                    ActivityLauncher.openPresentationDisplay((GlanceActivity) switchingDelegate.delegate, entry.item.id);
                    break;
                }
            }
        }
        // SimpleOnGestureListener's own implementation returns false, whether or not an entry was
        // hit.
        return super.onSingleTapConfirmed(motionEvent);
    }
}
