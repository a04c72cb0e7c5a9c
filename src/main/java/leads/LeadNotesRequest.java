package leads;

/**
 * The notes the user wrote for a lead, to be saved and uploaded; type is passed through as given.
 */
public final class LeadNotesRequest {
    public final String leadAccountId;
    public final String notes;
    public final int type;

    public LeadNotesRequest(String leadAccountId, String notes, int type) {
        this.leadAccountId = leadAccountId;
        this.notes = notes;
        this.type = type;
    }
}
