package app.adapters;

import imaging.DisplayOptions;

/**
 * Holds the shared image-loader display options, built once when the class loads.
 */
public final class ImageOptionsHolder extends ListAdapterBase {

	/** Options passed to the image loader */
	public static final DisplayOptions imageOptions;

	static {
		com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
		builder.e = true;
		builder.d = true;
		builder.c = true;
		DisplayOptions options = new DisplayOptions();
		options.options = new com.nostra13.universalimageloader.core.c_2(builder);
		imageOptions = options;
	}
	
}
