/*
 * Lets a stats menu item navigate to its url only when the local database holds at least one
 * presentation. Otherwise a long Toast asks the user to log in to an event.
 */
package app.clicks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.database.EntityDatabaseHelper;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

public final class JanusStatsClickListener implements View.OnClickListener {
    public final StatsMenuItem stats;

    public JanusStatsClickListener(StatsMenuItem stats) {
        this.stats = stats;
    }

    @Override
    public void onClick(View v) {
        final StatsMenuItem item = this.stats;

        // The query runs on every click with empty search criteria. It is the same check that
        // StatsMenuItem.isDisabled uses for variant 1.
        if ((new EntityDatabaseHelper((Context) item.activity, 11).query(new PresentationSearchCriteria())).size() == 0) {
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.janus_please_login_to_event), Toast.LENGTH_LONG).show();
            return;
        }
        item.navigator.onTextChanged(item.url);
    }
}
