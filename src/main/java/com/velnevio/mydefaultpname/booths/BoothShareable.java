package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

/**
 * Builds the share subject and HTML email body for one booth, laid out like the booth staff
 * shareable: the company, its booth number, then the contact lines the booth has.
 */
public class BoothShareable extends ShareableImpl {

	private final BoothData booth;

	public BoothShareable(BoothData booth) {
		super();
		this.booth = booth;
	}

	@Override
	public String getDataId() {
		return booth.getBoothID();
	}

	@Override
	public String getDataType() {
		return "BoothData";
	}

	@Override
	public String getAppEventId() {
		return booth.getAppEventID();
	}

	@Override
	public String getEmailSubject() {
		return booth.getCompanyDisplayName(false);
	}

	@Override
	public String getEmailBody() {
		StringBuilder body = new StringBuilder("<body><center><p><b>")
			.append(booth.getCompanyDisplayName(false))
			.append("</b><center>");
		if (notEmpty(booth.getCompanyBoothNumber())) {
			body.append("Booth ").append(booth.getCompanyBoothNumber());
		}
		body.append("<br/>");
		if (notEmpty(booth.getCompanyWebsite())) {
			body.append("<br/>Website: ").append(booth.getCompanyWebsite());
		}
		if (notEmpty(booth.getCompanyTelephone())) {
			body.append("<br/>Phone: ").append(booth.getCompanyTelephone());
		}
		if (notEmpty(booth.getCompanyEmail())) {
			body.append("<br/>Email: ").append(booth.getCompanyEmail());
		}
		return body.append("</body>").toString();
	}

	private static boolean notEmpty(String value) {
		return value != null && !value.trim().isEmpty();
	}
}
