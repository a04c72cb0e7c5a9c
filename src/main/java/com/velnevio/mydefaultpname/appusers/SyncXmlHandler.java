package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import app.support.AccessChecker;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.j256.ormlite.dao.Dao;
import app.database.EntityDatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;

import logging.ErrorLogger;
import org.xml.sax.Attributes;
import xml.BaseXmlHandler;
import app.sync2.TeamMemberSaveTask;
import todosync.TodoBatchTask;

/**
 * The text buffer, context, conference and databaseHelper used below are inherited from
 * BaseXmlHandler.
 */
public final class SyncXmlHandler extends BaseXmlHandler {
	
	public final int mode;
	/**
	 * In mode 0 this holds a Dao, and in the other modes an EntityDatabaseHelper. endElement casts
	 * it by the same mode switch, so mode and loader type always agree.
	 */
	public Object loader;
	/**
	 * The entity now being filled. A new one replaces it at each item start tag.
	 */
	public Serializable currentItem;
	/**
	 * A raw list of the completed entities for this document. It is written to the database only
	 * when the root element closes.
	 */
	public ArrayList items;
	/**
	 * Holds the most recently decoded field value. It is overwritten at every field end tag inside
	 * an item.
	 */
	public String currentValue;
	/**
	 * True between an item's start and end tags. Field end tags seen while it is false are
	 * ignored, although their text is still cleared.
	 */
	public boolean inItem = false;

	
	public SyncXmlHandler(Context context, Conference conference, int mode) {
		super(context, conference);
		this.mode = mode;
	}
	
	@Override
	public final void startDocument() {
		// Every branch calls super.startDocument before anything else and then replaces items with
		// a new list, so a reused handler starts each parse empty.
		switch(mode) {
			case 0:
				super.startDocument();
				loader = databaseHelper.daoFor(AppUser.class);
				items = new ArrayList();
				break;
			case 1:
				super.startDocument();
				// Modes 1 and default each build their own EntityDatabaseHelper, differing only in
				// the integer passed. Its dao is used at the root close.
				loader = new EntityDatabaseHelper(context,18);
				items = new ArrayList();
				break;
			default:
				super.startDocument();
				loader = new EntityDatabaseHelper(context,24);
				items = new ArrayList();
				break;
		}
		
	}
	
	@Override
	public final void startElement(String url, String name, String tag, Attributes attributes) {	
		// Tags are matched on the second parameter (name), and the third (tag) is never read.
		switch(mode) {
			case 0:
				// The root tag needs no setup here, since loader and items already exist from
				// startDocument.
				if(name.equals("appusers")) {
					// nothing	
				} else if(name.equals("appuser")){
					inItem = true;
					currentItem = new AppUser();
				}
				break;
			case 1:
				if (name.equals("teamMembers")) {
					//nothing
				} else if (name.equals("teamMember")) {
					inItem = true;
					// Client and event ids come from the conference and are set before any child
					// fields are parsed.
					currentItem = new TeamMember();
					((TeamMember) currentItem).setAppClientID(conference.getClientId());
					((TeamMember) currentItem).setAppEventID(conference.getEventId());
				}
				break;
			default:
				if (name.equals("todoItems")) {
					//nothing
				} else if (name.equals("todo")) {
					inItem = true;
					currentItem = new TodoData();
					((TodoData) currentItem).setAppEventID(conference.getEventId());
				}
				break;
		}
	}

