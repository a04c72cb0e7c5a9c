package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The slide pager. Swiping can be turned off (pagingEnabled) while the slide show draws, writes
 * notes or lacks access; pages settle more slowly than a plain ViewPager's; and the
 * IllegalArgumentException a ViewPager throws on some multi-touch sequences (pinch on a zoomed
 * slide) is swallowed instead of crashing.
 */
public class SlowHackyViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 600;

    public boolean pagingEnabled = true;
    // Set by the slide show to its app.callbacks.DispatchingCallback (case 18), a class not yet
    // written; the field takes that type when it is.
    public Object gestureCallback;

    /** Whether the page shown is the speaker's last slide (set by the slide pager's page listener). */
    public boolean lastPageReached;

    public SlowHackyViewPager(Context context) {
        super(context);
        slowDown(context);
    }

    public SlowHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slowDown(context);
    }

    private void slowDown(Context context) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }
            });
        } catch (ReflectiveOperationException e) {
            // Keeps the ViewPager's own scroller.
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
