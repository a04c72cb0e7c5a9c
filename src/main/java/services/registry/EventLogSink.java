/*
 * Receives tracking calls: an app code with parameters, or an internal id.
 */
package services.registry;

public interface EventLogSink {
    void track(String appCode, String[] params);

    void trackEvent(String internalId);
}
