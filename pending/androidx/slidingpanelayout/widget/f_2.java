/*
 * Drag callback that moves a SlidingPaneLayout's sliding pane e horizontally between a closed
 * position and an open one o pixels away. Captures and edge drags are allowed only when X finds
 * dragging enabled. g clamps each proposed left edge into that range, J turns the pane's position
 * into the slide offset h, and K picks the end to settle at and asks the helper in x to go there.
 * Every calculation is mirrored when b() reports right-to-left layout.
 */
package androidx.slidingpanelayout.widget;

import android.view.View;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import parsing.ColorParser;

import unnamed.NumberFormatter;

public final class f_2 extends ColorParser {
    public final SlidingPaneLayout a;

    public f_2(SlidingPaneLayout slidingPaneLayout) {
        this.a = slidingPaneLayout;
    }

    @Override // parsing.ColorParser
    public final int A(View view) {
        // The drag range is the layout's o, the same distance added to the closed position in g
        // and K.
        return this.a.o;
    }

    @Override // parsing.ColorParser
    public final void F(int i, int i2) {
        // Edge drags start only when X allows; the pointer value and pane e go to x.c.
        if (X()) {
            SlidingPaneLayout slidingPaneLayout = this.a;
            slidingPaneLayout.x.c(i2, slidingPaneLayout.e);
        }
    }

    @Override // parsing.ColorParser
    public final void G(int i) {
        if (X()) {
            SlidingPaneLayout slidingPaneLayout = this.a;
            slidingPaneLayout.x.c(i, slidingPaneLayout.e);
        }
    }

    @Override // parsing.ColorParser
    public final void H(int i, View view) {
        for (int i2 = 0; i2 < this.a.getChildCount(); i2++) {
            View childAt = this.a.getChildAt(i2);
            // Visibility 4 is INVISIBLE and 0 is VISIBLE; every invisible child is made visible
            // once a view is captured.
            if (childAt.getVisibility() == 4) {
                childAt.setVisibility(0);
            }
        }
    }

    @Override // parsing.ColorParser
    public final void I(int i) {
        SlidingPaneLayout slidingPaneLayout = this.a;
        CopyOnWriteArrayList copyOnWriteArrayList = slidingPaneLayout.w;
        int state = slidingPaneLayout.x.a;
        // Acts only when the helper's state x.a is 0. A slide offset of exactly 1.0 ends with a
        // call to e(e) and y set false; any other offset sets y true. Both paths send event 32.
        if (state == 0) {
            if (slidingPaneLayout.h == 1.0f) {
                slidingPaneLayout.e(slidingPaneLayout.e);
                Iterator it = copyOnWriteArrayList.iterator();
                if (it.hasNext()) {
                    throw NumberFormatter.unexpected(it);
                }
                slidingPaneLayout.sendAccessibilityEvent(32);
                slidingPaneLayout.y = false;
                return;
            }
            Iterator it2 = copyOnWriteArrayList.iterator();
            if (it2.hasNext()) {
                throw NumberFormatter.unexpected(it2);
            }
            slidingPaneLayout.sendAccessibilityEvent(32);
            slidingPaneLayout.y = true;
        }
    }

    @Override // parsing.ColorParser
    public final void J(View view, int i, int i2) {
        SlidingPaneLayout slidingPaneLayout = this.a;
        // Without a pane, the offset is 0.
        if (slidingPaneLayout.e == null) {
            slidingPaneLayout.h = 0.0f;
        } else {
            boolean rtl = slidingPaneLayout.b();
            SlidingPaneLayout.LayoutParams layoutParams = (SlidingPaneLayout.LayoutParams) slidingPaneLayout.e.getLayoutParams();
            int width = slidingPaneLayout.e.getWidth();
            // In right-to-left layout, start is the distance from the right edge: a width of 1000,
            // left i of 470 and pane width of 400 give 130.
            int start = rtl ? slidingPaneLayout.getWidth() - i - width : i;
            // The offset is start minus that side's padding and margin, divided by o: left 150,
            // padding 10, margin 20 and o 240 give (150 - 30) / 240 = 0.5. This is a float
            // division, so an o of 0 gives an infinite or NaN offset.
            slidingPaneLayout.h = (float) (start - ((rtl ? slidingPaneLayout.getPaddingRight() : slidingPaneLayout.getPaddingLeft()) + (rtl ? layoutParams.rightMargin : layoutParams.leftMargin))) / slidingPaneLayout.o;
            Iterator it = slidingPaneLayout.w.iterator();
            if (it.hasNext()) {
                throw NumberFormatter.unexpected(it);
            }
        }
        // Redraws on every move, including when there is no pane.
        slidingPaneLayout.invalidate();
    }

