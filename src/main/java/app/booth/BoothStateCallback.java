/*
 * Applies bookmarked or visited state for booths to the stored rows through boothManager.
 * boothManager must be assigned before either method is called. The mode fixed at construction
 * picks the field. trackEvent resets that field to '0' on every row allRows returns. track sets
 * '1' on the booths with the given IDs and, in visited mode, resets to '0' the event's earlier
 * visited booths that are not in the list.
 */
package app.booth;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.Arrays;
import java.util.List;

import services.registry.EventLogSink;

public final class BoothStateCallback implements EventLogSink {
    public CompanyKeywordProvider boothManager;
    /**
     * 0 updates the bookmarked state of booths, anything else the visited state.
     */
    public final int mode;

    public BoothStateCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void trackEvent(String conferenceId) {
        switch(mode) {    
            case 0:
                    // conferenceId is not used here, so the reset covers every row the provider
                    // returns, not one conference. Each changed row is passed to boothManager.L.
                    for (BoothData bdd : (List<BoothData>) this.boothManager.allRows()) {
                        bdd.setBookmarked("0");
                        this.boothManager.L(bdd);
                    }
            break;            
            default:
                    for (BoothData bdd : (List<BoothData>) this.boothManager.allRows()) {
                        bdd.setVisited("0");
                        this.boothManager.L(bdd);
                    }
            break;        
        }
    }
    
    @Override
    public final void track(String conferenceId, String[] sessionIds) {
        switch(mode) {
            // Bookmark mode only marks the matching booths. Booths bookmarked earlier but absent
            // from sessionIds keep their state.
            case 0:
                Conference conference = Conference.getConference(conferenceId);
                PresentationSearchCriteria searchCriteria = new PresentationSearchCriteria();
                searchCriteria.putParam("appEventID", conference.getEventId());
                searchCriteria.putParamList("boothID", Arrays.asList(sessionIds));
                List<BoothData> booths = boothManager.query(searchCriteria);
                searchCriteria.clearCriteria();

                for (BoothData b : booths) {
                    b.setBookmarked("1");
                    this.boothManager.L(b);
                }
            break;
            default:
                conference = Conference.getConference(conferenceId);
                searchCriteria = new PresentationSearchCriteria();
                searchCriteria.putParam("appEventID", conference.getEventId());
                searchCriteria.putParamList("boothID", Arrays.asList(sessionIds));
                booths = boothManager.query(searchCriteria);
                // The criteria are cleared and refilled for a second query: all booths of the
                // event already marked visited.
                searchCriteria.clearCriteria();
        
                searchCriteria.putParam("appEventID", conference.getEventId());
                searchCriteria.putParam("visited", "1");
                List<BoothData> oldBooths = boothManager.query(searchCriteria);
        
                for (BoothData b : booths) {
                    b.setVisited("1");
                    this.boothManager.L(b);
                    // Removing each newly marked booth leaves oldBooths holding only booths that
                    // lost visited status. The removal matches by BoothData.equals. Example:
                    // visited before {A, B}, sessionIds {B, C}. B and C are set to '1', and then
                    // only A is reset to '0'.
                    oldBooths.remove(b);
                }
        
                for (BoothData b : oldBooths) {
                    b.setVisited("0");
                    this.boothManager.L(b);
                }        
            break;
        }        
    }
}
