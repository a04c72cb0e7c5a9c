package toolbar;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;

import androidx.appcompat.view.menu.OptionsMenuHelper;

/**
 * The toolbar menu of a screen, picked by kind (the kinds the screens and
 * ErrorLogger.create_actionBarHandler pass); the menu/ subclasses pick theirs by variant.
 */
public class ToolbarConfig extends OptionsMenuHelper {

    public final int type;

    public ToolbarConfig(int type, Conference conference) {
        super(conference);
        this.type = type;
    }

    /** Menu resource for this kind of screen. */
    public int getMenuResId() {
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 13:
                // list screens: the universal search
                return R.menu.search;
            case 3:
            case 5:
                // container screens and the classic home: the QR scanner (a classic home opens no universal
                // search or settings: their action bars, types 23 and 22, stand only for homeScreenVersion 2)
                return R.menu.janus;
            case 6:
            case 16:
                return R.menu.settings;
            case 7:
                return R.menu.lead_profile;
            case 9:
                // send-info screen
                return R.menu.moreinfo;
            case 10:
                // send-message screen
                return R.menu.send_message;
            case 11:
                return R.menu.share_reverse;
            case 14:
                // the map traversal (classic homes): previous, next, share
                return R.menu.traversal_menu_v2;
            case 12:
            case 15:
                return R.menu.standard_menu_v2;
            default:
                return R.menu.empty;
        }
    }

    @Override
    public final int menuResId() {
        return getMenuResId();
    }

    @Override
    public boolean hasOptionsMenu() {
        return true;
    }
}
