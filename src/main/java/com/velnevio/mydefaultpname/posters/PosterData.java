/*
 * Holds one poster and its presenter as a database row mapped by ORMLite field annotations, mostly
 * through paired getters and setters over string columns. Beyond storage, it derives display
 * values such as the list number, city and state, a date without its year, and photo and audio
 * addresses. It builds poster image names and URLs from the harvester PID and a quality code, and
 * it checks, sizes or deletes the downloaded MP3 and the cached poster image. Toggling a bookmark
 * flips the bookmarked flag, may start background threads that add or remove a device calendar
 * event through the poster's Conference, and may queue a poster image download. Two methods
 * flatten bookmark or notes state with account details into one delimited string for syncing.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.CalendarRemoveEventTask;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.interfaces.IPresenter;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.images.ImageLoaderHelper;

import calendar.CalendarAddEventTask;

import db.CalendarUtils;

import app.exhibitor.BoothComparator;

import strings.StringJoinHelper;

import imagecache.FileCache;
import app.imageloader.ImageLoaderFactory;

import listing.Listable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Poster and presenter information stored in the database.
 * Builds the data used to sync favorites and downloads poster images.
 */
public class PosterData implements IPresenter, Listable, Comparable<PosterData>, Serializable {
	
	/**
	 * Kept constant so that serialized instances written earlier still deserialize after
	 * compatible field changes; changing it makes those earlier copies unreadable.
	 */
	private static final long serialVersionUID = -7759352633828511979L;
	
	// Resolution available for poster images.
	public static final String NORMAL_QUALITY_POSTER = "0800";
	/**
	 * These codes are placed as-is into image file names by getFilename. NORMAL_QUALITY_POSTER is
	 * the fallback in downloadPoster when the account gives no quality.
	 */
	public static final String HIGH_QUALITY_POSTER = "2400";
	public static final String SUPER_HIGH_QUALITY_POSTER = "3200";
	
	@DatabaseField(columnName = "posterButtons")
	public String buttons = null; 
	
	@DatabaseField(columnName = "topic")
	public String topic = null; 
	
	/**
	 * Primary key column. getId, getPosterID and both id setters read or write this one field, and
	 * both sync strings send it as the poster identifier.
	 */
	@DatabaseField(columnName = "posterID", id = true)
	private String id = null; 
	
	/**
	 * canBeNull = false makes this and appClientID NOT NULL columns, so a row must have both set
	 * before it is stored. appEventID also selects the Conference that toggleBookmark uses for
	 * calendar sync.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null; 
	
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null; 
	
	@DatabaseField(columnName = "posterChangeToken")
	private String changeToken = null; 
	
	/**
	 * Read through StringUtils.isFlagSet by bmpExists. That result decides whether the poster
	 * image is counted in calculateDownloadedFiles and downloaded when bookmarking.
	 */
	@DatabaseField(columnName = "posterExists")
	private String exists = null; 
	
	/**
	 * Forms the base of every file name built here: the local MP3, the poster and thumbnail image
	 * names, and the MOD image name.
	 */
	@DatabaseField(columnName = "posterHarvesterPID")
	private String harvPID = null; 
	
	@DatabaseField(columnName = "track")
	private String track = null; 
	
	@DatabaseField(columnName = "posterNumber")
	private String number = null; 
	
	/**
	 * Primary sort key in compareTo, and the value getAlphaNum returns when it is not blank. Its
	 * getter turns null into "".
	 */
	@DatabaseField(columnName = "posterNumberNumeric")
	private String numberNumeric = null; 
	
	@DatabaseField(columnName = "posterDate")
	private String date = null; 
	
	/**
	 * Seconds stored as text. isOnDemand appends "000" to read it as milliseconds. Bookmarking
	 * only adds a calendar event when both this field and endUNIX have text.
	 */
	@DatabaseField(columnName = "posterStartTimeUNIX")
	private String startUNIX = null; 
	
	@DatabaseField(columnName = "endUNIX")
	private String endUNIX = null; 
	
	/**
	 * Display time text. isOnDemand compares it, together with end, against a fixed pair of
	 * values.
	 */
	@DatabaseField(columnName = "posterStartTime")
	private String start = null; 
	
	@DatabaseField(columnName = "posterEndTime")
	private String end = null; 

	@DatabaseField(columnName = "posterTitle")
	private String title = null; 

	@DatabaseField(columnName = "posterAbstract")
	private String posterAbstract = null; 

	@DatabaseField(columnName = "posterKeywords")
	private String keywords = null; 

	@DatabaseField(columnName = "posterPresenterName")
	private String name = null; 

	@DatabaseField(columnName = "posterPresenterFirstName")
	private String fn = null; 

	@DatabaseField(columnName = "posterPresenterLastname")
	private String ln = null; 

	@DatabaseField(columnName = "posterPresenterPosition")
	private String position = null; 

	@DatabaseField(columnName = "posterPresenterOrganization")
	private String org = null; 

	@DatabaseField(columnName = "posterPresenterBiography")
	private String biography = null; 

	@DatabaseField(columnName = "posterPresenterPhoto")
	private String photo = null; 
	
	@DatabaseField(columnName = "posterAuthorList")
	private String authorList = null; 

	@DatabaseField(columnName = "posterPresenterID")
	private String harvPresenterID = null; 

