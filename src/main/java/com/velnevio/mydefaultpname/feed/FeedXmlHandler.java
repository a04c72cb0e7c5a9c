/*
 * Parses an XML stream with SAX into feed activity records or meeting records, and the mode
 * chooses the element names and types. startElement creates a new record when an item element
 * opens and sets inItem. endElement takes the text gathered for each closing child, Base64-decodes
 * it through AccessChecker and copies it onto the open record. The closing item tag appends the
 * record to items, and the closing root tag hands the whole list to the database helpers. The
 * untyped fields hold different types per mode, so every access casts, and startDocument must run
 * first to create items and the helpers.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;

import app.solbedor.TimeOffset;
import app.database.EntityDatabaseHelper;
import xml.BaseXmlHandler;
import app.schedule.MeetingDaoHelper;
import app.support.AccessChecker;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * SAX handler shared by the activity feed (mode 0) and meeting schedule
 * data (other modes).
 */
public final class FeedXmlHandler extends BaseXmlHandler {

    public final int mode;
    /**
     * True from an item's opening tag until its closing tag. Child text that arrives while it is
     * false is discarded, so the root's own children are never read as fields.
     */
    public boolean inItem;
    /**
     * Records finished in the current document, in document order. startDocument replaces it with
     * a fresh list, and it is read when the root element closes.
     */
    public ArrayList items;
    // Mode 0: helper = EntityDatabaseHelper, current = element text.
    // Other modes: helper = Calendar, current = MeetingData being parsed.
    public Object helper;
    public Serializable current;

    // Mode 0: target = FeedData being parsed, context = AccountDetails.
    // Other modes: target = MeetingDaoHelper, context = TimeOffset.
    public Object target;
    public Object context;

    public FeedXmlHandler(Context ctx, Conference conference, int mode) {
        super(ctx, conference);
        this.mode = mode;
    }

