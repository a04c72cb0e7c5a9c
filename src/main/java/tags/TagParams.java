package tags;

/**
 * The action tags chosen for a lead, sent in one request with the lead's account id; type is
 * passed through as given.
 */
public final class TagParams {
    public final String leadAccountId;
    public final String actionTags;
    public final int type;

    public TagParams(String leadAccountId, String actionTags, int type) {
        this.leadAccountId = leadAccountId;
        this.actionTags = actionTags;
        this.type = type;
    }
}
