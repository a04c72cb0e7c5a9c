/*
 * Both paths end in one ImageSaveTask. A Shareable is handed to that task whole on a new thread.
 * Any other object is read as a url, found in FileCache and copied by saveImage on a new thread,
 * which then posts ImageSaveResultTask to the activity's UI thread. saveImage casts the activity
 * field to Context to reach the content resolver.
 */
package app.shared;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnevio.mydefaultpname.bitly.Shareable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.share.actions.ImageSaveResultTask;
import app.share.actions.ImageSaveTask;
import imagecache.FileCache;

/**
 * Saves a shared image to the device's pictures: the share file of a Shareable, or the image at a
 * url as the image cache holds it. The save runs off the main thread; the activity then shows
 * whether it worked and closes (ImageSaveResultTask).
 */
public final class ShareFileSaver {

    public Object activity;
    public Object shareable;

    public ShareFileSaver(Activity activity, Object shareable) {
        this.activity = activity;
        this.shareable = shareable;
    }

    public void save() {
        // The task is built before the branch because the url path also needs it as the owner of
        // the result it posts back.
        final ImageSaveTask task = new ImageSaveTask(1, this);
        if (shareable instanceof Shareable) {
            new Thread(task).start();
            return;
        }
        // A null shareable is looked up as the text "null".
        final String url = String.valueOf(shareable);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Activity context = (Activity) activity;
                // Only an IOException leads to result 1, including an image that FileCache doesn't
                // hold yet; success posts 0.
                try {
                    File file = FileCache.getCachedFile(url);
                    if (file == null) {
                        throw new IOException("The image is not downloaded yet: " + url);
                    }
                    saveImage(ShareFileSaver.this, file);
                    context.runOnUiThread(new ImageSaveResultTask(task, 0));
                } catch (IOException e) {
                    context.runOnUiThread(new ImageSaveResultTask(task, 1));
                }
            }
        }).start();
    }

    /** Copies the file into the device's pictures (MediaStore). */
    public static void saveImage(ShareFileSaver saver, File file) throws IOException {
        Context context = (Context) saver.activity;
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The type comes from the extension alone, in any case: "photo.PNG" is saved as image/png,
        // "photo.gif" as image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE,
                name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("The pictures can't be written");
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("The pictures can't be written");
            }
            // Copies in 8 KB chunks until read reports the end; a 20,000-byte file goes over as
            // 8192, 8192 and 3616 bytes, and the try block closes both streams even when a write
            // fails.
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        }
    }
}
