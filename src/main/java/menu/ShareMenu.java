/*
 * Chooses one of three share menu resources by variant and always passes the fixed type 11 to
 * ToolbarConfig.
 */
package menu;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;

import toolbar.ToolbarConfig;

public final class ShareMenu extends ToolbarConfig {

    public final int variant;

    public ShareMenu(int variant, Conference conference) {
        super(11, conference);
        this.variant = variant;
    }

    @Override
    public final int getMenuResId() {
        // Any variant other than 0 or 1 gets share_reverse_v2.
        switch (variant) {
            case 0:
                return R.menu.share_v2;
            case 1:
                return R.menu.share_reverse;
            default:
                return R.menu.share_reverse_v2;
        }
    }
}
