/*
 * Serves three list filters from one class, chosen by kind: it loads the country, organization or
 * state values of the app users, grouped by that attribute and limited by the inherited event id,
 * shows them in a list and, when one is picked, opens a screen that searches by that value.
 * loadValues must run before createAdapter, which wraps whatever list values holds. createAdapter
 * must run before onItemSelected, which reads the picked value back from the stored adapter. The
 * inherited criteria is cleared and refilled on every load, while each selection builds a separate
 * criteria for the new screen.
 */
package belraro.filter;

import android.widget.ListAdapter;

import androidx.core.view.TableSyncBase;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import component.ApplicationComponent;

import app.routing.SearchFilterListener;
import app.routing.ExhibitorActions;

import app.adapters.BoothSectionAdapter;
import app.adapters.ListAdapterBase;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import screens.ScreenFactory;

/** Filter that lists one attribute of the app users and searches by the chosen value. */
public final class AttributeFilter extends ApplicationComponent {

    /** 0 filters by country, 1 by organization, any other value by state. */
    public final int kind;
    /**
     * Set by loadValues to the sorted attribute values and wrapped by createAdapter; null until
     * the first load.
     */
    public ArrayList values;

    /**
     * kind is final, so one instance serves a single attribute for its whole life.
     */
    public AttributeFilter(ScreenFactory listener, Conference conference, boolean bookmarked, BoostRoleChecker checker, int kind) {
        super(listener, conference, bookmarked, checker);
        this.kind = kind;
    }

    @Override
    public final boolean hasBookmark() {
        // Every kind answers false, so no attribute list offers bookmarks.
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean isSearchable() {
        // Also false for every kind.
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;

        }
    }

    /**
     * The three branches are identical: an adapter over values, also stored in the inherited
     * adapter field that onItemSelected reads. It wraps the list values holds right now. A later
     * loadValues puts a new list in the field, and this adapter does not see it.
     */
    @Override
    public final ListAdapter createAdapter(BaseActivity activity) {
        switch (kind) {
            case 0: {
                BoothSectionAdapter boothsectionadapter = new BoothSectionAdapter(R.layout.menu_list_row, activity,
                        values);
                adapter = boothsectionadapter;
                return boothsectionadapter;
            }
            case 1: {
                BoothSectionAdapter boothsectionadapter1 = new BoothSectionAdapter(R.layout.menu_list_row, activity,
                        values);
                adapter = boothsectionadapter1;
                return boothsectionadapter1;
            }
            default: {
                BoothSectionAdapter boothsectionadapter2 = new BoothSectionAdapter(R.layout.menu_list_row, activity,
                        values);
                adapter = boothsectionadapter2;
                return boothsectionadapter2;
            }
            }

    }

