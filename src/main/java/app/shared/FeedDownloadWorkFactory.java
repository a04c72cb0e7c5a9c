package app.shared;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.feed.FeedDownloadWorker;

import java.util.HashMap;
import java.util.Locale;

/**
 * Builds the work request that downloads a feed channel, and the small file helpers that go with
 * downloads: the local file name of a url or path, whether a url names an image, and the file path
 * behind a content uri.
 */
public final class FeedDownloadWorkFactory {

    private FeedDownloadWorkFactory() {
    }

    /** A FeedDownloadWorker request for one event's channel; dayFilter may be null (all days). */
    public static OneTimeWorkRequest createRequest(String eventId, String channel, String dayFilter) {
        Data input = new Data.Builder()
                .putString("eventId", eventId)
                .putString("channel", channel)
                .putString("dayFilter", dayFilter)
                .build();
        return new OneTimeWorkRequest.Builder(FeedDownloadWorker.class).setInputData(input).build();
    }

    public static OneTimeWorkRequest createWorkRequest(String eventId, String channel, String dayFilter) {
        return createRequest(eventId, channel, dayFilter);
    }

    public static OneTimeWorkRequest buildRequest(String eventId, String channel, String dayFilter) {
        return createRequest(eventId, channel, dayFilter);
    }

    /** The last path segment: "https://host/a/b.pdf" gives "b.pdf". */
    public static String fileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String toFileName(String path) {
        return fileNameFromUrl(path);
    }

    public static String getFilename(String url) {
        return fileNameFromUrl(url);
    }

    /** True when the url's path ends in an image extension (any query or fragment is ignored). */
    public static boolean isImageUrl(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        path = path.toLowerCase(Locale.US);
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".bmp") || path.endsWith(".webp");
    }

    /** The file path behind a file or media content uri, or null when the provider gives none. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /** A HashMap that holds expectedSize entries without growing. */
    public static <K, V> HashMap<K, V> newMapWithExpectedSize(int expectedSize) {
        int capacity = expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
        return new HashMap<>(capacity);
    }
}
