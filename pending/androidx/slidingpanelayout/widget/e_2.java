/*
 * Accessibility delegate with four roles, picked by the constructor used and recorded in d: 0 for
 * a SlidingPaneLayout, 1 for a DrawerLayout, 2 for RecyclerView items and 3 for the RecyclerView
 * itself. Modes 0 and 1 hide some children from accessibility: they rebuild node info from a
 * scratch copy and filter child events. A mode-3 delegate builds its own mode-2 companion. That
 * companion forwards each call to a delegate registered for the view in a weak map, or falls back
 * to the delegate in a, and consults the owning RecyclerView's layout manager. Any mode a method
 * does not handle falls back to the superclass.
 */
package androidx.slidingpanelayout.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.f1_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.r0_2;

import java.util.WeakHashMap;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public class e_2 extends androidx.core.view.b_2 {
    /**
     * Mode chosen by the constructor: 0 sliding pane, 1 drawer, 2 item, 3 recycler; every method
     * switches on it.
     */
    public final int d;
    /**
     * In modes 0 and 1 this is the owning layout, in mode 2 a WeakHashMap of per-view delegates,
     * and in mode 3 the mode-2 item delegate.
     */
    public final Object f;
    /**
     * In modes 0 and 1 this is a scratch Rect reused for copying screen bounds, in mode 2 the
     * mode-3 parent delegate, and in mode 3 the RecyclerView.
     */
    public final Object e;

    public e_2(SlidingPaneLayout slidingPaneLayout) {
        this.d = 0;
        this.f = slidingPaneLayout;
        this.e = new Rect();
    }

    @Override // androidx.core.view.b_2
    public boolean a(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.d) {
            case 1:
                DrawerLayout drawerLayout = (DrawerLayout) this.f;
                boolean populated = true;
                // Event type 32 is TYPE_WINDOW_STATE_CHANGED. For it the drawer returns true and
                // skips the populate call in a; every other type returns that call's result.
                if (accessibilityEvent.getEventType() != 32) {
                    populated = this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
                } else {
                    accessibilityEvent.getText();
                    View openDrawer = drawerLayout.e();
                    if (openDrawer != null) {
                        int gravity = drawerLayout.g(openDrawer);
                        WeakHashMap weakHashMap = f1_2.a;
                        Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection());
                    }
                }
                return populated;
            case 2:
                // In item mode, a delegate registered for this exact view takes over; otherwise
                // the delegate in a populates the event.
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.a(view, accessibilityEvent) : this.a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
            default:
                // Modes 0 and 3 keep the base behavior.
                return super.a(view, accessibilityEvent);
        }
    }

    @Override // androidx.core.view.b_2
    public AccessibilityNodeProviderCompat b(View view) {
        switch (this.d) {
            case 2:
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                // Only item mode can supply a custom node provider, and only through a registered
                // per-view delegate.
                return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.b(view) : super.b(view);
            default:
                return super.b(view);
        }
    }

    @Override // androidx.core.view.b_2
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.d) {
            case 0:
                super.c(view, accessibilityEvent);
                // Replaces whatever class name the base set with the sliding pane layout's name.
                accessibilityEvent.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
                return;
            case 1:
                super.c(view, accessibilityEvent);
                accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                return;
            case 2:
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.c(view, accessibilityEvent);
                    return;
                } else {
                    super.c(view, accessibilityEvent);
                    return;
                }
            default:
                super.c(view, accessibilityEvent);
                // In recycler mode, the view's layout manager adds event data only when the event
                // comes from a RecyclerView and the recycler in e reports false from Q; a missing
                // layout manager leaves the base data alone.
                if (view instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) view;
                    if (!((RecyclerView) this.e).Q()) {
                        o0_2 layoutManager = recyclerView.M;
                        if (layoutManager != null) {
                            layoutManager.r0(accessibilityEvent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // androidx.core.view.b_2
    public void d(View view, z0.e_2 accessibilityNodeInfoCompat) {
        switch (this.d) {
            case 0:
                SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) this.f;
                AccessibilityNodeInfo info = accessibilityNodeInfoCompat.a;
                // The delegate in a fills a copy, and selected fields are then copied onto info
                // one by one, so the child list below is built from scratch instead of being
                // inherited.
                AccessibilityNodeInfo nodeCopy = AccessibilityNodeInfo.obtain(info);
                this.a.onInitializeAccessibilityNodeInfo(view, nodeCopy);
                // Screen bounds travel through the shared Rect in e, so no Rect is allocated per
                // call.
                nodeCopy.getBoundsInScreen((Rect) this.e);
                info.setBoundsInScreen((Rect) this.e);
                info.setVisibleToUser(nodeCopy.isVisibleToUser());
                info.setPackageName(nodeCopy.getPackageName());
                accessibilityNodeInfoCompat.m(nodeCopy.getClassName());
                accessibilityNodeInfoCompat.o(nodeCopy.getContentDescription());
                info.setEnabled(nodeCopy.isEnabled());
                info.setClickable(nodeCopy.isClickable());
                info.setFocusable(nodeCopy.isFocusable());
                info.setFocused(nodeCopy.isFocused());
                info.setAccessibilityFocused(nodeCopy.isAccessibilityFocused());
                info.setSelected(nodeCopy.isSelected());
                info.setLongClickable(nodeCopy.isLongClickable());
                accessibilityNodeInfoCompat.a(nodeCopy.getActions());
                info.setMovementGranularities(nodeCopy.getMovementGranularities());
                // The class name taken from the copy is replaced here with the fixed widget name.
                accessibilityNodeInfoCompat.m("androidx.slidingpanelayout.widget.SlidingPaneLayout");
                // Source and parent are set directly on info, because only the copy went through
                // the delegate in a.
                accessibilityNodeInfoCompat.setSource(view);
                WeakHashMap weakHashMap = f1_2.a;
                Object parentForAccessibility = view.getParentForAccessibility();
                if (parentForAccessibility instanceof View) {
                    accessibilityNodeInfoCompat.setParent((View) parentForAccessibility);
                }
                int childCount = slidingPaneLayout.getChildCount();
                // A child enters the node only if a(child) is false and the child is VISIBLE (0),
                // and each child added is forced to IMPORTANT_FOR_ACCESSIBILITY_YES (1); method f
                // likewise drops events from children for which a(child) is true.
                for (int i = 0; i < childCount; i++) {
                    View childAt = slidingPaneLayout.getChildAt(i);
                    if (!slidingPaneLayout.a(childAt) && childAt.getVisibility() == 0) {
                        childAt.setImportantForAccessibility(1);
                        accessibilityNodeInfoCompat.addChild(childAt);
                    }
                }
                return;
            case 1:
                AccessibilityNodeInfo info2 = accessibilityNodeInfoCompat.a;
                // When the static flag i0 is set, the delegate in a fills info directly and child
                // filtering is skipped; otherwise the same copy-and-filter path as mode 0 runs,
                // keeping only children for which DrawerLayout.h is true.
                if (DrawerLayout.i0) {
                    this.a.onInitializeAccessibilityNodeInfo(view, info2);
                } else {
                    AccessibilityNodeInfo nodeCopy2 = AccessibilityNodeInfo.obtain(info2);
                    this.a.onInitializeAccessibilityNodeInfo(view, nodeCopy2);
                    accessibilityNodeInfoCompat.setSource(view);
                    WeakHashMap weakHashMap2 = f1_2.a;
                    Object parentForAccessibility2 = view.getParentForAccessibility();
                    if (parentForAccessibility2 instanceof View) {
                        accessibilityNodeInfoCompat.setParent((View) parentForAccessibility2);
                    }
                    nodeCopy2.getBoundsInScreen((Rect) this.e);
                    info2.setBoundsInScreen((Rect) this.e);
                    info2.setVisibleToUser(nodeCopy2.isVisibleToUser());
                    info2.setPackageName(nodeCopy2.getPackageName());
                    accessibilityNodeInfoCompat.m(nodeCopy2.getClassName());
                    accessibilityNodeInfoCompat.o(nodeCopy2.getContentDescription());
                    info2.setEnabled(nodeCopy2.isEnabled());
                    info2.setFocused(nodeCopy2.isFocused());
                    info2.setAccessibilityFocused(nodeCopy2.isAccessibilityFocused());
                    info2.setSelected(nodeCopy2.isSelected());
                    accessibilityNodeInfoCompat.a(nodeCopy2.getActions());
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount2 = viewGroup.getChildCount();
                    for (int i2 = 0; i2 < childCount2; i2++) {
                        View childAt2 = viewGroup.getChildAt(i2);
                        if (DrawerLayout.h(childAt2)) {
                            accessibilityNodeInfoCompat.addChild(childAt2);
                        }
                    }
                }
                // These steps run on both paths: the drawer is never focusable or focused, and the
                // two actions held in z0.d_2.e and z0.d_2.f are removed.
                accessibilityNodeInfoCompat.m("androidx.drawerlayout.widget.DrawerLayout");
                info2.setFocusable(false);
                info2.setFocused(false);
                info2.removeAction((AccessibilityNodeInfo.AccessibilityAction) z0.d_2.e.a);
                info2.removeAction((AccessibilityNodeInfo.AccessibilityAction) z0.d_2.f.a);
                return;
            case 2:
                AccessibilityNodeInfo info3 = accessibilityNodeInfoCompat.a;
                e_2 recyclerDelegate = (e_2) this.e;
                // In item mode the layout manager adds item data first through t0, and then the
                // registered delegate or the one in a fills the rest; if the recycler reports Q
                // true or has no layout manager, only a runs.
                if (!((RecyclerView) recyclerDelegate.e).Q()) {
                    o0_2 layoutManager = ((RecyclerView) recyclerDelegate.e).M;
                    if (layoutManager != null) {
                        layoutManager.t0(view, accessibilityNodeInfoCompat);
                        androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                        if (accessibilityDelegateCompat != null) {
                            accessibilityDelegateCompat.d(view, accessibilityNodeInfoCompat);
                            return;
                        }
                        this.a.onInitializeAccessibilityNodeInfo(view, info3);
                        return;
                    }
                }
                this.a.onInitializeAccessibilityNodeInfo(view, info3);
                return;
            default:
                // Recycler mode fills base data first, then, when the recycler is ready, lets the
                // layout manager add its own from the recycler's h and I0 fields.
                this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                RecyclerView recyclerView2 = (RecyclerView) this.e;
                if (!recyclerView2.Q()) {
                    o0_2 layoutManager2 = recyclerView2.M;
                    if (layoutManager2 != null) {
                        RecyclerView recyclerView3 = layoutManager2.e;
                        layoutManager2.s0(recyclerView3.h, recyclerView3.I0, accessibilityNodeInfoCompat);
                    }
                }
                return;
        }
    }

    @Override // androidx.core.view.b_2
    public void e(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.d) {
            case 2:
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                // Uses the same per-view lookup as in a: a registered delegate replaces the base
                // call.
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.e(view, accessibilityEvent);
                    return;
                } else {
                    super.e(view, accessibilityEvent);
                    return;
                }
            default:
                super.e(view, accessibilityEvent);
                return;
        }
    }

    @Override // androidx.core.view.b_2
    public boolean f(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        boolean requestSent = false;
        switch (this.d) {
            case 0:
                // Events from a child for which a(view) is true are dropped with false, matching
                // the children left out of the node in d.
                if (!((SlidingPaneLayout) this.f).a(view)) {
                    requestSent = this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
                }
                return requestSent;
            case 1:
                // Drawer mode passes an event on when flag i0 is set or DrawerLayout.h accepts the
                // child, and returns false otherwise.
                if (DrawerLayout.i0 || DrawerLayout.h(view)) {
                    requestSent = this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
                }
                return requestSent;
            case 2:
                // The lookup is keyed by viewGroup, the parent, not by the child that sent the
                // event.
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(viewGroup);
                return accessibilityDelegateCompat != null ? accessibilityDelegateCompat.f(viewGroup, view, accessibilityEvent) : this.a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
            default:
                return super.f(viewGroup, view, accessibilityEvent);
        }
    }

    @Override // androidx.core.view.b_2
    public boolean g(View view, int i, Bundle bundle) {
        switch (this.d) {
            case 2:
                e_2 parentDelegate = (e_2) this.e;
                RecyclerView recyclerView = (RecyclerView) parentDelegate.e;
                RecyclerView recyclerView2 = (RecyclerView) parentDelegate.e;
                // Item actions go to a registered delegate or the base only when the owning
                // recycler reports Q false and has a layout manager; an unhandled action then
                // returns false.
                if (!recyclerView.Q() && recyclerView2.M != null) {
                    androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                    if (accessibilityDelegateCompat != null ? accessibilityDelegateCompat.g(view, i, bundle) : super.g(view, i, bundle)) {
                        return true;
                    }
                    r0_2 recycler = recyclerView2.M.e.h;
                    return false;
                }
                return super.g(view, i, bundle);
            case 3:
                RecyclerView recyclerView3 = (RecyclerView) this.e;
                // Recycler mode tries the base action first; if it is unhandled and the recycler
                // is ready, the layout manager's G0 decides the result.
                if (super.g(view, i, bundle)) {
                    return true;
                }
                if (!recyclerView3.Q()) {
                    o0_2 layoutManager = recyclerView3.M;
                    if (layoutManager != null) {
                        return layoutManager.G0(layoutManager.e.h, layoutManager.e.I0, i, bundle);
                    }
                }
                return false;
            default:
                return super.g(view, i, bundle);
        }
    }

    @Override // androidx.core.view.b_2
    public void h(View view, int i) {
        switch (this.d) {
            case 2:
                // Forwards to a registered delegate for this view, else to the base.
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.h(view, i);
                    return;
                } else {
                    super.h(view, i);
                    return;
                }
            default:
                super.h(view, i);
                return;
        }
    }

    @Override // androidx.core.view.b_2
    public void i(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.d) {
            case 2:
                // Forwards to a registered delegate for this view, else to the base.
                androidx.core.view.b_2 accessibilityDelegateCompat = (androidx.core.view.b_2) ((WeakHashMap) this.f).get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.i(view, accessibilityEvent);
                    return;
                } else {
                    super.i(view, accessibilityEvent);
                    return;
                }
            default:
                super.i(view, accessibilityEvent);
                return;
        }
    }

    public e_2(DrawerLayout drawerLayout) {
        this.d = 1;
        this.f = drawerLayout;
        // Scratch Rect used in d to carry screen bounds from the copied node to info.
        this.e = new Rect();
    }

    public e_2(e_2 parentDelegate) {
        this.d = 2;
        // Weak keys, so a registered entry does not keep its view reachable.
        this.f = new WeakHashMap();
        this.e = parentDelegate;
    }

    public e_2(RecyclerView recyclerView) {
        this.d = 3;
        this.e = recyclerView;
        // Creates its item delegate and passes itself, so that delegate's e points back here and
        // reaches the RecyclerView through this object's e.
        this.f = new e_2(this);
    }
}
