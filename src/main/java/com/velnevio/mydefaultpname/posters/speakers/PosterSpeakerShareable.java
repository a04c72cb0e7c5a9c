/*
 * Shares the presenter held on a PosterData row. The data id is the presenter id and the data type
 * is its own, while the event id still comes from the poster row.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;

/**
 * Shares the presenter of a poster (the presenter fields of its PosterData row), laid out like a
 * speaker (see PresenterShareable).
 */
public class PosterSpeakerShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final PosterData poster;
	private final String eventName;

	public PosterSpeakerShareable(PosterData poster, String eventName) {
		super();
		this.poster = poster;
		this.eventName = eventName;
	}

	@Override
	public String getDataId() {
		return poster.getHarvPresenterID();
	}

	@Override
	public String getDataType() {
		return "PosterSpeakerData";
	}

	@Override
	public String getAppEventId() {
		return poster.getAppEventID();
	}

	@Override
	public String getEmailSubject() {
		// With event name "Expo" and presenter "A B" the subject is "Expo: A B".
		return eventName + ": " + poster.getPresenterFullName();
	}

	@Override
	public String getEmailBody() {
		// Layout is left to PresenterShareable.speakerBody; the arguments go in the order name,
		// position, organization, city and state, phone, email.
		return PresenterShareable.speakerBody(poster.getPresenterFullName(), poster.getPresenterPosition(),
				poster.getPresenterOrganization(), poster.getCityState(), poster.getCellPhone(), poster.getEmail());
	}
}
