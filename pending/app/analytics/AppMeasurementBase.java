/*
 * Abstract base that adds no members, leaving every MeasurementDelegate method to subclasses.
 */
package app.analytics;

import app.measurement.MeasurementDelegate;

public abstract class AppMeasurementBase implements MeasurementDelegate {
}
