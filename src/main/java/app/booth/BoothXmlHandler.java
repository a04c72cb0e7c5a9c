/*
 * SAX handler that turns an exhibitor feed into BoothData and BoothSpeakerData objects and saves
 * them when the root element closes. startDocument creates the booth DAO, the two lists and an
 * ImageCache. startElement opens a new booth or speaker and sets the flags that say which one
 * incoming text belongs to. endElement takes the buffered text, stores it on the current object by
 * element name, and appends finished objects to their lists. When exhibitorData ends, the booths
 * are written in one DAO batch through BoothSyncTask, then the speakers in a batch through
 * BoothSpeakerSaveTask.
 */
package app.booth;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import app.support.AccessChecker;
import cache.ImageCache;
import app.booths.speakers.BoothSpeakerSaveTask;
import xml.BaseXmlHandler;

public final class BoothXmlHandler extends BaseXmlHandler {
    /**
     * Set from sData start to its end. endElement tests it before inBoothData, so while both are
     * set, field elements go to the speaker.
     */
    public boolean inSpeakerData;
    /**
     * Set from boothData start to its end. startElement also clears inSpeakerData whenever a booth
     * opens.
     */
    public boolean inBoothData;
    public BoothSpeakerData speaker;
    public BoothData booth;
    /**
     * boothDao, booths, speakers and boothStore are all created in startDocument and are null
     * until it runs.
     */
    public Dao boothDao;
    /**
     * Raw list of finished BoothData. BoothSyncTask reads it through this handler.
     */
    public ArrayList booths;
    /**
     * Raw list of finished BoothSpeakerData, handed to BoothSpeakerSaveTask at the root end.
     */
    public ArrayList speakers;
    public ImageCache boothStore;

    public BoothXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        String xmlValue = this.buffer.toString();
        // The buffer is read and reset at every end tag, so the text of one element does not carry
        // into the next.
        this.buffer.setLength(0);