	/**
	 * toggleBookmark writes "0" or "1" here, and the column default is "0". The one-argument
	 * toggleBookmark treats any value other than "0", including null, as bookmarked and so
	 * unbookmarks it.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue="0")
	private String bookmarked = null; 

	@DatabaseField(columnName = "notes")
	private String notes = null; 

	/**
	 * setTitleSorting strips this field's text while setPosterTitleSorting stores it as given, so
	 * its contents depend on which setter a loader calls.
	 */
	@DatabaseField(columnName = "posterTitleSorting")
	private String titleSorting = null; 
	
	@DatabaseField(columnName = "session")
	private String session = null;
	
	/**
	 * Flag text read through StringUtils.isFlagSet by hasAudio. It decides whether the MP3 counts
	 * toward the download size.
	 */
	@DatabaseField(columnName = "posterHasAudio")
	private String audio = null;
	
	@DatabaseField(columnName = "posterAudioFile")
	private String audioFile = null;

	@DatabaseField(columnName = "posterPresenterCity")
	private String city = null;
	
	@DatabaseField(columnName = "posterPresenterState")
	private String state = null;
	
	@DatabaseField(columnName = "country")
	private String country = null;	
	
	@DatabaseField(columnName = "synchStamp")
	private String synchStamp = null; 
	
	@DatabaseField(columnName = "speakerBookmarked", defaultValue="0")
	private String speakerBookmarked = null; 
	
	@DatabaseField(columnName = "handout")
	private String handout = null; 

	@DatabaseField(columnName = "addedToContacts", defaultValue="0")
	private String addedToContacts = null; 
	
	/* Bytes taken up by the downloaded audio and poster files */
	private long filesize;
	
	@DatabaseField(columnName = "photoUrl")
	private String photoUrl = null;

	@DatabaseField(columnName = "badges")
	private String badges = null;

	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;

	@DatabaseField(columnName = "username")
	private String username = null;

	@DatabaseField(columnName = "email")
	private String email = null;

	@DatabaseField(columnName = "twitter")
	private String twitter = null;

	@DatabaseField(columnName = "twitterHand")
	private String twitterHand = null;

	@DatabaseField(columnName = "fb")
	private String fb = null;

	@DatabaseField(columnName = "lin")
	private String lin = null;

	@DatabaseField(columnName = "inst")
	private String inst = null;

	@DatabaseField(columnName = "pint")
	private String pint = null;
	
	@DatabaseField(columnName = "youTube")
	private String youTube = null;

	@DatabaseField(columnName = "web")
	private String web = null;
	
	@DatabaseField(columnName = "web2")
	private String web2 = null;
	
	@DatabaseField(columnName = "room")
	private String room = null;
	
	@DatabaseField(columnName = "buildCodeFilter")
	private String buildCodeFilter = null;
	
	@DatabaseField(columnName = "videoLink")
	private String videoLink = null;
	
	/**
	 * Stored as a single serialized column, so Assets must stay Serializable. Playback and caption
	 * lookups only read the first element of this list.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "posters")
	private ArrayList<Assets> posterAudioData = null;
	
	@DatabaseField(columnName = "blueText")
	private String blueText = null;
	
	@DatabaseField(columnName = "yellowText")
	private String yellowText = null;
	
	@DatabaseField(columnName = "redText")
	private String redText = null;
	
	@DatabaseField(columnName = "course")
	private String course = null;
	
	@DatabaseField(columnName = "sessionType")
	private String sessionType = null;	

	@DatabaseField(columnName = "custom1")
	private String custom1 = null;	
	
	@DatabaseField(columnName = "custom2")
	private String custom2 = null;	
	
	@DatabaseField(columnName = "custom3")
	private String custom3 = null;
	
	@DatabaseField(columnName = "custom4")
	private String custom4 = null;

	@DatabaseField(columnName = "custom5")
	private String custom5 = null;
	
	/**
	 * Stored as a Long, but the only setter accepts an Integer and widens it.
	 */
	@DatabaseField(columnName = "posterModified")
	private Long posterModified = null;
	
	/**
	 * toggleBookmark sets this to null just after it starts a calendar removal thread.
	 */
	@DatabaseField(columnName = "eventCalendarId")
	private String eventCalendarID = null;
	
	/**
	 * True when the handout field passes StringUtils.hasText.
	 */
	public boolean hasHandout() {
		return StringUtils.hasText(getHandout());
	}
	
	public String getSynchStamp() {
		return synchStamp;
	}

	public void setSynchStamp(String synchStamp) {
		this.synchStamp = synchStamp;
	}
	
	public String getPosterAuthorList() {
		return authorList;
	}

	public void setPosterAuthorList(String authorList) {
		this.authorList = authorList;
	}

	/**
	 * Several fields have two setters, like this one and setPosterAuthorList, that write the same
	 * field. Any change to how a field is stored must be made in both.
	 */
	public void setAuthorList(String authorList) {
		this.authorList = authorList;
	}

    public String getPosterButtons() {
        return buttons;
    }

	public void setButtons(String buttons) {
		this.buttons = buttons;
	}
	

    public void setPosterButtons(String buttons) {
        this.buttons = buttons;
    }
	
	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
	
	@Override
	public String getId() {
		return getPosterID();
	}
	
	public String getPosterID() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPosterID(String id) {
		this.id = id;
	}
	
