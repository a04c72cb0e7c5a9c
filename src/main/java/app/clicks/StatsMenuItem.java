/*
 * Secondary menu item whose label, icon, click handling and enabled state all switch on a variant
 * fixed at construction. Variant 0 picks its icon from url, and variant 1 is gated on stored
 * presentations. Any other value, including 2 from the no-argument constructor, falls to the
 * default branches.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.database.EntityDatabaseHelper;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

public final class StatsMenuItem extends SecondaryMenuItemBase {
    public final int variant;
    /**
     * url stays null unless the no-argument constructor or other code sets it; variant 0 needs it
     * non-null in getIconResource.
     */
    public String url;

    public StatsMenuItem(int variant) {
        this.variant = variant;
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        switch (variant) {
            case 0:
                return "";
            case 1:
                return "";
            default:
                // With no context or no resources, path is null and String.valueOf returns the
                // text "null".
                String path = context != null && context.getResources() != null ? context.getResources().getString(R.string.stats) : null;
                return String.valueOf(path);
        }
    }

    @Override
    public final int getIconResource() {
        switch (variant) {
            case 0:
                String id = this.url;
                // For example, url "104" gives the gear icon, and any unlisted value such as "102"
                // gives the home icon.
                return id.equals("100") ? R.drawable.ic_janus_find_event_flag :
                        id.equals("101") ? R.drawable.ic_janus_calender_upcoming :
                                id.equals("104") ? R.drawable.ic_janus_setting_gear :
                                        id.equals("105") ? R.drawable.ic_janus_search_whit :
                                                id.equals("127") ? R.drawable.ic_lms_icon :
                                                        R.drawable.home;
            case 1:
                return R.drawable.ic_janus_event_list;
            default:
                return R.drawable.ic_stats;
        }
    }

    @Override
    public final View.OnClickListener createDefaultClickListener() {
        switch (variant) {
            case 0:
                // Variant 0 and the default both use MultiClickListener, passing 16 and 20 as the
                // second argument.
                return new androidx.media3.ui.MultiClickListener(this, 16);
            case 1:
                return new JanusStatsClickListener(this);
            default:
                return new androidx.media3.ui.MultiClickListener(this, 20);
        }
    }

    @Override
    public boolean isDisabled() {
        switch (variant) {
            case 0:
                return false;
            case 1:
                // The item is disabled when a query with empty criteria finds no presentation;
                // JanusStatsClickListener runs the same query on click.
                return (new EntityDatabaseHelper((Context) this.activity, 11).query(new PresentationSearchCriteria())).size() == 0;
            default:
                return super.isDisabled();
        }
    }

    public StatsMenuItem() {
        this.variant = 2;
        this.url = "https://www.conference-portal.example/app/velriVik/endpoints/stats.asp?lfp=";
    }
}
