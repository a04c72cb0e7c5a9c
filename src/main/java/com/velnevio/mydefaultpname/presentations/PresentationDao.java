/*
 * Reads and shapes presentation rows for the screens through an ORMLite dao for PresentationData,
 * which the constructor takes from the base presenter's database helper. Most list methods build
 * their conditions with buildWhere (a non-null ID, a LIKE over the search columns, then the map's
 * filters) and add their own, such as a time window, a presenter's schedule rows or a bookmark
 * flag. The session-aware lists then fold rows into one entry per session run, either a header
 * from createSessionHeader or the row itself, pass each through applySuperSessionInfo, and finish
 * with a SortComparator sort chosen by the conference config and orderBy. Failures of single-row
 * reads and of writes are reported through ErrorLoggerKt.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.twitter.sdk.android.tweetui.StringUtils;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import app.async.SearchableDao;
import presenter.BaseConferencePresenter;
import app.database.EntityDatabaseHelper;
import app.dispatch2.MultiTaskCallable;
import app.sorting.SortComparator;
import app.database2.EventDatabaseHelper;
import app.util.HashAndStringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PresentationDao extends BaseConferencePresenter {
    /**
     * Columns searched by buildWhere's text constraint, each tested with the same "%text%" LIKE
     * pattern.
     */
    public static final String[] SEARCH_COLUMNS = new String[]{"presentationTitle", "presentationNumber", "presentationKeywords", "presentationRoom", "authorsDisplay", "courseName", "sessionName", "sessionType", "custom1", "custom2", "custom2", "custom3", "custom3", "custom4", "custom5", "trackName", "category", "multiTracks", "presentationAbstractText"};
    /**
     * Set once by the constructor; every presentation query and update here goes through it, and
     * both getDataDao and getDao return it.
     */
    public Dao dao = null;

    /** The presentation rows' dao, typed for MultiTaskCallable kind 3 (saveListInBatch's updates). */
    @SuppressWarnings("unchecked")
    public final Dao<PresentationData, Object> getDataDao() {
        return (Dao<PresentationData, Object>) dao;
    }

    /**
     * Looks up the ScheduleData that queryFirst returns for this conference's event and
     * schedulingData's ID, and copies its super-session order and label onto presentationData. The
     * two arguments are the same row everywhere except createSessionHeader, where a header is
     * filled from its source presentation. No schedule row, or one whose label and order are both
     * empty, gives order "-1" and label "@".
     */
    public final void applySuperSessionInfo(PresentationData presentationData, PresentationData schedulingData, EntityDatabaseHelper helper) {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", this.conference.getEventId());
        criteria.putParam("schedulePresentationID", schedulingData.getId());
        ScheduleData scheduleData = (ScheduleData) helper.queryFirst(criteria);
        // The schedule values are taken only when both label and order pass StringUtils.isNotEmpty; if either one
        // fails, the defaults are written.
        if (scheduleData == null || !(StringUtils.isNotEmpty(scheduleData.getSsLabel()) || StringUtils.isNotEmpty(scheduleData.getSsOrder()))) {
            presentationData.setSuperSessionOrder("-1");
            presentationData.setSuperSessionLabel("@");
            return;
        }
        // Reached when at least one of label and order is non-empty, so the other is copied as it
        // stands; for example label "A" with an empty order writes that empty order.
        presentationData.setSuperSessionOrder(scheduleData.getSsOrder());
        presentationData.setSuperSessionLabel(scheduleData.getSsLabel());
    }

    /**
     * Builds a fresh row standing for the whole session of presentationData: its title and sort
     * title are the session name, and its times, codes, track and presenters come from that row.
     * When searchableDao finds the Session, its number, Unix times and non-empty start and end
     * times override; when it does not, the session Unix times become "0". Only the new row is
     * written to.
     */
    public final PresentationData createSessionHeader(PresentationData presentationData, SearchableDao searchableDao, EntityDatabaseHelper helper) {
        PresentationData result = new PresentationData();
        result.setTitle(presentationData.getSessionName());
        result.setSessionID(presentationData.getSessionID());
        result.setSessionName(presentationData.getSessionName());
        result.setStart(presentationData.getStart());
        result.setSessionHeaderStart(presentationData.getSessionStart());
        result.setDate(presentationData.getDate());
        result.setStartUNIX(presentationData.getSessionStartUnix());
        // The session number replaces the number only when it passes StringUtils.isNotEmpty; the session lookup
        // further down may overwrite it again.
        if (StringUtils.isNotEmpty(presentationData.getSessionNumber())) {
            result.setNumber(presentationData.getSessionNumber());
        }
        result.setEnd(presentationData.getSessionEnd());
        result.setEndUNIX(presentationData.getSessionEndUnix());
        result.setScheduleCode(presentationData.getScheduleCode());
        result.setScheduleCode2(presentationData.getScheduleCode2());
        Session session = searchableDao.findSessionById(presentationData.getSessionID());
        if (session != null) {
            result.setSessionStartUnix(session.getSessionTimeStartUnixTime());
            result.setSessionEndUnix(session.getSessionEndUnix());
            result.setSessionNumber(session.getSessionNumber());
            if (StringUtils.isNotEmpty(session.getStartTime())) {
                result.setSessionStart(session.getStartTime());
            }
            if (StringUtils.isNotEmpty(session.getEndTime())) {
                result.setSessionEnd(session.getEndTime());
            }
        } else {
            result.setSessionStartUnix("0");
            result.setSessionEndUnix("0");
        }
        // Schedule rows are matched by presentation ID, so the source row's ID is what fills the
        // fresh header.
        applySuperSessionInfo(result, presentationData, helper);
        if (session != null) {
            // Overrides the number chosen above whenever the Session is found, even if the
            // session's number is empty.
            result.setNumber(session.getNumber());
        }
        result.setTitleSorting(presentationData.getSessionName());
        result.setTrackName(presentationData.getTrackName());
        result.setPresenters(presentationData.getPresenters());
        return result;
    }

    /**
     * The base constructor must leave databaseHelper as an EventDatabaseHelper, or this cast
     * throws ClassCastException; dao stays null until this assignment.
     */
    public PresentationDao(Context context, Conference conference) {
        super(context, conference);
        this.dao = ((EventDatabaseHelper) this.databaseHelper).daoFor(PresentationData.class);
    }

    public static String buildInClause(String values, String columnName) {
        StringBuilder inClause = new StringBuilder();
        if (StringUtils.isNotEmpty(values)) {
            String[] arr = values.split("@@@");
            boolean first = true;
            inClause.append(" and ");
            inClause.append(columnName);
            inClause.append(" in (");
            for (String key : arr) {
                if (!first) {
                    inClause.append(", ");
                }
                inClause.append("\"");
                inClause.append(key);
                inClause.append("\"");
                first = false;
            }
            inClause.append(") ");
        }
        return inClause.toString();
    }

    /**
     * The " and column in (...) " condition of the "@@@"-joined codes (empty when there are none),
     * under the name MenuActivity.getFieldItems uses.
     */
    public static String scheduleCodeCondition(String codes, String column) {
        return buildInClause(codes, column);
    }

    // Text search over all search columns, then the filters given in the map
    public static Where buildWhere(QueryBuilder b, CharSequence constraint, HashMap map) throws SQLException {
        // Every query built here requires a non-null presentationID; later conditions attach
        // through ORMLite's infix and() and or() in the order they are added.
        Where where = b.where();
        where.isNotNull("presentationID");
        if (constraint != null) {
            boolean first = true;
            // For constraint "bio" the pattern is "%bio%"; the first column is joined with and(),
            // each of the other 18 with or().
            String search = "%" + constraint.toString() + "%";
            // The bound 19 equals the length of SEARCH_COLUMNS, so a column added to the array is
            // searched only if this bound grows as well.
            for (int i = 0; i < 19; i++) {
                String col = SEARCH_COLUMNS[i];
                if (first) {
                    where.and().like(col, search);
                    first = false;
                } else {
                    where.or().like(col, search);
                }
            }
        }
        // Multi-value fields: "A@@@B" becomes an IN over A and B, a single value becomes an
        // equality, and values failing isNotEmpty add nothing.
        Iterator it = PresentationItem.multiValueFields.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = (String) map.get(key);
            if (StringUtils.isNotEmpty(value)) {
                if (value.contains("@@@")) {
                    where.and().in(key, value.split("@@@"));
                } else {
                    where.and().eq(key, new SelectArg(value));
                }
            }
        }
        // All other map keys are filtered here, likeFields by a "%value%" LIKE and keys in neither
        // set by equality even when the value is empty; multi-value keys are skipped because the
        // loop above handled them.
        for (String key : (Set<String>) map.keySet()) {
            if (PresentationItem.likeFields.contains(key)) {
                where.and().like(key, new SelectArg(HashAndStringUtils.appendAndBuild(new StringBuilder("%"), (String) map.get(key), "%")));
            } else if (!PresentationItem.multiValueFields.contains(key)) {
                where.and().eq(key, new SelectArg(map.get(key)));
            }
        }
        return where;
    }

    @Override
    public final String getIdColumnName() {
        return "presentationID";
    }

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    /**
     * Keeps rows that pass the buildWhere filters and are running now or start within the next 900
     * seconds, compared against Unix-second columns; at now = 1000 a row qualifies when it starts
     * before 1900 and ends after 1000. With a constraint, the sorting title must contain it as
     * well. SortComparator(20) then reorders the SQL result, and since Collections.sort is stable,
     * ties keep their SQL order.
     */
    public final PresentationList getUpcomingPresentations(String orderBy, CharSequence constraint, HashMap map) throws SQLException {
        Dao dao = this.dao;
        QueryBuilder query = dao.queryBuilder();
        query.orderByRaw(orderBy);
        Where where = buildWhere(query, constraint, map);
        long now = System.currentTimeMillis() / 1000;
        where.and().lt("presentationTimeStartUNIX", Long.valueOf(900 + now));
        where.and().gt("presentationTimeEndUNIX", Long.valueOf(now));
        if (constraint != null) {
            where.and().like("PresentationTitleSorting", "%" + constraint.toString() + "%");
        }
        List prepare = dao.query(query.prepare());
        PresentationList presentations = new PresentationList(prepare, this.conference);
        Collections.sort(presentations, new SortComparator(20));
        return presentations;
    }

    public final PresentationList getPresentationsByPresenter(String presenterId, CharSequence constraint, HashMap map, String orderBy, boolean addSessionData) throws SQLException {
        int i = 0;
        Conference conference = this.conference;
        // The presenter ID is bound as a parameter, while the account's event and client IDs are
        // written into the SQL text; the first column of each result row is a presentation ID from
        // the schedule table.
        List results = this.dao.queryRaw("select SchedulePresentationID from PresenterData, ScheduleData where scheduleData.SchedulePresenterID=?" + " and scheduleData.SchedulePresenterID = presenterData.PresenterID " + " and PresenterData.appEventID = " + conference.getAccount().getAppEventID() + " and PresenterData.appClientID = " + conference.getAccount().getAppClientID(), new String[]{presenterId}).getResults();
        List arrayList = new ArrayList();
        for (String[] result : (List<String[]>) results) {
            arrayList.add(result[0]);
        }
        Dao dao = this.dao;
        QueryBuilder query = dao.queryBuilder();
        Where where = buildWhere(query, constraint, map);
        where.and().in("presentationID", arrayList);
        where.and().eq("appEventID", conference.getEventId());
        query.orderByRaw(orderBy);
        List prepare = dao.query(query.prepare());
        PresentationList presentations = new PresentationList(prepare, conference);
        // Without session data the rows keep the SQL order from orderBy and are returned unmerged.
        if (!addSessionData) {
            return presentations;
        }
        List arrayList2 = new ArrayList();
        // One Session lookup helper and one schedule helper are made per call and shared by every
        // header and row built in the loop.
        SearchableDao searchableDao = new SearchableDao(BelraRoApplication.instance, conference, 1);
        EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 13);
        String sessionId = "";
        PresentationData presentationData = null;
        int runLength = 1;
        // Consecutive presentations of one session are counted and may be replaced by a session header
        while (i < presentations.presentationData.size()) {
            PresentationData c = (PresentationData) presentations.presentationData.get(i);
            // While sessionId is still empty (the first row), nothing is flushed; the row is just
            // remembered.
            if (StringUtils.isNotEmpty(sessionId)) {
                if (sessionId.equals(c.getSessionID())) {
                    runLength++;
                } else {
                    // Each run yields one entry built from its last row, presentationData, and its
                    // earlier rows are dropped: sessions A, A, B give a header from the second A
                    // (run length 2) and then one entry for B. Rows follow orderBy rather than
                    // session, so a session split across several runs yields one entry per run.
                    if (shouldCreateSessionHeader(presentationData, runLength)) {
                        arrayList2.add(createSessionHeader(presentationData, searchableDao, entityDatabaseHelper));
                    } else {
                        applySuperSessionInfo(presentationData, presentationData, entityDatabaseHelper);
                        arrayList2.add(presentationData);
                    }
                    runLength = 1;
                }
            }
            i++;
            // A row with an empty session ID is never flushed, because the following row sees an
            // empty sessionId, so such rows are left out of the result.
            sessionId = c.getSessionID();
            presentationData = c;
        }
        // Flushes the final run, which the loop itself never reaches; nothing is added when there
        // were no rows.
        if (StringUtils.isNotEmpty(sessionId) && presentationData != null) {
            if (shouldCreateSessionHeader(presentationData, runLength)) {
                arrayList2.add(createSessionHeader(presentationData, searchableDao, entityDatabaseHelper));
            } else {
                applySuperSessionInfo(presentationData, presentationData, entityDatabaseHelper);
                arrayList2.add(presentationData);
            }
        }
        // With super sessions, SortComparator(12) orders the merged list; otherwise orderBy "1"
        // picks SortComparator(14) and any other value picks 15.
        if (conference.getConfig().hasSuperSessions()) {
            Collections.sort(arrayList2, new SortComparator(12));
            return new PresentationList(arrayList2, conference);
        }
        presentations = new PresentationList(arrayList2, conference);
        if ("1".equals(orderBy)) {
            Collections.sort(presentations, new SortComparator(14));
        } else {
            Collections.sort(presentations, new SortComparator(15));
        }
        return presentations;
    }

    /**
     * Keeps rows whose presentationNumber differs from the empty string; in SQL a NULL number also
     * fails the inequality, so only rows with a non-empty number remain.
     */
    public final PresentationList getPresentationsWithNumber(String orderBy, CharSequence constraint, HashMap map) throws SQLException {
        Dao dao = this.dao;
        QueryBuilder query = dao.queryBuilder();
        query.orderByRaw(orderBy);
        Where where = buildWhere(query, constraint, map);
        where.and();
        where.ne("presentationNumber", "");
        List prepare = dao.query(query.prepare());
        return new PresentationList(prepare, this.conference);
    }

    public final PresentationList getPresentationsWithNotes(CharSequence constraint, HashMap map) throws SQLException {
        // First collects the presentation IDs of NotesData rows whose notesText is neither empty
        // nor NULL; the notes query itself has no event or client condition.
        Dao dao = ((EventDatabaseHelper) this.databaseHelper).daoFor(NotesData.class);
        QueryBuilder query = dao.queryBuilder();
        Where where = query.where();
        where.ne("notesText", "");
        where.and().isNotNull("notesText");
        List prepare = dao.query(query.prepare());
        List arrayList = new ArrayList();
        Iterator it = prepare.iterator();
        while (it.hasNext()) {
            arrayList.add(((NotesData) it.next()).getNotesPresentationID());
        }
        dao = this.dao;
        QueryBuilder query2 = dao.queryBuilder();
        // The presentation query then keeps only those IDs under the usual filters, ordered by
        // Unix start time and then by sorting title ignoring case.
        buildWhere(query2, constraint, map).and().in("presentationID", arrayList);
        query2.orderByRaw("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
        prepare = dao.query(query2.prepare());
        return new PresentationList(prepare, this.conference);
    }

    /**
     * Returns the session's presentations for this conference's event and client, ordered by start
     * time and then by title ignoring case. On SQLException the error is recorded and
     * Collections.emptyList() is returned, which cannot be modified.
     */
    public final List getPresentationsForSession(String sessionId) {
        Conference conference = this.conference;
        Dao dao = this.dao;
        try {
            QueryBuilder query = dao.queryBuilder();
            query.where().eq("sessionID", sessionId).and().eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
            query.orderByRaw("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
            return dao.query(query.prepare());
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
            return Collections.emptyList();
        }
    }

    /**
     * Orders the query by sessionID so that each session forms a single run, then merges each run
     * into a header or an enriched single row and sorts the result as getPresentationsByPresenter
     * does. When "isMultiField" is present, both it and "trackName" are removed from the caller's
     * params map. Session lookups use this.conference, while the super-session check and the
     * returned list use the conference argument.
     */
    public final PresentationList getBookmarkedPresentationsWithSessionData(CharSequence constraint, String orderBy, Conference conference, HashMap params, boolean addSessionData) throws SQLException {
        Dao dao = this.dao;
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderByRaw("sessionID");
        String str;
        if (params.remove("isMultiField") != null) {
            str = (String) params.remove("trackName");
        } else {
            str = null;
        }
        Where where = buildWhere(queryBuilder, constraint, params);
        if (str != null) {
            where.and().like("trackName", "%" + str + "%");
        }
        List query = dao.query(queryBuilder.prepare());
        // The SQL LIKE only narrows the rows; a track must equal str exactly, either as the whole
        // name or as one of its "@@@" parts. For str "Bio", "Biology@@@Chem" passes the LIKE but
        // is removed here, while "Bio@@@Chem" stays. NULL track names never reach this point,
        // because LIKE rejects them.
        if (str != null) {
            Iterator it = query.iterator();
            while (it.hasNext()) {
                PresentationData presentationData = (PresentationData) it.next();
                if (presentationData.getTrackName().contains("@@@")) {
                    if (!Arrays.asList(presentationData.getTrackName().split("@@@")).contains(str)) {
                        it.remove();
                    }
                } else if (!presentationData.getTrackName().equals(str)) {
                    it.remove();
                }
            }
        }
        List arrayList = new ArrayList();
        PresentationData presentationData2 = null;
        SearchableDao searchableDao = new SearchableDao(BelraRoApplication.instance, this.conference, 1);
        EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 13);
        String sessionId = "";
        int i = 1;
        for (int i2 = 0; i2 < query.size(); i2++) {
            PresentationData c = (PresentationData) query.get(i2);
            if (StringUtils.isNotEmpty(sessionId)) {
                if (sessionId.equals(c.getSessionID())) {
                    i++;
                } else {
                    // The run length is at least 1, so when addSessionData is true every run
                    // becomes a header, and otherwise only runs of two or more do;
                    // shouldCreateSessionHeader is not consulted here.
                    if (i > 1 || (i == 1 && addSessionData)) {
                        arrayList.add(createSessionHeader(presentationData2, searchableDao, entityDatabaseHelper));
                    } else {
                        // A lone presentation gets the Session's number and its non-empty start
                        // and end times written onto the row itself before the super-session
                        // fields are filled.
                        Session findSessionById = searchableDao.findSessionById(presentationData2.getSessionID());
                        if (findSessionById != null) {
                            presentationData2.setSessionNumber(findSessionById.getSessionNumber());
                            if (StringUtils.isNotEmpty(findSessionById.getStartTime())) {
                                presentationData2.setSessionStart(findSessionById.getStartTime());
                            }
                            if (StringUtils.isNotEmpty(findSessionById.getEndTime())) {
                                presentationData2.setSessionEnd(findSessionById.getEndTime());
                            }
                        }
                        applySuperSessionInfo(presentationData2, presentationData2, entityDatabaseHelper);
                        arrayList.add(presentationData2);
                    }
                    i = 1;
                }
            }
            sessionId = c.getSessionID();
            presentationData2 = c;
        }
        if (StringUtils.isNotEmpty(sessionId) && presentationData2 != null) {
            if (i > 1 || (i == 1 && addSessionData)) {
                arrayList.add(createSessionHeader(presentationData2, searchableDao, entityDatabaseHelper));
            } else {
                Session findSessionById2 = searchableDao.findSessionById(presentationData2.getSessionID());
                if (findSessionById2 != null) {
                    presentationData2.setSessionNumber(findSessionById2.getSessionNumber());
                    if (StringUtils.isNotEmpty(findSessionById2.getStartTime())) {
                        presentationData2.setSessionStart(findSessionById2.getStartTime());
                    }
                    if (StringUtils.isNotEmpty(findSessionById2.getEndTime())) {
                        presentationData2.setSessionEnd(findSessionById2.getEndTime());
                    }
                }
                applySuperSessionInfo(presentationData2, presentationData2, entityDatabaseHelper);
                arrayList.add(presentationData2);
            }
        }
        if (conference.getConfig().hasSuperSessions()) {
            Collections.sort(arrayList, new SortComparator(12));
            return new PresentationList(arrayList, conference);
        }
        PresentationList presentationList = new PresentationList(arrayList, conference);
        // Collections.sort throws IllegalArgumentException when a comparator breaks its contract;
        // the list is then returned with no guaranteed order.
        try {
            if ("1".equals(orderBy)) {
                Collections.sort(presentationList, new SortComparator(14));
            } else {
                Collections.sort(presentationList, new SortComparator(15));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return presentationList;
    }

    /**
     * Follows the same flow as getBookmarkedPresentationsWithSessionData, but with no text
     * constraint and with bookmarked = "1" required. A lone presentation keeps its own session
     * fields and only gets the super-session fields filled. It also removes "isMultiField" and
     * "trackName" from params when the first is present.
     */
    public final PresentationList getBookmarkedPresentationsSorted(String orderBy, Conference conference, HashMap params, boolean addSessionData) throws SQLException {
        Dao dao = this.dao;
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.orderByRaw("sessionID");
        String str;
        if (params.remove("isMultiField") != null) {
            str = (String) params.remove("trackName");
        } else {
            str = null;
        }
        Where where = buildWhere(queryBuilder, null, params);
        if (str != null) {
            where.and().like("trackName", "%" + str + "%");
        }
        where.and().eq("bookmarked", "1");
        List query = dao.query(queryBuilder.prepare());
        if (str != null) {
            Iterator it = query.iterator();
            while (it.hasNext()) {
                PresentationData presentationData = (PresentationData) it.next();
                if (presentationData.getTrackName().contains("@@@")) {
                    if (!Arrays.asList(presentationData.getTrackName().split("@@@")).contains(str)) {
                        it.remove();
                    }
                } else if (!presentationData.getTrackName().equals(str)) {
                    it.remove();
                }
            }
        }
        List arrayList = new ArrayList();
        PresentationData presentationData2 = null;
        SearchableDao searchableDao = new SearchableDao(BelraRoApplication.instance, this.conference, 1);
        EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 13);
        String sessionId = "";
        int i = 1;
        for (int i2 = 0; i2 < query.size(); i2++) {
            PresentationData c = (PresentationData) query.get(i2);
            if (StringUtils.isNotEmpty(sessionId)) {
                if (sessionId.equals(c.getSessionID())) {
                    i++;
                } else {
                    if (i > 1 || (i == 1 && addSessionData)) {
                        arrayList.add(createSessionHeader(presentationData2, searchableDao, entityDatabaseHelper));
                    } else {
                        applySuperSessionInfo(presentationData2, presentationData2, entityDatabaseHelper);
                        arrayList.add(presentationData2);
                    }
                    i = 1;
                }
            }
            sessionId = c.getSessionID();
            presentationData2 = c;
        }
        if (StringUtils.isNotEmpty(sessionId) && presentationData2 != null) {
            if (i > 1 || (i == 1 && addSessionData)) {
                arrayList.add(createSessionHeader(presentationData2, searchableDao, entityDatabaseHelper));
            } else {
                applySuperSessionInfo(presentationData2, presentationData2, entityDatabaseHelper);
                arrayList.add(presentationData2);
            }
        }
        if (conference.getConfig().hasSuperSessions()) {
            Collections.sort(arrayList, new SortComparator(12));
            return new PresentationList(arrayList, conference);
        }
        PresentationList presentationList = new PresentationList(arrayList, conference);
        try {
            if ("1".equals(orderBy)) {
                Collections.sort(presentationList, new SortComparator(14));
            } else {
                Collections.sort(presentationList, new SortComparator(15));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return presentationList;
    }

    /**
     * Returns every matching row without session merging: each row gets its Session's number and
     * non-empty times when the Session is found, plus the super-session fields. A null orderBy
     * leaves the SQL order unset. A multi-field trackName is matched only by LIKE here, with no
     * exact check, so "Bio" also keeps "Biology".
     */
    public final PresentationList getFilteredPresentations(String orderBy, CharSequence constraint, HashMap map) throws SQLException {
        String str = null;
        Dao dao = this.dao;
        QueryBuilder builder = dao.queryBuilder();
        if (orderBy != null) {
            builder.orderByRaw(orderBy);
        }
        if (map.remove("isMultiField") != null) {
            str = (String) map.remove("trackName");
        }
        Where where = buildWhere(builder, constraint, map);
        if (str != null) {
            where.and().like("trackName", "%" + str + "%");
        }
        List query = dao.query(builder.prepare());
        Conference conference = this.conference;
        // Empty results skip creating the helpers and are wrapped as they are.
        if (query != null && !query.isEmpty()) {
            SearchableDao searchableDao = new SearchableDao(BelraRoApplication.instance, conference, 1);
            EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 13);
            List arrayList = new ArrayList();
            Iterator it = query.iterator();
            while (it.hasNext()) {
                PresentationData presentationData = (PresentationData) it.next();
                Session findSessionById = searchableDao.findSessionById(presentationData.getSessionID());
                if (findSessionById != null) {
                    presentationData.setSessionNumber(findSessionById.getSessionNumber());
                    if (StringUtils.isNotEmpty(findSessionById.getStartTime())) {
                        presentationData.setSessionStart(findSessionById.getStartTime());
                    }
                    if (StringUtils.isNotEmpty(findSessionById.getEndTime())) {
                        presentationData.setSessionEnd(findSessionById.getEndTime());
                    }
                }
                applySuperSessionInfo(presentationData, presentationData, entityDatabaseHelper);
                arrayList.add(presentationData);
            }
            query = arrayList;
        }
        return new PresentationList(query, conference);
    }

    /**
     * Loads exactly one presentation for this conference's event and client. Zero rows or several
     * rows are turned into an SQLException, so both cases, like real query errors, are recorded
     * and rethrown as a RuntimeException that carries no message or cause.
     */
    public final Presentation getPresentation(String id) {
        Dao dao = this.dao;
        Conference conference = this.conference;
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("presentationID", id).and().eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
            List query = dao.query(queryBuilder.prepare());
            if (query.size() == 0 || query.size() > 1) {
                throw new SQLException("Invalid number of rows returned: " + query.size() + ".  Should be one");
            }
            return new Presentation((PresentationData) query.get(0), conference);
        } catch (SQLException e) {
            ErrorLoggerKt.logCrashlyticsEvent("SQLException from PresentationData retrieve");
            ErrorLoggerKt.recordException(e);
            throw new RuntimeException();
        }
    }

    // A group becomes a session header when it has several presentations or belongs to a numbered session
    public final boolean shouldCreateSessionHeader(PresentationData data, int count) {
        // Callers pass counts of at least 1, so the last clause comes down to
        // enforceStrictSessions: a lone presentation in session number "0" stays a row unless
        // strict sessions are on, while a lone one in session "12" becomes a header.
        // getSessionNumber must not return null here.
        return count > 1 || !data.getSessionNumber().equalsIgnoreCase("0")
                || count == 1 && this.conference.getConfig().enforceStrictSessions();
    }

    public final void updatePresentation(Presentation presentation) {
        try {
            // ORMLite writes the row by its ID; an SQLException is recorded and not passed on to
            // the caller.
            this.dao.update(presentation.getPresentationData());
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }
    }

    public final void saveListInBatch(PresentationList presentationList) {
        try {
            // The list's work runs inside one ORMLite batch through MultiTaskCallable kind 3; any
            // exception is recorded and swallowed, so callers get no signal that the save failed.
            this.dao.callBatchTasks(new MultiTaskCallable(3, this, presentationList));
        } catch (Exception e) {
            ErrorLoggerKt.recordException(e);
        }
    }

    /**
     * The presentation rows matching the criteria (TableSyncBase.query: conditions, order and limit), under the
     * names the screens and queries call.
     */
    public final List<PresentationData> getPresentations(PresentationSearchCriteria criteria) {
        return query(criteria);
    }

    /**
     * Another name for the same query(criteria) call, as is findPresentations below.
     */
    public final List<PresentationData> getPresentationsByCriteria(PresentationSearchCriteria criteria) {
        return query(criteria);
    }

    public final List<PresentationData> findPresentations(PresentationSearchCriteria criteria) {
        return query(criteria);
    }
}
