/*
 * Contract for loading an image by key through a disk-cache writer, and for mapping a key to its
 * file.
 */
package app.imagecache2;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

public interface ImageFetcher {
	public void fetchImage(Key key, DiskCache.Writer listener);

	public File resolveFile(Key key);
}
