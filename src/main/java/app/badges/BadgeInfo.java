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
    /** Opening line of a message to the contact ("Message from First L:"); the text action sends it as the SMS body. */
    public String emailSubject;
}
