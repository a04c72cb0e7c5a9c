/*
 * Fetches image bytes over HTTP for Universal Image Loader, using a supplied OkHttpClient. Each
 * request runs through Firebase Performance's OkHttp wrapper. An unsuccessful response has its
 * body closed and raises an IOException. A successful one comes back as a buffered stream tagged
 * with its length.
 */
package app.images;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpImageDownloader extends BaseImageDownloader {
    public final OkHttpClient client;

    public OkHttpImageDownloader(BelraRoApplication context, OkHttpClient client) {
        super(context);
        this.client = client;
    }

    @Override protected final InputStream getStreamFromNetwork(String imageURI, Object extra) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(imageURI);
        Request request = builder.build();

        // The Firebase wrapper runs the call synchronously on the loader's worker thread and
        // records its network metrics.
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        if (!response.isSuccessful()) {
            // isSuccessful covers codes 200–299. For any other code, such as 404, the body is
            // closed to release the connection, and the IOException then tells the loader the
            // image failed.
            ResponseBody realBody = response.body();
            realBody.close();
            throw new IOException("Image request failed with response code " + response.code()
                    + "\nURL: " + imageURI);
        }
        ResponseBody body = response.body();

        InputStream dataStream = body.byteStream();
        final long contentLength = body.contentLength();
        // The caller owns the returned stream, and closing it closes the response body. A 32 KB
        // buffer wraps the raw stream. An unknown length arrives as -1.
        return new ContentLengthInputStream(new BufferedInputStream(dataStream, 32 * 1024), (int) contentLength);
    }
}
