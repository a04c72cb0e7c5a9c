/*
 * Parses one XML sync feed of event data through SAX callbacks and writes the parsed records to
 * the local database, with syncType choosing which of six record kinds the feed holds.
 * startDocument resets the shared buffer and item list, and startElement creates a fresh record
 * when an item element opens. endElement takes and clears the buffered text at every closing tag,
 * decodes it from Base64 into the open record's matching field, and appends the record to items
 * when its item element closes. When the outer list element closes, the collected items go to a
 * batch save task, and for four kinds stored rows of the event whose ids the feed lacks are
 * deleted. buffer, items, currentItem and inItem are shared across callbacks, so an instance
 * handles one parse at a time.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import notessync.ExhibitorNotesSaveTask;
import playersync.PlayerSaveTask;
import tasks.AchievementHelper;
import tasks.AchievementSaver;
import tasksync.TaskSaveTask;
import app.support.AccessChecker;
import com.velnevio.mydefaultpname.whoswho.WhoDatabase;
import whosync.WhoSaveTask;

/**
 * buffer, context and conference are used below but not declared here, so they come from
 * xml.BaseXmlHandler; the constructor hands context and conference to it.
 */
public final class DataSyncXmlHandler extends xml.BaseXmlHandler {
  
  // 0 presenters, 1 tasks, 2 achievements, 3 players, 4 exhibitor notes, otherwise who's who
  public final int syncType;

  /**
   * syncType is set once here and read by all three switches, so one instance parses only one kind
   * of feed for its whole life.
   */
  public DataSyncXmlHandler(Context context, Conference currentEvent, int syncType) {
    super(context, currentEvent);
    this.syncType = syncType;
  }

  // Parsing state
public Serializable currentItem;
/**
 * Records completed so far in this parse, appended when an item element closes; the sync methods
 * use this list as the rows to save, and startDocument replaces it with an empty one.
 */
public ArrayList items;
/**
 * True between an item's start and end tags, while currentItem holds the record being filled;
 * child elements become fields only while it is set, so text of tags outside any item is read,
 * cleared and dropped.
 */
public boolean inItem;
 
  @Override
  public final void startDocument() {
	// Every branch does the same work: base setup, a new empty buffer and a new items list, so
	// records from an earlier parse never carry into this one.
	switch(syncType) {
	case 0:
	    super.startDocument();
	    buffer = new StringBuffer();
	    items = new ArrayList();
	    break;
	case 1:
	    super.startDocument();
	    buffer = new StringBuffer();
	    items = new ArrayList();
	    break;
	case 2:
	    super.startDocument();
	    buffer = new StringBuffer();
	    items = new ArrayList();
	    break;
	case 3:
	    super.startDocument();
	    buffer = new StringBuffer();
	    items = new ArrayList();
	    break;
	case 4:
	    super.startDocument();
	    buffer = new StringBuffer();
	    items = new ArrayList();
	    break;
	default:
	    super.startDocument();
	    buffer = new StringBuffer();
	    items = new ArrayList();}
  }

