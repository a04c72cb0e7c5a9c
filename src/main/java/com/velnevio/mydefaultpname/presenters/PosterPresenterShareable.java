/*
 * Supplies the share texts for one poster presenter. The harvester id and the type name
 * "PosterPresenterData" identify the shared item, the subject joins the event name and full name,
 * and PresenterShareable.speakerBody builds the body from the presenter's fields.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

/**
 * Shares a poster presenter, laid out like a speaker (see PresenterShareable).
 */
public class PosterPresenterShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final PosterPresenterData presenter;
	private final String eventName;

	public PosterPresenterShareable(PosterPresenterData presenter, String eventName) {
		super();
		this.presenter = presenter;
		this.eventName = eventName;
	}

	@Override
	public String getDataId() {
		return presenter.getHarvesterId();
	}

	@Override
	public String getDataType() {
		return "PosterPresenterData";
	}

	@Override
	public String getEmailSubject() {
		// For example, event "Expo" and full name "Ann Lee" give "Expo: Ann Lee"; a null part
		// prints as "null".
		return eventName + ": " + presenter.getFulln();
	}

	@Override
	public String getEmailBody() {
		return PresenterShareable.speakerBody(presenter.getFulln(), presenter.getPos(), presenter.getOrg(),
				presenter.getCityState(), presenter.getCellPhone(), presenter.getEmail());
	}
}
