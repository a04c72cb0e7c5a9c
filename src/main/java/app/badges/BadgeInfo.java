package app.badges;

/**
 * A person's contact card as the detail screens show and share it (speaker, presenter, app user,
 * booth staff): filled field by field by the screen that builds it; any field may stay null.
 */
public class BadgeInfo {
    public String firstName;
    public String lastName;
    public String biography;
    public String organization;
    public String position;
    public String email;
    public String cellPhone;
    public String workPhone;
    public String website;
    public String website2;
    public String twitter;
    public String facebook;
    public String linkedIn;
    public String blog;
    public String city;
    public String state;
    public String accountId;
    public String username;
    public String harvesterId;
    public String middleName;
    public String teamMemberType;
    /** Subject of the email the contact's mail action writes. */
    public String emailSubject;
}
