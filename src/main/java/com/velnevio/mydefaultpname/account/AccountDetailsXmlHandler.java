package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import org.xml.sax.Attributes;

import app.support.AccessChecker;
import logging.ErrorLogger;
import xml.BaseXmlHandler;

/**
 * SAX handler that replaces the stored AccountDetails row for this event and client with the one
 * parsed from the response.
 */
public final class AccountDetailsXmlHandler extends BaseXmlHandler {
	
	public final String eventId;
	public final String clientId;
	
	public boolean inAccountDetails = false;

	public AccountDetails details = null;
	public String errors = null;
	public Dao dao = null;
	
	public AccountDetailsXmlHandler(Context c, String eventId, String clientId) {
		super(c);
		this.eventId = eventId;
		this.clientId = clientId;
	}
	
	public AccountDetailsXmlHandler(Context c, Conference conference) {
		super(c, conference);
		this.eventId = conference.getEventId();
		this.clientId = conference.getClientId();
	}
	
	/**
	 * Returns null when no accountErrors element was seen.
	 */
	public String getErrors() {
		return (errors == null) ? null : AccessChecker.parseErrors(errors);
	}
	
	@Override
	public void startDocument() {
		super.startDocument();
		// Each document starts with a fresh details object, so fields parsed in an earlier run
		// never carry over.
		this.details = new AccountDetails();
		this.dao = databaseHelper.daoFor(AccountDetails.class);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equals("AccountDetails")) {
			inAccountDetails = true;
		} else if (localName.equals("accountErrors")) {
			
		}
	}
	
	/**
	 * The text buffer is read and cleared on every end tag, so each element gets only its own
	 * text.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		final String clientId = this.clientId;
		final String eventId = this.eventId;
		String s = buffer.toString();
		buffer.setLength(0);
		
		if (localName.equals("AccountDetails")) {
			inAccountDetails = false;
			// The row is replaced only when StringUtils.isEmpty(errors) is true; accountErrors has to come
			// before the closing AccountDetails tag to have any effect.
			if (com.twitter.sdk.android.tweetui.StringUtils.isEmpty(errors)) {
				try {
					// Get the current AccountDetails object (if any exists)
					QueryBuilder qb = dao.queryBuilder();
					
					// Set the query to get the current AccountDetails object
					qb.where()
					.eq("appEventID", eventId)
					.and()
					.eq("appClientID", clientId);
					AccountDetails currentDetails =
							(AccountDetails) dao.queryForFirst(qb.prepare());

					// Store the account details for later
					if (currentDetails != null) {
						// Carries user data from the old row into the new one before the old row
						// is deleted, so it is not lost in the replacement.
						AccountDetails.copyUserData(details, currentDetails);
						
						// Delete the current AccountDetails object
						dao.delete(currentDetails);
					}

					// Set up the details anyway
					details.setAppClientID(clientId);
					details.setAppEventID(eventId);
					
					// Default the account IDs to the app's when missing
					if (details.getAccountEventID() == null) {
						details.setAccountEventID(eventId);
					}
					if (details.getAccountClientID() == null) {
						details.setAccountClientID(clientId);
					}
					
					// Create the new AccountDetails object in the database
					dao.create(details);
					
				} catch (SQLException e) {
					// On failure the old row may already be deleted while the new one was not
					// created.
					ErrorLogger.logError();
				}				
			}
		} else if (localName.equals("accountErrors")) {
			errors = s;
		} else if (inAccountDetails) {
			setField(details, localName, s);
		}
	}
}
