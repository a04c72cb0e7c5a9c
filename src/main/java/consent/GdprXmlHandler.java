/*
 * SAX handler that builds one GdprData per consentForm element and saves it to the event database.
 * startElement creates the record and stamps it with the conference's event and client ids.
 * endElement reads the text gathered in the inherited buffer. Known child tags are Base64-decoded
 * into their setters, and other tags go raw to assignField. On the closing consentForm tag, the
 * handler runs deleteMatching on a GdprDataStore before inserting the new record.
 */
package consent;

import android.content.Context;

import app.support.AccessChecker;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.sql.SQLException;

import org.xml.sax.Attributes;

import xml.BaseXmlHandler;

public final class GdprXmlHandler extends BaseXmlHandler {
	public GdprData gdprData;
	/**
	 * Set when a consentForm opens and not reset in this class. While it is false, closing tags
	 * other than consentForm are ignored.
	 */
	public boolean inConsentForm;

	public GdprXmlHandler(Context act, Conference conference) {
		super(act, conference);
	}

	@Override public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		if (localName.equals("consentForm")) {
			gdprData = new GdprData();
			gdprData.setAppEventID(conference.getEventId());
			gdprData.setAppClientID(conference.getClientId());
			inConsentForm = true;
		}
	}

	@Override public void endElement(String namespaceURI, String localName, String qName) {
		// The buffer is read and then cleared on every closing tag, so each element starts with
		// empty text instead of carrying over text from earlier elements.
		final String sValue = buffer.toString();
		buffer.setLength(0);
		if (localName.equals("consentForm")) {
			GdprDataStore store = new GdprDataStore(context);
			// Matching rows are removed before the insert, so the new form's record is written
			// after the old rows are cleared.
			store.deleteMatching(new PresentationSearchCriteria());
			try {
				// If the insert fails, the exception goes to recordException and parsing goes on without
				// that record.
				store.dao.create(gdprData);
			} catch (SQLException ex) {
				io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(ex);
			}
		} else if (inConsentForm) {
			// Each named field is Base64-decoded before its setter runs. Any tag not listed below
			// falls through to assignField with the undecoded text.
			String temp = AccessChecker.decodeBase64(sValue);
			if (localName.equals("tcID")) {
				gdprData.setId(temp);
			} else if (localName.equals("title")) {
				gdprData.setTitle(temp);
			} else if (localName.equals("instructions")) {
				gdprData.setInstructions(temp);
			} else if (localName.equals("buttonLabel")) {
				gdprData.setButtonLabel(temp);
			} else if (localName.equals("summary")) {
				gdprData.setSummary(temp);
			} else if (localName.equals("consentAgreement")) {
				gdprData.setConsentAgreement(temp);
			} else if (localName.equals("fullText")) {
				gdprData.setFullText(temp);
			} else if (localName.equals("labelSummary")) {
				gdprData.setLabelSummary(temp);
			} else if (localName.equals("labelFulltext")) {
				gdprData.setLabelFullText(temp);
			} else if (localName.equals("labelConsent")) {
				gdprData.setLabelConsent(temp);
			} else {
				assignField(gdprData, localName, sValue);
			}
		}
	}
}
