/*
 * Runnable shared as INSTANCE whose run() calls incrementAndGet on k3_2.i and ignores the result.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k3_2;

public final class CounterTask implements Runnable {
    public static final CounterTask INSTANCE = new CounterTask();

    @Override
    public final void run() {
        k3_2.i.incrementAndGet();
    }
}
