/*
 * Builds schedule, course, session and track records from SAX events into four in-memory lists,
 * then writes each list to its table. startDocument must run first, since it creates the buffer
 * and the lists. startElement opens a record stamped with the conference's event and client IDs
 * and raises its in* flag. endElement routes each child's text to the open record and appends the
 * record when its element closes. When eventInformation or presenterInformation closes, the four
 * sync methods save the lists and delete this event's rows that the lists no longer contain.
 */
package com.velnevio.mydefaultpname.schedules;

import app.async.SearchableDao;

import android.content.Context;

import batch.TrackSaveTask;

import app.database.CourseSaveTask;
import app.database.EntityDatabaseHelper;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionSaveTask;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

import app.support.AccessChecker;
import app.util4.ColorUtils;
import xml.BaseXmlHandler;

public final class ScheduleParser extends BaseXmlHandler {

    /**
     * endElement fills these during one parse; startDocument replaces them with empty lists, so
     * records from an earlier document are dropped.
     */
    public ArrayList<CourseData> courses;
    public ArrayList<ScheduleData> schedules;
    public ArrayList<SessionData> sessions;
    public ArrayList<TrackData> tracks;

    /**
     * Each current* object is the record being built, and its in* flag stays true from its opening
     * tag to its closing tag. The flags are not cleared against each other, so endElement tests
     * them in the order schedule, course, session, track.
     */
    public ScheduleData currentSchedule;
    public boolean	inSchedule;
    public SessionData currentSession;
    public boolean	inSession;
    public CourseData currentCourse;
    public boolean	inCourse;
    public TrackData currentTrack;
    public boolean	inTrack;

	public ScheduleParser(Context context, Conference c) {
		super(context, c);
	}


    /**
     * Saves the courses in one batch, then prunes. A failed save is only recorded, so the delete
     * step still runs afterwards.
     */
    public final void syncCourses() {
        EntityDatabaseHelper courseHelper = new EntityDatabaseHelper(this.context, 0);
        try {
            courseHelper.dao.callBatchTasks(new CourseSaveTask(courseHelper, courses));
        } catch (Exception e) {
            ErrorLoggerKt.recordException(e);
        }

        // delete stale data
        String eventId = this.conference.getEventId();
        Dao courseDao = courseHelper.dao;
    	try {
    		ArrayList<Object> courseIds = new ArrayList<>();
    		for (CourseData course : courses) {
    			courseIds.add(course.getCourseID());
    		}
    		QueryBuilder builder = courseDao.queryBuilder();
    		// Suppose this event stores courseIDs 10, 11 and 12 and the parse produced 10 and 12:
    		// only 11 is deleted, and rows of other events are untouched.
    		builder.where().eq("appEventID", eventId).and().notIn("courseID", courseIds);
    		courseDao.delete(courseDao.query(builder.prepare()));
    	} catch (SQLException e) {
    		ErrorLoggerKt.recordException(e);
    	}
    }
    
    /**
     * Follows the same save-then-prune flow as syncCourses, keyed on scheduleID; a failed save is
     * also sent to logReportWithDefaultEvent with its message.
     */
    public final void syncSchedules() {
        EntityDatabaseHelper scheduleHelper = new EntityDatabaseHelper(this.context, 13);
        try {
            scheduleHelper.dao.callBatchTasks(new ScheduleSaver(scheduleHelper, schedules));
        } catch (Exception e) {
            ColorUtils.logReportWithDefaultEvent("Schedule dao create or update failed: " + e.getMessage());
            ErrorLoggerKt.recordException(e);
        }

        // delete stale data
        String eventId = this.conference.getEventId();
        Dao scheduleDao = scheduleHelper.dao;
    	try {
    		ArrayList<Object> scheduleIds = new ArrayList<>();
    		for (ScheduleData schedule : schedules) {
    			scheduleIds.add(schedule.getScheduleID());
    		}
    		QueryBuilder builder = scheduleDao.queryBuilder();
    		builder.where().eq("appEventID", eventId).and().notIn("scheduleID", scheduleIds);
    		scheduleDao.delete(scheduleDao.query(builder.prepare()));
    	} catch (SQLException e) {
    		ErrorLoggerKt.recordException(e);
    	}
    }

