/*
 * Lists the distinct values of one attendee column for the current event, and turns a tapped value
 * into a new attendee search narrowed to that value. The kind chosen at construction picks the
 * column: 0 is country, 1 is expertizeArea, 2 is company and any other value is state. filterItems
 * rebuilds the shared criteria in query, runs it through the AttendeeTable and keeps the sorted
 * strings in values. createAdapter wraps values in a row adapter stored in settings, and bindItem
 * reads the tapped string back from settings and hands a fresh search to the listener. So
 * filterItems must run before createAdapter, and createAdapter must run before bindItem.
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

public final class AttendeeFilter extends AttendeeList {

    /**
     * Fixed for the object's lifetime, so every switch below takes the same branch on each call;
     * values outside 0 to 2 fall to the state column.
     */
    public final int kind;
    /**
     * Null until filterItems first runs, then replaced by a new list on each call; createAdapter
     * passes whatever list is here when it runs, so calling it before filterItems gives the
     * adapter null.
     */
    public ArrayList values;

    public AttendeeFilter(int kind,
                          Conference conference) {
        super(conference);
        this.kind = kind;
    }

    /**
     * Every kind returns false, whereas the base check returns true for anything that isn't a
     * CityFilter, so this list is always reported as not enabled.
     */
    @Override
    public final boolean isEnabled() {
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            default:
                return false;
        }
    }

    /**
     * Likewise false for every kind, so this list never reports bookmark support, while the base
     * returns true for lists other than CityFilter.
     */
    @Override
    public final boolean hasBookmark() {
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            default:
                return false;
        }
    }

    /**
     * Builds a distinct, single-column query on the kind's column, limited to the current event by
     * appEventID from host, and returns the values as a locale-sorted list of strings rather than
     * AttendeeData rows; showBookmarked is ignored. Example: kind 2 with filter "Acme" sets the
     * hidden company param to "Acme" and selects only company; if the table returns rows whose
     * companies are "beta" and "Acme", values becomes ["Acme", "beta"] under the default Collator.
     */
    @Override
    public final List filterItems(CharSequence filter,
                                  TableSyncBase dataLoader,
                                  boolean showBookmarked) {
        List countries = null;
        // The four branches differ only in the column name and the getter used; only the country
        // branch also calls filterColumn on its column.
        switch (this.kind) {
            case 0:
                ((PresentationSearchCriteria) this.query).clearCriteria();
                ((PresentationSearchCriteria) this.query).putParam("appEventID", (String) this.host);
                // A null filter adds no hidden parameter, so the query is not narrowed by search
                // text.
                if (filter != null) {
                    ((PresentationSearchCriteria) this.query).putHiddenParam("country", filter.toString());
                }
                ((PresentationSearchCriteria) this.query).putSessionParam("country", "");
                ((PresentationSearchCriteria) this.query).selectColumn("country");
                ((PresentationSearchCriteria) this.query).filterColumn("country");
                ((PresentationSearchCriteria) this.query).date = "country COLLATE NOCASE";
                ((PresentationSearchCriteria) this.query).distinct = true;
                countries = ((AttendeeTable) dataLoader).findAll((PresentationSearchCriteria) this.query);
                // Sized to the row count because each returned row contributes exactly one string.
                this.values = new ArrayList(countries.size());
                Iterator iterator = countries.iterator();
                while (iterator.hasNext()) {
                    this.values.add(((AttendeeData) iterator.next()).getCountry());
                }
                // Re-sorting with the default-locale Collator makes the in-memory order final,
                // replacing the NOCASE order asked of the database, so mixed-case and accented
                // values follow locale rules.
                Collections.sort(this.values, Collator.getInstance());
                countries = this.values;
                return countries;
            case 1:
                ((PresentationSearchCriteria) this.query).clearCriteria();
                ((PresentationSearchCriteria) this.query).putParam("appEventID", (String) this.host);
                if (filter != null) {
                    ((PresentationSearchCriteria) this.query).putHiddenParam("expertizeArea", filter.toString());
                }
                ((PresentationSearchCriteria) this.query).putSessionParam("expertizeArea", "");
                ((PresentationSearchCriteria) this.query).selectColumn("expertizeArea");
                ((PresentationSearchCriteria) this.query).date = "expertizeArea COLLATE NOCASE";
                ((PresentationSearchCriteria) this.query).distinct = true;
                countries = ((AttendeeTable) dataLoader).findAll((PresentationSearchCriteria) this.query);
                this.values = new ArrayList(countries.size());
                iterator = countries.iterator();
                while (iterator.hasNext()) {
                    this.values.add(((AttendeeData) iterator.next()).getExpertizeArea());
                }
                Collections.sort(this.values, Collator.getInstance());
                countries = this.values;
                return countries;
            case 2:
                ((PresentationSearchCriteria) this.query).clearCriteria();
                ((PresentationSearchCriteria) this.query).putParam("appEventID", (String) this.host);
                if (filter != null) {
                    ((PresentationSearchCriteria) this.query).putHiddenParam("company", filter.toString());
                }
                ((PresentationSearchCriteria) this.query).putSessionParam("company", "");
                ((PresentationSearchCriteria) this.query).selectColumn("company");
                ((PresentationSearchCriteria) this.query).date = "company COLLATE NOCASE";
                ((PresentationSearchCriteria) this.query).distinct = true;
                countries = ((AttendeeTable) dataLoader).findAll((PresentationSearchCriteria) this.query);
                this.values = new ArrayList(countries.size());
                iterator = countries.iterator();
                while (iterator.hasNext()) {
                    this.values.add(((AttendeeData) iterator.next()).getCompany());
                }
                Collections.sort(this.values, Collator.getInstance());
                countries = this.values;
                return countries;
            // Any kind other than 0, 1 or 2, negatives included, lands here and lists states.
            default:
                ((PresentationSearchCriteria) this.query).clearCriteria();
                ((PresentationSearchCriteria) this.query).putParam("appEventID", (String) this.host);
                if (filter != null) {
                    ((PresentationSearchCriteria) this.query).putHiddenParam("state", filter.toString());
                }
                ((PresentationSearchCriteria) this.query).putSessionParam("state", "");
                ((PresentationSearchCriteria) this.query).selectColumn("state");
                ((PresentationSearchCriteria) this.query).date = "state COLLATE NOCASE";
                ((PresentationSearchCriteria) this.query).distinct = true;
                countries = ((AttendeeTable) dataLoader).findAll((PresentationSearchCriteria) this.query);
                this.values = new ArrayList(countries.size());
                iterator = countries.iterator();
                while (iterator.hasNext()) {
                    this.values.add(((AttendeeData) iterator.next()).getState());
                }
                Collections.sort(this.values, Collator.getInstance());
                countries = this.values;
                return countries;
        }
    }

    /**
     * Turns the tapped value into a new search list for the same event. The string at index comes
     * from settings, which createAdapter set, and the new list goes to the listener's onSelected.
     * The listener must have been set through setListener and not cleared since, because refresh
     * sets it to null. Example: with kind 0 and "Canada" at index 3, the new list's query holds
     * only country = "Canada".
     */
    @Override
    public final void bindItem(BaseActivity activity, int index) {
        AttendeeList bundle;
        // Every kind builds a new query, so this filter's criteria stay in place.
        switch (this.kind) {
            case 0:
                // The adapter holds the raw strings that filterItems put in values, so this cast
                // matches what was listed.
                String country = (String) ((ListAdapterBase) this.settings).getItem(index);
                String eventId = (String) this.host;
                String departmentId = "0";
                Conference conference = (Conference) this.conference;
                // SearchModeFactory receives the conference, the literal "0" and the event id from
                // host; the list it returns has its criteria replaced below.
                bundle = SearchModeFactory.create(conference, departmentId, eventId);
                PresentationSearchCriteria countryQuery = new PresentationSearchCriteria();
                countryQuery.putParam("country", country);
                bundle.query = countryQuery;
                ((SearchFilterListener) this.listener).onSelected(bundle);
                return;
            case 1:
                String expertise = (String) ((ListAdapterBase) this.settings).getItem(index);
                String eventId2 = (String) this.host;
                String departmentId2 = "0";
                Conference conference2 = (Conference) this.conference;
                bundle = SearchModeFactory.create(conference2, departmentId2, eventId2);
                PresentationSearchCriteria query = new PresentationSearchCriteria();
                query.putParam("expertizeArea", expertise);
                bundle.query = query;
                ((SearchFilterListener) this.listener).onSelected(bundle);
                return;
            case 2:
                String company = (String) ((ListAdapterBase) this.settings).getItem(index);
                String eventId3 = (String) this.host;
                String departmentId3 = "0";
                Conference conference3 = (Conference) this.conference;
                bundle = SearchModeFactory.create(conference3, departmentId3, eventId3);
                PresentationSearchCriteria query2 = new PresentationSearchCriteria();
                query2.putParam("company", company);
                bundle.query = query2;
                ((SearchFilterListener) this.listener).onSelected(bundle);
                return;
            // The same steps as the other kinds, applied to the state column.
            default:
                String state = (String) ((ListAdapterBase) this.settings).getItem(index);
                String eventId4 = (String) this.host;
                String departmentId4 = "0";
                Conference conference4 = (Conference) this.conference;
                bundle = SearchModeFactory.create(conference4, departmentId4, eventId4);
                PresentationSearchCriteria stateQuery = new PresentationSearchCriteria();
                stateQuery.putParam("state", state);
                bundle.query = stateQuery;
                ((SearchFilterListener) this.listener).onSelected(bundle);
                return;
        }
    }

    /**
     * Every branch builds the same BoothSectionAdapter over values with the menu_list_row layout;
     * storing it in settings is what lets bindItem look up the tapped string.
     */
    @Override
    public final ListAdapter createAdapter(BaseActivity activity) {
        BoothSectionAdapter adapter;
        switch (this.kind) {
            case 0:
                adapter = new BoothSectionAdapter(R.layout.menu_list_row, activity, values);
                this.settings = adapter;
                return adapter;
            case 1:
                adapter = new BoothSectionAdapter(R.layout.menu_list_row, activity, values);
                this.settings = adapter;
                return adapter;
            case 2:
                adapter = new BoothSectionAdapter(R.layout.menu_list_row, activity, values);
                this.settings = adapter;
                return adapter;
            default:
                adapter = new BoothSectionAdapter(R.layout.menu_list_row, activity, values);
                this.settings = adapter;
                return adapter;
        }
    }
}
