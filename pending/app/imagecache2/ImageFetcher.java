package app.imagecache2;

import java.io.File;

import imagekey.CacheKey;

/**
 * Fetches cached images by key and maps a key to its backing file.
 */
public interface ImageFetcher {
	public void fetchImage(CacheKey key, com.nostra13.universalimageloader.core.e_2 listener);

	public File resolveFile(CacheKey key);
}