  @Override
  public final void startElement(
			String namespaceURI, 
			String localName, 
			String qName, 
			Attributes atts ) 
								{
	  // Only item elements act here; each kind's outer list element matches an empty branch, and
	  // any other tag is left for endElement to handle.
	  switch(syncType) {
	  case 0:
		if (localName.equals("presenterInformation")) {
		} else if (localName.equals("presenterData")) { 
			inItem = true;  
			currentItem = new PresenterData();
		}
		break;
	  case 1:
		  if (localName.equals("taskList")) {
			} else if (localName.equals("task")) { 
				inItem = true;
				TaskData task = new TaskData();
				this.currentItem = (Serializable) task;
				// Event and client IDs are stamped from the current conference as soon as the task
				// opens, before any of its child fields are read.
				task.setAppEventID(conference.getEventId());
				task.setAppClientID(conference.getClientId());
			}
			break;
	  case 2:
		  if (localName.equals("aList")) {
			} else if (localName.equals("a")) { 
				inItem = true;
				AchievementData task = new AchievementData();
				currentItem = (Serializable) task;
				// Achievements are stamped the same way when they open, with client and event IDs
				// from the conference.
				task.setAppClientID(conference.getClientId());
				task.setAppEventID(conference.getEventId());
			}
			break;
	  case 3:
		  if (localName.equals("huntData")) {
			} else if (localName.equals("player")) { 
				inItem = true;
				// Players get their event and client IDs only when the player element closes, not
				// here.
				currentItem = new PlayerData();
			}
			break;
	  case 4:
		  if (localName.equals("exNotes")) {
			} else if (localName.equals("exNote")) { 
				 inItem = true;
				ExhibitorNotesData exhibitorNotes = new ExhibitorNotesData();
				 currentItem = (Serializable) exhibitorNotes;
				 // Notes are stamped with the conference's event and client IDs when they open.
				 exhibitorNotes.setAppEventID(conference.getEventId());
				 exhibitorNotes.setAppClientID(conference.getClientId());
				  
			}
			break;
	  default:
			if (localName.equals("whoData")) {
		    } else if (localName.equals("who")) { 
					inItem = true;
					// Who records get the event ID now, but a later appEventId child overwrites it
					// because endElement runs after this; with conference event E1 and a child
					// decoding to E2, the record keeps E2.
					currentItem = new WhoData();
				((WhoData) currentItem).setAppEventId(conference.getEventId());
					}
			break;}
   
  }
  
  @Override
  public final void endElement(  String uri,
                           	  String name,
                           	  String qName     ) 
  
