/*
 * Lists the city values of the app users, limited by the inherited event id, and opens a search
 * screen for the city the user picks. loadValues clears and refills the inherited criteria,
 * queries through the given dao and sorts the cities with a Collator. createAdapter wraps the
 * cities list and stores the adapter, and onItemSelected reads the picked city back from that
 * adapter. The calls must come in that order, since the adapter holds the list that existed when
 * it was made and selection needs the stored adapter.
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

/** Filter that lists the cities of the app users and searches by the chosen one. */
public final class CityFilter extends ApplicationComponent {

    /**
     * Null until loadValues first runs; each load replaces it with a new sorted list.
     */
    public ArrayList cities;

    public CityFilter(ScreenFactory listener, Conference conference, boolean bookmarked, BoostRoleChecker checker) {
        super(listener, conference, bookmarked, checker);
    }

    @Override
    public final boolean hasBookmark() {
        // City lists never offer bookmarks.
        return false;
    }

    @Override
    public final ListAdapter createAdapter(BaseActivity activity) {
        // Wraps the current cities list. A later loadValues puts a new list in the field, and this
        // adapter does not see it.
        BoothSectionAdapter adadpter = new BoothSectionAdapter(R.layout.menu_list_row, activity,
                cities);

        adapter = adadpter;
        return adadpter;
    }

    /**
     * dao must be an AppUserDao, or the cast below fails.
     */
    @Override
    public final List loadValues(CharSequence str, TableSyncBase dao, boolean flag)
    {
        ((PresentationSearchCriteria) criteria).clearCriteria();
        ((PresentationSearchCriteria) criteria).putParam("appEventID", (String) eventId);
        // A null str adds no city restriction; otherwise the text goes in as a hidden city param.
        if(str != null) {
            ((PresentationSearchCriteria) criteria).putHiddenParam("city", str.toString());
        }
        if(bookmarked)
        {
            ((PresentationSearchCriteria) criteria).putParam("bookmarked", "1");
        }
        // shareStatus=1 is added only for users without the app-user role.
        if(!((BoostRoleChecker) roleChecker).hasAppUserRole())
        {
            ((PresentationSearchCriteria) criteria).putParam("shareStatus", "1");
        }
        AppUserDao userDao = (AppUserDao) dao;
        PresentationSearchCriteria search = (PresentationSearchCriteria) criteria;
        search.putSessionParam("accountID", BelraRoApplication.getInstance().getAccount().getAccountID());
        search.putSessionParam("city", "");
        // Unlike the country and state filters, no excludeEmpty call goes with the grouping.
        search.groupBy("city");
        search.putSessionParam("lastName", "");
        search.putSessionParam("firstName", "");
        search.orderBy = "city COLLATE NOCASE";
        search.ascending = true;
        List l = userDao.query(search);
        ArrayList cities1 = new ArrayList(l.size());
        // The loop body is in the update clause: each returned user adds its city in query order.
        for(Iterator iterator = l.iterator(); iterator.hasNext(); cities1.add(((AppUser)iterator.next()).getCity())) { }
        cities = cities1;
        // Sorting in place also orders the field, which already points at this list, and the
        // default-locale Collator replaces the database's NOCASE order.
        Collections.sort(cities1, Collator.getInstance());
        return cities;
    }

    @Override
    public final void onItemSelected(BaseActivity activity, int index) {
        // Requires createAdapter to have run, since the stored adapter is read here.
        String city = (String)((ListAdapterBase) adapter).getItem(index);
        ExhibitorActions exhibitorHub = ((ScreenFactory) screenFactory).create("0");
        // The screen gets a criteria of its own, which later loadValues calls leave alone.
        PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
        searchCriteria.putParam("city", city);

        // The account id is added only when the share flag equals "0".
        if(((Conference) conference).getAccount().getAccountShareFlag().equals("0"))
        {
            searchCriteria.putSessionParam("accountID", ((Conference) conference).getAccount().getAccountID());
        }
        // Attached before the screen goes to the filter listener.
        exhibitorHub.setData(searchCriteria);

        ((SearchFilterListener) filterListener).onFilterSelected(exhibitorHub);
    }

}
