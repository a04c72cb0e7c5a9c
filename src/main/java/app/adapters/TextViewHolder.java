package app.adapters;

import android.widget.TextView;

/**
 * ViewHolder for a plain TextView.
 */
public final class TextViewHolder {

	/**
	 * Caches the row's text view for reuse.
	 */
	public TextView contentText;
}
