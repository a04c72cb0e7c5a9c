package app.images;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.download.ImageFetcher;
import app.streams.SizedInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Image fetcher that downloads through the shared OkHttp client with Firebase performance tracing.
 */
public final class OkHttpImageDownloader extends ImageFetcher {
    public final OkHttpClient client;

    public OkHttpImageDownloader(BelraRoApplication context, OkHttpClient client) {
        super(context, 0);
        this.client = client;
    }

    @Override public final SizedInputStream fetchStream(String imageURI) throws IOException {
        io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 builder = new io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(20);
        builder.e0(imageURI);
        Request request = builder.l();

        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        // The body is closed before throwing so the connection is released on a failed response.
        if (!response.b()) {
            ResponseBody realBody = response.v;
            realBody.close();
            throw new IOException("Image request failed with response code " + response.o
                    + "\nURL: " + imageURI);
        }
        ResponseBody body = response.v;

        InputStream dataStream = body.byteStream();
        final long contentLength = body.contentLength();
        // The body length is cast to int, so an unknown length of -1 stays -1 and lengths above
        // the int range wrap.
        return new SizedInputStream(new BufferedInputStream(dataStream, 32 * 1024), (int) contentLength);
    }
}
