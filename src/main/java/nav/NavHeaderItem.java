/*
 * Navigation item carrying only a title, with a shared PlaybackErrorListener held as FACTORY.
 */
package nav;

import transport.PlaybackErrorListener;

public final class NavHeaderItem extends NavItem {
	public static final PlaybackErrorListener FACTORY = new PlaybackErrorListener();
	
	public NavHeaderItem(String title) {
		super(title);
	}
}
