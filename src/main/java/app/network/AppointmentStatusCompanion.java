package app.network;

import network.NetworkRequest;

/**
 * A step of the event download that can be chained behind another: run() does the work (true when
 * it brought something new), isReady() tells a chain whether the step may run now.
 */
public interface AppointmentStatusCompanion extends NetworkRequest {

    boolean isReady();
}
