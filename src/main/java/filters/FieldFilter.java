package filters;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Attendee list filter of a channel that keeps only the attendees whose profile field (country,
 * state, city, organization, credentials or a custom field c1..c10) matches a value
 * (AccessChecker.createReactionFilter).
 */
public class FieldFilter extends io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments {
    /** Profile field compared, or null for no field. */
    public String fieldName;
    /** Value the field must have, or null to match the current user's own value. */
    public String filterValue;

    public FieldFilter(String channelId, Conference conference) {
        super(channelId, conference);
    }
}