	/**
	 * Unlike the other syncs, the prune here also matches appClientID, and both IDs come from the
	 * conference held by sessionDao rather than from this.conference.
	 */
	public final void syncSessions() {
        SearchableDao sessionDao = new SearchableDao(context, conference, 1);
		
		try {
			sessionDao.dao.callBatchTasks(new SessionSaveTask(sessionDao, sessions));
		} catch (Exception e) {
			ErrorLoggerKt.recordException(e);
		}
		
		// delete stale data
		Conference sessionConference = sessionDao.conference;
		Dao dao = sessionDao.dao;
    	try {
    		ArrayList<Object> sessionIds = new ArrayList<>();
    		for (SessionData session : sessions) {
    			sessionIds.add(session.getSessionID());
    		}
    		QueryBuilder builder = dao.queryBuilder();
    		builder.where().eq("appClientID", sessionConference.getClientId()).and().eq("appEventID", sessionConference.getEventId()).and()
    				.notIn("sessionID", sessionIds);
    		dao.delete(dao.query(builder.prepare()));
    	} catch (SQLException e) {
    		ErrorLoggerKt.recordException(e);
    	}
	}

    /**
     * The prune matches column t against getId, which holds the text endElement stored when a t
     * element closed inside a track.
     */
    public final void syncTracks() {
        EntityDatabaseHelper trackHelper = new EntityDatabaseHelper(this.context, 25);
        try {
            trackHelper.dao.callBatchTasks(new TrackSaveTask(trackHelper, tracks));
        } catch (Exception e) {
            ErrorLoggerKt.recordException(e);
        }


        // delete stale data
        String eventId = this.conference.getEventId();
        Dao trackDao = trackHelper.dao;
    	try {
    		ArrayList<Object> trackIds = new ArrayList<>();
    		for (TrackData track : tracks) {
    			trackIds.add(track.getId());
    		}
    		QueryBuilder builder = trackDao.queryBuilder();
    		builder.where().eq("appEventID", eventId).and().notIn("t", trackIds);
    		trackDao.delete(trackDao.query(builder.prepare()));
    	} catch (SQLException e) {
    		ErrorLoggerKt.recordException(e);
    	}
    }


	@Override
	public final void startElement(String namespace, String localName, String qName, Attributes atts) {
		// These wrapper elements open no record; only their closing tag does work, in endElement.
		if (localName.equals("eventInformation") || localName.equals("presenterInformation")) {
			return;
		} else if (localName.equals("scheduleData")) {
			this.inSchedule = true;
			// Each element gets a fresh object, so values from the previous schedule never carry
			// over into this one.
			this.currentSchedule = new ScheduleData();
			this.currentSchedule.setAppEventID(conference.getEventId());
			this.currentSchedule.setAppClientID(conference.getClientId());
		} else if (localName.equals("courseData")) {
			this.inCourse = true;
			this.currentCourse = new CourseData();
			this.currentCourse.setAppEventID(conference.getEventId());
			this.currentCourse.setAppClientID(conference.getClientId());
		} else if (localName.equals("sessionData")) {
			this.inSession = true;
			this.currentSession = new SessionData();
			this.currentSession.setAppEventID(conference.getEventId());
			this.currentSession.setAppClientID(conference.getClientId());
		} else if (localName.equals("trackData")) {
			this.inTrack = true;
			this.currentTrack = new TrackData();
			this.currentTrack.setAppEventID(conference.getEventId());
			this.currentTrack.setAppClientID(conference.getClientId());
		}
	}


