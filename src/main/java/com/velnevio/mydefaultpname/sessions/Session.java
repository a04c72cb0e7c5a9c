/*
 * Pairs a SessionData row with its Conference and forwards its getters and setters to that row.
 * The Conference-only constructor leaves the row null, so any data accessor on such an object
 * throws NullPointerException. isOnDemand treats a session as on-demand when it starts on day 1 of
 * a UTC year and its time strings read exactly 1:00 AM to 2:00 AM.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class Session implements Serializable {

	public static final int SUPER_SESSION_HEADER = 1;
	private static final long serialVersionUID = -4423050749615576528L;

	protected SessionData sessionData;
	protected Conference conference;

	public Session(Conference conference) {
		this.sessionData = null;
		this.conference = conference;
	}

	/**
	 * The Conference is looked up from the event id once, at construction.
	 */
	public Session(SessionData sessionData, String eventId) {
		this.sessionData = sessionData;
	    this.conference = Conference.getConference(eventId);
	}

	public Session(SessionData sessionData, Conference conference) {
		this.sessionData = sessionData;
		this.conference = conference;
	}

	public String getAbstract() {
		return sessionData.getSessionAbstract();
	}
	
	public Conference getConference() {
		return conference;
	}

	public String getDate() {
		return sessionData.getDate();
	}

	public String getEndTime() {
		return sessionData.getSessionTimeEnd();
	}
	
	public String getHarvID() {
		return sessionData.getHarvPresID();
	}
	
	/**
	 * Returns the same value as getSessionNumber.
	 */
	public String getNumber() {
		return sessionData.getSessionNumber();
	}
	
	public SessionData getSessionData() {
		return sessionData;
	}	

	public String getSessionEndUnix() {
		return sessionData.getSessionTimeEndUnixTime();
	}
	
	public String getSessionId() {
		return sessionData.getSessionID();
	}
	
	public String getSessionName() {
		return sessionData.getSessionName();
	}
	
	public String getSessionNumber() {
		return sessionData.getSessionNumber();
	}
	
	public String getSessionTimeStartUnixTime() {
		return sessionData.getSessionTimeStartUnixTime();
	}

	public String getStartTime() {
		return sessionData.getSessionTimeStart();
	}

	public String getSuperSessionLabel() {
		return sessionData.getSsLabel();
	}

	public String getSuperSessionOrder() {
		return sessionData.getSsOrder();
	}

	public String getType() {
		return sessionData.getType();
	}

	public boolean isOnDemand() {
		Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The stored unix time is seconds as text, and appending "000" turns it into milliseconds.
		// For example, "3600" becomes 3600000, which falls on day 1 of the year in UTC. A null or
		// non-numeric value throws NumberFormatException.
		start.setTimeInMillis(Long.parseLong(sessionData.getSessionTimeStartUnixTime() + "000"));
		// The time strings are compared exactly, so "01:00 AM" or "1:00 am" does not match.
		return start.get(Calendar.DAY_OF_YEAR) == 1 && 
				   "1:00 AM".equals(sessionData.getSessionTimeStart()) && 
				   "2:00 AM".equals(sessionData.getSessionTimeEnd());
	}
	
	public void setDate(String date) {
		sessionData.setDate(date);
	}

	public void setHarvID(String harvID) {
		sessionData.setHarvPresID(harvID);
	}
	
	public void setSuperSessionLabel(String ssLabel) {
		sessionData.setSsLabel(ssLabel);
	}
	
	public void setSuperSessionOrder(String ssOrder) {
		sessionData.setSsOrder(ssOrder);
	}	

}
