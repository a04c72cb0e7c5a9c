package app.presenters.filter;

import com.velnevio.mydefaultpname.account.BoostRoleChecker;

import io.getstream.chat.android.offline.repository.domain.syncState.internal.PeopleListLoader;
import io.getstream.chat.android.offline.repository.domain.threads.internal.PresenterListDelegate;
import recycler.binding.SectionAdapterDelegate;

/**
 * Makes the list controller of a tab of the speakers browse screen's filter footer. The tags are
 * the speaker filter codes of the event config (ConfigInfo.getSpeakerFilterMap): "0" all speakers,
 * "1" by country, "2" by state, "4" by city, "8" by organization; a browse-by list hands the pick
 * to a presenter list (PresenterListDelegate) when a row is tapped.
 */
public final class PresenterControllerFactory {
    /** Row config of the presenter rows. */
    public final PeopleListLoader rowLoader;
    /** The kind its callers pass (18, the speakers browse screen). */
    public final int kind;
    public final BoostRoleChecker roleChecker;
    /** ORDER BY of the presenter lists, from the screen's "sortFilter" extra; may be null. */
    public final String sortFilter;

    public PresenterControllerFactory(PeopleListLoader rowLoader, int kind, BoostRoleChecker roleChecker, String sortFilter) {
        this.rowLoader = rowLoader;
        this.kind = kind;
        this.roleChecker = roleChecker;
        this.sortFilter = sortFilter;
    }

    public SectionAdapterDelegate createController(String tag, String eventId) {
        PresenterListDelegate presenters = new PresenterListDelegate(rowLoader, eventId, sortFilter);
        switch (tag == null ? "0" : tag) {
            case "4":
                return new PresenterFilterAdapter(presenters, eventId, 0);
            case "1":
                return new PresenterFilterAdapter(presenters, eventId, 1);
            case "8":
                return new PresenterFilterAdapter(presenters, eventId, 3);
            case "2":
                return new PresenterFilterAdapter(presenters, eventId, 4);
            default:
                return presenters;
        }
    }
}