        // Saving happens only at the root end tag, after every boothData and sData end has added
        // its object to the lists.
        if (localName.equals("exhibitorData")) {
            try {
                // Booths are saved first in their own batch. If that batch throws, the outer catch
                // records it and the speaker save is skipped.
                this.boothDao.callBatchTasks(new BoothSyncTask(this));
                
                final ImageCache boothStore = this.boothStore;
                final ArrayList speakers = this.speakers;
                
                try {
                    // Speaker save failures have their own catch. They are recorded and do not
                    // undo the booth batch that already ran.
                    boothStore.dao.callBatchTasks(new BoothSpeakerSaveTask(boothStore, speakers));
                }
                catch (Exception e) {
                    ErrorLoggerKt.recordException(e);
                }
            }
            catch (Exception e) {
                ErrorLoggerKt.recordException(e);
            }
        }
        else {
            if (localName.equals("boothData")) {
                this.inBoothData = false;
                // This runs only once all child fields of the booth have been set, so it works on
                // the complete booth.
                this.booth.setInternalSearchFieldForCoExhibitors();
                // Booths are added only at their end tag, so a boothData that never closes is not
                // saved.
                this.booths.add(this.booth);
            }
            else if (localName.equals("sData")) {
                this.inSpeakerData = false;
                // A speaker is kept only when the booth opened last has a non-null ID. That ID
                // then replaces any value a boothId child element gave the speaker.
                if (this.booth.getBoothID() != null) {
                    this.speaker.setBoothId(this.booth.getBoothID());
                    this.speakers.add(this.speaker);
                }
            }
            else {
                // The text of each field element is passed through AccessChecker.decodeBase64
                // before the named setters store it. Only the setField fallbacks get the raw
                // xmlValue.
                String data = AccessChecker.decodeBase64(xmlValue);
                // Elements outside both sData and boothData are decoded but stored nowhere.
                if (this.inSpeakerData) {

                    if (localName.equals("sID")) {
                        this.speaker.setSID(data);
                    }
                    else if (localName.equals("boothId")) {
                        this.speaker.setBoothId(data);
                    }
                    else if (localName.equals("sFirstName")) {
                        this.speaker.setFirstName(data);
                    }
                    else if (localName.equals("sLastName")) {
                        this.speaker.setLastName(data);
                    }
                    else if (localName.equals("sFullName")) {
                        this.speaker.setFullName(data);
                    }
                    else if (localName.equals("sEmail")) {
                        this.speaker.setEmail(data);
                    }
                    else if (localName.equals("sTelW")) {
                        this.speaker.setWorkPhone(data);
                    }
                    else if (localName.equals("sTelC")) {
                        this.speaker.setCellPhone(data);
                    }
                    else if (localName.equals("sCity")) {
                        this.speaker.setCity(data);
                    }
                    else if (localName.equals("sState")) {
                        this.speaker.setState(data);
                    }
                    else if (localName.equals("sCountry")) {
                        this.speaker.setCountry(data);
                    }
                    else if (localName.equals("sPhoto")) {
                        this.speaker.setPhoto(data);
                    }
                    else if (localName.equals("sPosition")) {
                        this.speaker.setPosition(data);
                    }
                    else if (localName.equals("sOrg")) {
                        this.speaker.setOrganization(data);
                    }
                    else if (localName.equals("sBio")) {
                        this.speaker.setBiography(data);
                    }
                    else {
                        // Speaker element names not matched above go to the base class setField
                        // with the undecoded text.
                        setField(this.speaker, localName, xmlValue);
                    }
                }
                else if (this.inBoothData) {
                    // Each boothData child name maps to one BoothData setter. Some names differ
                    // from the setter, for example exIcons goes to setBadgeJSON, boothStaff to
                    // setStaffJSON and cNameSort to setNameSort.
                    if (localName.equals("boothID")) {
                        this.booth.setBoothID(data);
                    }
                    else if (localName.equals("cID")) {
                        this.booth.setCompanyID(data);
                    }
                    else if (localName.equals("cName")) {
                        this.booth.setCompanyName(data);
                    }
                    else if (localName.equals("cNameShort")) {
                        this.booth.setCompanyNameShort(data);
                    }
                    else if (localName.equals("cDescriptionShort")) {
                        this.booth.setCompanyDescriptionShort(data);
                    }
                    else if (localName.equals("cDescriptionLong")) {
                        this.booth.setCompanyDescriptionLong(data);
                    }
                    else if (localName.equals("cAddress1")) {
                        this.booth.setCompanyAddress1(data);
                    }
                    else if (localName.equals("cAddress2")) {
                        this.booth.setCompanyAddress2(data);
                    }
                    else if (localName.equals("cAddress3")) {
                        this.booth.setCompanyAddress3(data);
                    } 
                    else if (localName.equals("cCity")) {
                        this.booth.setCompanyCity(data);
                    }
                    else if (localName.equals("cState")) {
                        this.booth.setCompanyState(data);
                    }
                    else if (localName.equals("cZip")) {
                        this.booth.setCompanyZip(data);
                    }
                    else if (localName.equals("cCountry")) {
                        this.booth.setCompanyCountry(data);
                    }
                    else if (localName.equals("cTelephone")) {
                        this.booth.setCompanyTelephone(data);
                    }
                    else if (localName.equals("cFax")) {
                        this.booth.setCompanyFax(data);
                    }
                    else if (localName.equals("cWebsite")) {
                        this.booth.setCompanyWebsite(data);
                    }
                    else if (localName.equals("cEmail")) {
                        this.booth.setCompanyEmail(data);
                    }
                    else if (localName.equals("cLogoRastor")) {
                        this.booth.setCompanyLogoRastor(data);
                    }
                    else if (localName.equals("cKeywords")) {
                        this.booth.setCompanyKeywords(data);
                    }
                    else if (localName.equals("cFacebook")) {
                        this.booth.setCompanyFacebook(data);
                    }
                    else if (localName.equals("cLinkedIn")) {
                        this.booth.setCompanyLinkedIn(data);
                    }
                    else if (localName.equals("cTwitter")) {
                        this.booth.setCompanyTwitter(data);
                    }
                    else if (localName.equals("cBoothNumber")) {
                        this.booth.setCompanyBoothNumber(data);
                    }
                    else if (localName.equals("cBoothSize")) {
                        this.booth.setCompanyBoothSize(data);
                    }
                    else if (localName.equals("cBoothVersion")) {
                        this.booth.setCompanyBoothVersion(data);
                    }
                    else if (localName.equals("isExhibitor")) {
                        this.booth.setIsExhibitor(data);
                    }
                    else if (localName.equals("isSponsor")) {
                        this.booth.setIsSponsor(data);
                    }
                    else if (localName.equals("sponsorLevelLabel")) {
                        this.booth.setSponsorLevelLabel(data);
                    }
                    else if (localName.equals("sponsorLevel")) {
                        this.booth.setSponsorLevel(data);
                    }
                    else if (localName.equals("boothOrderModifier")) {
                        this.booth.setBoothOrderModifier(data);
                    }
                    else if (localName.equals("mapCoords")) {
                        this.booth.setMapCoords(data);
                    }
                    else if (localName.equals("boothSyncStamp")) {
                        this.booth.setBoothSyncStamp(data);
                    }
                    else if (localName.equals("boothLikes")) {
                        this.booth.setBoothLikes(data);
                    }
                    else if (localName.equals("boothViews")) {
                        this.booth.setBoothViews(data);
                    }
                    else if (localName.equals("boothTweets")) {
                        this.booth.setBoothTweets(data);
                    }
                    else if (localName.equals("bookmarked")) {
                        // The feed's bookmarked value is set here, but BoothSyncTask replaces it
                        // with the stored value for booths already in the database.
                        this.booth.setBookmarked(data);
                    }
                    else if (localName.equals("boothDataChangeUNIXstamp")) {
                        this.booth.setBoothDataChangeUNIXstamp(data);
                    }
                    else if (localName.equals("visited")) {
                        // The same applies to visited: a stored row's value wins over the feed's.
                        this.booth.setVisited(data);
                    }
                    else if (localName.equals("boothColor")) {
                        this.booth.setBoothColor(data);
                    }
                    else if (localName.equals("boothAction")) {
                        this.booth.setBoothAction(data);
                    }
                    else if (localName.equals("boothURL")) {
                        this.booth.setBoothURL(data);
                    }
                    else if (localName.equals("exLogo1")) {
                        this.booth.setExLogo1(data);
                    }
                    else if (localName.equals("exLogo2")) {
                        this.booth.setExLogo2(data);
                    }
                    else if (localName.equals("exLogo3")) {
                        this.booth.setExLogo3(data);
                    }
                    else if (localName.equals("exLogo4")) {
                        this.booth.setExLogo4(data);
                    }
                    else if (localName.equals("boothFile")) {
                        this.booth.setBoothFile(data);
                    }
                    else if (localName.equals("cShareLogo")) {
                        this.booth.setCShareLogo(data);
                    }
                    else if (localName.equals("cNameSort")) {
                        this.booth.setNameSort(data);
                    }
                    else if (localName.equals("boothCoEx")) {
                        this.booth.setCoExhibitor(data);
                    }
                    else if (localName.equals("boothFloorplanLabel")) {
                        this.booth.setBoothFloorplanLabel(data);
                    }
                    else if (localName.equals("cInstagram")) {
                        this.booth.setCompanyInstagram(data);
                    }
                    else if (localName.equals("exIcons")) {
                        this.booth.setBadgeJSON(data);
                    }
                    else if (localName.equals("boothStaff")) {
                        this.booth.setStaffJSON(data);
                    }
                    else if (localName.equals("blueText")) {
                        this.booth.setBlueText(data);
                    }
                    else if (localName.equals("yellowText")) {
                        this.booth.setYellowText(data);
                    }
                    else if (localName.equals("redText")) {
                        this.booth.setRedText(data);
                    }
                    else {
                        // Booth element names not matched above also go to setField with the raw,
                        // undecoded text.
                        setField(this.booth, localName, xmlValue);
                    }

                }
            }
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Any exception here is swallowed without being recorded. Parsing then goes on with
        // whatever flags and objects were set before the failure.
        try {
            Conference conference = this.conference;

            if (localName.equals("exhibitorData")) {
                // the root element carries no data of its own
            }
            else if (localName.equals("boothData")) {
                // Opening a booth clears inSpeakerData, so speaker parsing does not carry into the
                // new booth.
                this.inBoothData = true;
                this.inSpeakerData = false;
                this.booth = new BoothData();
            }
            else if (localName.equals("sData")) {
                this.inSpeakerData = true;
                // Speakers get their event and client IDs when they open. Booths get theirs later,
                // in BoothSyncTask.
                this.speaker = new BoothSpeakerData();
                this.speaker.setAppEventID(conference.getEventId());
                this.speaker.setAppClientID(conference.getClientId());
            }
        }
        catch (Exception e) {
            // tolerate this
        }
    }

    @Override
    public final void startDocument() {
        // super.startDocument runs first, and then the base class's databaseHelper supplies the
        // booth DAO.
        super.startDocument();
        this.boothDao = this.databaseHelper.daoFor(BoothData.class);
        // New lists are made for each document, so a handler used for a second parse starts empty.
        this.booths = new ArrayList();
        this.speakers = new ArrayList();
        // This ImageCache's dao is the one whose batch saves the speakers at the root end.
        this.boothStore = new ImageCache(this.context, 1);
    }
}
