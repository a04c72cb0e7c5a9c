/*
 * Part of the stand-in for the app's remote hosts (see BackendServer): the one setting that points
 * the app at the local server. When the Java system property backend.url is set (for example
 * http://127.0.0.1:8089), each OkHttp request to a *.example host goes to that server instead,
 * keeping its path and query; the original host travels in the X-Original-Host header. Without the
 * property requests are left as they are. Added to the app's shared OkHttpClient in
 * app.di2.ProviderFactory.
 */
package backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BackendRedirect implements Interceptor {

    /** The URL the request should go to: unchanged unless backend.url is set and the host is *.example. */
    public static HttpUrl target(HttpUrl url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty() || !url.host().endsWith(".example")) {
            return url;
        }
        HttpUrl local = HttpUrl.get(base);
        return url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl to = target(request.url());
        if (to == request.url()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(to).header("X-Original-Host", request.url().host()).build());
    }
}
