/*
 * Caches the image, index label and progress bar of one slide row so that SlideShowAdapter can
 * rebind a recycled row without looking up its views again.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ViewHolder for presentation slides.
 */
public final class SlideViewHolder{
	
	public ImageView slideImage;
	public TextView slideIndex;
	public ProgressBar progressBar;

}
