/*
 * Wraps another MeasurementDelegate and passes each call straight through to it, returning its
 * result unchanged. The constructor rejects a null delegate up front, so every forwarded call can
 * rely on the reference existing. No state is kept besides that reference, and no call order is
 * imposed beyond what the wrapped delegate itself needs.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import java.util.List;
import java.util.Map;

import app.measurement.MeasurementDelegate;

public final class AppMeasurementForwarder extends AppMeasurementBase {
    /**
     * Set once in the constructor and public, so callers can also reach the wrapped object
     * directly.
     */
    public final MeasurementDelegate delegate;

    public AppMeasurementForwarder(MeasurementDelegate delegate) {
        // Fails fast with a NullPointerException here, rather than at the first forwarded call.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final String getText() {
        return this.delegate.getText();
    }

    @Override
    public final List fetchList(String str, String str2) {
        return this.delegate.fetchList(str, str2);
    }

    @Override
    public final Map fetchMap(String str, String str2, boolean z) {
        return this.delegate.fetchMap(str, str2, z);
    }

    @Override
    public final void applyBundle(Bundle bundle) {
        this.delegate.applyBundle(bundle);
    }

    @Override
    public final void postBundle(String str, String str2, Bundle bundle) {
        this.delegate.postBundle(str, str2, bundle);
    }

    @Override
    public final void markStart(String str) {
        this.delegate.markStart(str);
    }

    @Override
    public final void sendBundle(String str, String str2, Bundle bundle) {
        this.delegate.sendBundle(str, str2, bundle);
    }

    @Override
    public final void markEnd(String str) {
        this.delegate.markEnd(str);
    }

    @Override
    public final int limitFor(String str) {
        return this.delegate.limitFor(str);
    }

    @Override
    public final String getLabel() {
        return this.delegate.getLabel();
    }

    @Override
    public final String getTag() {
        return this.delegate.getTag();
    }

    @Override
    public final long nextId() {
        return this.delegate.nextId();
    }

    @Override
    public final String getIdentifier() {
        return this.delegate.getIdentifier();
    }
}
