/*
 * Supplies the traversal menu resource to ToolbarConfig, passing the caller's type through
 * unchanged.
 */
package menu;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;

import toolbar.ToolbarConfig;

public final class TraversalMenu extends ToolbarConfig {
    @Override
    public final int getMenuResId() {
        return R.menu.traversal_menu_v2;
    }

    public TraversalMenu(int type, Conference conference) {
        super(type, conference);
    }
}
