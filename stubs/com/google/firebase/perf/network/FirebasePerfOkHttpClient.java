package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stands in for Firebase Performance Monitoring's OkHttp wrapper (firebase-perf, not served on
 * Maven Central): it runs the call as the real one does, without recording network metrics.
 */
public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