    /**
     * Rebuilds the shared criteria from scratch, queries the app users through dao, which must be
     * an AppUserDao or the cast fails, and returns their values for the attribute.
     */
    @Override
    public final List loadValues(final CharSequence prefix, TableSyncBase dao, boolean flag) {
        switch (kind) {
            // Country branch; the organization and state branches repeat it with their own
            // attribute name.
            case 0: {
                ((PresentationSearchCriteria) criteria).clearCriteria();
                ((PresentationSearchCriteria) criteria).putParam("appEventID", (String) eventId);
                // A null prefix adds no restriction; otherwise the typed text goes in as a hidden
                // param under the attribute's name.
                if(prefix != null) {
                    ((PresentationSearchCriteria) criteria).putHiddenParam("country", prefix.toString());
                }
                // Bookmarked filters add bookmarked=1 to the query.
                if(bookmarked)
                {
                    ((PresentationSearchCriteria) criteria).putParam("bookmarked", "1");
                }
                // Only users without the app-user role get shareStatus=1 added.
                if(!((BoostRoleChecker) roleChecker).hasAppUserRole())
                {
                    ((PresentationSearchCriteria) criteria).putParam("shareStatus", "1");
                }
                AppUserDao userDao = (AppUserDao) dao;
                PresentationSearchCriteria search = (PresentationSearchCriteria) criteria;
                search.putSessionParam("accountID", BelraRoApplication.getInstance().getAccount().getAccountID());
                search.putSessionParam("country", "");
                search.putSessionParam("lastName", "");
                search.putSessionParam("firstName", "");
                search.groupBy("country");
                search.excludeEmpty("country");
                // The database sorts ascending and case-insensitively, and the Collator sort below
                // orders the result again.
                search.orderBy = "country COLLATE NOCASE";
                search.ascending = true;
                List l = userDao.query(search);
                ArrayList cities1 = new ArrayList(l.size());
                // The loop body sits in the update clause: each returned user adds its country in
                // query order, so there is one entry per returned row.
                for(Iterator iterator = l.iterator(); iterator.hasNext(); cities1.add(((AppUser)iterator.next()).getCountry())) { }
                // The field points at this list before sorting, so the in-place sort below also
                // orders values.
                values = cities1;
                // Collator.getInstance uses the default locale, so the final order follows its
                // rules rather than the database's NOCASE order; a value starting with an accented
                // letter can move from after Z to sit beside its plain letter.
                Collections.sort(cities1, Collator.getInstance());
                return values;
            }
            case 1: {
                ((PresentationSearchCriteria) criteria).clearCriteria();
                ((PresentationSearchCriteria) criteria).putParam("appEventID", (String) eventId);
                // As in the country branch, with organization as the hidden param name.
                if(prefix != null) {
                    ((PresentationSearchCriteria) criteria).putHiddenParam("organization", prefix.toString());
                }
                if(bookmarked)
                {
                    ((PresentationSearchCriteria) criteria).putParam("bookmarked", "1");
                }
                if(!((BoostRoleChecker) roleChecker).hasAppUserRole())
                {
                    ((PresentationSearchCriteria) criteria).putParam("shareStatus", "1");
                }
                AppUserDao userDao = (AppUserDao) dao;
                PresentationSearchCriteria search = (PresentationSearchCriteria) criteria;
                search.putSessionParam("accountID", BelraRoApplication.getInstance().getAccount().getAccountID());
                search.putSessionParam("organization", "");
                search.putSessionParam("lastName", "");
                search.putSessionParam("firstName", "");
                // Unlike the country and state branches, this branch makes no excludeEmpty call.
                search.groupBy("organization");
                search.orderBy = "organization COLLATE NOCASE";
                search.ascending = true;
                List l = userDao.query(search);
                ArrayList cities1 = new ArrayList(l.size());
                // Collects getOrganization from each returned user in query order.
                for(Iterator iterator = l.iterator(); iterator.hasNext(); cities1.add(((AppUser)iterator.next()).getOrganization())) { }
                values = cities1;
                Collections.sort(cities1, Collator.getInstance());
                return values;
            }

            // Any kind other than 0 or 1 ends up here and filters by state.
            default: {
                ((PresentationSearchCriteria) criteria).clearCriteria();
                ((PresentationSearchCriteria) criteria).putParam("appEventID", (String) eventId);
                if(prefix != null) {
                    ((PresentationSearchCriteria) criteria).putHiddenParam("state", prefix.toString());
                }
                if(bookmarked)
                {
                    ((PresentationSearchCriteria) criteria).putParam("bookmarked", "1");
                }
                if(!((BoostRoleChecker) roleChecker).hasAppUserRole())
                {
                    ((PresentationSearchCriteria) criteria).putParam("shareStatus", "1");
                }
                AppUserDao userDao = (AppUserDao) dao;
                PresentationSearchCriteria search = (PresentationSearchCriteria) criteria;
                search.putSessionParam("accountID", BelraRoApplication.getInstance().getAccount().getAccountID());
                search.putSessionParam("state", "");
                search.putSessionParam("lastName", "");
                search.putSessionParam("firstName", "");
                search.groupBy("state");
                search.excludeEmpty("state");
                search.orderBy = "state COLLATE NOCASE";
                search.ascending = true;
                List l = userDao.query(search);
                ArrayList cities1 = new ArrayList(l.size());
                for(Iterator iterator = l.iterator(); iterator.hasNext(); cities1.add(((AppUser)iterator.next()).getState())) { }
                values = cities1;
                Collections.sort(cities1, Collator.getInstance());
                return values;
            }

        }
    }

    /**
     * Looks up the picked value by position in the adapter that createAdapter stored, so
     * createAdapter must run first, and index must fall within that adapter's items.
     */
    @Override
    public final void onItemSelected(BaseActivity activity, int index) {
        switch (kind) {
            case 0: {
                // Cast to String, because loadValues fills the list from the users' attribute
                // getters.
                String city = (String) ((ListAdapterBase) adapter).getItem(index);
                // Every kind opens the screen that the factory builds for the key "0".
                ExhibitorActions exhibitorHub = ((ScreenFactory) screenFactory).create("0");
                // A new criteria, not the shared one, carries the picked country to the screen.
                PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                searchCriteria.putParam("country", city);

                // The account id is added only when the conference account's share flag equals the
                // string "0"; any other flag leaves it out.
                if (((Conference) conference).getAccount().getAccountShareFlag().equals("0")) {
                    searchCriteria.putSessionParam("accountID", ((Conference) conference).getAccount().getAccountID());
                }
                // The criteria is attached before the screen is handed to the filter listener.
                exhibitorHub.setData(searchCriteria);

                ((SearchFilterListener) filterListener).onFilterSelected(exhibitorHub);
                break;
            }
            case 1: {
                String city = (String) ((ListAdapterBase) adapter).getItem(index);
                ExhibitorActions exhibitorHub = ((ScreenFactory) screenFactory).create("0");
                // Each value builds a new criteria instead of clearing the shared one, so the
                // shared criteria keeps whatever the last loadValues put there.
                PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                searchCriteria.putParam("organization", city);
                if (((Conference) conference).getAccount().getAccountShareFlag().equals("0")) {
                    searchCriteria.putSessionParam("accountID", ((Conference) conference).getAccount().getAccountID());
                }
                exhibitorHub.setData(searchCriteria);

                ((SearchFilterListener) filterListener).onFilterSelected(exhibitorHub);
                break;
            }
            // State is the fallback for every kind besides 0 and 1, matching loadValues.
            default: {
                String city = (String) ((ListAdapterBase) adapter).getItem(index);
                ExhibitorActions exhibitorHub = ((ScreenFactory) screenFactory).create("0");
                PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                searchCriteria.putParam("state", city);

                if (((Conference) conference).getAccount().getAccountShareFlag().equals("0")) {
                    searchCriteria.putSessionParam("accountID", ((Conference) conference).getAccount().getAccountID());
                }
                exhibitorHub.setData(searchCriteria);

                ((SearchFilterListener) filterListener).onFilterSelected(exhibitorHub);
                break;
            }


        }
    }
}
