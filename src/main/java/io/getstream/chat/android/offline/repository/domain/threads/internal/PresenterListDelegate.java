package io.getstream.chat.android.offline.repository.domain.threads.internal;

import androidx.core.view.TableSyncBase;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.navigation.ActivityLauncher;
import io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader;
import matching.ListFilter;
import recycler.binding.LabeledItem;
import recycler.binding.RowConfig;
import recycler.binding.SectionAdapterDelegate;
import recycler.binding.SectionEntry;

/**
 * App helper under a minified name: the presenter list of the speakers browse screen
 * (BrowsePresentationSpeakersActivity). It lists the event's presenters by last name, narrowed by
 * browseCriteria (the city, country, credentials, organization or state picked in PresenterFilterAdapter; none
 * on the "All" tab), by the bookmark switch and by the typed text; a row opens the presenter.
 */
public final class PresenterListDelegate implements SectionAdapterDelegate {
    /** The browse-by pick; null lists every presenter of the event. */
    public PresentationSearchCriteria browseCriteria;
    /** Row config of the presenter rows (name, bookmark icon, photo). */
    public final PeopleListLoader rowLoader;
    public final String eventId;
    /** ORDER BY of the list (the screen's "sortFilter" extra); by last name when unset. */
    public final String sortFilter;
    /** The presenters last returned by filter, in the order shown. */
    public List items = new ArrayList();
    public BrowsePresentationSpeakersActivity activity;

    public PresenterListDelegate(PeopleListLoader rowLoader, String eventId, String sortFilter) {
        this.rowLoader = rowLoader;
        this.eventId = eventId;
        this.sortFilter = sortFilter;
    }

    @Override
    public void clear() {
        activity = null;
    }

    /** Back from a picked list returns to the browse-by list it came from. */
    @Override
    public boolean isFilterable() {
        return browseCriteria != null;
    }

    @Override
    public ArrayList filter(CharSequence query, TableSyncBase db, boolean bookmarked) {
        PresenterListPresenter presenterDb = (PresenterListPresenter) db;
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        if (browseCriteria != null) {
            ((Map) criteria.courseName).putAll((Map) browseCriteria.courseName);
            ((Map) criteria.presenterId).putAll((Map) browseCriteria.presenterId);
        }
        criteria.putParam("appEventID", eventId);
        if (bookmarked) {
            criteria.putParam("bookmarked", "1");
        }
        // The letter index and the headers take the first letter of the last name.
        criteria.putSessionParam("presenterLastName", "");
        criteria.orderBy = StringUtils.isNotEmpty(sortFilter) ? sortFilter : "presenterLastName COLLATE NOCASE";
        List rows = presenterDb.query(criteria);
        ArrayList result = new ArrayList(new ListFilter(8, false).filter(rows, query));
        items = result;
        return result;
    }

    @Override
    public SessionAdapter createAdapter(BrowsePresentationSpeakersActivity activity, List list,
            BrowsePresentationSpeakersActivity listener) {
        items = list;
        RowConfig rowConfig = rowLoader.presenterRowConfig();
        rowConfig.items = list;
        rowConfig.itemClickListener = listener;
        return new SessionAdapter(activity, rowConfig);
    }

    @Override
    public void loadSections(BrowsePresentationSpeakersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectSection(BrowsePresentationSpeakersActivity activity, int position) {
        PresenterData presenter = (PresenterData) items.get(position);
        ActivityLauncher.openPresenterDetails(activity, presenter.getId());
    }

    /** One index entry per first letter of the last names, at the row where it starts. */
    @Override
    public ArrayList getSectionList() {
        ArrayList<LabeledItem> letters = new ArrayList<>();
        String current = "";
        for (int i = 0; i < items.size(); i++) {
            String letter = initial((PresenterData) items.get(i));
            if (StringUtils.isNotEmpty(letter) && !current.equalsIgnoreCase(letter)) {
                current = letter;
                letters.add(new LabeledItem(letter, i));
            }
        }
        return letters;
    }

    /** One header entry per row; a row whose letter differs from the row before starts a section. */
    @Override
    public ArrayList getSections() {
        ArrayList<SectionEntry> sections = new ArrayList<>(items.size());
        String previous = "";
        for (Object item : items) {
            String letter = initial((PresenterData) item);
            sections.add(new SectionEntry(letter, !previous.equals(letter)));
            previous = letter;
        }
        return sections;
    }

    /** Presenters can be bookmarked, so the bookmark switch shows. */
    @Override
    public boolean hasBookmark() {
        return true;
    }

    private static String initial(PresenterData presenter) {
        String lastName = presenter.getLn();
        return StringUtils.isNotEmpty(lastName) ? lastName.substring(0, 1).toUpperCase() : "";
    }
}