    @Override
    public final void startDocument() {
        // Both modes start with an empty item list. Only mode 0 creates helper and context (the
        // signed-in account, for the liked mark) here. In the other modes they are never assigned
        // in this class.
        switch (mode) {
            case 0:
                super.startDocument();
                helper = new EntityDatabaseHelper(appContext, 10);
                context = BelraRoApplication.getAccountDetails();
                items = new ArrayList();
                break;
            default:
                super.startDocument();
                target = new MeetingDaoHelper(appContext);
                items = new ArrayList();
                break;
        }
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        switch (mode) {
            case 0:
                // The text buffer is read and emptied at every closing tag, whatever the element,
                // so one element's text never carries into the next.
                String data = chars.toString();
                chars.setLength(0);
                if (localName.equals("objects")) {
                    EntityDatabaseHelper entityHelper = (EntityDatabaseHelper) helper;
                    try {
                        // All parsed feed records are saved inside one DAO batch through
                        // SaveFeedTask. A failure is recorded and is not thrown to the parser.
                        entityHelper.dao.callBatchTasks(new SaveFeedTask(entityHelper, items));
                    } catch (Exception e) {
                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                    }
                } else if (localName.equals("activity")) {
                    // Closing the item ends field capture and adds the record to items.
                    inItem = false;
                    items.add((FeedData) target);
                } else if (inItem) {
                    // Every field value arrives Base64-encoded and is decoded before use. A tag
                    // not matched below goes to applyExtraField with the raw, undecoded text, and
                    // isAlwaysShown is skipped.
                    current = AccessChecker.decodeBase64(data);
                    if (localName.equals("id")) ((FeedData) target).setServerId((String) current);
                    else if (localName.equals("guid")) ((FeedData) target).setGuid((String) current);
                    else if (localName.equals("type")) ((FeedData) target).setType((String) current);
                    else if (localName.equals("date")) ((FeedData) target).setDateFromServer((String) current);
                    else if (localName.equals("presentationID")) ((FeedData) target).setPresentationId((String) current);
                    else if (localName.equals("boothID")) ((FeedData) target).setBoothId((String) current);
                    else if (localName.equals("label")) ((FeedData) target).setLabel((String) current);
                    else if (localName.equals("photo")) ((FeedData) target).setPhoto((String) current);
                    else if (localName.equals("text")) ((FeedData) target).setText((String) current);
                    else if (localName.equals("accountID")) ((FeedData) target).setAccountId((String) current);
                    else if (localName.equals("checkinAccounts")) ((FeedData) target).setCheckinAccounts((String) current);
                    else if (localName.equals("checkinTimes")) ((FeedData) target).setCheckinTimes((String) current);
                    else if (localName.equals("checkinMessages")) ((FeedData) target).setCheckinMessages((String) current);
                    else if (localName.equals("commentAccounts")) ((FeedData) target).setCommentAccounts((String) current);
                    else if (localName.equals("commentTimes")) ((FeedData) target).setCommentTimes((String) current);
                    else if (localName.equals("commentText")) ((FeedData) target).setCommentText((String) current);
                    else if (localName.equals("likeAccounts")) {
                        ((FeedData) target).setLikeAccounts((String) current);
                        // The like list is one string with entries joined by @@@, so the count is
                        // the number of parts: for a@@@b@@@c it is 3. An empty or missing list
                        // sets neither the count nor the liked mark here.
                        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty((String) current)) {
                            ((FeedData) target).setLikeCount(((String) current).split("@@@").length);
                            // The item is marked liked when the signed-in account's ID occurs
                            // anywhere in that string, as a plain substring test. context must
                            // hold the account loaded in startDocument.
                            if (((String) current).contains(((AccountDetails) context).getAccountID()))
                                ((FeedData) target).setLiked(true);
                        }
                    } else if (localName.equals("photoWidth")) ((FeedData) target).setPhotoWidth((String) current);
                    else if (localName.equals("photoHeight")) ((FeedData) target).setPhotoHeight((String) current);
                    else if (localName.equals("channel")) ((FeedData) target).setChannel((String) current);
                    else if (localName.equals("show")) ((FeedData) target).setShow((String) current);
                    else if (localName.equals("isAlwaysShown")) { /* intentionally ignored */ }
                    else if (localName.equals("dateUpdated")) ((FeedData) target).setDateUpdated((String) current);
                    else applyExtraField((FeedData) target, localName, data);
                }
                break;
            default:
                String v = chars.toString();
                chars.setLength(0);
                // Closing the root element saves the parsed meetings, then prunes and merges
                // stored rows for this event in two more passes.
                if (localName.equals("data")) {
                    PresentationSearchCriteria criteria = new PresentationSearchCriteria();
                    ArrayList arrayList = new ArrayList(items.size());
                    for (Object obj : items) {
                        MeetingData meeting = (MeetingData) obj;
                        criteria.clearCriteria();
                        // A meeting with a guid is matched to a stored row with that guid in the
                        // same event and takes that row's id, so it is saved under that id. A
                        // meeting without a guid keeps whatever id it already has.
                        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(meeting.getGuid())) {
                            criteria.putParam("guid", meeting.getGuid());
                            criteria.putParam("appEventID", conference.getEventId());
                            MeetingData existing = (MeetingData) ((MeetingDaoHelper) target).findFirst(criteria);
                            if (existing != null) meeting.setId(existing.getId());
                        }
                        // Client and event IDs come from the conference and are set on every
                        // meeting, with or without a guid, before saving.
                        meeting.setAppClientID(conference.getClientId());
                        meeting.setAppEventID(conference.getEventId());
                        arrayList.add(meeting);
                    }
                    ((MeetingDaoHelper) target).saveAll(arrayList);
                    MeetingDaoHelper meetingDaoHelper = (MeetingDaoHelper) target;
                    Dao meetingDao = meetingDaoHelper.dao;
                    ArrayList meetingIds = new ArrayList();
                    String eventId = "";
                    // eventId ends up as the event ID of the last meeting, and every meeting was
                    // just given the conference's event. Ids are collected as strings for the
                    // notIn clause.
                    for (Object meeting : arrayList) {
                        eventId = ((MeetingData) meeting).getAppEventID();
                        meetingIds.add("" + ((MeetingData) meeting).getId());
                    }
                    QueryBuilder qb = meetingDao.queryBuilder();
                    try {
                        // Deletes every stored meeting of that event that came from the server
                        // (serverId set) but whose id is not among those just saved, which means
                        // meetings the server no longer lists. Locally created rows, with no
                        // serverId, are left for the next pass.
                        qb.where().eq("appEventID", eventId).and().isNotNull("serverId").and().notIn("id", meetingIds);
                        meetingDao.delete(meetingDao.query(qb.prepare()));
                    } catch (SQLException sqlException) {
                        // A query or delete failure here is rethrown as an unchecked
                        // RuntimeException that carries only a message, and this ends the parse.
                        throw new RuntimeException("Failed to delete meeting data");
                    }
                    MeetingDaoHelper helper = (MeetingDaoHelper) target;
                    String eventId2 = conference.getEventId();
                    Dao helperDao = helper.dao;
                    try {
                        // An SQL failure during this merge stops it at that point without
                        // rethrowing, so meetings after the failing one are not merged.
                        for (Object m : arrayList) {
                            QueryBuilder qb2 = helperDao.queryBuilder();
                            // For each saved meeting, this finds locally created rows (serverId
                            // null) in this event with the same title, date and start time, and
                            // treats them as duplicates of the server copy.
                            qb2.where().eq("title", ((MeetingData) m).getTitle()).and()
                                    .eq("date", ((MeetingData) m).getDate()).and()
                                    .eq("startTime", ((MeetingData) m).getStartTime()).and()
                                    .eq("appEventID", eventId2).and().isNull("serverId");
                            List matches = helperDao.query(qb2.prepare());
                            if (!matches.isEmpty()) {
                                for (Object duplicate : matches) {
                                    String existingScheduleWith = ((MeetingData) duplicate).getScheduleWith();
                                    // Before the duplicates are removed, a non-empty scheduleWith
                                    // on one of them is copied to the server meeting only if that
                                    // meeting has none, and is written with createOrUpdate. Once
                                    // it is set, later duplicates cannot overwrite it.
                                    if (existingScheduleWith != null && !existingScheduleWith.isEmpty()) {
                                        String newScheduleWith = ((MeetingData) m).getScheduleWith();
                                        if (newScheduleWith == null || newScheduleWith.isEmpty()) {
                                            ((MeetingData) m).setScheduleWith(existingScheduleWith);
                                            helperDao.createOrUpdate(m);
                                        }
                                    }
                                }
                                // Every matching local duplicate is then deleted, whether or not
                                // it gave up a value.
                                helperDao.delete(matches);
                            }
                        }
                    } catch (SQLException sQLException2) {
                        // Swallow failure
                    }
                } else if (localName.equals("scheduleData")) {
                    // Closing a meeting item works out its start instant from the Calendar in
                    // helper and the TimeOffset in context, and then adds it to items.
                    inItem = false;
                    ((MeetingData) current).setCalculatedStartUnix((Calendar) helper, (TimeOffset) context);
                    items.add((MeetingData) current);
                } else if (inItem) {
                    // As in mode 0, values are Base64-decoded, and unmatched tags go to
                    // applyExtraField with the raw text.
                    String vq = AccessChecker.decodeBase64(v);
                    if (localName.equals("sid")) ((MeetingData) current).setServerId(vq);
                    else if (localName.equals("title")) ((MeetingData) current).setTitle(vq);
                    else if (localName.equals("notes")) ((MeetingData) current).setNotes(vq);
                    else if (localName.equals("date")) ((MeetingData) current).setDate(vq);
                    else if (localName.equals("startTime")) ((MeetingData) current).setStartTime(vq);
                    else if (localName.equals("endTime")) ((MeetingData) current).setEndTime(vq);
                    else if (localName.equals("location")) ((MeetingData) current).setLocation(vq);
                    else if (localName.equals("guid")) ((MeetingData) current).setGuid(vq);
                    else applyExtraField((MeetingData) current, localName, v);
                }
                break;
        }
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        switch (mode) {
            case 0:
                // The root opening tag needs no setup, because startDocument already created the
                // list.
                if (localName.equals("objects")) {
                    // Do nothing
                } else if (localName.equals("activity")) {
                    inItem = true;
                    // One fresh record per activity element. It gets the conference's event and
                    // client IDs up front, so every saved item carries them.
                    target = new FeedData();
                    ((FeedData) target).setAppEventID(conference.getEventId());
                    ((FeedData) target).setAppClientID(conference.getClientId());
                }
                break;
            default:
                // Any exception while opening a meeting is swallowed, so parsing goes on.
                try {
                    if (localName.equals("data")) {
                        // Do nothing
                    } else if (localName.equals("scheduleData")) {
                        inItem = true;
                        current = new MeetingData();
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