    @Override // parsing.ColorParser
    public final void K(View view, float f, float f2) {
        int left;
        SlidingPaneLayout.LayoutParams layoutParams = (SlidingPaneLayout.LayoutParams) view.getLayoutParams();
        SlidingPaneLayout slidingPaneLayout = this.a;
        if (slidingPaneLayout.b()) {
            int paddingRight = slidingPaneLayout.getPaddingRight() + layoutParams.rightMargin;
            // Opens on a fling toward the open side (negative f in right-to-left, positive
            // otherwise) or, with no horizontal velocity, when more than half open: offset 0.6
            // with f 0 opens, and 0.5 closes.
            left = (f < 0.0f || (f == 0.0f && slidingPaneLayout.h > 0.5f)) ? paddingRight + slidingPaneLayout.o : paddingRight;
            // Converts the right-side distance into a left coordinate for the settle call.
            left = (slidingPaneLayout.getWidth() - left) - slidingPaneLayout.e.getWidth();
        } else {
            left = layoutParams.leftMargin + slidingPaneLayout.getPaddingLeft();
            if (f > 0.0f || (f == 0.0f && slidingPaneLayout.h > 0.5f)) {
                left += slidingPaneLayout.o;
            }
        }
        // x.s receives the target left and the unchanged top.
        slidingPaneLayout.x.s(left, view.getTop());
        slidingPaneLayout.invalidate();
    }

    @Override // parsing.ColorParser
    public final boolean W(int i, View view) {
        if (!X()) {
            return false;
        }
        // A view is captured only when dragging is allowed and the b flag in its layout params is
        // set.
        return ((SlidingPaneLayout.LayoutParams) view.getLayoutParams()).b;
    }

    public final boolean X() {
        SlidingPaneLayout slidingPaneLayout = this.a;
        // Dragging is refused while r is set or M is 3; when c() is true M 1 also blocks it, and
        // when c() is false M 2 does.
        if (slidingPaneLayout.r) {
            return false;
        }
        return slidingPaneLayout.M != 3 && (slidingPaneLayout.c() ? slidingPaneLayout.M != 1 : slidingPaneLayout.M != 2);
    }

    @Override // parsing.ColorParser
    public final int g(int i, View view) {
        int limit;
        SlidingPaneLayout slidingPaneLayout = this.a;
        SlidingPaneLayout.LayoutParams layoutParams = (SlidingPaneLayout.LayoutParams) slidingPaneLayout.e.getLayoutParams();
        if (slidingPaneLayout.b()) {
            int width = slidingPaneLayout.getWidth();
            limit = width - ((slidingPaneLayout.getPaddingRight() + layoutParams.rightMargin) + slidingPaneLayout.e.getWidth());
            // Right-to-left clamp into [limit - o, limit]: width 1000, padding 10, margin 20, pane
            // 400 and o 240 give a limit of 570 and a range of [330, 570].
            return Math.max(Math.min(i, limit), limit - slidingPaneLayout.o);
        }
        int paddingLeft = slidingPaneLayout.getPaddingLeft() + layoutParams.leftMargin;
        limit = slidingPaneLayout.o + paddingLeft;
        // Left-to-right clamp into [padding + margin, padding + margin + o]: padding 10, margin 20
        // and o 240 give [30, 270], so 300 becomes 270 and 5 becomes 30.
        return Math.min(Math.max(i, paddingLeft), limit);
    }

    @Override // parsing.ColorParser
    public final int h(int i, View view) {
        // The pane never moves vertically.
        return view.getTop();
    }
}
