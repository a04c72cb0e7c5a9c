package com.velnevio.mydefaultpname.booths.speakers;

import strings.StringJoinHelper;
import app.util2.ChatUtils;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.twitter.sdk.android.tweetui.StringUtils;

/**
 * Builds the share subject and HTML email body for one booth speaker, with the booth's company
 * name and number as the heading.
 */
public class BoothSpeakerShareable extends ShareableImpl {

	private String eventName;

	private BoothSpeakerData boothSpeakerData;
	
	private BoothData booth;

	/**
	 * Creates a shareable for a booth speaker.
	 * 
	 * @param boothSpeakerData
	 * 		The {@link BoothSpeakerData} to share.
	 * @param booth				
	 * 		The {@link BoothData} to share.
	 * @param eventName
	 * 		The name of the event as a String.
	 */
	public BoothSpeakerShareable(BoothSpeakerData boothSpeakerData, BoothData booth, String eventName) {
		super();

		this.boothSpeakerData = boothSpeakerData;
		this.booth = booth;
		this.eventName = eventName;
	}

	@Override
	public String getEmailSubject() {
		return new StringBuilder()
			.append(eventName)
			.append(" - ")
			.append(booth.getCompanyDisplayName(false))
			.toString();
	}
	
    @Override
    public String getEmailBody() {
        String emailBody = "<body><center><p><b>" + booth.getCompanyDisplayName(false) + "</b><center>";
        
        // The booth number line is added only when StringUtils.isNotEmpty accepts the value; otherwise the heading
        // goes straight to the speaker details.
        if (StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
        	emailBody += "Booth " + booth.getCompanyBoothNumber();
        }

        // Name, position, organization and city/state always take a line each, so a missing value
        // still leaves an empty line.
        emailBody += "<br/><br/>"
        		+ boothSpeakerData.getFullName() + "<br/>"
        		+ boothSpeakerData.getPosition() + "<br/>"
        		+ boothSpeakerData.getOrganization() + "<br/>"
                + ChatUtils.joinNonEmpty(boothSpeakerData.getCity(), boothSpeakerData.getState()) + "<br/>";

        // If there is a work phone number, add it
        if (!boothSpeakerData.getWorkPhone().isEmpty()) {
        	emailBody += "<br/>Work Phone: " + boothSpeakerData.getWorkPhone();
        }

		// If there is a cell phone number, add it
		if (!boothSpeakerData.getCellPhone().isEmpty()) {
			emailBody += "<br/>Cell Phone: " + boothSpeakerData.getCellPhone();
		}

		// If there is an email, add it 
		if (boothSpeakerData.getEmail() != null && !boothSpeakerData.getEmail().isEmpty()) {
			emailBody += "<br/>Email:" + boothSpeakerData.getEmail();
		}
        
		return StringJoinHelper.appendSuffix(emailBody, "</body>");
    }
    
}
