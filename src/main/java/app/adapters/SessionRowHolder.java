package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for session rows.
 */
public final class SessionRowHolder {
    /**
     * The session's main icon image.
     */
	public ImageView icon;
	
	/**
	 * The session's details icon image.
	 */
	public ImageView detailIcon;
	
	/**
	 * The session's extra icon image.
	 */
	public ImageView extraIcon;
	
	/**
	 * The session's title.
	 */
	public TextView title;
	
	/**
	 * The session's subhead.
	 */
	public TextView subhead;
	
	/**
	 * The session's bookmarked image.
	 */
	public ImageView bookmark;
}
