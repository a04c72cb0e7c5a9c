package component;

import android.widget.ListAdapter;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.List;

import screens.ScreenFactory;

/**
 * The base of the app-user value filters (belraro.filter.CityFilter, AttributeFilter): a list of
 * the distinct values of one app-user field; picking one hands a new search, made by the screen
 * factory, to the filter listener.
 */
public abstract class ApplicationComponent {

    /** The ScreenFactory that makes the search for a picked value. */
    public Object screenFactory;
    /** The Conference whose account narrows the search. */
    public Object conference;
    public boolean bookmarked;
    /** The BoostRoleChecker; without the app-user role only shared profiles are listed. */
    public Object roleChecker;
    /** The event id. */
    public Object eventId;
    /** The PresentationSearchCriteria of the value list. */
    public Object criteria = new PresentationSearchCriteria();
    /** The list adapter built by createAdapter. */
    public Object adapter;
    /** The SearchFilterListener told about a picked value. */
    public Object filterListener;

    public ApplicationComponent(ScreenFactory screenFactory, Conference conference, boolean bookmarked,
            BoostRoleChecker roleChecker) {
        this.screenFactory = screenFactory;
        this.conference = conference;
        this.bookmarked = bookmarked;
        this.roleChecker = roleChecker;
    }

    public abstract boolean hasBookmark();

    public boolean isSearchable() {
        return true;
    }

    public abstract ListAdapter createAdapter(BaseActivity activity);

    public abstract List loadValues(CharSequence prefix, TableSyncBase dao, boolean flag);

    public abstract void onItemSelected(BaseActivity activity, int index);
}
