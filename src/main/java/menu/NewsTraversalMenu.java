/*
 * Supplies the news traversal menu resource to ToolbarConfig, passing the caller's type through
 * unchanged.
 */
package menu;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;

import toolbar.ToolbarConfig;

public final class NewsTraversalMenu extends ToolbarConfig {
    @Override
    public final int getMenuResId() {
        return R.menu.news_traversal_menu_v2;
    }

    public NewsTraversalMenu(int type, Conference conference) {
        super(type, conference);
    }
}
