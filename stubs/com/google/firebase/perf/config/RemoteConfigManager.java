package com.google.firebase.perf.config;

/**
 * Stands in for Firebase Performance Monitoring's remote configuration holder (firebase-perf, not
 * served on Maven Central); a plain stand-in, as for analytics: one shared instance, no remote
 * settings.
 */
public final class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
