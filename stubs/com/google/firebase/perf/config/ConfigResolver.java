package com.google.firebase.perf.config;

/**
 * Stands in for Firebase Performance Monitoring's configuration resolver (firebase-perf, not
 * served on Maven Central); a plain stand-in, as for analytics: one shared instance.
 */
public final class ConfigResolver {

    private static final ConfigResolver INSTANCE = new ConfigResolver();

    private ConfigResolver() {
    }

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }
}
