package app.filter;

import android.widget.ListAdapter;

import androidx.core.view.TableSyncBase;

import app.navigation.ActivityLauncher;
import app.routing.ExhibitorActions;
import app.routing.SearchFilterListener;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The poster presenter search of BrowsePosterSpeakersByBcf: all stored poster presenters, narrowed
 * by the typed text (and to the bookmarked ones when asked). FacetFilter and CityFilter extend it
 * with the lists of distinct countries, organizations, states and cities that pick a narrower one.
 * ChatUtils.createPosterPresenterFilter makes them.
 */
public class PosterPresenterFilter implements ExhibitorActions {

    /** The event id. */
    public Object c;
    /** The list adapter built by i(). */
    public Object e;
    /** The SearchFilterListener told about a picked filter. */
    public Object h;
    /** The PresentationSearchCriteria of this search. */
    public Object o = new PresentationSearchCriteria();
    /** The presenters found by the last search. */
    public List items = new ArrayList();

    /** The screen lists the presenters with its own adapter; value lists build theirs in i(). */
    public ListAdapter i(BaseActivity activity) {
        return (ListAdapter) e;
    }

    /** The presenter search can be narrowed to the bookmarked presenters; the city list cannot. */
    public boolean b() {
        return !(this instanceof CityFilter);
    }

    /** The stored poster presenters whose name, organization or place contains the typed text. */
    public List c(CharSequence keyword, TableSyncBase loader, boolean bookmarkedOnly) {
        PresentationSearchCriteria criteria = (PresentationSearchCriteria) o;
        if (bookmarkedOnly) {
            criteria.putParam("bookmarked", "1");
        } else {
            ((HashMap) criteria.courseName).remove("bookmarked");
        }
        String[] fields = {"fn", "ln", "fulln", "org", "inst", "cityState", "country"};
        for (String field : fields) {
            if (StringUtils.isNotEmpty(keyword)) {
                criteria.putFieldParam(field, keyword.toString());
            } else {
                ((HashMap) criteria.fieldName).remove(field);
            }
        }
        criteria.setCaseInsensitiveOrder("ln");
        items = loader.query(criteria);
        return items;
    }

    /** Opens the details of the presenter at that position of the last search. */
    public void e(BaseActivity activity, int position) {
        PosterPresenterData presenter = (PosterPresenterData) items.get(position);
        ActivityLauncher.openPosterSpeakerDetails(activity, presenter.getHarvesterId());
    }

    @Override
    public ListAdapter createAdapter(BaseActivity baseActivity) {
        return i(baseActivity);
    }

    @Override
    public List filterItems(CharSequence charSequence, TableSyncBase appDataLoader, boolean filterFlag) {
        return c(charSequence, appDataLoader, filterFlag);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean hasBookmark() {
        return b();
    }

    /** Value lists are left with back; a presenter search is not. */
    @Override
    public boolean isEnabled() {
        return !(this instanceof CityFilter) && !(this instanceof FacetFilter);
    }

    /** Forgets the search and the listener. */
    @Override
    public void refresh() {
        ((PresentationSearchCriteria) o).clearCriteria();
        h = null;
    }

    @Override
    public void setData(PresentationSearchCriteria presentationSearchCriteria) {
        o = presentationSearchCriteria;
    }

    @Override
    public void setListener(SearchFilterListener searchFilterListener) {
        h = searchFilterListener;
    }

    public SearchFilterListener getListener() {
        return (SearchFilterListener) h;
    }

    @Override
    public void bindItem(BaseActivity baseActivity, int position) {
        e(baseActivity, position);
    }
}
