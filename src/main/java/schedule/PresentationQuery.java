/*
 * Builds a presentation search from stored arguments and runs it against a PresentationDao. The
 * constructor copies the source, event id, search text and filter lists out of a QueryArguments
 * object; buildQuery clears and refills one reused PresentationSearchCriteria with the event, a
 * fixed schedule code, the selected columns, search text, room and schedule-code filters and an
 * ordering chosen by sortMode; loadPresentations hands that criteria to the DAO. Since the
 * criteria object is shared, each build overwrites the previous one.
 */
package schedule;

import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.List;

public final class PresentationQuery {
    public final PresentationDao source;
    public final List<String> scheduleCodes;
    public final List<String> trackCodes;
    public final String eventId;
    public final String searchText;
    public final List<String> rooms;
    public final PresentationSearchCriteria query;
    public final int sortMode;

    /**
     * Each field of args is cast to its expected type, so a value of another type fails here with
     * a ClassCastException.
     */
    public PresentationQuery(io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments args, int sortMode) {
        this.sortMode = sortMode;
        this.query = new PresentationSearchCriteria();
        this.source = (PresentationDao) args.c;
        this.eventId = (String) args.h;
        this.searchText = (String) args.e;
        this.rooms = (List) args.o;
        this.scheduleCodes = (List) args.r;
        this.trackCodes = (List) args.s;
    }

    public final PresentationSearchCriteria buildQuery() {
        PresentationSearchCriteria ac = this.query;
        // Clearing first lets the same criteria object be rebuilt on every call without keeping
        // filters from the previous build.
        ac.clearCriteria();
        ac.putParam("appEventID", this.eventId);
        ac.putParam("scheduleCode", "P");
        ac.addScheduleCodes("presentationID", "presentationTitle", "PresentationTitleSorting", "authorsDisplay", "bookmarked", "mp3Segments", "updatedMp3Segments", "presentationNumber", "numberSorting", "presentationDate", "presentationRoom", "presentationTimeStart", "presentationTimeEnd", "presentationSlidesCount", "updatedSlidesCount", "harvPresID", "appClientID", "appEventID", "aal", "trackBG", "presentationTimeStartUNIX", "presentationTimeEndUNIX", "scheduleCodeApp", "scheduleCode2", "trackFG", "hasARS", "notes", "presentationSpeakerData");
        String str = this.searchText;
        if (StringUtils.isNotEmpty(str)) {
            String obj = str.toString();
            // match the search text against each search column
            for(int i = 0; i < 19; i++) {
                // The loop reads the first 19 entries of SEARCH_COLUMNS, so that array must hold
                // at least 19.
                ac.putSearchParam(PresentationDao.SEARCH_COLUMNS[i], obj);
            }
        }

        // Empty room or schedule-code lists add no filter rather than one that matches nothing;
        // the lists themselves must not be null.
        if (this.rooms.size() > 0) {
            ac.putParamList("presentationRoom", this.rooms);
        }

        if (this.scheduleCodes.size() > 0) {
            ac.putParamList("scheduleCodeApp", this.scheduleCodes);
        }
        String orderBy;
        // sortMode 0 orders by title, 1 by start time then title, and any other value by start
        // time alone.
        switch(this.sortMode) {
            case 0:
                orderBy = "PresentationTitleSorting COLLATE NOCASE";
                break;
            case 1:
                orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
                break;
            default:
                orderBy = "presentationTimeStartUNIX";
                break;
        }
        ac.orderBy = orderBy;
        return ac;
    }

    public List loadPresentations() {
        // In sortMode 0 the DAO is never queried and null is returned, so fetch and j return null
        // too.
        switch(sortMode) {
            case 0:
                return null;
            default:
        }
        PresentationSearchCriteria ac;
        switch(sortMode) {
            // Mode 2 adds an empty presentationRoom session parameter on top of the built
            // criteria; mode 1 and higher modes use the criteria unchanged.
            case 2:
                ac = this.buildQuery();
                ac.putSessionParam("presentationRoom", "");
                break;
            default:
                ac = this.buildQuery();
                break;
        }
        return this.source.getPresentations(ac);
    }

    // The same rows as loadPresentations, under the names its callers use.
    public List fetch() {
        return loadPresentations();
    }

    public List j() {
        return loadPresentations();
    }
}