  {
 
	switch(syncType) {
	case 0:
		// Text is taken and cleared at every closing tag, item or not, so each field gets only
		// what was buffered since the previous closing tag.
		String rawText = buffer.toString();
		buffer.setLength(0);		
		if (name.equals("presenterInformation")) {
			// Saves before deleting: every collected presenter goes to a save task run through the
			// DAO batch, then rows of this client and event whose presenterID the feed lacks are
			// removed. Stored P1, P2, P3 with a feed of P1 and P3 leaves P1 and P3.
			PresenterListPresenter presenterDb = new PresenterListPresenter(this.context, this.conference);
			ArrayList presenters = this.items;
			try {
				// A failed save is recorded and the stale-row delete below still runs.
				presenterDb.dao.callBatchTasks(new PresenterSaveTask(presenterDb, presenters));
			} catch (Exception e) {
				ErrorLoggerKt.recordException(e);
			}
			// Remove stored presenters of this event that are no longer in the feed
			Conference event = presenterDb.conference;
			Dao presenterDao = presenterDb.dao;
			// Ids come from the parsed records, so this list follows the feed's order and count,
			// duplicates included.
			ArrayList ids = new ArrayList<>();
			for (Object element : this.items) {
				ids.add(((PresenterData) element).getId());
			}
			try {
				QueryBuilder builder = presenterDao.queryBuilder();
				builder.where().eq("appClientID", event.getClientId()).and().eq("appEventID", event.getEventId())
						.and().notIn("presenterID", ids);
				// The matching rows are loaded with the prepared query and passed to delete as one
				// collection.
				presenterDao.delete(presenterDao.query(builder.prepare()));
			} catch (SQLException e) {
			}
		} else if (name.equals("presenterData")) {  
			// Closing the item stops field routing and appends the record; the same object stays
			// in currentItem until the next item opens.
			inItem = false;
			items.add((PresenterData) currentItem);
		} else if (inItem) {
			// Unlike the other kinds, presenters decode the text once before the field is chosen,
			// for every child of an item; photoURL is matched and dropped, so it never reaches
			// setField.
			String text = AccessChecker.decodeBase64(rawText);
			if (name.equals("id")) {
				((PresenterData) currentItem).setId(text);
			} else if (name.equals("changeToken")) {
				((PresenterData) currentItem).setChangeToken(text);
			} else if (name.equals("pre")) {
				((PresenterData) currentItem).setPre(text);
			} else if (name.equals("fn")) {
				((PresenterData) currentItem).setFn(text);
			} else if (name.equals("mi")) {
				((PresenterData) currentItem).setMi(text);
			} else if (name.equals("ln")) {
				((PresenterData) currentItem).setLn(text);
			} else if (name.equals("suff")) {
				((PresenterData) currentItem).setSuff(text);
			} else if (name.equals("cred")) {
				((PresenterData) currentItem).setCred(text);
			} else if (name.equals("pos")) {
				((PresenterData) currentItem).setPos(text);
			} else if (name.equals("org")) {
				((PresenterData) currentItem).setOrg(text);
			} else if (name.equals("bio")) {
				((PresenterData) currentItem).setBio(text);
			} else if (name.equals("fulln")) {
				((PresenterData) currentItem).setFulln(text);
			} else if (name.equals("fulln2")) {
				((PresenterData) currentItem).setFulln2(text);
			} else if (name.equals("photo")) {
				((PresenterData) currentItem).setPhoto(text);
			} else if (name.equals("syncStamp")) {
				((PresenterData) currentItem).setSyncStamp(text);
			} else if (name.equals("city")) {
				((PresenterData) currentItem).setCity(text);
			} else if (name.equals("state")) {
				((PresenterData) currentItem).setState(text);
			} else if (name.equals("country")) {
				((PresenterData) currentItem).setCountry(text);
			} else if (name.equals("bookmarked")) {
				((PresenterData) currentItem).setBookmarked(text);
			} else if (name.equals("email")) {
				((PresenterData) currentItem).setEmail(text);
			} else if (name.equals("twitter")) {
				((PresenterData) currentItem).setTwitter(text);
			} else if (name.equals("twithand")) {
				((PresenterData) currentItem).setTwithand(text);
			} else if (name.equals("fb")) {
				((PresenterData) currentItem).setFb(text);
			} else if (name.equals("lin")) {
				((PresenterData) currentItem).setLin(text);
			} else if (name.equals("inst")) {
				((PresenterData) currentItem).setInst(text);
			} else if (name.equals("pint")) {
				((PresenterData) currentItem).setPint(text);
			} else if (name.equals("youtube")) {
				((PresenterData) currentItem).setYoutube(text);
			} else if (name.equals("gplus")) {
				((PresenterData) currentItem).setGplus(text);
			} else if (name.equals("web")) {
				((PresenterData) currentItem).setWeb(text);
			} else if (name.equals("web2")) {
				((PresenterData) currentItem).setWeb2(text);
			} else if (name.equals("blog")) {
				((PresenterData) currentItem).setBlog(text);
			} else if (name.equals("addedToContacts")) {
				((PresenterData) currentItem).setAddedToContacts(text);
			} else if (name.equals("hid")) {
				((PresenterData) currentItem).setHid(text);
			} else if (name.equals("cell")) {
				((PresenterData) currentItem).setCellPhone(text);
			} else if (name.equals("userName")) {
				((PresenterData) currentItem).setUsername(text);
			} else if (name.equals("cellShare")) {
				((PresenterData) currentItem).setCellSharePhone(text);
			} else if (name.equals("notes")) {
				((PresenterData) currentItem).setNotes(text);
			} else if (name.equals("vip")) {
				((PresenterData) currentItem).setVip(text);
			} else if (name.equals("vipNotes")) {
				((PresenterData) currentItem).setVipNotes(text);
			} else if (name.equals("photoURL")) {
			} else if (name.equals("pronouns")) {
				((PresenterData) currentItem).setPronouns(text);
			} else {
				// Unmatched names get rawText, the text as buffered, not the decoded value.
				setField((PresenterData) currentItem, name, rawText);
			}
		}
		break;
	case 1:
	// The whole branch is inside a try, so a SQLException from syncTasks or a failed cast is
	// printed and parsing goes on with the next element.
	try { 
		String text1 = buffer.toString();
		buffer.setLength(0);	
		if (name.equals("taskList")) {
	    	// Runs once at the closing taskList tag, after every task has been added to items.
	    	syncTasks();
		} else if (name.equals("task")) {  
			inItem = false;
			items.add((TaskData) currentItem);
		} else if (inItem) {
			// Each known field is decoded by itself; names not matched here reach setField with
			// the undecoded text.
			if (name.equals("id")) {
				((TaskData) currentItem).setId(AccessChecker.decodeBase64(text1));
			} else if (name.equals("exid")) {
				((TaskData) currentItem).setExid(AccessChecker.decodeBase64(text1));
			} else if (name.equals("level")) {
				((TaskData) currentItem).setLevel(AccessChecker.decodeBase64(text1));
			} else if (name.equals("group")) {
				((TaskData) currentItem).setGroup(AccessChecker.decodeBase64(text1));
			} else if (name.equals("order")) {
				((TaskData) currentItem).setOrder(AccessChecker.decodeBase64(text1));
			} else if (name.equals("tType")) {
				((TaskData) currentItem).setTType(AccessChecker.decodeBase64(text1));
			} else if (name.equals("logo")) {
				((TaskData) currentItem).setLogo(AccessChecker.decodeBase64(text1));
			} else if (name.equals("points")) {
				((TaskData) currentItem).setPoints(AccessChecker.decodeBase64(text1));
			} else if (name.equals("timer")) {
				((TaskData) currentItem).setTimer(AccessChecker.decodeBase64(text1));
			} else if (name.equals("title")) {
				((TaskData) currentItem).setTitle(AccessChecker.decodeBase64(text1));
			} else if (name.equals("QRScanMode")) {
				((TaskData) currentItem).setQRScanMode(AccessChecker.decodeBase64(text1));
			} else if (name.equals("isNewFlag")) {
				((TaskData) currentItem).setIsNewFlag(AccessChecker.decodeBase64(text1));
			} else if (name.equals("instructions")) {
				((TaskData) currentItem).setInstructions(AccessChecker.decodeBase64(text1));
			} else if (name.equals("question")) {
				((TaskData) currentItem).setQuestion(AccessChecker.decodeBase64(text1));
			} else if (name.equals("bgColorHex")) {
				((TaskData) currentItem).setBgColorHex(AccessChecker.decodeBase64(text1));
			} else if (name.equals("titleColorHex")) {
				((TaskData) currentItem).setTitleColorHex(AccessChecker.decodeBase64(text1));
			} else if (name.equals("questionColorHex")) {
				((TaskData) currentItem).setQuestionColorHex(AccessChecker.decodeBase64(text1));
			} else if (name.equals("waitResponse")) {
				((TaskData) currentItem).setWaitResponse(AccessChecker.decodeBase64(text1));
			} else if (name.equals("taskType")) {
				((TaskData) currentItem).setTaskType(AccessChecker.decodeBase64(text1));
			} else if (name.equals("banner")) {
				((TaskData) currentItem).setBanner(AccessChecker.decodeBase64(text1));
			} else if (name.equals("answers")) {
				((TaskData) currentItem).setAnswers(AccessChecker.decodeBase64(text1));
			} else if (name.equals("correct")) {
				((TaskData) currentItem).setCorrect(AccessChecker.decodeBase64(text1));
			} else if (name.equals("scanned")) {
				((TaskData) currentItem).setScanned(AccessChecker.decodeBase64(text1));
			} else if (name.equals("failedTime")) {
				((TaskData) currentItem).setFailedTime(AccessChecker.decodeBase64(text1));
			} else if (name.equals("hideTitle")) {
				((TaskData) currentItem).setHideTitle(AccessChecker.decodeBase64(text1));
			} else if (name.equals("ansOption")) {
				((TaskData) currentItem).setAnsOption(AccessChecker.decodeBase64(text1));
			} else {
				setField((TaskData) currentItem, name, text1);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		break;
	case 2:
	// Wrapped like the task branch, so errors from syncAchievements are printed and do not leave
	// the callback.
	try {
		String text2 = buffer.toString();
		buffer.setLength(0);		
		if (name.equals("aList")) {
	    	// Replaces the event's achievement rows using the items collected in this parse.
	    	syncAchievements();
		} else if (name.equals("a")) {  
			inItem = false;
			items.add((AchievementData) currentItem);
		} else if (inItem) {			
			// Only four names are matched; every other child element reaches setField with its raw
			// text.
			if (name.equals("id")) {
				((AchievementData) currentItem).setId(AccessChecker.decodeBase64(text2));
			} else if (name.equals("tid")) {
				((AchievementData) currentItem).setTid(AccessChecker.decodeBase64(text2));
			} else if (name.equals("status")) {
				((AchievementData) currentItem).setStatus(AccessChecker.decodeBase64(text2));
			} else if (name.equals("atmpts")) {
				((AchievementData) currentItem).setAtmpts(AccessChecker.decodeBase64(text2));
			} else {
				setField((AchievementData) currentItem, name, text2);
			}
		}	
	} catch (Exception e) {
		e.printStackTrace();
	}
		break;
    case 3:
    	// Players and exhibitor notes are handled in their own methods, which read and clear the
    	// buffer themselves.
    	endPlayerElement(uri, name, qName);
    	break;
    case 4:
    	endExhibitorNoteElement(uri, name, qName);
    	break;
	default:
		String text5 = buffer.toString();
		buffer.setLength(0);		
		if (name.equals("whoData")) {
			// Who records go to a batch save; unlike presenters, tasks, achievements and players,
			// no stored rows are removed here for records absent from the feed.
			WhoDatabase eventDb = new WhoDatabase(this.context, this.conference);
			ArrayList whoItems = this.items;
			try {
				// A save failure is recorded and parsing continues.
				eventDb.dao.callBatchTasks(new WhoSaveTask(eventDb, whoItems));
			} catch (Exception e) {
				ErrorLoggerKt.recordException(e);
			}
		} else if (name.equals("who")) {  
			inItem = false;
			items.add((WhoData) currentItem);
		} else if (inItem) {
			// Matched fields are decoded one by one; validationToken is matched and dropped below,
			// so it never reaches setField, while other unknown names go there raw.
			if (name.equals("whoID")) {
				((WhoData) currentItem).setWhoID(AccessChecker.decodeBase64(text5));
			} else if (name.equals("appEventId")) {
				((WhoData) currentItem).setAppEventId(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoFN")) {
				((WhoData) currentItem).setWhoFN(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoMI")) {
				((WhoData) currentItem).setWhoMI(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoLN")) {
				((WhoData) currentItem).setWhoLN(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoSU")) {
				((WhoData) currentItem).setWhoSU(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoCR")) {
				((WhoData) currentItem).setWhoCR(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoPO")) {
				((WhoData) currentItem).setWhoPO(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoORG")) {
				((WhoData) currentItem).setWhoORG(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoEmail")) {
				((WhoData) currentItem).setWhoEmail(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoSpecialty")) {
				((WhoData) currentItem).setWhoSpecialty(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoPhoto")) {
				((WhoData) currentItem).setWhoPhoto(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC1")) {
				((WhoData) currentItem).setWhoC1(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC2")) {
				((WhoData) currentItem).setWhoC2(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC3")) {
				((WhoData) currentItem).setWhoC3(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC4")) {
				((WhoData) currentItem).setWhoC4(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC5")) {
				((WhoData) currentItem).setWhoC5(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC6")) {
				((WhoData) currentItem).setWhoC6(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC7")) {
				((WhoData) currentItem).setWhoC7(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC8")) {
				((WhoData) currentItem).setWhoC8(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC9")) {
				((WhoData) currentItem).setWhoC9(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoC10")) {
				((WhoData) currentItem).setWhoC10(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoAdd1")) {
				((WhoData) currentItem).setWhoAdd1(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoAdd2")) {
				((WhoData) currentItem).setWhoAdd2(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoAdd3")) {
				((WhoData) currentItem).setWhoAdd3(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoCity")) {
				((WhoData) currentItem).setWhoCity(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoST")) {
				((WhoData) currentItem).setWhoST(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoZip")) {
				((WhoData) currentItem).setWhoZip(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoCountry")) {
				((WhoData) currentItem).setWhoCountry(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoBio")) {
				((WhoData) currentItem).setWhoBio(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoTel")) {
				((WhoData) currentItem).setWhoTel(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoCell")) {
				((WhoData) currentItem).setWhoCell(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoLI")) {
				((WhoData) currentItem).setWhoLI(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoFB")) {
				((WhoData) currentItem).setWhoFB(AccessChecker.decodeBase64(text5));
			} else if (name.equals("whoTW")) {
				((WhoData) currentItem).setWhoTW(AccessChecker.decodeBase64(text5));
			} else if (name.equals("bookmarked")) {
				((WhoData) currentItem).setBookmarked(AccessChecker.decodeBase64(text5));
			} else if (name.equals("validationToken")) {
			} else {
				setField((WhoData) currentItem, name, text5);
			}
		}
	}
  }
  
  /**
   * Handles closing tags of player feeds in the same shape as the main switch, inside a try so a
   * SQLException from syncPlayers is printed and does not leave the SAX callback.
   */
  private final void endPlayerElement(  String uri,
          String name,
          String qName     ) 
	{
		try {
			 String text = buffer.toString();
			 buffer.setLength(0);	
			 if (name.equals("huntData")) {
				 syncPlayers();
			 } else if (name.equals("player")) {
				 // The conference's client and event IDs are set after all child fields were read,
				 // so they replace any earlier values on the record.
				 inItem = false;
				 ((PlayerData) currentItem).setAppClientID(conference.getClientId());
				 ((PlayerData) currentItem).setAppEventID(conference.getEventId());
				 items.add((PlayerData) currentItem);
			 } else if (inItem) {
				 // fn, ln and pronouns match in any letter case, so FN or Fn also work; the other
				 // names must match exactly.
				 if (name.equals("id")) {
					 ((PlayerData) currentItem).setId(AccessChecker.decodeBase64(text));
				 } else if (name.equals("points")) {
					 ((PlayerData) currentItem).setPoints(AccessChecker.decodeBase64(text));
				 } else if (name.equals("achievements")) {
					 ((PlayerData) currentItem).setAchievements(AccessChecker.decodeBase64(text));
				 } else if (name.equals("photo")) {
					 ((PlayerData) currentItem).setPhoto(AccessChecker.decodeBase64(text));
				 } else if (name.equals("uts")) {
					 ((PlayerData) currentItem).setUts(AccessChecker.decodeBase64(text));
				 } else if (name.equalsIgnoreCase("fn")) {
					 ((PlayerData) currentItem).setFn(AccessChecker.decodeBase64(text));
				 } else if (name.equalsIgnoreCase("ln")) {
					 ((PlayerData) currentItem).setLn(AccessChecker.decodeBase64(text));
				 } else if (name.equalsIgnoreCase("pronouns")) {
					 ((PlayerData) currentItem).setPronouns(AccessChecker.decodeBase64(text));
				 } else {
					 // Unmatched names get the raw buffered text, not a decoded value.
					 setField((PlayerData) currentItem, name, text);
				 }
			 }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
  
  /**
   * Handles closing tags of exhibitor-note feeds; the try catches a SQLException from
   * syncExhibitorNotes and a NumberFormatException from its id parsing, printing both.
   */
  private final void endExhibitorNoteElement(  String uri,
          String name,
          String qName     ) 
	{

		try {
    	String text = buffer.toString();
		buffer.setLength(0);	
		if (name.equals("exNotes")) {
			// Runs once at the closing exNotes tag, after every note has been added to items.
			syncExhibitorNotes();
		} else if (name.equals("exNote")) {
			inItem = false;
			this.items.add((ExhibitorNotesData) currentItem);
		} else if (this.inItem) {
			// Each known note field is decoded separately; event and client IDs were already
			// stamped in startElement.
			if (name.equals("notesID")) {
				((ExhibitorNotesData) currentItem).setNotesID(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesUNIXstamp")) {
				((ExhibitorNotesData) currentItem).setNotesUNIXstamp(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesEventID")) {
				((ExhibitorNotesData) currentItem).setNotesEventID(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesClientID")) {
				((ExhibitorNotesData) currentItem).setNotesClientID(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesAccountID")) {
				((ExhibitorNotesData) currentItem).setNotesAccountID(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesBoothID")) {
				((ExhibitorNotesData) currentItem).setNotesBoothID(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesCompanyID")) {
				((ExhibitorNotesData) currentItem).setNotesCompanyID(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesText")) {
				((ExhibitorNotesData) currentItem).setNotesText(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesAudioFileName")) {
				((ExhibitorNotesData) currentItem).setNotesAudioFileName(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesAudioSize")) {
				((ExhibitorNotesData) currentItem).setNotesAudioSize(AccessChecker.decodeBase64(text));
			} else if (name.equals("notesAudioLocation")) {
				((ExhibitorNotesData) currentItem).setNotesAudioLocation(AccessChecker.decodeBase64(text));
			} else {
				setField((ExhibitorNotesData) currentItem, name, text);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

   /***************************************************
    * Load Task data
    **************************************************/
   public void syncTasks() throws SQLException {
	   // The delete runs before the save: stored tasks t1, t2, t3 for the event with a feed of t1
	   // and t2 deletes t3, then passes t1 and t2 to the save task.
	   final EntityDatabaseHelper helper = new EntityDatabaseHelper(this.context, 14);
	   Dao<TaskData, String> dao = (Dao) helper.dao;
	   
	   // Only the event ID filters the delete, so rows of another event stay whatever their ids.
	   final ArrayList<String> ids = new ArrayList<>();
	   for (Object element : this.items) {
          ids.add(((TaskData) element).getId());
	   }
	   String appEventID = this.conference.getEventId();
	   QueryBuilder<TaskData, String> builder = dao.queryBuilder();
	   builder.where().eq("appEventID",appEventID).and().notIn("id", ids);
	   PreparedQuery<TaskData> query = builder.prepare();
	   // A SQLException from this query or delete is thrown to endElement, where it is printed,
	   // and the save below never runs.
	   dao.delete(dao.query(query));
	   
	   final ArrayList<TaskData> itemsToSave = this.items;
	   try {
		   // Save errors are recorded rather than thrown, so the method returns normally once the
		   // delete has succeeded.
		   dao.callBatchTasks(new TaskSaveTask(helper, itemsToSave));
	   } catch (Exception e) {
		   ErrorLoggerKt.recordException(e);
	   }
		   
   }

   /***************************************************
    * Load achievement data
    **************************************************/
   public void syncAchievements() throws SQLException {
	   
		// Same delete-then-save order as syncTasks, using the achievement helper's dao.
		final AchievementHelper helper = new AchievementHelper(this.context);
		 
		final ArrayList<String> ids = new ArrayList<>();
    	for (Object element : this.items) {
          ids.add(((AchievementData) element).getId());
    	}
  
		String appEventID = conference.getEventId();
		Dao<AchievementData, String> dao = (Dao) helper.dao;
		
		QueryBuilder<AchievementData, String> builder = dao.queryBuilder();
		// Filters by event alone and keeps rows whose id appears among the parsed achievements.
		builder.where().eq("appEventID",appEventID).and().notIn("id", ids);
		PreparedQuery<AchievementData> query = builder.prepare();
		dao.delete(dao.query(query));
	    
		final ArrayList<AchievementData> itemsToSave = this.items;
	    try {
			 // A failed batch is recorded and not rethrown.
			 dao.callBatchTasks(new AchievementSaver(helper, itemsToSave));
		   } catch (Exception e) {
			 ErrorLoggerKt.recordException(e);
		   }
  
   }
   
   /***************************************************
    * Load player data
    **************************************************/
   public void syncPlayers() throws SQLException {
  
		// Same order as syncTasks: rows of the event whose id the feed lacks are deleted, then
		// every collected player goes to the save task.
		final EntityDatabaseHelper helper = new EntityDatabaseHelper(this.context, 17);
		final String appEventID = conference.getEventId();
		
		Dao<PlayerData, String> dao = (Dao) helper.dao;
		final ArrayList<PlayerData> itemsToSave = this.items;
		
		final ArrayList<String> ids = new ArrayList<>();
      	// Ids are read from the same list that is saved below, so the kept rows and the saved rows
      	// match.
      	for (Object element : itemsToSave) {
            ids.add(((PlayerData) element).getId());
      	}
		QueryBuilder<PlayerData, String> builder = dao.queryBuilder();
		builder.where().eq("appEventID",appEventID).and().notIn("id", ids);
		PreparedQuery<PlayerData> query = builder.prepare();
		dao.delete(dao.query(query));
	    
	    try {
			 // A failed batch is recorded and not rethrown.
			 dao.callBatchTasks(new PlayerSaveTask(helper, itemsToSave));
		   } catch (Exception e) {
			 ErrorLoggerKt.recordException(e);
		   }
  
  }
   
   /***************************************************
    * Load exhibitor notes data
    **************************************************/
  public void syncExhibitorNotes() throws SQLException {
	  
	  // The helper's dao holds the note rows, while SyncData records come from a separate DAO on
	  // the shared EventDatabaseHelper instance.
	  final EntityDatabaseHelper helper = new EntityDatabaseHelper(this.context, 29);
	
	  Context ctx = this.context;
	 final  Dao<SyncData, String> dao = EventDatabaseHelper.getInstance(ctx).getDao(SyncData.class);
	 
	  QueryBuilder<SyncData, String> builder = dao.queryBuilder();
	  // Selects records of this event and client whose dataType is ExhibitorNotesData and whose
	  // synced column equals 1.
	  builder.where().eq("appEventID",this.conference.getEventId())
	  		.and()
	  		.eq("appClientID",this.conference.getClientId())
	  		.and()
	  		.eq("dataType", "ExhibitorNotesData")
	  		.and()
	  		.eq("synced", "1");
	  	
	  PreparedQuery<SyncData> query;
	  query = builder.prepare();
	  // With no matching records this list is empty and deleteIds receives an empty list.
	  final List<SyncData> syncedNotes = dao.query(query);
	 	
	  final ArrayList<Long> ids = new ArrayList<>();
      // A dataId that is not a number makes Long.valueOf throw, which ends this method before any
      // delete or save.
      for (Object element : syncedNotes) {
            // Each record's data ID names a note row to remove, so notes already pushed are
            // replaced by the server copy saved below; the note rows' ids are numbers.
            ids.add(Long.valueOf(((SyncData) element).getDataId()));
      	}
      // A failed delete is recorded and the save below still runs.
      try {
		((Dao) helper.dao).deleteIds(ids);
	  } catch (SQLException e) {
		  ErrorLoggerKt.recordException(e);
	  }
      
 
	  // Every parsed note goes to the save task, whether or not its id matched a deleted row.
	  final ArrayList<ExhibitorNotesData> notes = items;
	  // A failed batch is recorded and not rethrown.
	  try {
		  ((Dao) helper.dao).callBatchTasks(new ExhibitorNotesSaveTask(helper, notes));
	  } catch (Exception e) {
		  ErrorLoggerKt.recordException(e);
}
  	
	    
  }
  

   }
