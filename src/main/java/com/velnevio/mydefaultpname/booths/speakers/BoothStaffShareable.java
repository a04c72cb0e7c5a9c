package com.velnevio.mydefaultpname.booths.speakers;

import com.bumptech.glide.UiHelpers;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.util2.ChatUtils;

import strings.StringJoinHelper;

/**
 * Builds the share subject and HTML email body for one booth staff member, laid out like the
 * speaker shareable.
 */
public class BoothStaffShareable extends ShareableImpl {

	private String eventName;

	private BoothStaffItem boothStaffItem;
	
	private BoothData booth;

	/**
	 * Creates a shareable for a booth staff member.
	 * 
	 * @param boothStaffItem
	 * 		The {@link BoothStaffItem} to share.
	 * @param booth				
	 * 		The {@link BoothData} to share.
	 * @param eventName
	 * 		The name of the event as a String.
	 */
	public BoothStaffShareable(BoothStaffItem boothStaffItem, BoothData booth, String eventName) {
		super();

		this.boothStaffItem = boothStaffItem;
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
        
        if (StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
        	emailBody += "Booth " + booth.getCompanyBoothNumber();
        }
        
    	// The displayed name joins first and last name with one space and passes it, with the
    	// credentials, through UiHelpers.nameWithPronouns. A missing first name still leaves the leading space.
    	final String fullName = UiHelpers.nameWithPronouns(boothStaffItem.getFirstName() + " " + boothStaffItem.getLastName(),
    			boothStaffItem.getCredentials(), 0.0F).toString();
        // Position, organization and city/state always get their own line even when empty, so the
        // layout stays fixed.
        emailBody += "<br/><br/>"
        		+ fullName + "<br/>"
        		+ boothStaffItem.getPosition() + "<br/>"
        		+ boothStaffItem.getOrganization() + "<br/>"
                + ChatUtils.joinNonEmpty(boothStaffItem.getCity(), boothStaffItem.getState()) + "<br/>";

        // If there is a work phone number, add it
        if (!boothStaffItem.getWorkPhone().isEmpty()) {
        	emailBody += "<br/>Work Phone: " + boothStaffItem.getWorkPhone();
        }

		// If there is a cell phone number, add it
		if (!boothStaffItem.getCellPhone().isEmpty()) {
			emailBody += "<br/>Cell Phone: " + boothStaffItem.getCellPhone();
		}

		// If there is an email, add it 
		if (!boothStaffItem.getEmail().isEmpty()) {
			emailBody += "<br/>Email: " + boothStaffItem.getEmail();
		}
        
		// The closing body tag goes on last, after every optional contact line.
		return StringJoinHelper.appendSuffix(emailBody, "</body>");
    }
    
}
