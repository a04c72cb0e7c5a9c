package app.routing;

import android.widget.ListAdapter;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.List;

/**
 * Contract for a searchable list section. It builds an adapter for an activity and filters items
 * by text against a data loader. It also reports its title and its bookmark and enabled state,
 * refreshes, takes search criteria and a filter listener, and binds an item at a position.
 */
public interface ExhibitorActions {
    ListAdapter createAdapter(BaseActivity baseActivity);

    List filterItems(CharSequence charSequence, TableSyncBase appDataLoader, boolean filterFlag);

    String getTitle();

    boolean hasBookmark();

    boolean isEnabled();

    void refresh();

    void setData(PresentationSearchCriteria presentationSearchCriteria);

    void setListener(SearchFilterListener searchFilterListener);

    void bindItem(BaseActivity baseActivity, int position);
}
