/*
 * Contract for a section-based data source behind BrowsePresentationSpeakersActivity. It loads,
 * selects and clears sections, filters by a query with options and a flag, builds the
 * SessionAdapter, reports whether it is filterable or has a bookmark, and exposes section lists.
 */
package recycler.binding;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;

import java.util.ArrayList;
import java.util.List;

public interface SectionAdapterDelegate {
    void clear();

    boolean isFilterable();

    ArrayList filter(CharSequence query, TableSyncBase options, boolean enabled);

    SessionAdapter createAdapter(BrowsePresentationSpeakersActivity browsePresentationSpeakersActivity, List list, BrowsePresentationSpeakersActivity browsePresentationSpeakersActivity2);

    void loadSections(BrowsePresentationSpeakersActivity browsePresentationSpeakersActivity);

    void selectSection(BrowsePresentationSpeakersActivity browsePresentationSpeakersActivity, int position);

    ArrayList getSectionList();

    ArrayList getSections();

    boolean hasBookmark();
}
