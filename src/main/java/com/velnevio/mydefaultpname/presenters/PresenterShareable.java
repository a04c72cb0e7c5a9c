package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.twitter.sdk.android.tweetui.StringUtils;

/**
 * Shares a speaker: the subject names the event and the speaker, the HTML e-mail body gives the
 * speaker's name, position, organization, place and the contact lines the speaker has.
 */
public class PresenterShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;

	private final Presenter presenter;
	private final String eventName;

	public PresenterShareable(Presenter presenter) {
		super();
		this.presenter = presenter;
		this.eventName = presenter.getConference().getApp().getEventName();
	}

	@Override
	public String getDataId() {
		return presenter.getId();
	}

	@Override
	public String getDataType() {
		return "PresenterData";
	}

	@Override
	public String getAppEventId() {
		return presenter.getPresenterData().getAppEventID();
	}

	@Override
	public String getEmailSubject() {
		return eventName + ": " + presenter.getPresenterFullName();
	}

	@Override
	public String getEmailBody() {
		return speakerBody(presenter.getPresenterFullName(), presenter.getPresenterPosition(),
				presenter.getPresenterOrganization(), presenter.getCityState(), presenter.getCellPhone(),
				presenter.getEmail());
	}

	/**
	 * The HTML body shared for a speaker: name in bold, then position, organization and place, a
	 * line each; the cell phone and e-mail lines only when they have text.
	 */
	public static String speakerBody(String name, String position, String organization, String cityState,
			String cellPhone, String email) {
		StringBuilder b = new StringBuilder(200);
		b.append("<body><center><p><b>").append(name).append("</b><br/>");
		if (StringUtils.isNotEmpty(position)) {
			b.append(position).append("<br/>");
		}
		if (StringUtils.isNotEmpty(organization)) {
			b.append(organization).append("<br/>");
		}
		if (StringUtils.isNotEmpty(cityState)) {
			b.append(cityState);
		}
		b.append("</p>");
		if (StringUtils.isNotEmpty(cellPhone)) {
			b.append("Cell Phone: ").append(cellPhone).append("<br/>");
		}
		if (StringUtils.isNotEmpty(email)) {
			b.append("Email: ").append(email).append("<br/>");
		}
		b.append("</body>");
		return b.toString();
	}
}
