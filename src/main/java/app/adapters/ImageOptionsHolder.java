/*
 * Holds one shared set of image-loader options, built once in a static initializer, that caches
 * images on disk and in memory and clears the target view before each load.
 */
package app.adapters;

import imaging.DisplayOptions;

public final class ImageOptionsHolder extends ListAdapterBase {

	/** Options passed to the image loader */
	public static final DisplayOptions imageOptions;

	static {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		imageOptions = options;
	}
	
}
