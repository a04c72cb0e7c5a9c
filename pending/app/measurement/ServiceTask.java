/*
 * Runnable that, by kind, either posts a BackgroundTask carrying the processor's freshly built
 * request and params, or passes params directly to the service's EventHelper.
 */
package app.measurement;

import app.task.BackgroundTask;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final com.google.android.gms.internal.measurement.k0_2 params;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.k0_2 params, int kind) {
        this.kind = kind;
        this.service = service;
        this.params = params;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Processor processor = this.service.m.getProcessor();
                com.google.android.gms.internal.measurement.k0_2 params = this.params;
                // M() and N() are called before buildRequest(false), the same order ReferrerTask
                // uses before posting.
                processor.M();
                processor.N();
                processor.post(new BackgroundTask(processor, 10, processor.buildRequest(false), params));
                return;
            }
            // Any kind other than 0 takes this path.
            default: {
                AppMeasurementDynamiteService service = this.service;
                EventHelper eventHelper = service.m.eventHelper;
                AppMeasurement.requireReady(eventHelper);
                com.google.android.gms.internal.measurement.k0_2 params = this.params;
                AppMeasurement measurement = service.m;
                // A null enabled counts as false, so deliver receives true only for an explicit
                // Boolean true.
                eventHelper.deliver(params, measurement.enabled != null && measurement.enabled);
                return;
            }
        }
    }
}