	public String getAppEventID() {
		return appEventID;
	}
	
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	
	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	
	public String getChangeToken() {
		return getPosterChangeToken();
	}
	
	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}
	
	public String getPosterChangeToken() {
		return changeToken;
	}
	
	public void setPosterChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}
	
	public void setExists(String exists) {
		this.exists = exists;
	}
	
	public String getPosterExists() {
		return exists;
	}
	
	public void setPosterExists(String exists) {
		this.exists = exists;
	}
	
	/**
	 * Only when this flag is set are poster images counted in calculateDownloadedFiles and fetched
	 * after bookmarking.
	 */
	public boolean bmpExists() {
		return StringUtils.isFlagSet(getPosterExists());
	}
	
	public String getPosterHarvesterPID() {
		return harvPID;
	}
	
	public void setHarvPID(String harvPID) {
		this.harvPID = harvPID;
	}

	public void setPosterHarvesterPID(String harvPID) {
		this.harvPID = harvPID;
	}

	public void setTrack(String track) {
		this.track = track;
	}
	
	public String getPosterTrack() {
		return track;
	}

	public void setPosterTrack(String track) {
		this.track = track;
	}

	public String getNumber() {
		return getPosterNumberNumeric();
	}

	/**
	 * Returns the numeric poster number when it has any non-whitespace character. Otherwise it
	 * returns the text inside the first pair of parentheses in the title, or "" if there is none.
	 */
	@Override
	public String getAlphaNum() {
		// getPosterNumberNumeric returns "" rather than null, so the scan below needs no null
		// check. An empty number leaves allWhitespace true.
		final String number = getPosterNumberNumeric();
		
		// make sure it's not blank
		boolean allWhitespace = true;
		// Steps by code point, using Character.charCount, so supplementary characters are tested
		// as whole characters rather than as surrogate halves.
		for (int offset = 0; offset < number.length();) {
		    final int codePoint = number.codePointAt(offset);
		    if (!Character.isWhitespace(codePoint)) {
		        allWhitespace = false;
		        break;
		    }
		    offset += Character.charCount(codePoint);
		}
			
		if (allWhitespace) {
			String title = getPosterTitle();
			
			// Unlike the number, the title getter can return null, so it is checked before
			// scanning.
			if (title == null) {
				return "";
			}
			
			// make sure it's not blank
			boolean allWhitespaceTitle = true;
			for (int offset = 0; offset < title.length();) {
			    final int codePoint = title.codePointAt(offset);
			    if (!Character.isWhitespace(codePoint)) {
			    	allWhitespaceTitle = false;
			        break;
			    	}
			    offset += Character.charCount(codePoint);
				}
			
			if (allWhitespaceTitle) {
				return "";
			}
			
			// Captures everything between the first "(" and the next ")". For example, "Heart
			// Study (P12) final" yields "P12" and "A () B" yields "". A title without parentheses
			// also gives "".
			Pattern pattern = Pattern.compile("\\(([^)]*)\\)");
			Matcher matcher = pattern.matcher(title);
			
			if (matcher.find()) {
				return matcher.group(1);
			} else {
				return "";
			}
			
		} else {
			return getPosterNumberNumeric();
		}
		
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
    /**
     * Returns "" for a missing number, so compareTo can pass it to BoothComparator.compareNatural
     * without a null check.
     */
    public String getPosterNumber() {
		if (number != null) {
			return number;
		} else {
			return "";
		}
	}

	public void setPosterNumber(String number) {
		this.number = number;
	}

	public String getPosterNumberNumeric() {
		if (numberNumeric != null) {
			return numberNumeric;
		} else {
			return "";
		}
	}

	public void setNumberNumeric(String numberNumeric) {
		this.numberNumeric = numberNumeric;
	}

	public void setPosterNumberNumeric(String numberNumeric) {
		this.numberNumeric = numberNumeric;
	}

	public String getDate() {
		return getPosterDate();
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getPosterDate() {
		return date;
	}
	
	public void setPosterDate(String date) {
		this.date = date;
	}
	
	public String getStartTimeUNIX() {
		return getPosterStartTimeUNIX();
	}

	public void setStartUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}
	
	public String getPosterStartTimeUNIX() {
		return startUNIX;
	}

	public void setPosterStartTimeUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}

	public String getEndUNIX() {
		return endUNIX;
	}

	public void setEndUNIX(String endUNIX) {
		this.endUNIX = endUNIX;
	}
	
	public String getStartTime() {
		return getPosterStartTime();
	}
	
	public void setStart(String start) {
		this.start = start;
	}

	public String getPosterStartTime() {
		return start;
	}
	
	public void setPosterStartTime(String start) {
		this.start = start;
	}

	public String getEndTime() {
		return getPosterEndTime();
	}
	
	public void setEnd(String end) {
		this.end = end;
	}
	public String getPosterEndTime() {
		return end;
	}

	public void setPosterEndTime(String end) {
		this.end = end;
	}
	
	public String getTitle() {
		return getPosterTitle();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getPosterTitle() {
		return title;
	}

	public void setPosterTitle(String title) {
		this.title = title;
	}
	
	public String getPosterAbstract() {
		return posterAbstract;
	}

	public void setAbstract(String posterAbstract) {
		this.posterAbstract = posterAbstract;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public String getPosterKeywords() {
		return keywords;
	}

	public void setPosterKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	@Override
	public String getPresenterFullName() {
        return getPosterPresenterName();
    }
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPosterPresenterName() {
		return name;
	}

	public void setPosterPresenterName(String name) {
		this.name = name;
	}
	
	public String getPosterPresenterFirstName() {
		return fn;
	}
	
	public void setFn(String fn) {
		this.fn = fn;
	}

	public void setPosterPresenterFirstName(String fn) {
		this.fn = fn;
	}

	public String getPosterPresenterLastname() {
		if (ln != null) {
			return ln;
		} else {
			return "";
		}
	}

	public void setLn(String ln) {
		this.ln = ln;
	}

	public void setPosterPresenterLastname(String ln) {
		this.ln = ln;
	}

	@Override
	public String getPresenterPosition() {
		return getPosterPresenterPosition();
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
	public String getPosterPresenterPosition() {
		return position;
	}

	public void setPosterPresenterPosition(String position) {
		this.position = position;
	}

	@Override
	public String getPresenterOrganization() {
		return getPosterPresenterOrganization();
	}
	
	public void setOrg(String org) {
		this.org = org;
	}
	
	public String getPosterPresenterOrganization() {
		return org;
	}

	public void setPosterPresenterOrganization(String org) {
		this.org = org;
	}

	@Override
	public String getPresenterBiography() {
        return getPosterPresenterBiography();
    }
	
	public void setBiography(String biography) {
		this.biography = biography;
	}
	
	public String getPosterPresenterBiography() {
		if (biography != null) {
			return biography;
		} else {
			return "";
		}
	}

	public void setPosterPresenterBiography(String biography) {
		this.biography = biography;
	}

	@Override
	public String getPresenterPhotoFileName() {
		return photo;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public String getPosterPresenterPhoto() {
		return photo;
	}
	
	/**
	 * Builds the photo address from photoUrl plus "/" when photoUrl has text, otherwise from a
	 * fixed default base. The photo file name is always appended.
	 */
	public String getPresenterPhotoUri() {
		String path = "http://photos.example/uploads/photos/";

		if (StringUtils.hasText(photoUrl)) {
			path = photoUrl + "/";
		}
		
		return path + getPresenterPhotoFileName();
    }

	public void setPosterPresenterPhoto(String photo) {
		this.photo = photo;
	}

	public String getPosterPresenterID() {
		return harvPresenterID;
	}

	public void setPosterPresenterID(String harvPresenterID) {
		this.harvPresenterID = harvPresenterID;
	}

	public void setSession(String session) {
		this.session = session;
	}
	
	public String getPosterSessionName() {
		return session;
	}

	public void setPosterSessionName(String session) {
		this.session = session;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
	
	public String getPosterHasAudio() {
		return audio;
	}
	
	public void setPosterHasAudio(String audio) {
		this.audio = audio;
	}
	
	/**
	 * Used with isMp3Downloaded to decide whether the MP3 size counts toward the download total.
	 */
	public boolean hasAudio() {
		return StringUtils.isFlagSet(audio);
	}
	
	public boolean hasCaptions() {
	    return StringUtils.hasText(getCaptionsFile());
	}
	
	public void setAudioFile(String audioFile) {
		this.audioFile = audioFile;
	}
	
	public String getAudioFile() {
		return audioFile;
	}
	
	// Only the first asset is consulted
	public final String getPlaybackAudioFile() {
		// The loop returns on its first pass, so only the first asset is examined. If its
		// getAudio() is 1, that asset's file is used. Any other value, an empty list or a null
		// list falls back to the audioFile column.
		if (getPosterAudio() != null){
			for (Assets audio : getPosterAudio()) {
				if (audio.getAudio() == 1) {	
					return audio.getAudioFile();
				} else {
					return getAudioFile();
				}	
			}
		}
		return getAudioFile();
	}
	
	// Only the first asset is consulted
	public String getCaptionsFile() {
		// Takes the first asset's captions when they are non-empty. A missing or empty list, or
		// empty captions, gives "", and hasCaptions then reports false.
		if (getPosterAudio() != null){
			Iterator<Assets> iterator = getPosterAudio().iterator();
			if (iterator.hasNext()) {
				Assets audio = iterator.next();
				if (audio.getCaptions().length() > 0) {
					return audio.getCaptions();
				}
			}
		}
		return "";
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getPosterPresenterCity() {
		return city;
	}

	public void setPosterPresenterCity(String city) {
		this.city = city;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getPosterPresenterState() {
		return state;
	}

	public void setPosterPresenterState(String state) {
		this.state = state;
	}
	
	/**
	 * Joins the parts with ", " only when both have text. For example, city "Austin" with state
	 * "TX" gives "Austin, TX", city alone gives "Austin", and neither gives "".
	 */
	@Override
	public String getCityState() {
		if (StringUtils.hasText(city) && StringUtils.hasText(state)) {
			return city + ", " + state;
		} else if (StringUtils.hasText(city)){
			return city;
		} else if (StringUtils.hasText(state)){
			return state;
		} else {
			return "";
		}
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	@Override
	public String getCountry() {
		return country;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}
	
	public void setSpeakerBookmarked(String speakerBookmarked) {
		this.speakerBookmarked = speakerBookmarked;
	}
	
	public String getBookmarked() {
		return bookmarked;
	}
	
	public String getSpeakerBookmarked() {
		return speakerBookmarked;
	}

	public String getNotes() {
		return notes;
	}
	
	public void setNotes(String notes){
		this.notes = notes;
	}

	public void setTitleSorting(String titleSorting) {
		// Removes every character that is not an ASCII letter, digit or space. For example, "C++ &
		// Java!" becomes "C  Java", keeping both spaces. A null argument throws from replaceAll.
		titleSorting = titleSorting.replaceAll("[^A-Za-z0-9 ]", ""); // strip special chars
		this.titleSorting = titleSorting;
	}
	
	public String getPosterTitleSorting() {
		return titleSorting;
	}

	/**
	 * Stores the value unchanged, unlike setTitleSorting.
	 */
	public void setPosterTitleSorting(String titleSorting) {
		this.titleSorting = titleSorting;
	}
	
	/* Bytes taken up by the downloaded audio and poster files */
	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	/**
	 * Reports whether the image cache holds a file for this poster's image URL at the given
	 * quality. This overload builds the URL from the application-wide ConfigInfo, not from
	 * accountDetails.
	 */
	public boolean posterDownloaded(AccountDetails accountDetails, String quality) {

		String posterURL = getFilenameURL(accountDetails, null, null, quality, false);
		File cachedFile = FileCache.getCachedFile(posterURL);	
		
		if (cachedFile != null) {
			return true;
		} else {
			return false;
		}		
	}
	
	/**
	 * Same check, but the base URL comes from the given ConfigInfo.
	 */
	public boolean posterDownloaded(ConfigInfo configInfo, String quality) {

		String posterURL = getFilenameURL(configInfo, null, quality, false);
		File cachedFile = FileCache.getCachedFile(posterURL);	
		
		if (cachedFile != null) {
			return true;
		} else {
			return false;
		}		
	}
	
	/**
	 * Reports on-demand content in one of two ways: the start time, read as UTC, falls on day 1 of
	 * a year, or the start and end text are exactly the fixed pair below.
	 */
	public boolean isOnDemand() {
		try {		
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// The seconds value gets "000" appended to become milliseconds. For example, "0"
			// becomes 0 ms, which is the first day of the year in UTC, so the method returns true.
			// Null or non-numeric text throws NumberFormatException, which the empty catch absorbs
			// so the text check below still runs.
			cal.setTimeInMillis(Long.parseLong(startUNIX + "000"));

			if (cal.get(Calendar.DAY_OF_YEAR) == 1) {
				return true;
			}
		} catch (Exception e) {
		}
		
		// The second on-demand marker is the exact pair "1:00 AM" to "2:00 AM", compared without
		// regard to case. A null start or end does not match.
		return ("1:00 AM".equalsIgnoreCase(start) 
				&& "2:00 AM".equalsIgnoreCase(end));
	}
	
	/**
	 * The MP3 lives in the app's internal files directory, named after the harvester PID with
	 * ".mp3" added. The same name is used by getAudioUri when the slide format is not "3".
	 */
	public File getMp3() {
		// Get the file
		File file = new File(BelraRoApplication.instance.getFilesDir() + "/" + 
							 getPosterHarvesterPID() + ".mp3");
		return file;
	}
	
	public boolean isMp3Downloaded() {
		// Get the file
		File file = getMp3();
		return file.exists();
	}
	
	public void calculateDownloadedFiles(ConfigInfo configInfo, String quality) {
		
		long size = 0;
		
		// The MP3 counts only when the poster has audio and the file is present. Each file adds
		// nothing when absent.
		if (hasAudio() && isMp3Downloaded()) {
			size += getMp3().length();
		}
		
		// Checks the cache with the given config, then reads the file through the overload that
		// uses the application-wide config. Both build the same name pattern.
		if (bmpExists() 
				&& posterDownloaded(configInfo, quality)) {
			// Get the file
			File file = FileCache.getCachedFile(getFilenameURL(null, null, null, quality, false));
			if (file != null && file.exists()) {
				size += file.length();
			}
		}
		
		setFilesize(size);
	}
	
	/**
	 * Deletes the local MP3 and the cached poster image at the given quality, and returns a flag
	 * built from the delete results.
	 */
	public boolean deleteDownloads(ConfigInfo configInfo, String quality) {
		boolean flag = true;
		
		File mp3 = getMp3();
		
		if (mp3 != null && mp3.exists()) {
			// The flag starts true. If the MP3 exists, the flag becomes the negation of its delete
			// result.
			flag = !mp3.delete();
		}
		
		File bmp = FileCache.getCachedFile(getFilenameURL(configInfo, null, quality, false));
		
		if (bmp != null && bmp.exists()) {
			// When the cached image exists, this returns the negation of its delete result,
			// regardless of the MP3 flag. When neither file exists, the method returns true.
			return !bmp.delete();
		}
		
		return flag;
	}

	public void setHarvPresenterID(String harvPresenterID) {
		this.harvPresenterID = harvPresenterID;
	}
	
	public String getHarvPresenterID() {
		return this.harvPresenterID;
	}

	
	public void setHandout(String handout) {
		this.handout = handout;
	}

	public String getHandout() {
		return handout;
	}
	
	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public String getPhotoUrl() {
		return photoUrl;
	}
	
	/**
	 * Returns the audio url, preferring a local copy when one exists.
	 * @param configInfo
	 * @return
	 */
	public String getAudioUri(ConfigInfo configInfo) {
		
		File file;
		// Slide format "3" names the audio by getPlaybackAudioFile; any other format uses the
		// PID-based MP3 name. The same choice repeats for the remote address below.
		if (configInfo.getSlideFmt().equals("3")) {
			file = new File(BelraRoApplication.instance.getFilesDir() + "/" + getPlaybackAudioFile());
		} else {
			file = new File(BelraRoApplication.instance.getFilesDir() + "/" + getPosterHarvesterPID() + ".mp3");
		}
		
		if (file.exists()) {
			return "file://" + file.getAbsolutePath();
		} else if (configInfo.getSlideFmt().equals("3")) {
			// Without a local copy, the configured poster location is the base when it has text;
			// otherwise a fixed default media base is used.
			if (StringUtils.hasText(configInfo.getPosterLocationURL())) {
				return configInfo.getPosterLocationURL() + "/" + getPlaybackAudioFile();
			} else {
				return "http://media.example/" + getPlaybackAudioFile();
			}
		} else {
			if (StringUtils.hasText(configInfo.getPosterLocationURL())) {
				return configInfo.getPosterLocationURL() + "/" + getPosterHarvesterPID() + ".mp3";
			} else {
				return "http://media.example/" + getPosterHarvesterPID() + ".mp3";
			}
		}
	}

	public void setBadges(String badges) {
		this.badges = badges;
	}
	
	public String getBadges() {
		return badges;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	
	public String getCellPhone() {
		return cellPhone;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	
	/**
	 * This and the other social link getters turn null into "", so callers can test for emptiness
	 * without a null check. getTwitterHand and getWeb2 return null as stored.
	 */
	public String getTwitter() {
		if (twitter != null) {
			return twitter;
		} else {
			return "";
		}
	}
	
	public void setTwitterHand(String twitterHand) {
		this.twitterHand = twitterHand;
	}
	
	public String getTwitterHand() {
		return twitterHand;
	}
	
	public void setFB(String fb) {
		this.fb = fb;
	}
	
	public String getFB() {
		if (fb != null) {
			return fb;
		} else {
			return "";
		}
	}
	
	public void setLin(String lin) {
		this.lin = lin;
	}
	
	public String getLin() {
		if (lin != null) {
			return lin;
		} else {
			return "";
		}
	}
	
	public void setInst(String inst) {
		this.inst = inst;
	}
	
	public String getInst() {
		if (inst != null) {
			return inst;
		} else {
			return "";
		}
	}
	
	public void setPint(String pint) {
		this.pint = pint;
	}
	
	public String getPint() {
		if (pint != null) {
			return pint;
		} else {
			return "";
		}
	}
	
	public void setYouTube(String youTube) {
		this.youTube = youTube;
	}
	
	public String getYouTube() {
		if (youTube != null) {
			return youTube;
		} else {
			return "";
		}
	}
	
	public void setWeb(String web) {
		this.web = web;
	}
	
	public String getWeb() {
		if (web != null) {
			return web;
		} else {
			return "";
		}
	}
	
	public void setWeb2(String web2) {
		this.web2 = web2;
	}
	
	public String getWeb2() {
		return web2;
	}
	
	/**
	 * Removes a trailing ", 20" followed by two digits whose first digit is 1 to 9. Text ending in
	 * ", 200" plus one digit, or with anything after the year, is returned unchanged. A null date
	 * gives "".
	 */
	public String getDateNoYear() {
		if (date == null) {
			return "";
		} else {
			return date.replaceFirst(", 20[1-9][0-9]$", "");
		}
	}
	
	public void setRoom(String room) {
		this.room = room;
	}
	
	public String getRoom() {
		return room;
	}
	
	public void setBuildCodeFilter(String buildCodeFilter) {
		this.buildCodeFilter = buildCodeFilter;
	}
	
	public String getBuildCodeFilter() {
		return buildCodeFilter;
	}
	
	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
	
	public String getVideoLink() {
		return videoLink;
	}
	
	public void setPosterAudio(ArrayList<Assets> posterAudioData) {
		this.posterAudioData = posterAudioData;
	}
	
	public ArrayList<Assets> getPosterAudio(){
		return posterAudioData;
	}
	
	public void setBlueText(String blueText) {
		this.blueText = blueText;
	}
	
	public String getBlueText() {
		return blueText;
	}
	
	public void setYellowText(String yellowText) {
		this.yellowText = yellowText;
	}
	
	public String getYellowText() {
		return yellowText;
	}
	
	public void setRedText(String redText) {
		this.redText = redText;
	}
	
	public String getRedText() {
		return redText;
	}
	
	public void setCourse(String course) {
		this.course = course;
	}
	
	public String getCourse() {
		return course;
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}
	
	public String getSessionType() {
		return sessionType;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}
	
	public String getCustom1() {
		return custom1;
	}
	
	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}
	
	public String getCustom2() {
		return custom2;
	}
	
	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}
	
	public String getCustom3() {
		return custom3;
	}
	
	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}
	
	public String getCustom4() {
		return custom4;
	}
	
	public void setCustom5(String custom5) {
		this.custom5 = custom5;
	}
	
	public String getCustom5() {
		return custom5;
	}
	
	public Long getPosterModified() {
		return posterModified;
	}
	
	/**
	 * The Integer is widened with Long.valueOf, and a null argument throws when it is unboxed.
	 */
	public void setPosterModified(Integer posterModified) {
		this.posterModified = Long.valueOf(posterModified);
	}

	public void setEventCalendarID(String eventCalendarID) {
		this.eventCalendarID = eventCalendarID;
	}
	
	public String getEventCalendarID() {
		return eventCalendarID;
	}
	
	/**
	 * Orders by the numeric poster number, and falls back to the raw poster number when the
	 * numeric ones are equal as strings, including when both are empty.
	 */
	@Override
	public int compareTo(PosterData another) {	
		if (getPosterNumberNumeric().compareTo(another.getPosterNumberNumeric()) != 0){
			try{
				// When both numbers parse as integers, their difference gives the order. For
				// example, "10" against "9" gives 1, so 9 comes first.
				return Integer.parseInt(getPosterNumberNumeric()) - Integer.parseInt(another.getPosterNumberNumeric());
			}
			catch(NumberFormatException e) {
				// If either number fails to parse, a case-insensitive string comparison is used.
				// For example, "A10" against "a9" compares '1' with '9' and places "A10" first.
				return getPosterNumberNumeric().compareToIgnoreCase(another.getPosterNumberNumeric());
			}
        }else {
            // The numbers are equal here, so the raw poster numbers break the tie through
            // BoothComparator.compareNatural.
            return BoothComparator.compareNatural(getPosterNumber(), another.getPosterNumber());
        }
	}
	
	/**
	 * The name depends only on harvPID and quality, which are passed with "-" and "px.png" to
	 * StringJoinHelper.join. supportId and isArchived do not affect it.
	 */
	public String getFilename(String supportId, String quality, boolean isArchived) {
		return StringJoinHelper.join(harvPID, "-", quality, "px.png");
	}
		
	/**
	 * The poster location URL from the given config, then "/", then the file name. supportId and
	 * isArchived are not used.
	 */
	public String getFilenameURL(ConfigInfo configInfo, String supportId, String quality, boolean isArchived) {
		return configInfo.getPosterLocationURL() + "/" + getFilename(null, quality, false);
	}
	
	/**
	 * accountDetails and settingsInfo are ignored. The base always comes from the application-wide
	 * ConfigInfo, so passing nulls, as calculateDownloadedFiles does, still works.
	 */
	public String getFilenameURL(AccountDetails accountDetails, SettingsInfo settingsInfo, String supportId, String quality, boolean isArchived) {
		
		ConfigInfo configInfo = BelraRoApplication.getConfigInfo();
		
		return configInfo.getPosterLocationURL() + "/" + getFilename(null, quality, false); 
		
	}
	
	/**
	 * Built from the same pieces as getFilename, so a thumbnail and a full poster at the same
	 * quality share one name and URL.
	 */
	public String getThumbnailFilename(String quality) {
		return StringJoinHelper.join(harvPID, "-", quality, "px.png");
	}
	
	public String getThumbnailURL(String quality) {
		
		ConfigInfo configInfo = BelraRoApplication.getConfigInfo();
		
		// A "/" is added between the location and the file name, as in getFilenameURL.
		return configInfo.getPosterLocationURL() + "/" + getThumbnailFilename(quality); 
		
	}
	
	/**
	 * Only the harvester PID and "-MOD.png" form this name; supportId is ignored.
	 */
	public String getModFilename(String supportId) {
		return StringJoinHelper.join(getPosterHarvesterPID(), "-MOD.png");
	}
	
	/**
	 * Returns the data posted to sync the bookmark state.
	 * @return
	 */
	public String getSyncPostData(AccountDetails aDet) {
		
		// The order of these adds sets each field's position in the joined string. Changing it
		// moves every later field. A value that contains "@@@" would split into extra fields.
		List<String> postParams = new ArrayList<String>();
				
		postParams.add(aDet.getAppEventID());
		postParams.add(aDet.getAppClientID());
		postParams.add(aDet.getAccountID());
		postParams.add(this.id);
		postParams.add(aDet.getAccountKey());
		postParams.add(this.bookmarked);
		postParams.add(aDet.getAccountFirstName());
		postParams.add(aDet.getAccountLastName());
		postParams.add(aDet.getAccountEmail());
		
		// TextUtils.join calls toString on each element, separating them with "@@@".
		return TextUtils.join("@@@", postParams);
	}
	
	public String getSyncPostNotesData(AccountDetails aDet) {
		
		// The notes payload uses its own field order: account ID, names, key, email, client ID,
		// event ID, poster id, and then the notes.
		List<String> postParams = new ArrayList<String>();
		
		postParams.add(aDet.getAccountID());
		postParams.add(aDet.getAccountFirstName());
		postParams.add(aDet.getAccountLastName());
		postParams.add(aDet.getAccountKey());
		postParams.add(aDet.getAccountEmail());
		postParams.add(aDet.getAppClientID());
		postParams.add(aDet.getAppEventID());
		postParams.add(this.id);
		postParams.add(this.notes);
		
		return TextUtils.join("@@@", postParams);
	}

	/**
	 * Starts a background image load for the poster at the account's preferred quality unless the
	 * image is already in the file cache.
	 */
	public void downloadPoster(AccountDetails accountDetails) {
	    
	    ImageLoaderHelper imageLoader = ImageLoaderFactory.create(1);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Posts loader callbacks on the main thread's Looper. cacheOnDisk lets the later FileCache
        // checks find the file.
        builder.handler(new Handler(Looper.getMainLooper()));
        builder.cacheOnDisk(true);
        final DisplayImageOptions options = builder.build();
        
        // If the account gives no quality, NORMAL_QUALITY_POSTER is used.
        String posterQuality = StringUtils.valueOrDefault(accountDetails.getPosterQuality(), NORMAL_QUALITY_POSTER);

        final File file = FileCache.getCachedFile(getFilenameURL(accountDetails, null, null, posterQuality, false));
        
        // An image that is already cached is not fetched again, so repeated bookmarking does not
        // repeat the download.
        if (file != null && file.exists()) {
            return;
            
        } else {   
            String imageUri = getFilenameURL(accountDetails, null, null, posterQuality, false);
            
            // Returns at once; the loader fetches the image and reports through imageListener.
            imageLoader.loader.loadImage(imageUri, options, imageLoader.imageListener);
        }
	}
	
	/**
	 * Lists the stored fields by name for debugging. eventCalendarID is not included.
	 */
	@Override
	public String toString() {
		return "PosterData{" +
				"buttons='" + buttons + '\'' +
				", topic='" + topic + '\'' +
				", id='" + id + '\'' +
				", appEventID='" + appEventID + '\'' +
				", appClientID='" + appClientID + '\'' +
				", changeToken='" + changeToken + '\'' +
				", exists='" + exists + '\'' +
				", harvPID='" + harvPID + '\'' +
				", track='" + track + '\'' +
				", number='" + number + '\'' +
				", numberNumeric='" + numberNumeric + '\'' +
				", date='" + date + '\'' +
				", startUNIX='" + startUNIX + '\'' +
				", endUNIX='" + endUNIX + '\'' +
				", start='" + start + '\'' +
				", end='" + end + '\'' +
				", title='" + title + '\'' +
				", posterAbstract='" + posterAbstract + '\'' +
				", keywords='" + keywords + '\'' +
				", name='" + name + '\'' +
				", fn='" + fn + '\'' +
				", ln='" + ln + '\'' +
				", position='" + position + '\'' +
				", org='" + org + '\'' +
				", biography='" + biography + '\'' +
				", photo='" + photo + '\'' +
				", authorList='" + authorList + '\'' +
				", harvPresenterID='" + harvPresenterID + '\'' +
				", bookmarked='" + bookmarked + '\'' +
				", notes='" + notes + '\'' +
				", titleSorting='" + titleSorting + '\'' +
				", session='" + session + '\'' +
				", audio='" + audio + '\'' +
				", audioFile='" + audioFile + '\'' +
				", city='" + city + '\'' +
				", state='" + state + '\'' +
				", country='" + country + '\'' +
				", synchStamp='" + synchStamp + '\'' +
				", speakerBookmarked='" + speakerBookmarked + '\'' +
				", handout='" + handout + '\'' +
				", addedToContacts='" + addedToContacts + '\'' +
				", filesize=" + filesize +
				", photoUrl='" + photoUrl + '\'' +
				", badges='" + badges + '\'' +
				", cellPhone='" + cellPhone + '\'' +
				", username='" + username + '\'' +
				", email='" + email + '\'' +
				", twitter='" + twitter + '\'' +
				", twitterHand='" + twitterHand + '\'' +
				", fb='" + fb + '\'' +
				", lin='" + lin + '\'' +
				", inst='" + inst + '\'' +
				", pint='" + pint + '\'' +
				", youTube='" + youTube + '\'' +
				", web='" + web + '\'' +
				", web2='" + web2 + '\'' +
				", room='" + room + '\'' +
				", buildCodeFilter='" + buildCodeFilter + '\'' +
				", videoLink='" + videoLink + '\'' +
				", posterAudioData=" + posterAudioData +
				", blueText='" + blueText + '\'' +
				", yellowText='" + yellowText + '\'' +
				", redText='" + redText + '\'' +
				", course='" + course + '\'' +
				", sessionType='" + sessionType + '\'' +
				", custom1='" + custom1 + '\'' +
				", custom2='" + custom2 + '\'' +
				", custom3='" + custom3 + '\'' +
				", custom4='" + custom4 + '\'' +
				", custom5='" + custom5 + '\'' +
				", posterModified=" + posterModified +
				'}';
	}

	public void toggleBookmark(AccountDetails accountDetails) {
		// Only the exact string "0" counts as not bookmarked, so null or any other value leads to
		// unbookmarking.
		if ("0".equals(getBookmarked())) {
			toggleBookmark(accountDetails, true);
		} else {
			toggleBookmark(accountDetails, false);
		}
	}
	
	/**
	 * Bookmarking sets "1", may add a calendar event on a background thread, and queues a poster
	 * image download when bmpExists is true. Unbookmarking sets "0" and may start a calendar
	 * removal thread.
	 */
	public void toggleBookmark(AccountDetails accountDetails, boolean isBookmarked) {
		if (isBookmarked) {
			setBookmarked("1");
			
			// On-demand posters get no calendar event, as judged by isOnDemand, but they can still
			// trigger the image download below.
			if (!isOnDemand()) {
				Conference conference = Conference.getConference(appEventID);
				// An event is added only when a calendar is available, the conference's calendar
				// favourites option is nonzero, and calendar sync is not suppressed.
				if (CalendarUtils.isCalendarAvailable() && conference.getSettings().getCalendarFavsOption() != 0) {
					if (!conference.getConfig().suppressCalSync()){
						// Both the start and end seconds need text before an event is built from
						// this poster.
						if (StringUtils.hasText(getStartTimeUNIX()) && StringUtils.hasText(getEndUNIX())) {

							AccountDetails account = conference.getAccount();
							SettingsInfo settings = conference.getSettings();
							String title = conference.getApp().getEventName();

							// Runs on a separate named thread that receives this object, so
							// bookmarking returns without waiting for the calendar. The first
							// argument is passed to CalendarAddEventTask as given.
							Thread addThread = new Thread(new CalendarAddEventTask(4, account, title, this, settings), "ESCalendar-addEvent-PosterData");
	
							addThread.start();
						}
					}
				}
			}
			
			// Uses the caller's accountDetails for the image quality, not the Conference account
			// used for the calendar.
			if (bmpExists()) {
				downloadPoster(accountDetails);
			}
		} else {
			// Removal does not check the favourites option, the on-demand state or the time
			// fields. It depends only on calendar availability and on sync not being suppressed.
			setBookmarked("0");
			Conference conference = Conference.getConference(appEventID);
			if (CalendarUtils.isCalendarAvailable() && !conference.getConfig().suppressCalSync()) {
				
				AccountDetails account = conference.getAccount();
				String title = conference.getApp().getEventName();
				
				// Remove the calendar event
				Thread removeThread = new Thread(
						new CalendarRemoveEventTask(this, 13, account, title),
						"ESCalendar-removeEvent-PosterData");
				removeThread.start();
				// Cleared on this thread right after the removal thread starts.
				setEventCalendarID(null);
			}
		}
	}
}
