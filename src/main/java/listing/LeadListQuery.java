package listing;

import java.util.List;

/**
 * The lead list to filter, the field to filter by and the text entered.
 */
public final class LeadListQuery {
    public final List leads;
    public final String filterBy;
    public final String filterText;

    public LeadListQuery(List leads, String filterBy, String filterText) {
        this.leads = leads;
        this.filterBy = filterBy;
        this.filterText = filterText;
    }
}
