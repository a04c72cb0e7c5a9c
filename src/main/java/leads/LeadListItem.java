package leads;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.conference.Conference;

import listitems.ListItem;

/**
 * A scanned lead as a search result row (UniversalSearchExpandableListAdapter): the lead's name,
 * its organization below it and its photo.
 */
public final class LeadListItem extends ListItem {
    public LeadEntity lead;

    public LeadListItem(int flags, Conference conference) {
        super(flags, conference);
    }

    @Override
    public ListItem wrap(Object result) {
        LeadListItem item = new LeadListItem(flags, conference);
        item.lead = (LeadEntity) result;
        return item;
    }

    @Override
    public String getHeaderText() {
        return "";
    }

    /** "Last, First", or the one name that is present. */
    @Override
    public String getAuthorText() {
        String last = lead.getLn() != null ? lead.getLn() : "";
        String first = lead.getFn() != null ? lead.getFn() : "";
        if (last.isEmpty() || first.isEmpty()) {
            return last + first;
        }
        return last + ", " + first;
    }

    @Override
    public String getStatusText() {
        return lead.getOrg();
    }

    @Override
    public String getFooterText() {
        return lead.getPhotoURL();
    }
}
