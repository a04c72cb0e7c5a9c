/*
 * Handles a more-info row click: links and PDFs open their text as a URL, actions go to a widget
 * click handler, and the row's expanded flag then flips.
 */
package recycler.binding;

import android.content.Context;
import android.view.View;

import app.async.MultiTypeListItem;
import app.database.EntityDatabaseHelper;
import app.homescreen.WidgetClickHandler;
import app.navigation.ActivityLauncher;
import app.shared.ActionHolder;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;

public final class MoreInfoClickListener implements View.OnClickListener {
    public final UniversalSearchExpandableListAdapter adapter;
    public final MultiTypeListItem listItem;

    public MoreInfoClickListener(UniversalSearchExpandableListAdapter adapter, MultiTypeListItem listItem) {
        this.adapter = adapter;
        this.listItem = listItem;
    }

    @Override
    public void onClick(View v) {

            UniversalSearchActivity activity = this.adapter.activity;
            Conference conference = this.adapter.conference;
            // The row's item must be a MoreInfoElement or the cast throws; any type other than the
            // three named only toggles expansion.
            MoreInfoElement infoElement = (MoreInfoElement) this.listItem.item;
            switch (infoElement.getInfoElementType()) {
                case Link:
                case PDF:
                    ActivityLauncher.openUrl(activity, infoElement.getText());
                    break;
                case Action: {
                    // Each click builds a fresh action holder and database helper, then passes
                    // them with the conference's account and config to the handler.
                    ActionHolder actionHolder = new ActionHolder(15, new EntityDatabaseHelper((Context) activity, 21), conference.getEventId());
                    new WidgetClickHandler(this.adapter.activity, conference, conference.getAccount(), actionHolder, conference.getConfig()).handleWidgetClick(infoElement);
                    break;
                }
                default:
                    break;
            }
            // This toggle runs for every type after any launch; notifyDataSetChanged rebinds the
            // list so the new state shows.
            if (infoElement.isExpanded()) {
                infoElement.setExpanded(false);
            } else {
                infoElement.setExpanded(true);
            }
            this.adapter.notifyDataSetChanged();

    }
}
