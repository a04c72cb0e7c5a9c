/*
 * A SAX handler that turns one of three XML feeds into stored records, chosen by kind: 0 for
 * attendees, 1 for notes, and any other value for the app list. startDocument sets up the DAO and
 * an empty items list. startElement opens a new record when an item element begins. endElement
 * copies each field's text into that record, appends finished records to items, and when the
 * container element closes, hands the list to a sync task run in a DAO batch. The fields
 * insideItem, current, items and dao carry state between these callbacks, so startDocument must
 * run before any element.
 */
package app.sync;

import android.content.Context;

import app.support.AccessChecker;
import logging.ErrorLogger;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import app.janus.JanusSyncTask;

import app.notes.NotesSyncTask;

import cache.ImageCache;

import xml.BaseXmlHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class FeedParser extends BaseXmlHandler {
  /**
   * This is true between an item's start and end tags; field elements change current only while it
   * is set.
   */
  public boolean insideItem;
  /**
   * The records parsed so far in this document, typed per kind in startDocument and read by the
   * sync tasks.
   */
  public ArrayList items;
  /**
   * For attendees and notes this is an ORMLite Dao; for the app list it holds an ImageCache, whose
   * own dao field runs the batch.
   */
  public Object dao;
  /**
   * The record being filled: an AttendeeData, NotesData or JanusAppData that matches kind.
   */
  public Serializable current;
  /**
   * Fixed at construction; every callback switches on it.
   */
  public final int kind;

  public FeedParser(Context context) {
    super(context);
    // Without a conference, the handler parses the app list, since 2 falls to the default branch.
    kind = 2;
  }

  public FeedParser(
      Context context,
      Conference conf,
      int type) {
    super(context, conf);
    kind = type;
  }

  @Override
  public final void startDocument() {
    // Cases 0 and 1 take their DAO from databaseHelper for the record class, and every case drops
    // any list left from an earlier parse.
    switch (kind) {
    case 0:
      super.startDocument();
      dao = databaseHelper.daoFor(AttendeeData.class);
      items = new ArrayList<AttendeeData>();
      break;
    case 1:
      super.startDocument();
      dao = databaseHelper.daoFor(NotesData.class);
      items = new ArrayList<NotesData>();
      break;
    // The app list case starts each document with a fresh list of apps in items.
    default:
      super.startDocument();
      // Here dao holds an ImageCache built with context and 4; endElement casts it back for this
      // kind.
      dao = new ImageCache(context, 4);
      items = new ArrayList<JanusAppData>();
    }
  }

  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes) {
    // A container element breaks out of the switch at once, and only the item element changes
    // state, replacing current with an empty record. Field elements are ignored here and handled
    // when they close.
    switch (kind) {
    case 0:
      try {
        if (localName.equals("attendeeInformation"))
          break;
        if (localName.equals("Atendee")) {
          insideItem = true;
          current = new AttendeeData();
        }
      } catch (Exception e) {
        // ignored
      }
      break;
    case 1:
      try {
        if (localName.equals("notes"))
          break;
        if (localName.equals("note")) {
          insideItem = true;
          current = new NotesData();
        }
      } catch (Exception e) {
        // Note errors are logged here, while the attendee branch drops its errors silently.
        ErrorLogger.log();
      }
      break;
    default:
      // Unlike the other branches, this one has no try block, so an exception here propagates out
      // of the parser.
      if (localName.equals("superContainer"))
        break;
      if (localName.equals("app")) {
        insideItem = true;
        current = new JanusAppData();
      }
    }
  }

  @Override
  public final void endElement(String uri, String localName, String qName) {
    // Each end tag takes the gathered text and clears the buffer, so the next element's text
    // starts empty. The text of a container or item tag is read and then not used.
    switch (kind) {
    case 0:
      try {
        final String val = text.toString();
        text.setLength(0);
        // Closing attendeeInformation runs AttendeeSyncTask inside callBatchTasks, so all writes
        // and the stale-row delete happen in one batch after every attendee has been collected.
        if (localName.equals("attendeeInformation")) {
          ((Dao<AttendeeData, Object>) dao).callBatchTasks(
              new AttendeeSyncTask(this));

        } else if (localName.equals("Atendee")) {
          // Closing an Atendee element appends the record, whose fields were set as each child
          // element closed.
          insideItem = false;
          items.add((AttendeeData) current);

        } else if (insideItem) {
          // Each known field name goes to its setter after AccessChecker.decodeBase64, and each
          // name matches at most one branch.
          if (localName.equals("attendeeID")) {
            ((AttendeeData) current).setAttendeeID(AccessChecker.decodeBase64(val));
          } else if (localName.equals("attendeeChangeToken")) {
            ((AttendeeData) current).setAttendeeChangeToken(AccessChecker.decodeBase64(val));
          } else if (localName.equals("firstName")) {
            ((AttendeeData) current).setFirstName(AccessChecker.decodeBase64(val));
          } else if (localName.equals("lastName")) {
            ((AttendeeData) current).setLastName(AccessChecker.decodeBase64(val));
          } else if (localName.equals("company")) {
            ((AttendeeData) current).setCompany(AccessChecker.decodeBase64(val));
          } else if (localName.equals("email")) {
            ((AttendeeData) current).setEmail(AccessChecker.decodeBase64(val));
          } else if (localName.equals("cellPhone")) {
            ((AttendeeData) current).setCellPhone(AccessChecker.decodeBase64(val));
          } else if (localName.equals("businessPhone")) {
            ((AttendeeData) current).setBusinessPhone(AccessChecker.decodeBase64(val));
          } else if (localName.equals("twitter")) {
            ((AttendeeData) current).setTwitter(AccessChecker.decodeBase64(val));
          } else if (localName.equals("facebook")) {
            ((AttendeeData) current).setFacebook(AccessChecker.decodeBase64(val));
          } else if (localName.equals("position")) {
            ((AttendeeData) current).setPosition(AccessChecker.decodeBase64(val));
          } else if (localName.equals("biography")) {
            ((AttendeeData) current).setBiography(AccessChecker.decodeBase64(val));
          } else if (localName.equals("city")) {
            ((AttendeeData) current).setCity(AccessChecker.decodeBase64(val));
          } else if (localName.equals("state")) {
            ((AttendeeData) current).setState(AccessChecker.decodeBase64(val));
          } else if (localName.equals("country")) {
            ((AttendeeData) current).setCountry(AccessChecker.decodeBase64(val));
          } else if (localName.equals("bookmarked")) {
            ((AttendeeData) current).setBookmarked((AccessChecker.decodeBase64(val)));
          } else if (localName.equals("expertizeArea")) {
            ((AttendeeData) current).setExpertizeArea((AccessChecker.decodeBase64(val)));
          } else if (localName.equals("status")) {
            ((AttendeeData) current).setStatus((AccessChecker.decodeBase64(val)));
          } else if (localName.equals("unixStamp")) {
            ((AttendeeData) current).setUnixStamp(AccessChecker.decodeBase64(val));
          } else if (localName.equals("credentials")) {
            ((AttendeeData) current).setCredentials(AccessChecker.decodeBase64(val));
          } else {
            // Unlisted elements reach setOtherField with the raw text, not decoded.
            setOtherField((AttendeeData) current, localName, val);
          }
        }
      } catch (Exception e) {
        // ignored
      }
      break;

    case 1:
      try {
        final String val = text.toString();
        text.setLength(0);
        // Closing notes runs NotesSyncTask as one batch on the notes DAO, in the same way as the
        // attendee feed.
        if (localName.equals("notes")) {
          ((Dao<NotesData, Object>) dao).callBatchTasks(
              new NotesSyncTask(this));

        } else if (localName.equals("note")) {
          insideItem = false;
          items.add((NotesData) current);

        } else if (insideItem) {
          if (localName.equals("notesID")) {
            ((NotesData) current).setNotesID(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesUNIXstamp")) {
            ((NotesData) current).setNotesUNIXstamp(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesPresentationID")) {
            ((NotesData) current).setNotesPresentationID(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesSlideNumber")) {
            ((NotesData) current).setNotesSlideNumber(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesText")) {
            ((NotesData) current).setNotesText(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesBookmark")) {
            ((NotesData) current).setNotesBookmark(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesU")) {
            ((NotesData) current).setNotesU(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesSlideVersion")) {
            ((NotesData) current).setVersion(AccessChecker.decodeBase64(val));
          } else if (localName.equals("notesPresenterID")) {
            ((NotesData) current).setPresenterID(AccessChecker.decodeBase64(val));
          } else {
            // Unknown note fields also get the raw, undecoded text.
            setOtherField((NotesData) current, localName, val);
          }
        }
      } catch (Exception e) {
        ErrorLogger.log();
      }
      break;

    default:
      // Because items is a raw list, it is viewed as the app list without a cast.
      final ArrayList<JanusAppData> apps = items;
      final String val = text.toString();
      text.setLength(0);

      // The JanusSyncTask gets the cache and the collected apps and runs in a batch on cache.dao.
      // A failure is recorded through recordException, and parsing goes on.
      if (localName.equals("superContainer")) {
        final ImageCache cache = (ImageCache) dao;
        try {
          cache.dao.callBatchTasks(new JanusSyncTask(cache, apps));
        } catch (Exception e) {
          io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
        break;
      }

      // The app is appended before any decoding, so this path does not depend on the element's
      // text.
      if (localName.equals("app")) {
        insideItem = false;
        apps.add((JanusAppData) current);
        break;
      }

      // Decoding happens before the insideItem test, so text outside an app is decoded as well and
      // then discarded.
      final String trimmedVal = AccessChecker.decodeBase64(val);

      if (!insideItem)
        break;

      // Matched fields store the decoded value; unlockCode is also lower-cased with the default
      // locale.
      if (localName.equals("eventID")) {
        ((JanusAppData) current).setEventId(trimmedVal);
      } else if (localName.equals("clientID")) {
        ((JanusAppData) current).setClientId(trimmedVal);
      } else if (localName.equals("event")) {
        ((JanusAppData) current).setEvent(trimmedVal);
      } else if (localName.equals("city")) {
        ((JanusAppData) current).setCity(trimmedVal);
      } else if (localName.equals("state")) {
        ((JanusAppData) current).setState(trimmedVal);
      } else if (localName.equals("country")) {
        ((JanusAppData) current).setCountry(trimmedVal);
      } else if (localName.equals("website")) {
        ((JanusAppData) current).setWebsite(trimmedVal);
      } else if (localName.equals("dates")) {
        ((JanusAppData) current).setDates(trimmedVal);
      } else if (localName.equals("start")) {
        ((JanusAppData) current).setStart(trimmedVal);
      } else if (localName.equals("end")) {
        ((JanusAppData) current).setEnd(trimmedVal);
      } else if (localName.equals("album")) {
        ((JanusAppData) current).setAlbum(trimmedVal);
      } else if (localName.equals("containers")) {
        ((JanusAppData) current).setContainers((trimmedVal));
      } else if (localName.equals("containerFlag")) {
        ((JanusAppData) current).setContainerFlag(trimmedVal);
      } else if (localName.equals("sunRise")) {
        ((JanusAppData) current).setSunrise(trimmedVal);
      } else if (localName.equals("sunSet")) {
        ((JanusAppData) current).setSunset(trimmedVal);
      } else if (localName.equals("datesShort")) {
        ((JanusAppData) current).setDatesShort(trimmedVal);
      } else if (localName.equals("iconText")) {
        ((JanusAppData) current).setIconText(trimmedVal);
      } else if (localName.equals("sandbox")) {
        ((JanusAppData) current).setIsSandbox(trimmedVal);
      } else if (localName.equals("unlockCode")) {
        ((JanusAppData) current).setUnlockCode(trimmedVal.toLowerCase());
      } else if (localName.equals("datesShortContainers")) {
        ((JanusAppData) current).setContainerShortDates(trimmedVal);
      } else if (localName.equals("esHide")) {
        ((JanusAppData) current).setBelraroHide(trimmedVal);
      } else if (localName.equals("eventKey")) {
        ((JanusAppData) current).setEventKey(trimmedVal);
      } else if (localName.equals("client")) {
        ((JanusAppData) current).setClient(trimmedVal);
      } else {
        // Unmatched elements pass the raw, undecoded val to setOtherField, as the other feeds do.
        setOtherField((JanusAppData) current, localName, val);
      }
    }
  }
}
