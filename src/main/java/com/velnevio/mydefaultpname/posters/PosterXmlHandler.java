/*
 * SAX handler that turns a poster feed into PosterData objects and sends them to the database.
 * startDocument must run first, because it gets the poster DAO and a new list. Each posterData
 * start tag creates a new poster and sets a flag. While the flag is set, the text of each closing
 * child element is Base64-decoded and stored in the matching poster field. The closing posterData
 * tag adds the poster to the list and clears the flag, and the closing eventInformation tag runs a
 * batch task over the DAO.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.appusers.ui.TaskCallable;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import logging.ErrorLogger;
import app.support.AccessChecker;
import xml.BaseXmlHandler;

public final class PosterXmlHandler extends BaseXmlHandler {

    /**
     * The poster being filled; a new one replaces it at each posterData start tag.
     */
    public PosterData currentPoster;

    /**
     * Set in startDocument from the database helper and used when eventInformation closes.
     */
    public Dao posterDao;
    /**
     * True from a posterData start tag to its end tag; only end tags seen while it is true store
     * text into currentPoster.
     */
    public boolean inPosterData;

    /**
     * Holds each finished poster in document order; startDocument creates a new list, so each
     * parse starts empty. A posterData element with no children still adds an empty PosterData.
     */
    public ArrayList posters;

    public PosterXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        String lName = localName;
        // The collected text is read and the buffer is emptied at every end tag, including ignored
        // ones, so text from one element does not carry into the next.
        String value = textBuffer.toString();
        textBuffer.setLength(0);

        // An exception from the batch task is recorded and endElement returns normally, so the
        // parse goes on; the element's text is not used.
        if (lName.equals("eventInformation")) {
            try {
                // The TaskCallable gets this handler and code 2; ORMLite's callBatchTasks runs the
                // callable as one batch, inside a transaction where the database supports it.
                posterDao.callBatchTasks(new TaskCallable(this, 2));
            } catch (Exception e) {
                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
            }
            return;
        } else if (lName.equals("posterData")) {
            // Clearing the flag stops later elements from being written into this poster, which
            // stays in currentPoster until the next posterData start tag.
            inPosterData = false;
            posters.add(currentPoster);
            return;
        } else if (inPosterData) {
            // Reached only inside a posterData element; any other end tag outside one is ignored.
            // The text is decoded once here, before the switch, although the default case uses the
            // raw value instead.
            String securityDecode = AccessChecker.decodeBase64(value);

            // Each case maps one element name to one setter. Names are matched by exact,
            // case-sensitive equality, so a tag such as Title falls to the default case.
            switch (lName) {
                case "changeToken": {
                    currentPoster.setChangeToken(securityDecode);
                    break;
                }
                case "custom1": {
                    currentPoster.setCustom1(securityDecode);
                    break;
                }
                case "custom2": {
                    currentPoster.setCustom2(securityDecode);
                    break;
                }
                case "custom3": {
                    currentPoster.setCustom3(securityDecode);
                    break;
                }
                case "custom4": {
                    currentPoster.setCustom4(securityDecode);
                    break;
                }
                case "custom5": {
                    currentPoster.setCustom5(securityDecode);
                    break;
                }
                case "state": {
                    currentPoster.setState(securityDecode);
                    break;
                }
                case "addedToContacts": {
                    currentPoster.setAddedToContacts(securityDecode);
                    break;
                }
                case "authorList": {
                    currentPoster.setAuthorList(securityDecode);
                    break;
                }
                case "audioFile": {
                    currentPoster.setAudioFile(securityDecode);
                    break;
                }
                case "bookmarked": {
                    currentPoster.setBookmarked(securityDecode);
                    break;
                }
                case "badges": {
                    currentPoster.setBadges(securityDecode);
                    break;
                }
                case "speakerBookmarked": {
                    currentPoster.setSpeakerBookmarked(securityDecode);
                    break;
                }
                case "id": {
                    currentPoster.setId(securityDecode);
                    break;
                }
                case "keywords": {
                    currentPoster.setKeywords(securityDecode);
                    break;
                }
                case "title": {
                    currentPoster.setTitle(securityDecode);
                    break;
                }
                case "number": {
                    currentPoster.setNumber(securityDecode);
                    break;
                }
                case "numberNumeric": {
                    currentPoster.setNumberNumeric(securityDecode);
                    break;
                }
                case "date": {
                    currentPoster.setDate(securityDecode);
                    break;
                }
                case "course": {
                    currentPoster.setCourse(securityDecode);
                    break;
                }
                case "track": {
                    currentPoster.setTrack(securityDecode);
                    break;
                }
                // start and startUNIX are separate elements with separate setters, and each
                // receives its own decoded string.
                case "start": {
                    currentPoster.setStart(securityDecode);
                    break;
                }
                case "startUNIX": {
                    currentPoster.setStartUNIX(securityDecode);
                    break;
                }
                case "end": {
                    currentPoster.setEnd(securityDecode);
                    break;
                }
                case "endUNIX": {
                    currentPoster.setEndUNIX(securityDecode);
                    break;
                }
                case "room": {
                    currentPoster.setRoom(securityDecode);
                    break;
                }
                case "topic": {
                    currentPoster.setTopic(securityDecode);
                    break;
                }
                case "abstract": {
                    currentPoster.setAbstract(securityDecode);
                    break;
                }
                case "notes": {
                    currentPoster.setNotes(securityDecode);
                    break;
                }
                case "exists": {
                    currentPoster.setExists(securityDecode);
                    break;
                }
                case "photo": {
                    currentPoster.setPhoto(securityDecode);
                    break;
                }
                case "photoURL": {
                    currentPoster.setPhotoUrl(securityDecode);
                    break;
                }
                case "audio": {
                    currentPoster.setAudio(securityDecode);
                    break;
                }
                case "yellowText": {
                    currentPoster.setYellowText(securityDecode);
                    break;
                }
                case "blueText": {
                    currentPoster.setBlueText(securityDecode);
                    break;
                }
                case "redText": {
                    currentPoster.setRedText(securityDecode);
                    break;
                }
                case "buttons": {
                    currentPoster.setButtons(securityDecode);
                    break;
                }
                case "synchStamp": {
                    currentPoster.setSynchStamp(securityDecode);
                    break;
                }
                case "titleSorting": {
                    currentPoster.setTitleSorting(securityDecode);
                    break;
                }
                // Here the element name and the setter differ: cell is stored through
                // setCellPhone.
                case "cell": {
                    currentPoster.setCellPhone(securityDecode);
                    break;
                }
                // userName is stored in its own field (column username), apart from cell.
                case "userName": {
                    currentPoster.setUsername(securityDecode);
                    break;
                }
                case "city": {
                    currentPoster.setCity(securityDecode);
                    break;
                }
                case "country": {
                    currentPoster.setCountry(securityDecode);
                    break;
                }
                case "email": {
                    currentPoster.setEmail(securityDecode);
                    break;
                }
                case "fn": {
                    currentPoster.setFn(securityDecode);
                    break;
                }
                case "ln": {
                    currentPoster.setLn(securityDecode);
                    break;
                }
                case "inst": {
                    currentPoster.setInst(securityDecode);
                    break;
                }
                case "bcf": {
                    currentPoster.setBuildCodeFilter(securityDecode);
                    break;
                }
                case "name": {
                    currentPoster.setName(securityDecode);
                    break;
                }
                case "position": {
                    currentPoster.setPosition(securityDecode);
                    break;
                }
                case "org": {
                    currentPoster.setOrg(securityDecode);
                    break;
                }
                case "fb": {
                    currentPoster.setFB(securityDecode);
                    break;
                }
                // twithand and twitter are separate elements stored through two different setters,
                // setTwitterHand and setTwitter.
                case "twithand": {
                    currentPoster.setTwitterHand(securityDecode);
                    break;
                }
                case "lin": {
                    currentPoster.setLin(securityDecode);
                    break;
                }
                case "youtube": {
                    currentPoster.setYouTube(securityDecode);
                    break;
                }
                case "twitter": {
                    currentPoster.setTwitter(securityDecode);
                    break;
                }
                case "biography": {
                    currentPoster.setBiography(securityDecode);
                    break;
                }
                case "web": {
                    currentPoster.setWeb(securityDecode);
                    break;
                }
                case "web2": {
                    currentPoster.setWeb2(securityDecode);
                    break;
                }
                case "pint": {
                    currentPoster.setPint(securityDecode);
                    break;
                }
                case "harvPresenterID": {
                    currentPoster.setHarvPresenterID(securityDecode);
                    break;
                }
                case "harvPID": {
                    currentPoster.setHarvPID(securityDecode);
                    break;
                }
                case "handout": {
                    currentPoster.setHandout(securityDecode);
                    break;
                }
                case "videoLink": {
                    currentPoster.setVideoLink(securityDecode);
                    break;
                }
                case "sessionType": {
                    currentPoster.setSessionType(securityDecode);
                    break;
                }
                case "session": {
                    currentPoster.setSession(securityDecode);
                    break;
                }
                // Unlike the named cases, this passes the undecoded text, so a new element name in
                // the feed reaches assignField without Base64 decoding unless a case is added for
                // it.
                default:
                    // Any other element is handed to the generic field setter with the raw text
                    assignField(currentPoster, lName, value);
                    break;
            }
        }
    }

    @Override
    public final void startElement(String uri,
                                   String localName,
                                   String qName,
                                   Attributes attributes) {
        // Only a posterData start tag changes state; eventInformation and all other start tags do
        // nothing. Any exception is logged and swallowed, so parsing continues.
        try {
            String lName = localName;

            if (lName.equals("eventInformation")) {
                return;
            } else if (lName.equals("posterData")) {
                inPosterData = true;

                // A new object for each poster, so fields from one poster never leak into the next
                // one.
                currentPoster = new PosterData();
            }
        } catch (Exception e) {
            ErrorLogger.logError();
        }
    }

    @Override
    public final void startDocument() {
        // The DAO and the list are set up for each document, after the base class's startDocument;
        // endElement uses both without null checks, so this must run before any end tag.
        super.startDocument();

        // Posters
        this.posterDao = databaseHelper.daoFor(PosterData.class);
        posters = new ArrayList<PosterData>();

    }
}