	@Override
	public final void endElement(String namespace, String localName, String qName) {
		// Any exception below is logged and swallowed, so the SAX parse goes on. The element being
		// closed loses its value, or, for a record end, its record is not added.
		try {
			// The text gathered for this element is taken and the buffer emptied before any branch
			// runs, so the next element always starts with empty text.
			String rawContent = buffer.toString();
			this.buffer.setLength(0);
			
			if (localName.equals("eventInformation") || localName.equals("presenterInformation")) {
				// do saves then return
				syncSessions();
				syncCourses();
				syncSchedules();
				syncTracks();
			} else if (localName.equals("scheduleData")) {
				this.inSchedule = false;
				ScheduleData schedule = this.currentSchedule;
				// without the required access level at most one slide is kept
				if (StringUtils.isNotEmpty(schedule.getPresentationSlideAccessLevel())) {
					String accountAccessLevel = conference.getAccount().getAccountAccessLevel();
					if (!schedule.getPresentationSlideAccessLevel().contains(accountAccessLevel)) {
						// The contains call is a substring test on the stored level. With level
						// "Basic,Premium", an account level not found in it clamps the counts: psc
						// "5" becomes "1", while "1" or an empty value stays as it is.
						String slideCount = schedule.getPresentationSlideCount();
						schedule.setPresentationSlideCount(StringUtils.isNotEmpty(slideCount)
								&& Integer.parseInt(slideCount) > 1 ? "1" : slideCount);
						String slideCountUpdated = schedule.getPresentationSlideCountUpdated();
						// The condition is written the opposite way round to the one above but
						// gives the same result: an empty value or one of at most 1 is kept, and
						// anything larger becomes "1".
						schedule.setPresentationSlideCountUpdated(!StringUtils.isNotEmpty(slideCountUpdated)
								|| Integer.parseInt(slideCountUpdated) <= 1 ? slideCountUpdated : "1");
					}
				}
				// The record is added only after the slide checks, so a count that
				// Integer.parseInt rejects sends control to the catch, and this schedule is left
				// out of the list.
				schedules.add(this.currentSchedule);
			} else if (localName.equals("courseData")) {
				this.inCourse = false;
				courses.add(this.currentCourse);
			} else if (localName.equals("sessionData")) {
				this.inSession = false;
				sessions.add(this.currentSession);
			} else if (localName.equals("trackData")) {
				this.inTrack = false;
				tracks.add(this.currentTrack);
			} else {
				// The text is decoded once for every other element, even outside any record. The
				// typed setters get the decoded text, while parseField is handed rawContent as
				// collected.
				String content = AccessChecker.decodeBase64(rawContent);
				
				// Children are matched by local name only, so a name such as id or ssLabel fills
				// different fields depending on which record is open.
				if (this.inSchedule) {
					if (localName.equals("id")) {
						this.currentSchedule.setId(content);
					} else if (localName.equals("ct")) {
						this.currentSchedule.setCt(content);
					} else if (localName.equals("pID")) {
						this.currentSchedule.setPID(content);
					} else if (localName.equals("sID")) {
						this.currentSchedule.setSID(content);
					} else if (localName.equals("r")) {
						this.currentSchedule.setR(content);
					} else if (localName.equals("o")) {
						this.currentSchedule.setO(content);
					} else if (localName.equals("c")) {
						this.currentSchedule.setC(content);
					} else if (localName.equals("c2")) {
						this.currentSchedule.setC2(content);
					} else if (localName.equals("c3")) {
						// c3 is not stored
					} else if (localName.equals("pscus")) {
						this.currentSchedule.setPscus(content);
					} else if (localName.equals("psct")) {
						this.currentSchedule.setPsct(content);
					} else if (localName.equals("p2x")) {
						this.currentSchedule.setP2x(content);
					} else if (localName.equals("pams")) {
						this.currentSchedule.setPams(content);
					} else if (localName.equals("ppdf")) {
						this.currentSchedule.setPpdf(content);
					} else if (localName.equals("pct")) {
						this.currentSchedule.setPct(content);
					} else if (localName.equals("psc")) {
						// The slide limit reads psc and pscu only when scheduleData closes, so it
						// sees their final values whatever the order of the children.
						this.currentSchedule.setPresentationSlideCount(content);
					} else if (localName.equals("pscusu")) {
						this.currentSchedule.setPscusu(content);
					} else if (localName.equals("p2xu")) {
						this.currentSchedule.setP2xu(content);
					} else if (localName.equals("pamsu")) {
						this.currentSchedule.setPamsu(content);
					} else if (localName.equals("pscu")) {
						this.currentSchedule.setPresentationSlideCountUpdated(content);
					} else if (localName.equals("ssLabel")) {
						this.currentSchedule.setSsLabel(content);
					} else if (localName.equals("ssOrder")) {
						this.currentSchedule.setSsOrder(content);
					} else if (localName.equals("aToken")) {
						this.currentSchedule.setPdfToken(content);
					} else if (localName.equals("aURL")) {
						this.currentSchedule.setPdfUrl(content);
					} else if (localName.equals("psal")) {
						// the "Express" access level is stored as "Basic"
						this.currentSchedule.setPresentationSlideAccessLevel(content.replace("Express", "Basic"));
					} else {
						BaseXmlHandler.parseField(currentSchedule, localName, rawContent);
					}
				} else if (this.inCourse) {
					if (localName.equals("c")) {
						this.currentCourse.setC(content);
					} else if (localName.equals("cT")) {
						this.currentCourse.setCT(content);
					} else if (localName.equals("cN")) {
						this.currentCourse.setCN(content);
					} else if (localName.equals("cD")) {
						this.currentCourse.setCD(content);
					} else {
						BaseXmlHandler.parseField(currentCourse, localName, rawContent);
					}
				} else if (this.inSession) {
					if (localName.equals("id")) {
						this.currentSession.setId(content);
					} else if (localName.equals("changeToken")) {
						this.currentSession.setChangeToken(content);
					} else if (localName.equals("number")) {
						this.currentSession.setNumber(content);
					} else if (localName.equals("name")) {
						this.currentSession.setName(content);
					} else if (localName.equals("timeStart")) {
						this.currentSession.setTimeStart(content);
					} else if (localName.equals("timeEnd")) {
						this.currentSession.setTimeEnd(content);
					} else if (localName.equals("timeStartUT")) {
						this.currentSession.setTimeStartUT(content);
					} else if (localName.equals("timeEndUT")) {
						this.currentSession.setTimeEndUT(content);
					} else if (localName.equals("ssLabel")) {
						this.currentSession.setSsLabel(content);
					} else if (localName.equals("ssOrder")) {
                        this.currentSession.setSsOrder(content);
					} else if (localName.equals("date")) {
                        this.currentSession.setDate(content);
					} else if (localName.equals("harvPresID")) {
                        this.currentSession.setHarvPresID(content);
					} else if (localName.equals("abstract")) {
						this.currentSession.setSessionAbstract(content);
					} else if (localName.equals("type")) {
						this.currentSession.setType(content);
					} else {
						BaseXmlHandler.parseField(currentSession, localName, rawContent);
					}
				} else if (this.inTrack) {
					if (localName.equals("t")) {
						this.currentTrack.setId(content);
					} else if (localName.equals("tT")) {
						this.currentTrack.setChangeToken(content);
					} else if (localName.equals("tN")) {
						this.currentTrack.setTrackNumber(content);
					} else if (localName.equals("tNa")) {
						this.currentTrack.setTrackName(content);
					} else if (localName.equals("tD")) {
						this.currentTrack.setTrackDescription(content);
					} else {
						BaseXmlHandler.parseField(currentTrack, localName, rawContent);
					}
				}
			}
		} catch (Exception e) {
			// Only the message and the stack trace are kept here; this exception is not passed to
			// ErrorLoggerKt, unlike the failures inside the sync methods.
			ColorUtils.logReportWithDefaultEvent("Exception while parsing schedule data: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
    public final void startDocument() {
    	// The base setup runs first. The buffer and lists are then replaced, so every parse starts
    	// empty and endElement has lists to add to.
    	super.startDocument();
        
    	ColorUtils.logReportWithDefaultEvent("Schedule parser start document");
    	
    	this.buffer = new StringBuffer();
        this.courses = new ArrayList<>();
        this.schedules = new ArrayList<>();
        this.sessions = new ArrayList<>();
        this.tracks = new ArrayList<>();
    }
}
