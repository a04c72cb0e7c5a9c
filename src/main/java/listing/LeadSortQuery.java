package listing;

import java.util.List;

/**
 * The lead list to search, the field to search by and the text entered.
 */
public final class LeadSortQuery {
    public final List leads;
    public final String filterBy;
    public final String filterText;

    public LeadSortQuery(List leads, String filterBy, String filterText) {
        this.leads = leads;
        this.filterBy = filterBy;
        this.filterText = filterText;
    }
}
