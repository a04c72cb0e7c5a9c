/*
 * An RxJava Action that casts its stored target to LeadScannerActivity and starts its scanner; a
 * target of another type throws ClassCastException when run.
 */
package app.accessibility;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;

import io.reactivex.rxjava3.functions.Action;

public final class AccessibilityCallback implements Action {
    public final Object target;

    public AccessibilityCallback(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((LeadScannerActivity) this.target).startScanner();
    }
}
