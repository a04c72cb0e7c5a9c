/*
 * Lists the distinct city values of attendees at the current event as locale-sorted strings, and
 * turns a tapped city into a new attendee search for it, in the same way as AttendeeFilter but for
 * one fixed column. filterItems fills cities, createAdapter wraps that list and stores the adapter
 * in settings, and bindItem reads the tapped city back from there, so the three must run in that
 * order.
 */
package attendee;

import android.widget.ListAdapter;

import androidx.core.view.TableSyncBase;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import app.adapters.BoothSectionAdapter;
import app.adapters.ListAdapterBase;
import app.routing.SearchFilterListener;
import app.search.SearchModeFactory;
import app.sync.AttendeeTable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CityFilter extends AttendeeList {

    /**
     * Null until filterItems runs; each call replaces it with a new list.
     */
    public ArrayList cities;

    public CityFilter(Conference conference) {
        super(conference);
    }

    /**
     * showBookmarked is ignored, and the base isEnabled and hasBookmark both return false for this
     * class through their instanceof check.
     */
    @Override
    public final List filterItems(CharSequence filter,
                                  TableSyncBase dataLoader,
                                  boolean showBookmarked) {
        ((PresentationSearchCriteria) this.query).clearCriteria();
        ((PresentationSearchCriteria) this.query).putParam("appEventID", (String) this.host);
        // A null filter adds no hidden city param, so the query is not narrowed by search text.
        if (filter != null) {
            ((PresentationSearchCriteria) this.query).putHiddenParam("city", filter.toString());
        }
        // One sorted entry per non-empty city
        ((PresentationSearchCriteria) this.query).putSessionParam("city", "");
        ((PresentationSearchCriteria) this.query).selectColumn("city");
        ((PresentationSearchCriteria) this.query).date = "city COLLATE NOCASE";
        ((PresentationSearchCriteria) this.query).distinct = true;
        List cities = ((AttendeeTable) dataLoader).findAll((PresentationSearchCriteria) this.query);
        this.cities = new ArrayList(cities.size());
        Iterator iterator = cities.iterator();
        while (iterator.hasNext()) {
            this.cities.add(((AttendeeData) iterator.next()).getCity());
        }
        // The default-locale Collator decides the final order, replacing the database's NOCASE
        // order.
        Collections.sort(this.cities, Collator.getInstance());
        return this.cities;
    }

    /**
     * The listener is cast and called here, so it must have been set through setListener and not
     * cleared by refresh since.
     */
    @Override
    public final void bindItem(BaseActivity activity, int index) {
        String city = (String) ((ListAdapterBase) this.settings).getItem(index);
        String eventId = (String) this.host;
        String departmentId = "0";
        Conference conference = (Conference) this.conference;
        AttendeeList bundle = SearchModeFactory.create(conference, departmentId, eventId);
        // The new search gets a query of its own, so this filter's next search leaves it alone.
        PresentationSearchCriteria query = new PresentationSearchCriteria();
        query.putParam("city", city);
        bundle.query = query;
        ((SearchFilterListener) this.listener).onSelected(bundle);
    }

    @Override
    public final ListAdapter createAdapter(BaseActivity activity) {
        BoothSectionAdapter adapter = new BoothSectionAdapter(R.layout.menu_list_row, activity, this.cities);
        this.settings = adapter;
        return adapter;
    }
}
