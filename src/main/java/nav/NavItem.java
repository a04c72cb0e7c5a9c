/*
 * Base navigation entry: a fixed title, a header flag that picks the row layout, and an optional
 * click listener.
 */
package nav;

import app.navigation.FragmentListener;

public class NavItem {
	public final String title;

	public boolean isHeader;
	public FragmentListener listener = null;
	
	public NavItem(String title) {
		this.title = title;
	}
}
