package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import backend.BackendRedirect;
import okhttp3.HttpUrl;

/**
 * Stands in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf, not served
 * on Maven Central): it opens the stream as the real one does, without recording network metrics.
 * A URL of the app's *.example hosts goes where the backend.url setting points (BackendRedirect), as
 * the app's OkHttp requests do.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        HttpUrl http = HttpUrl.get(url);
        return http == null ? url.openStream() : BackendRedirect.target(http).url().openStream();
    }
}
