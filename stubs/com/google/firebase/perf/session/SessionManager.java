package com.google.firebase.perf.session;

/**
 * Stands in for Firebase Performance Monitoring's session manager (firebase-perf, not served on
 * Maven Central); a plain stand-in, as for analytics: one shared instance, no sessions recorded.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