	@Override
	public final void endElement(String url, String name, String tag) {		
		switch(mode) {
			case 0:
				try {
					// Reads and then empties the inherited buffer, so each end tag sees only the
					// text the base class collected since the previous end tag.
					String value = text.toString();
					text.setLength(0);
					// On the root close, the batch call runs AppUserSyncCall with this handler,
					// which gives it access to items and loader. This happens once, after all
					// appuser elements have been added.
					if (name.equals("appusers")) {
						((Dao) loader).callBatchTasks(new AppUserSyncCall(this));
						
					} else if (name.equals("appuser")) {
						inItem = false;
						// Adds the instance created in startElement. inItem is cleared first, so
						// text between items is not applied to it.
						items.add((AppUser) currentItem);
					} else {
						if (inItem) {
							// Every recognized field value is base64-decoded before it is assigned
							// to the entity.
							currentValue = AccessChecker.decodeBase64(value);
							if (name.equals("accountID")) {
								((AppUser) currentItem).setAccountID(currentValue);
							} else if (name.equals("accountUNIXstamp")) {
								((AppUser) currentItem).setAccountUNIXstamp(currentValue);
							} else if (name.equals("firstName")) {
								((AppUser) currentItem).setFirstName(currentValue);
							} else if (name.equals("lastName")) {
								((AppUser) currentItem).setLastName(currentValue);
							} else if (name.equals("position")) {
								((AppUser) currentItem).setPosition(currentValue);
							} else if (name.equals("organization")) {
								((AppUser) currentItem).setOrganization(currentValue);
							} else if (name.equals("city")) {
								((AppUser) currentItem).setCity(currentValue);
							} else if (name.equals("state")) {
								((AppUser) currentItem).setState(currentValue);
							} else if (name.equals("country")) {
								((AppUser) currentItem).setCountry(currentValue);
							} else if (name.equals("officePhone")) {
								((AppUser) currentItem).setOfficePhone(currentValue);
							} else if (name.equals("cellPhone")) {
								((AppUser) currentItem).setCellPhone(currentValue);
							} else if (name.equals("email")) {
								((AppUser) currentItem).setEmail(currentValue);
							} else if (name.equals("LRofficePhone")) {
								((AppUser) currentItem).setLrOfficePhone(currentValue);
							} else if (name.equals("LRcellPhone")) {
								((AppUser) currentItem).setLrCellPhone(currentValue);
							} else if (name.equals("LRemail")) {
								((AppUser) currentItem).setLrEmail(currentValue);
							} else if (name.equals("photo")) {
								((AppUser) currentItem).setPhoto(currentValue);
							} else if (name.equals("shareStatus")) {
								((AppUser) currentItem).setShareStatus(currentValue);
							} else if (name.equals("bookmarked")) {
								((AppUser) currentItem).setBookmarked(currentValue);
							} else if (name.equals("addedToContacts")) {
								((AppUser) currentItem).setAddedToContacts(currentValue);
							} else if (name.equals("sharedByPermission")) {
								((AppUser) currentItem).setSharedByPermission(currentValue);
							} else if (name.equals("custom1")) {
								((AppUser) currentItem).setCustom1(currentValue);
							} else if (name.equals("custom2")) {
								((AppUser) currentItem).setCustom2(currentValue);
							} else if (name.equals("custom3")) {
								((AppUser) currentItem).setCustom3(currentValue);
							} else if (name.equals("custom4")) {
								((AppUser) currentItem).setCustom4(currentValue);
							} else if (name.equals("custom5")) {
								((AppUser) currentItem).setCustom5(currentValue);
							} else if (name.equals("custom6")) {
								((AppUser) currentItem).setCustom6(currentValue);
							} else if (name.equals("custom7")) {
								((AppUser) currentItem).setCustom7(currentValue);
							} else if (name.equals("custom8")) {
								((AppUser) currentItem).setCustom8(currentValue);
							} else if (name.equals("custom9")) {
								((AppUser) currentItem).setCustom9(currentValue);
							} else if (name.equals("custom10")) {
								((AppUser) currentItem).setCustom10(currentValue);
							} else if (name.equals("bio")) {
								((AppUser) currentItem).setBio(currentValue);
							} else if (name.equals("tw")) {
								((AppUser) currentItem).setTwitter(currentValue);
							} else if (name.equals("fb")) {
								((AppUser) currentItem).setFacebook(currentValue);
							} else if (name.equals("lin")) {
								((AppUser) currentItem).setLinkedIn(currentValue);
							} else if (name.equals("blog")) {
								((AppUser) currentItem).setBlog(currentValue);
							} else if (name.equals("web")) {
								((AppUser) currentItem).setWebsite(currentValue);
							} else if (name.equals("userName")) {
								((AppUser) currentItem).setUsername(currentValue);
							} else if (name.equals("ribbonIDs")) {
								((AppUser) currentItem).setRibbonIDs(currentValue);
							} else if (name.equals("regID")) {
								((AppUser) currentItem).setRegID(currentValue);
							} else if (name.equals("memberID")) {
								((AppUser) currentItem).setMemberID(currentValue);
							} else if (name.equals("firstNameCore")) {
								((AppUser) currentItem).setFirstNameCore(currentValue);
							} else if (name.equals("lastNameCore")) {
								((AppUser) currentItem).setLastNameCore(currentValue);
							} else if (name.equals("emailCore")) {
								((AppUser) currentItem).setEmailCore(currentValue);
							} else if (name.equals("accountGenderPronouns")) {
								((AppUser) currentItem).setPronouns(currentValue);
							} else {
								// Unrecognized tags go to handleOther with the raw, undecoded
								// text, not with currentValue.
								BaseXmlHandler.handleOther((AppUser) currentItem, name,value);
							}
						}
					}
				} catch (Exception e){
					// In mode 0 the whole end-tag handling is wrapped, so a failed cast, a setter
					// exception or a batch failure is logged and swallowed, and parsing continues
					// with the next element.
					ErrorLogger.log();
					io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
				}
				break;
			case 1:
				{
					// Mode 1 uses the same read-then-clear of the buffer. Here only the batch
					// write is wrapped in a try, so exceptions from setters leave endElement.
					String value = text.toString();
					text.setLength(0);
					if (name.equals("teamMembers")) {
						EntityDatabaseHelper helper = (EntityDatabaseHelper) loader;
						try {
							// TeamMemberSaveTask receives the helper and the accumulated list. A
							// failure is recorded and not rethrown, so the parse still completes
							// normally.
							helper.dao.callBatchTasks(new TeamMemberSaveTask(helper, items));
						} catch (Exception e) {
							io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
						}
						
					} else if (name.equals("teamMember")) {
						inItem = false;
						// Stores the team member with its conference ids already stamped at
						// creation.
						items.add((TeamMember) currentItem);
					} else {
						if (inItem) {
							// As in mode 0, the value is decoded before the tag is matched.
							currentValue = AccessChecker.decodeBase64(value);
							// Some tag names differ from their setters. For example, middleInitial
							// sets the middle name, type sets the team member type and fbook sets
							// Facebook.
							if (name.equals("accountID")) {
								((TeamMember) currentItem).setAccountId(currentValue);
							}	else if (name.equals("teamMemberID")) {
								((TeamMember) currentItem).setTeamMemberId(currentValue);
							} else if (name.equals("firstName")) {
								((TeamMember) currentItem).setFirstName(currentValue);
							} else if (name.equals("middleInitial")) {
								((TeamMember) currentItem).setMiddleName(currentValue);
							} else if (name.equals("lastName")) {
								((TeamMember) currentItem).setLastName(currentValue);
							} else if (name.equals("suffix")) {
								((TeamMember) currentItem).setSuffix(currentValue);
							} else if (name.equals("credentials")) {
								((TeamMember) currentItem).setCredentials(currentValue);
							} else if (name.equals("position")) {
								((TeamMember) currentItem).setPosition(currentValue);
							} else if (name.equals("organization")) {
								((TeamMember) currentItem).setOrganization(currentValue);
							}	else if (name.equals("officePhone")) {
								((TeamMember) currentItem).setOfficePhone(currentValue);
							} else if (name.equals("cellPhone")) {
								((TeamMember) currentItem).setCellPhone(currentValue);	
							} else if (name.equals("email")) {
								((TeamMember) currentItem).setEmail(currentValue);
							} else if (name.equals("photo")) {
								((TeamMember) currentItem).setPhoto(currentValue);
							} else if (name.equals("type")) {
								((TeamMember) currentItem).setTeamMemberType(currentValue);
							} else if (name.equals("bio")) {
								((TeamMember) currentItem).setBio(currentValue);
							} else if (name.equals("twitter")) {
								((TeamMember) currentItem).setTwitter(currentValue);
							} else if (name.equals("fbook")) {
								((TeamMember) currentItem).setFacebook(currentValue);
							} else if (name.equals("linkedin")) {
								((TeamMember) currentItem).setLinkedIn(currentValue);
							} else if (name.equals("blog")) {
								((TeamMember) currentItem).setBlog(currentValue);
							} else if (name.equals("website")) {
								((TeamMember) currentItem).setWebsite(currentValue);
							} else {
								// Unknown team member tags also go to handleOther as raw text.
								BaseXmlHandler.handleOther((TeamMember) currentItem, name,value);
							}
						}
					}
				}
				break;
			default:
				{
					String value = text.toString();
					text.setLength(0);
					if (name.equals("todoItems")) {
						EntityDatabaseHelper helper = (EntityDatabaseHelper) loader;
						try {
							helper.dao.callBatchTasks(new TodoBatchTask(helper, items));
						} catch (Exception e) {
							io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
						}
						
					} else if (name.equals("todo")) {
						inItem = false;
						items.add((TodoData) currentItem);
					} else {
						if (inItem) {
							currentValue = AccessChecker.decodeBase64(value);
							// Tag names map to differently named setters. For example, sid sets
							// the server id and ownerAccountID sets the owner team member id.
							if (name.equals("sid")) {
								((TodoData) currentItem).setServerId(currentValue);
							}	else if (name.equals("guid")) {
								((TodoData) currentItem).setGuid(currentValue);
							} else if (name.equals("title")) {
								((TodoData) currentItem).setTitle(currentValue);
							} else if (name.equals("notes")) {
								((TodoData) currentItem).setNotes(currentValue);
							} else if (name.equals("completionNotes")) {
								((TodoData) currentItem).setCompletionNotes(currentValue);
							} else if (name.equals("importance")) {
								((TodoData) currentItem).setImportance(currentValue);
							}	else if (name.equals("date")) {
								((TodoData) currentItem).setDate(currentValue);
							} else if (name.equals("time")) {
								((TodoData) currentItem).setTime(currentValue);	
							} else if (name.equals("imageURL")) {
								((TodoData) currentItem).setImageUrl(currentValue);
							} else if (name.equals("ownerAccountID")) {
								((TodoData) currentItem).setOwnerTeamMemberId(currentValue);
							} else if (name.equals("originatorAccountID")) {
								((TodoData) currentItem).setOriginatorAccountId(currentValue);
							} else if (name.equals("presentationID")) {
								((TodoData) currentItem).setPresentationId(currentValue);
							} else if (name.equals("appUserID")) {
								((TodoData) currentItem).setAppUserId(currentValue);
							} else if (name.equals("attendeeID")) {
								((TodoData) currentItem).setAttendeeId(currentValue);
							} else if (name.equals("speakerID")) {
								((TodoData) currentItem).setSpeakerId(currentValue);
							}	else if (name.equals("presenterID")) {
								((TodoData) currentItem).setPresenterId(currentValue);
							} else if (name.equals("posterID")) {
								((TodoData) currentItem).setPosterId(currentValue);
							} else if (name.equals("exhibitorID")) {
								((TodoData) currentItem).setExhibitorId(currentValue);
							} else if (name.equals("teamMemberID")) {
								((TodoData) currentItem).setTeamMemberId(currentValue);
							} else if (name.equals("boothID")) {
								((TodoData) currentItem).setBoothId(currentValue);
							} else if (name.equals("status")) {
								((TodoData) currentItem).setStatus(currentValue);
							} else {
								BaseXmlHandler.handleOther((TodoData) currentItem, name,value);
							}
						}
					}
				}
				break;
		}
		
	}

}
