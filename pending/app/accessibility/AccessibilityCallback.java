package app.accessibility;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;

import accessibility.AccessibilityStateListener;
import db.DbAction;
import widget.ItemViewHolder;

/**
 * The type target must have depends on the method called; a wrong type throws ClassCastException.
 */
public final class AccessibilityCallback implements AccessibilityStateListener, DbAction {
    public final Object target;

    public AccessibilityCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z3) {
        ItemViewHolder itemViewHolder = ((ItemViewHolder) this.target);
        if (itemViewHolder.textView != null && itemViewHolder.textView.getInputType() == 0) {
            // With touch exploration on, a view over an input type 0 field is marked not important
            // (2); otherwise important (1).
            itemViewHolder.view.setImportantForAccessibility(z3 ? 2 : 1);
        }
    }

    @Override
    public void run() {
        ((LeadScannerActivity) this.target).startScanner();
    }
}
