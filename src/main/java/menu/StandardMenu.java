/*
 * Supplies the standard menu resource to ToolbarConfig for whatever type the caller passes.
 */
package menu;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;

import toolbar.ToolbarConfig;

public final class StandardMenu extends ToolbarConfig {
    @Override
    public final int getMenuResId() {
        return R.menu.standard_menu_v2;
    }

    public StandardMenu(int type, Conference conference) {
        super(type, conference);
    }
}
