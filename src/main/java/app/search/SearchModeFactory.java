package app.search;

import com.velnevio.mydefaultpname.conference.Conference;

import attendee.AttendeeFilter;
import attendee.AttendeeList;
import attendee.CityFilter;

/**
 * Builds the attendee search for a sort mode of the attendee search footer. The modes are the
 * attendee field flags: "0" lists attendees by name, "1" by country, "2" by state, "4" by city,
 * "8" by organization and "16" by specialty (expertise area). The search lists the attendees of
 * the event [eventId].
 */
public final class SearchModeFactory {

    private SearchModeFactory() {
    }

    public static AttendeeList create(Conference conference, String mode, String eventId) {
        AttendeeList search;
        switch (mode) {
            case "0":
                search = new AttendeeList(conference);
                break;
            case "1":
                search = new AttendeeFilter(0, conference);
                break;
            case "16":
                search = new AttendeeFilter(1, conference);
                break;
            case "8":
                search = new AttendeeFilter(2, conference);
                break;
            case "2":
                search = new AttendeeFilter(3, conference);
                break;
            case "4":
                search = new CityFilter(conference);
                break;
            default:
                throw new IllegalArgumentException("Attendee search mode not mapped: " + mode);
        }
        search.host = eventId;
        search.conference = conference;
        return search;
    }
}
