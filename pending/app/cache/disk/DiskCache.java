/*
 * Maps an image URI to a cache file and writes a stream into it without leaving a half-written
 * file at the final path. getFile names the file with the generator and picks the main directory,
 * or the reserve one when the main cannot be created. writeStream copies the stream into a ".tmp"
 * sibling in 32 KB chunks and asks IoUtils.shouldStopLoading, with bytes copied and an expected
 * total, whether to stop. It then renames the temp file into place after a full copy, or deletes
 * it otherwise.
 */
package app.cache.disk;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.j_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public final class DiskCache {
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    public final File cacheDir;

    public final com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator;
    public final File reserveCacheDir;

    /**
     * Only the generator is checked; getFile dereferences cacheDir, while a null reserveCacheDir
     * is allowed.
     */
    public DiskCache(File cacheDir, File reserveCacheDir, com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator) {
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    public final File getFile(String imageUri) {
        String fileName = this.fileNameGenerator.generate(imageUri);
        File dir = this.cacheDir;
        // falls back to the reserve directory when the main one cannot be created
        if (!dir.exists() && !dir.mkdirs()) {
            File reserveCacheDir = this.reserveCacheDir;
            // If the reserve is null or cannot be made either, dir stays the missing main
            // directory and writing the returned file will fail.
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }

    public final boolean writeStream(String imageUri, InputStream is, j_2 callback) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean success = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), 32768);
            try {
                int total = is.available();
                // available() can report 0; 512000 is then the total passed to the stop check, and
                // it does not limit how much is read.
                if (total <= 0) {
                    total = 512000;
                }
                byte[] buffer = new byte[32768];
                // copies until the end of the stream unless the callback asks to stop
                if (!IoUtils.shouldStopLoading(callback, 0, total)) {
                    int current = 0;
                    do {
                        int count = is.read(buffer, 0, 32768);
                        // Only reaching end of stream sets success; a stop request from the
                        // callback ends the loop with success still false.
                        if (count == -1) {
                            os.flush();
                            success = true;
                            break;
                        }
                        os.write(buffer, 0, count);
                        current += count;
                    } while (!IoUtils.shouldStopLoading(callback, current, total));
                }
            } finally {
                IoUtils.closeSilently(os);
            }
        } finally {
            // A failed rename also clears success, so the temp file is deleted and false is
            // returned.
            if (success) {
                success = tmpFile.renameTo(imageFile);
            }
            if (!success) {
                tmpFile.delete();
            }
        }
        return success;
    }
}
