/*
 * Picks a toolbar menu resource by variant, passing the fixed type 5 to ToolbarConfig for every
 * variant.
 */
package menu;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;

import toolbar.ToolbarConfig;

public final class MainMenu extends ToolbarConfig {

    public final int variant;

    public MainMenu(int variant, Conference conference) {
        super(5, conference);
        this.variant = variant;
    }

    @Override
    public final int getMenuResId() {
        // Variants 0 to 5 each map to their own menu; any other value, negatives included, gets
        // the settings menu.
        switch (variant) {
            case 0:
                return R.menu.feed;
            case 1:
                return R.menu.empty;
            case 2:
                return R.menu.home_v2;
            case 3:
                return R.menu.lead_profile;
            case 4:
                return R.menu.moreinfo;
            case 5:
                return R.menu.search;
            default:
                return R.menu.settings;
        }
    }
}
