package app.clicks;

/**
 * Action codes of MenuClickListener used by name. The Time button (ItemHolder KIND_TIME) takes a
 * code past the lead actions 0 to 9, so its tap posts a GlanceEvent.
 */
public final class MenuItemEnum {
	public static final int TIME = 10;

	private MenuItemEnum() {
	}
}
