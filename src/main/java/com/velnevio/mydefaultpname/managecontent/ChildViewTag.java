package com.velnevio.mydefaultpname.managecontent;

import io.getstream.chat.android.offline.repository.domain.channel.internal.ContentChildViews;

/**
 * Used to save view reference and group position when view is recycled.
 */
public final class ChildViewTag {
	
	/**
	 * Group position the row was inflated for; rows from another group are not reused.
	 */
	public int position;
	public ContentChildViews holder;
	
	
}
