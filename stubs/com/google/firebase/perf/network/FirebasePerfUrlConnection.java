package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stands in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf, not served
 * on Maven Central): it opens the stream as the real one does, without recording network metrics.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
