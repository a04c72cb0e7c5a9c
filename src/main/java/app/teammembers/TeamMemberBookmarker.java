/*
 * Sets bookmark flags on team members stored through teamMemberRepo, using the same steps in every
 * mode. track looks up the conference from its JSON and queries members of its event whose IDs are
 * in the given array. It sets each one's bookmarked flag to "1" and passes it to teamMemberRepo.L.
 * trackEvent sets "0" on every row that allRows returns, with no event filter.
 */
package app.teammembers;

import app.database.EntityDatabaseHelper;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.Arrays;
import java.util.List;

import services.registry.EventLogSink;

public final class TeamMemberBookmarker implements EventLogSink {

    /**
     * Both branches of each switch run identical code, so this value changes nothing.
     */
    public final int mode;

    public TeamMemberBookmarker(int mode) {
        this.mode = mode;
    }

    @Override
    public final void track(String conferenceJson, String[] teamMemberIds) {
        switch (mode) {
            case 0:
                Conference conference = Conference.getConference(conferenceJson);
                PresentationSearchCriteria c = new PresentationSearchCriteria();
                // Each call re-parses the conference JSON to get the event ID for the query.
                c.putParam("appEventID", conference.getEventId());
                c.putParamList("teamMemberID", Arrays.asList(teamMemberIds));
                for(TeamMember i : (List<TeamMember>) this.teamMemberRepo.query(c)) {
                    i.setBookmarked("1");
                    teamMemberRepo.L(i);
                }
                break;
            default:
                conference = Conference.getConference(conferenceJson);
                c = new PresentationSearchCriteria();
                c.putParam("appEventID", conference.getEventId());
                c.putParamList("teamMemberID", Arrays.asList(teamMemberIds));
                for(TeamMember i : (List<TeamMember>) this.teamMemberRepo.query(c)) {
                    i.setBookmarked("1");
                    teamMemberRepo.L(i);
                }
        }
    }

    @Override
    public final void trackEvent(String conferenceJson) {
        switch (mode) {
            case 0:
                for(TeamMember i : (List<TeamMember>) this.teamMemberRepo.allRows()) {
                    i.setBookmarked("0");
                    teamMemberRepo.L(i);
                }
                break;
            default:
                for(TeamMember i : (List<TeamMember>) this.teamMemberRepo.allRows()) {
                    i.setBookmarked("0");
                    teamMemberRepo.L(i);
                }
        }
    }

    /**
     * Starts null and must be assigned before track or trackEvent, which dereference it.
     */
    public EntityDatabaseHelper teamMemberRepo;

}
