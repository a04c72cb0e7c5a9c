/*
 * Holds one event's configuration as a single ORMLite row in the ConfigInfo table, mostly as the
 * text the server sends. Yes/no settings are stored as strings and read through boolean methods
 * that accept only "1" or "true" in any case. Colours, the update timer and several JSON blocks
 * are also kept as text and turned into typed values when read, with a fallback or null when a
 * value is missing or does not parse. The parsed event JSON is the one cached value, and
 * setEventJson clears it so the next read parses again. Filter footer maps, the bcfo code list and
 * the slide access message are built from their columns on every call.
 */
package com.velnevio.mydefaultpname.config;

import android.graphics.Color;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Serializable;

/**
 * Each field carrying DatabaseField maps to the column named in it. The one field without it, the
 * parsed event JSON cache, is not stored, so a row loaded from the table starts with no parse and
 * builds one on first use.
 */
@DatabaseTable(tableName = "ConfigInfo")
public class ConfigInfo implements Serializable {

	/**
	 * Row key generated by the database. ORMLite writes it back into this field when the row is
	 * created, so a new instance holds 0 until then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appUserImageFlag")
	private String appUserImageFlag;

	/**
	 * appUserJson, boothJson and the other columns ending in Json, except eventJson, are returned
	 * as raw text by their getters. Nothing in this class parses or caches them, so any parsing is
	 * the caller's.
	 */
	@DatabaseField(columnName = "appUserJson")
	private String appUserJson;

	@DatabaseField(columnName = "boothJson")
	private String boothJson;

	@DatabaseField(columnName = "byDaySorting")
	private String byDaySorting;

	@DatabaseField(columnName = "cannotFavMessage")
	private String cannotFavMessage;

	@DatabaseField(columnName = "cannotUnfavMessage")
	private String cannotUnfavMessage;

	/**
	 * Source text for two readers. getEventJson parses it once and caches the result;
	 * getBadgeSettings parses it again on every call. Only setEventJson clears the cache, so a
	 * write that bypasses the setter leaves an earlier parse in place.
	 */
	@DatabaseField(columnName = "eventJson")
	private String eventJson;

	/** eventJson parsed, made on first use; reset when eventJson is set. */
	private transient EventJson parsedEventJson;

	@DatabaseField(columnName = "expoHubJson")
	private String expoHubJson;

	/**
	 * A primitive int, so it is 0 until set. hasNextGenVersion treats 0 and 1 alike as the older
	 * home screen.
	 */
	@DatabaseField(columnName = "homeScreenVersion")
	private int homeScreenVersion;

	@DatabaseField(columnName = "labels")
	private String labels;

	@DatabaseField(columnName = "meetingPlannerAppUserSecondaryMenuJson")
	private String meetingPlannerAppUserSecondaryMenuJson;

	@DatabaseField(columnName = "meetingPlannerPresentationSecondaryMenuJson")
	private String meetingPlannerPresentationSecondaryMenuJson;

	@DatabaseField(columnName = "meetingPlannerSpeakerSecondaryMenuJson")
	private String meetingPlannerSpeakerSecondaryMenuJson;

	@DatabaseField(columnName = "meetingPlannerTeamMemberSecondaryMenuJson")
	private String meetingPlannerTeamMemberSecondaryMenuJson;

	@DatabaseField(columnName = "menusJson")
	private String menusJson;

	@DatabaseField(columnName = "milaRoMenu")
	private String milaRoMenu;

	/**
	 * Besides their raw getters, navBgColor and navFgColor are the second choice in the two
	 * navigation colour readers. They are used when navigationBackgroundColor or
	 * navigationForegroundColor is missing or does not parse.
	 */
	@DatabaseField(columnName = "navBgColor")
	private String navBgColor;

	@DatabaseField(columnName = "navFgColor")
	private String navFgColor;

	/**
	 * First choice for getNavigationForegroundColor. Any text Color.parseColor accepts works, such
	 * as "#RRGGBB" or "#AARRGGBB"; surrounding spaces are trimmed before parsing.
	 */
	@DatabaseField(columnName = "navigationForegroundColor")
	private String navigationForegroundColor;

	@DatabaseField(columnName = "posterJson")
	private String posterJson;

	@DatabaseField(columnName = "posterLocationURL")
	private String posterLocationURL;

	@DatabaseField(columnName = "posterSort")
	private String posterSort;

	@DatabaseField(columnName = "presNumberFormat")
	private String presNumberFormat;

	@DatabaseField(columnName = "presentationJson")
	private String presentationJson;

	@DatabaseField(columnName = "presenterJson")
	private String presenterJson;

	@DatabaseField(columnName = "privateBuildCode")
	private String privateBuildCode;

	@DatabaseField(columnName = "sessionNumberFormat")
	private String sessionNumberFormat;

	@DatabaseField(columnName = "slideAccessLevel")
	private String slideAccessLevel;

	@DatabaseField(columnName = "slideFmt")
	private String slideFmt;

	@DatabaseField(columnName = "speakerJson")
	private String speakerJson;

	@DatabaseField(columnName = "velriVikMenu")
	private String velriVikMenu;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * JSON text that getCategories parses into a new object on each read. setCategories stores
	 * text as given without checking it, so bad text only shows later as a null from the getter.
	 */
	@DatabaseField(columnName = "categories")
	private String categories;

	@DatabaseField(columnName = "checkInMessageTime")
	private String checkInMessageTime;

	@DatabaseField(columnName = "checkInMagnetSync")
	private String checkInMagnetSync;

	@DatabaseField(columnName = "checkInMagnetTaskID")
	private String checkInMagnetTaskID;

	@DatabaseField(columnName = "checkInPlannerSync")
	private String checkInPlannerSync;

	@DatabaseField(columnName = "checkInQRFormat")
	private String checkInQRFormat;

	@DatabaseField(columnName = "checkInRuleSetting")
	private String checkInRuleSetting;

	@DatabaseField(columnName = "globalCheckInRule")
	private String globalCheckInRule;

	@DatabaseField(columnName = "hamburgerLabels")
	private String hamburgerLabels;

	@DatabaseField(columnName = "hidePronounFields")
	private String hidePronounFields;

	/**
	 * Stored as a real boolean rather than as "1"/"true" text, so isPronounShown returns it
	 * directly. The hidePronounFields column beside it stays text and has no boolean reader.
	 */
	@DatabaseField(columnName = "pronounShown")
	private boolean pronounShown;

	/**
	 * First choice for getNavigationBackgroundColor. When it is missing or rejected by
	 * Color.parseColor, navBgColor is tried, then black.
	 */
	@DatabaseField(columnName = "navigationBackgroundColor")
	private String navigationBackgroundColor;

	/**
	 * Another JSON column read through parseJson, like ribbonData and tracks below. Each getter
	 * call parses the text afresh and returns null when it is blank or does not parse.
	 */
	@DatabaseField(columnName = "profileEditorData")
	private String profileEditorData;

	@DatabaseField(columnName = "rateAppProps")
	private String rateAppProps;

	@DatabaseField(columnName = "ribbonData")
	private String ribbonData;

	/**
	 * showPosterImages, showPosterPhotos and showPosterSessions have only string accessors, unlike
	 * the flags read through boolean methods. Callers decide what value counts as on.
	 */
	@DatabaseField(columnName = "showPosterImages")
	private String showPosterImages;

	/** "1" when the posters carry audio (the settings then offer the audio options). */
	/** The event's audience response system (ARS) link. */
	@DatabaseField(columnName = "arsUrl")
	private String arsUrl;

	@DatabaseField(columnName = "posterAudio")
	private String posterAudio;

	/** Access levels that may see the app users; empty means everyone. */
	@DatabaseField(columnName = "appUserAccessLevels")
	private String appUserAccessLevels;

	@DatabaseField(columnName = "showPosterPhotos")
	private String showPosterPhotos;

	/** The poster presenter filter footer's choices: filter codes (1 country, 2 state, 4 city, 8 organization), comma separated. */
	@DatabaseField(columnName = "posterPresenterFilters")
	private String posterPresenterFilters;

	/**
	 * Read two ways: showRalroTix() gives the "1" or "true" test, and getShowRalroTix() gives the
	 * raw text.
	 */
	@DatabaseField(columnName = "showRalroTix")
	private String showRalroTix;

	@DatabaseField(columnName = "slideDownloads")
	private String slideDownloads;

	@DatabaseField(columnName = "timezone")
	private String timezone;

	@DatabaseField(columnName = "tracks")
	private String tracks;

	@DatabaseField(columnName = "velriVik")
	private String velriVik;

	@DatabaseField(columnName = "altHomeScreenUrl")
	private String altHomeScreenUrl;

	@DatabaseField(columnName = "eventName")
	private String eventName;

	@DatabaseField(columnName = "eventUrl")
	private String eventUrl;

	@DatabaseField(columnName = "exBrochureLabel")
	private String exBrochureLabel;

	@DatabaseField(columnName = "exButtons")
	private String exButtons;

	@DatabaseField(columnName = "exFloorFontCo")
	private String exFloorFontCo;

	@DatabaseField(columnName = "exMapDim")
	private String exMapDim;

	@DatabaseField(columnName = "exMapImage")
	private String exMapImage;

	@DatabaseField(columnName = "exMapLogoMode")
	private String exMapLogoMode;

	@DatabaseField(columnName = "exMapNameMode")
	private String exMapNameMode;

	@DatabaseField(columnName = "expoBrowseByImages")
	private String expoBrowseByImages;

	@DatabaseField(columnName = "expoText")
	private String expoText;

	@DatabaseField(columnName = "homeScreenUrl")
	private String homeScreenUrl;

	/**
	 * JSON text read two ways: getMissions parses it into a new object on each call, and
	 * getMissionsJson returns it raw.
	 */
	@DatabaseField(columnName = "missions")
	private String missions;

	@DatabaseField(columnName = "posterQRscanner")
	private String posterQRscanner;

	@DatabaseField(columnName = "sponsor1")
	private String sponsor1;

	@DatabaseField(columnName = "sponsor2")
	private String sponsor2;

	@DatabaseField(columnName = "sponsor3")
	private String sponsor3;

	@DatabaseField(columnName = "tasksText")
	private String tasksText;

	@DatabaseField(columnName = "twitterHashtag")
	private String twitterHashtag;

	/**
	 * A real boolean column, returned as is by isUniversalSearchEnabled. It has no text test and
	 * no setter in this class.
	 */
	@DatabaseField(columnName = "universalSearchEnabled")
	private boolean universalSearchEnabled;

	@DatabaseField(columnName = "slideURL")
	private String slideURL;

	@DatabaseField(columnName = "uto")
	private String uto;

	@DatabaseField(columnName = "hideAppointmentFeature")
	private String hideAppointmentFeature;

	@DatabaseField(columnName = "teamMemberLabel")
	private String teamMemberLabel;

	@DatabaseField(columnName = "twitterURL")
	private String twitterURL;

	@DatabaseField(columnName = "facebookURL")
	private String facebookURL;

	/** The leaderboard feed of the event; the task screens offer refresh only when it is set. */
	@DatabaseField(columnName = "leaderboardURL")
	private String leaderboardURL;

	/**
	 * Seconds as text. getUpdateTimer(int) parses it against a default the caller supplies, and
	 * getUpdateTimer() returns it unparsed.
	 */
	@DatabaseField(columnName = "updateTimer")
	private String updateTimer;

	/**
	 * Each flag column from here through showExBooths is text that a boolean method of the same
	 * name reads. That method is true only for "1" or "true" in any case.
	 */
	@DatabaseField(columnName = "enforceStrictSessions")
	private String enforceStrictSessions;

	@DatabaseField(columnName = "hasAppUsers")
	private String hasAppUsers;

	@DatabaseField(columnName = "hasAttendees")
	private String hasAttendees;

	@DatabaseField(columnName = "hasNotifications")
	private String hasNotifications;

	@DatabaseField(columnName = "hasPosters")
	private String hasPosters;

	@DatabaseField(columnName = "hasPresentationNumbers")
	private String hasPresentationNumbers;

	@DatabaseField(columnName = "hasPresentations")
	private String hasPresentations;

	@DatabaseField(columnName = "hasSuperSessions")
	private String hasSuperSessions;

	@DatabaseField(columnName = "hasVersionedSlides")
	private String hasVersionedSlides;

	@DatabaseField(columnName = "hideAppUserEmail")
	private String hideAppUserEmail;

	@DatabaseField(columnName = "hideAppUserPhone")
	private String hideAppUserPhone;

	@DatabaseField(columnName = "hideExLogos")
	private String hideExLogos;

	@DatabaseField(columnName = "hideSpeakerEmail")
	private String hideSpeakerEmail;

	@DatabaseField(columnName = "hideSpeakerMobile")
	private String hideSpeakerMobile;

	@DatabaseField(columnName = "requiresFrontMatterSigned")
	private String requiresFrontMatterSigned;

	@DatabaseField(columnName = "requiresTermsConditionsSigned")
	private String requiresTermsConditionsSigned;

	@DatabaseField(columnName = "showAttendeeOrg")
	private String showAttendeeOrg;

	@DatabaseField(columnName = "showAudio")
	private String showAudio;

	@DatabaseField(columnName = "showExBooths")
	private String showExBooths;

	/** "1" when the slide show must not move on by itself after a slide's audio has played. */
	@DatabaseField(columnName = "skipAudioAutoPlay")
	private String skipAudioAutoPlay;

	/**
	 * showExCats through showDownloadedPosters follow the same rule, each with a boolean reader of
	 * the same name. skipAudioAutoPlay, just above, has only string accessors.
	 */
	@DatabaseField(columnName = "showExCats")
	private String showExCats;

	@DatabaseField(columnName = "showSpeakerBios")
	private String showSpeakerBios;

	@DatabaseField(columnName = "showSpeakerPhotos")
	private String showSpeakerPhotos;

	@DatabaseField(columnName = "suppressCalSync")
	private String suppressCalSync;

	@DatabaseField(columnName = "suppressShareUrl")
	private String suppressShareUrl;

	/** "1" when the exhibitors open straight on the floor map, without the expo hub menu. */
	@DatabaseField(columnName = "noExHub")
	private String noExHub;

	@DatabaseField(columnName = "showPosterTimes")
	private String showPosterTimes;

	@DatabaseField(columnName = "showPresAbstractBanner")
	private String showPresAbstractBanner;

	@DatabaseField(columnName = "showHappeningNow")
	private String showHappeningNow;

	@DatabaseField(columnName = "hasSearchByDate")
	private String hasSearchByDate;

	@DatabaseField(columnName = "showCourses")
	private String showCourses;

	@DatabaseField(columnName = "showTracks")
	private String showTracks;

	@DatabaseField(columnName = "showBrowseByPresentationNumber")
	private String showBrowseByPresentationNumber;

	@DatabaseField(columnName = "showThumbsPage")
	private String showThumbsPage;

	@DatabaseField(columnName = "suppressCamera")
	private String suppressCamera;

	@DatabaseField(columnName = "showAttendeeCity")
	private String showAttendeeCity;

	@DatabaseField(columnName = "showAttendeeCountry")
	private String showAttendeeCountry;

	@DatabaseField(columnName = "showAttendeeState")
	private String showAttendeeState;

	@DatabaseField(columnName = "showAttendeeSpecialty")
	private String showAttendeeSpecialty;

	@DatabaseField(columnName = "showPosterHN")
	private String showPosterHN;

	@DatabaseField(columnName = "showBrowsebyDateTime")
	private String showBrowsebyDateTime;

	@DatabaseField(columnName = "showBrowseByPosterDay")
	private String showBrowseByPosterDay;

	@DatabaseField(columnName = "showPosterTracks")
	private String showPosterTracks;

	@DatabaseField(columnName = "showBrowsebyTopic")
	private String showBrowsebyTopic;

	@DatabaseField(columnName = "showBrowseByPosterNumber")
	private String showBrowseByPosterNumber;

	@DatabaseField(columnName = "showBrowseByPosterPresenter")
	private String showBrowseByPosterPresenter;

	@DatabaseField(columnName = "showPosterFavs")
	private String showPosterFavs;

	@DatabaseField(columnName = "showDownloadedPosters")
	private String showDownloadedPosters;

	/** "1" when the poster menu offers browsing by poster session. */
	@DatabaseField(columnName = "showPosterSessions")
	private String showPosterSessions;

	/** The event's website, opened by the home screen's website button. */
	@DatabaseField(columnName = "eventWebsite")
	private String eventWebsite;

	@DatabaseField(columnName = "linkedInURL")
	private String linkedInURL;

	@DatabaseField(columnName = "instagramURL")
	private String instagramURL;

	/** The exhibit floor plan page for phones; the menu offers it when set. */
	@DatabaseField(columnName = "phoneExpoMap")
	private String phoneExpoMap;

	/** The floor map booth colours: stall, visited stall, unmarked, marked (four, comma separated). */
	@DatabaseField(columnName = "exhibitorColors")
	private String exhibitorColors;

	/** The floor map booth text colours, in the same four places as exhibitorColors. */
	@DatabaseField(columnName = "exFloorTextColor")
	private String exFloorTextColor;

	/** The floor map booth text size. */
	@DatabaseField(columnName = "exFloorFont")
	private String exFloorFont;

	/** The intro audio played once when the home screen first opens. */
	@DatabaseField(columnName = "audioIntro")
	private String audioIntro;

	/** The home screen's five sub menu buttons: each the action of one button. */
	@DatabaseField(columnName = "submenuSpot1")
	private String submenuSpot1;

	@DatabaseField(columnName = "submenuSpot2")
	private String submenuSpot2;

	@DatabaseField(columnName = "submenuSpot3")
	private String submenuSpot3;

	@DatabaseField(columnName = "submenuSpot4")
	private String submenuSpot4;

	@DatabaseField(columnName = "submenuSpot5")
	private String submenuSpot5;

	/** The rooms the at-a-glance screen lists ("@@@"-separated), and the build codes it keeps. */
	@DatabaseField(columnName = "glanceRooms")
	private String glanceRooms;

	@DatabaseField(columnName = "glanceBuildCodeFilter")
	private String glanceBuildCodeFilter;

	/** The speaker filter footer's choices: filter codes (1 country, 2 state, 4 city, 8 organization), comma separated. */
	@DatabaseField(columnName = "speakerFilters")
	private String speakerFilters;

	/** The text above the calendar sync choices. */
	@DatabaseField(columnName = "calenderInstructions")
	private String calenderInstructions;

	/** The front matter and the terms and conditions the attendee signs: title, text and button label of each. */
	@DatabaseField(columnName = "frontMatterTitle")
	private String frontMatterTitle;

	@DatabaseField(columnName = "frontMatterText")
	private String frontMatterText;

	@DatabaseField(columnName = "frontMatterButton")
	private String frontMatterButton;

	@DatabaseField(columnName = "termsConditionsTitle")
	private String termsConditionsTitle;

	@DatabaseField(columnName = "termsConditionsText")
	private String termsConditionsText;

	@DatabaseField(columnName = "termsConditionsButton")
	private String termsConditionsButton;

	/**
	 * The update timer in seconds; the given default applies when none is set or it is no number.
	 */
	public int getUpdateTimer(int defaultSeconds) {
		// trim on a null timer throws NullPointerException. Text such as "abc", or a number past
		// the int range such as "9999999999", throws NumberFormatException. Catching Exception
		// turns every one of these into defaultSeconds. Surrounding spaces are trimmed, so " 30 "
		// gives 30, and a negative such as "-5" passes through as -5 because nothing checks the
		// range.
		try {
			return Integer.parseInt(updateTimer.trim());
		} catch (Exception e) {
			return defaultSeconds;
		}
	}

	public boolean enforceStrictSessions() {
		// The string literal is the receiver, so a null column gives false without a null check.
		// Only exact "1" or "true" in any case count: "TRUE" gives true, while "yes", "2", or "1"
		// with a space around it give false. The other text flag readers repeat this test, except
		// hasWhosWho, which accepts only "1".
		return "1".equals(enforceStrictSessions) || "true".equalsIgnoreCase(enforceStrictSessions);
	}

	public boolean hasAppUsers() {
		return "1".equals(hasAppUsers) || "true".equalsIgnoreCase(hasAppUsers);
	}

	public boolean hasAttendees() {
		return "1".equals(hasAttendees) || "true".equalsIgnoreCase(hasAttendees);
	}

	public boolean hasNotifications() {
		return "1".equals(hasNotifications) || "true".equalsIgnoreCase(hasNotifications);
	}

	public boolean hasPosters() {
		// Example: a column of "True" gives true; "0", an empty string or null give false.
		return "1".equals(hasPosters) || "true".equalsIgnoreCase(hasPosters);
	}

	public boolean hasPresentationNumbers() {
		return "1".equals(hasPresentationNumbers) || "true".equalsIgnoreCase(hasPresentationNumbers);
	}

	public boolean hasPresentations() {
		return "1".equals(hasPresentations) || "true".equalsIgnoreCase(hasPresentations);
	}

	public boolean hasSuperSessions() {
		return "1".equals(hasSuperSessions) || "true".equalsIgnoreCase(hasSuperSessions);
	}

	public boolean hasVersionedSlides() {
		return "1".equals(hasVersionedSlides) || "true".equalsIgnoreCase(hasVersionedSlides);
	}

	public boolean hideAppUserEmail() {
		return "1".equals(hideAppUserEmail) || "true".equalsIgnoreCase(hideAppUserEmail);
	}

	public boolean hideAppUserPhone() {
		return "1".equals(hideAppUserPhone) || "true".equalsIgnoreCase(hideAppUserPhone);
	}

	public boolean hideExLogos() {
		return "1".equals(hideExLogos) || "true".equalsIgnoreCase(hideExLogos);
	}

	public boolean hideSpeakerEmail() {
		return "1".equals(hideSpeakerEmail) || "true".equalsIgnoreCase(hideSpeakerEmail);
	}

	public boolean hideSpeakerMobile() {
		return "1".equals(hideSpeakerMobile) || "true".equalsIgnoreCase(hideSpeakerMobile);
	}

	public boolean requiresFrontMatterSigned() {
		// Same test as the other flags. A column holding "false" or "0" leaves the front matter
		// unrequired.
		return "1".equals(requiresFrontMatterSigned) || "true".equalsIgnoreCase(requiresFrontMatterSigned);
	}

	public boolean requiresTermsConditionsSigned() {
		return "1".equals(requiresTermsConditionsSigned) || "true".equalsIgnoreCase(requiresTermsConditionsSigned);
	}

	public boolean showAttendeeOrg() {
		return "1".equals(showAttendeeOrg) || "true".equalsIgnoreCase(showAttendeeOrg);
	}

	public boolean showAudio() {
		return "1".equals(showAudio) || "true".equalsIgnoreCase(showAudio);
	}

	public boolean showExBooths() {
		return "1".equals(showExBooths) || "true".equalsIgnoreCase(showExBooths);
	}

	public boolean showExCats() {
		return "1".equals(showExCats) || "true".equalsIgnoreCase(showExCats);
	}

	public boolean showRalroTix() {
		return "1".equals(showRalroTix) || "true".equalsIgnoreCase(showRalroTix);
	}

	public boolean showSpeakerBios() {
		return "1".equals(showSpeakerBios) || "true".equalsIgnoreCase(showSpeakerBios);
	}

	public boolean showSpeakerPhotos() {
		return "1".equals(showSpeakerPhotos) || "true".equalsIgnoreCase(showSpeakerPhotos);
	}

	public boolean suppressCalSync() {
		return "1".equals(suppressCalSync) || "true".equalsIgnoreCase(suppressCalSync);
	}

	public boolean suppressShareUrl() {
		return "1".equals(suppressShareUrl) || "true".equalsIgnoreCase(suppressShareUrl);
	}

	public boolean noExHub() {
		// true only for "1" or any-case "true". Any other value, including null, gives false.
		return "1".equals(noExHub) || "true".equalsIgnoreCase(noExHub);
	}

	public boolean showPosterTimes() {
		return "1".equals(showPosterTimes) || "true".equalsIgnoreCase(showPosterTimes);
	}

	public boolean showPresAbstractBanner() {
		return "1".equals(showPresAbstractBanner) || "true".equalsIgnoreCase(showPresAbstractBanner);
	}

	public boolean showHappeningNow() {
		return "1".equals(showHappeningNow) || "true".equalsIgnoreCase(showHappeningNow);
	}

	public boolean hasSearchByDate() {
		return "1".equals(hasSearchByDate) || "true".equalsIgnoreCase(hasSearchByDate);
	}

	public boolean showCourses() {
		return "1".equals(showCourses) || "true".equalsIgnoreCase(showCourses);
	}

	public boolean showTracks() {
		return "1".equals(showTracks) || "true".equalsIgnoreCase(showTracks);
	}

	public boolean showBrowseByPresentationNumber() {
		return "1".equals(showBrowseByPresentationNumber) || "true".equalsIgnoreCase(showBrowseByPresentationNumber);
	}

	public boolean showThumbsPage() {
		return "1".equals(showThumbsPage) || "true".equalsIgnoreCase(showThumbsPage);
	}

	public boolean suppressCamera() {
		return "1".equals(suppressCamera) || "true".equalsIgnoreCase(suppressCamera);
	}

	public boolean showAttendeeCity() {
		return "1".equals(showAttendeeCity) || "true".equalsIgnoreCase(showAttendeeCity);
	}

	public boolean showAttendeeCountry() {
		return "1".equals(showAttendeeCountry) || "true".equalsIgnoreCase(showAttendeeCountry);
	}

	public boolean showAttendeeState() {
		return "1".equals(showAttendeeState) || "true".equalsIgnoreCase(showAttendeeState);
	}

	public boolean showAttendeeSpecialty() {
		return "1".equals(showAttendeeSpecialty) || "true".equalsIgnoreCase(showAttendeeSpecialty);
	}

	public boolean showPosterHN() {
		return "1".equals(showPosterHN) || "true".equalsIgnoreCase(showPosterHN);
	}

	public boolean showBrowsebyDateTime() {
		return "1".equals(showBrowsebyDateTime) || "true".equalsIgnoreCase(showBrowsebyDateTime);
	}

	public boolean showBrowseByPosterDay() {
		return "1".equals(showBrowseByPosterDay) || "true".equalsIgnoreCase(showBrowseByPosterDay);
	}

	public boolean showPosterTracks() {
		return "1".equals(showPosterTracks) || "true".equalsIgnoreCase(showPosterTracks);
	}

	public boolean showBrowsebyTopic() {
		return "1".equals(showBrowsebyTopic) || "true".equalsIgnoreCase(showBrowsebyTopic);
	}

	public boolean showBrowseByPosterNumber() {
		return "1".equals(showBrowseByPosterNumber) || "true".equalsIgnoreCase(showBrowseByPosterNumber);
	}

	public boolean showBrowseByPosterPresenter() {
		return "1".equals(showBrowseByPosterPresenter) || "true".equalsIgnoreCase(showBrowseByPosterPresenter);
	}

	public boolean showPosterFavs() {
		return "1".equals(showPosterFavs) || "true".equalsIgnoreCase(showPosterFavs);
	}

	public boolean showDownloadedPosters() {
		return "1".equals(showDownloadedPosters) || "true".equalsIgnoreCase(showDownloadedPosters);
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppUserImageFlag() {
		return appUserImageFlag;
	}

	public void setAppUserImageFlag(String appUserImageFlag) {
		this.appUserImageFlag = appUserImageFlag;
	}

	public String getAppUserJson() {
		return appUserJson;
	}

	public void setAppUserJson(String appUserJson) {
		this.appUserJson = appUserJson;
	}

	public String getBoothJson() {
		return boothJson;
	}

	public String getByDaySorting() {
		return byDaySorting;
	}

	public String getCannotFavMessage() {
		return cannotFavMessage;
	}

	public String getCannotUnfavMessage() {
		return cannotUnfavMessage;
	}

	/** The event JSON parsed (never null: EventJson.parse gives an empty instance for none). */
	public EventJson getEventJson() {
		// The first call fills the cache, and later calls return that same instance until
		// setEventJson clears it. Callers therefore share one object, and a change one caller
		// makes to it is seen by the next. The cache field is transient, so Java serialization
		// drops it and a deserialized copy parses again on first use.
		if (parsedEventJson == null) {
			parsedEventJson = EventJson.parse(eventJson);
		}
		return parsedEventJson;
	}

	/** The stored event JSON text, as the server sent it. */
	public String getEventJsonString() {
		// Raw text with no parsing. It is the same string getBadgeSettings reads on each call.
		return eventJson;
	}

	public void setEventJson(String eventJson) {
		this.eventJson = eventJson;
		// Clearing the cache is what makes the next getEventJson parse the new text. Without this,
		// the parse of the old text would keep being returned.
		this.parsedEventJson = null;
	}

	public String getExpoHubJson() {
		return expoHubJson;
	}

	public int getHomeScreenVersion() {
		return homeScreenVersion;
	}

	/** The next-gen home screen (version 2 and later): the screens take their nav colours from the config. */
	public boolean hasNextGenVersion() {
		// Example: version 2 or 3 gives true; 0 (never set) or 1 gives false.
		return homeScreenVersion > 1;
	}

	/** True when the event has an audience response system link. */
	public boolean hasAudienceResponseSystem() {
		// Whitespace-only text counts as no link, so "  " gives false here while getArsUrl still
		// returns it unchanged.
		return arsUrl != null && !arsUrl.trim().isEmpty();
	}

	public String getArsUrl() {
		return arsUrl;
	}

	/**
	 * Any int is stored. hasNextGenVersion only tests for more than 1, so 0 and negative values
	 * both count as the older home screen.
	 */
	public void setHomeScreenVersion(int homeScreenVersion) {
		this.homeScreenVersion = homeScreenVersion;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getMeetingPlannerAppUserSecondaryMenuJson() {
		return meetingPlannerAppUserSecondaryMenuJson;
	}

	public void setMeetingPlannerAppUserSecondaryMenuJson(String meetingPlannerAppUserSecondaryMenuJson) {
		this.meetingPlannerAppUserSecondaryMenuJson = meetingPlannerAppUserSecondaryMenuJson;
	}

	public String getMeetingPlannerPresentationSecondaryMenuJson() {
		return meetingPlannerPresentationSecondaryMenuJson;
	}

	public String getMeetingPlannerSpeakerSecondaryMenuJson() {
		return meetingPlannerSpeakerSecondaryMenuJson;
	}

	public String getMeetingPlannerTeamMemberSecondaryMenuJson() {
		return meetingPlannerTeamMemberSecondaryMenuJson;
	}

	public String getMenusJson() {
		return menusJson;
	}

	public String getMilaRoMenu() {
		return milaRoMenu;
	}

	public String getNavBgColor() {
		return navBgColor;
	}

	public void setNavBgColor(String navBgColor) {
		this.navBgColor = navBgColor;
	}

	public String getNavFgColor() {
		return navFgColor;
	}

	public void setNavFgColor(String navFgColor) {
		this.navFgColor = navFgColor;
	}

	/** The navigation text colour; the nav foreground colour when none is set, else white. */
	public int getNavigationForegroundColor() {
		// Java evaluates arguments first, so the inner parseColor runs first. It yields
		// navFgColor's colour, or white, and that becomes the fallback for
		// navigationForegroundColor. Example: navigationForegroundColor null and navFgColor
		// "#FF0000" give red; both null or both unparsable give Color.WHITE. An unparsable first
		// choice falls through just like a missing one.
		return parseColor(navigationForegroundColor, parseColor(navFgColor, Color.WHITE));
	}

	public void setNavigationForegroundColor(String navigationForegroundColor) {
		this.navigationForegroundColor = navigationForegroundColor;
	}

	public String getPosterJson() {
		return posterJson;
	}

	public String getPosterLocationURL() {
		return posterLocationURL;
	}

	public String getPosterSort() {
		return posterSort;
	}

	public String getPresNumberFormat() {
		return presNumberFormat;
	}

	public String getPresentationJson() {
		return presentationJson;
	}

	public String getPresenterJson() {
		return presenterJson;
	}

	public void setPresenterJson(String presenterJson) {
		this.presenterJson = presenterJson;
	}

	public String getPrivateBuildCode() {
		return privateBuildCode;
	}

	public String getSessionNumberFormat() {
		return sessionNumberFormat;
	}

	public String getSlideAccessLevel() {
		return slideAccessLevel;
	}

	public void setSlideAccessLevel(String slideAccessLevel) {
		this.slideAccessLevel = slideAccessLevel;
	}

	public String getSlideFmt() {
		return slideFmt;
	}

	public void setSlideFmt(String slideFmt) {
		this.slideFmt = slideFmt;
	}

	public String getSpeakerJson() {
		return speakerJson;
	}

	public String getVelriVikMenu() {
		return velriVikMenu;
	}

	public void setVelriVikMenu(String velriVikMenu) {
		this.velriVikMenu = velriVikMenu;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/** The event's categories (categories JSON), parsed; null when absent or unparsable. */
	public com.velnevio.mydefaultpname.config.categories.Categories getCategories() {
		// Parsed afresh on each call, so each call returns a new object. Editing that object does
		// not change the stored column; setCategories is the way to change it.
		return parseJson(categories, com.velnevio.mydefaultpname.config.categories.Categories.class);
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getCheckInMagnetSync() {
		return checkInMagnetSync;
	}

	public void setCheckInMagnetSync(String checkInMagnetSync) {
		this.checkInMagnetSync = checkInMagnetSync;
	}

	public String getCheckInMagnetTaskID() {
		return checkInMagnetTaskID;
	}

	public void setCheckInMagnetTaskID(String checkInMagnetTaskID) {
		this.checkInMagnetTaskID = checkInMagnetTaskID;
	}

	public String getCheckInPlannerSync() {
		return checkInPlannerSync;
	}

	public void setCheckInPlannerSync(String checkInPlannerSync) {
		this.checkInPlannerSync = checkInPlannerSync;
	}

	public String getCheckInQRFormat() {
		return checkInQRFormat;
	}

	public void setCheckInQRFormat(String checkInQRFormat) {
		this.checkInQRFormat = checkInQRFormat;
	}

	public String getCheckInRuleSetting() {
		return checkInRuleSetting;
	}

	public void setCheckInRuleSetting(String checkInRuleSetting) {
		this.checkInRuleSetting = checkInRuleSetting;
	}

	public String getGlobalCheckInRule() {
		return globalCheckInRule;
	}

	public void setGlobalCheckInRule(String globalCheckInRule) {
		this.globalCheckInRule = globalCheckInRule;
	}

	public String getHamburgerLabels() {
		return hamburgerLabels;
	}

	public void setHamburgerLabels(String hamburgerLabels) {
		this.hamburgerLabels = hamburgerLabels;
	}

	public String getHidePronounFields() {
		// Raw text only; no boolean reader exists for this column.
		return hidePronounFields;
	}

	public void setHidePronounFields(String hidePronounFields) {
		this.hidePronounFields = hidePronounFields;
	}

	public boolean isPronounShown() {
		return pronounShown;
	}

	/** The navigation bar colour; the nav background colour when none is set, else black. */
	public int getNavigationBackgroundColor() {
		// Same two-step fallback as the foreground colour, ending at Color.BLACK. Example:
		// navigationBackgroundColor "#12" is rejected, so navBgColor "#336699" is used; if that
		// also fails, the result is black.
		return parseColor(navigationBackgroundColor, parseColor(navBgColor, Color.BLACK));
	}

	private static int parseColor(String color, int fallback) {
		try {
			// Catching RuntimeException covers a null colour, where trim throws
			// NullPointerException, and text Color.parseColor rejects, which throws
			// IllegalArgumentException. Callers never see an exception and get the fallback
			// instead. Trimming first lets " #FFFFFF " parse.
			return Color.parseColor(color.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/**
	 * Stored as given. Parsing and fallback happen only when getNavigationBackgroundColor reads
	 * the value.
	 */
	public void setNavigationBackgroundColor(String navigationBackgroundColor) {
		this.navigationBackgroundColor = navigationBackgroundColor;
	}

	/** The profile editor pages of the event (profileEditorData JSON), parsed; null when absent or unparsable. */
	public com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData getProfileEditorData() {
		return parseJson(profileEditorData, com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData.class);
	}

	private static <T> T parseJson(String json, Class<T> type) {
		// Shared by the typed getters for categories, profile editor data, ribbons, tracks,
		// velriVik and more info. Null, empty or whitespace-only text returns null before Gson is
		// used.
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			// A new Gson is built on each call, and each call returns a new object. Malformed
			// text, or an array where the target type expects an object, makes Gson throw
			// JsonSyntaxException, a JsonParseException subtype. The catch turns that into null,
			// so callers must handle null whether the column is empty or bad.
			return new Gson().fromJson(json, type);
		} catch (com.google.gson.JsonParseException e) {
			return null;
		}
	}

	/**
	 * Stored unchecked. Text that does not parse only shows later, as a null from
	 * getProfileEditorData.
	 */
	public void setProfileEditorData(String profileEditorData) {
		this.profileEditorData = profileEditorData;
	}

	public String getRateAppProps() {
		return rateAppProps;
	}

	public void setRateAppProps(String rateAppProps) {
		this.rateAppProps = rateAppProps;
	}

	/** The ribbons of the event (ribbonData JSON), parsed; null when absent or unparsable. */
	public com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData getRibbonData() {
		return parseJson(ribbonData, com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData.class);
	}

	public void setRibbonData(String ribbonData) {
		this.ribbonData = ribbonData;
	}

	public String getShowPosterImages() {
		return showPosterImages;
	}

	public String getPosterAudio() {
		return posterAudio;
	}

	public String getAppUserAccessLevels() {
		return appUserAccessLevels;
	}

	public void setShowPosterImages(String showPosterImages) {
		this.showPosterImages = showPosterImages;
	}

	public String getShowPosterPhotos() {
		return showPosterPhotos;
	}

	public String getShowPosterSessions() {
		return showPosterSessions;
	}

	public void setShowPosterPhotos(String showPosterPhotos) {
		this.showPosterPhotos = showPosterPhotos;
	}

	public String getPosterPresenterFilters() {
		return posterPresenterFilters;
	}

	public void setPosterPresenterFilters(String posterPresenterFilters) {
		this.posterPresenterFilters = posterPresenterFilters;
	}

	/**
	 * The poster presenter filter footer's buttons, filter code -> label: "0" (all presenters)
	 * first, then the configured codes in their order; unknown codes are left out.
	 */
	public java.util.Map<String, String> getPosterPresenterFilterMap() {
		// A new lookup table is built on each call. Only codes 1, 2, 4 and 8 have labels, so any
		// other configured code, including "0", finds no label and is dropped.
		java.util.Map<String, String> labels = new java.util.HashMap<>();
		labels.put("1", "Country");
		labels.put("2", "State");
		labels.put("4", "City");
		labels.put("8", "Organization");
		// LinkedHashMap keeps insertion order. "All" under "0" is put first, so iteration always
		// starts with it.
		java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
		map.put("0", "All");
		if (posterPresenterFilters != null) {
			// Each code is trimmed both before lookup and before use as a key, so " 4" and "4" are
			// one code. A repeated code is put again with the same label, and LinkedHashMap keeps
			// it at its first position. Example: "4, 1,9,4" gives {0=All, 4=City, 1=Country}. An
			// empty string splits into one empty code with no label, so it gives just the All
			// entry, as null does.
			for (String code : posterPresenterFilters.split(",")) {
				String label = labels.get(code.trim());
				if (label != null) {
					map.put(code.trim(), label);
				}
			}
		}
		return map;
	}

	public String getSpeakerFilters() {
		return speakerFilters;
	}

	/**
	 * The speaker filter footer's buttons, filter code -> label: "0" (all speakers) first, then
	 * the configured codes in their order; unknown codes are left out.
	 */
	public java.util.Map<String, String> getSpeakerFilterMap() {
		// Built the same way as getPosterPresenterFilterMap but reading speakerFilters. Each
		// method has its own copy of the label table, so editing one does not change the other.
		java.util.Map<String, String> labels = new java.util.HashMap<>();
		labels.put("1", "Country");
		labels.put("2", "State");
		labels.put("4", "City");
		labels.put("8", "Organization");
		java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
		map.put("0", "All");
		// Example: "8,2" gives {0=All, 8=Organization, 2=State}. Entries follow the configured
		// order, not numeric order.
		if (speakerFilters != null) {
			for (String code : speakerFilters.split(",")) {
				String label = labels.get(code.trim());
				if (label != null) {
					map.put(code.trim(), label);
				}
			}
		}
		return map;
	}

	public String getShowRalroTix() {
		return showRalroTix;
	}

	public void setShowRalroTix(String showRalroTix) {
		this.showRalroTix = showRalroTix;
	}

	public String getSlideDownloads() {
		return slideDownloads;
	}

	public void setSlideDownloads(String slideDownloads) {
		this.slideDownloads = slideDownloads;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/** The event's tracks (tracks JSON), parsed; null when absent or unparsable. */
	public com.velnevio.mydefaultpname.config.tracks.Tracks getTracks() {
		// Through parseJson, so a blank or unparsable column gives null and each call returns a
		// new object.
		return parseJson(tracks, com.velnevio.mydefaultpname.config.tracks.Tracks.class);
	}

	public void setTracks(String tracks) {
		this.tracks = tracks;
	}

	public VelriVikConfig getVelriVik() {
		// Goes through parseJson like the other typed getters, so a blank or unparsable column
		// gives null rather than an exception.
		return parseJson(velriVik, VelriVikConfig.class);
	}

	public void setVelriVik(String velriVik) {
		this.velriVik = velriVik;
	}

	public String getAltHomeScreenUrl() {
		return altHomeScreenUrl;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public String getEventWebsite() {
		return eventWebsite;
	}

	public String getExBrochureLabel() {
		return exBrochureLabel;
	}

	public String getExButtons() {
		return exButtons;
	}

	public String getExFloorFontCo() {
		return exFloorFontCo;
	}

	public String getExhibitorColors() {
		return exhibitorColors;
	}

	public String getExFloorTextColor() {
		return exFloorTextColor;
	}

	public String getExFloorFont() {
		return exFloorFont;
	}

	public String getPhoneExpoMap() {
		return phoneExpoMap;
	}

	public String getExMapDim() {
		return exMapDim;
	}

	public String getExMapImage() {
		return exMapImage;
	}

	public String getExMapLogoMode() {
		return exMapLogoMode;
	}

	public String getExMapNameMode() {
		return exMapNameMode;
	}

	public String getExpoBrowseByImages() {
		return expoBrowseByImages;
	}

	public String getExpoText() {
		return expoText;
	}

	public String getHomeScreenUrl() {
		return homeScreenUrl;
	}

	public String getAudioIntro() {
		return audioIntro;
	}

	public String getSubmenuSpot1() {
		return submenuSpot1;
	}

	public String getSubmenuSpot2() {
		return submenuSpot2;
	}

	public String getSubmenuSpot3() {
		return submenuSpot3;
	}

	public String getSubmenuSpot4() {
		return submenuSpot4;
	}

	public String getSubmenuSpot5() {
		return submenuSpot5;
	}

	public String getGlanceRooms() {
		return glanceRooms;
	}

	public String getGlanceBuildCodeFilter() {
		return glanceBuildCodeFilter;
	}

	public String getCalenderInstructions() {
		return calenderInstructions;
	}

	/** The missions JSON, parsed; null when the event has none or it does not parse. */
	public com.velnevio.mydefaultpname.missions.MissionJson getMissions() {
		// Parses here instead of through parseJson. Null or whitespace-only text gives null before
		// Gson runs.
		if (missions == null || missions.trim().isEmpty()) {
			return null;
		}
		try {
			// A new Gson and a new MissionJson on each call. A JsonSyntaxException from malformed
			// text is turned into null.
			return new Gson().fromJson(missions, com.velnevio.mydefaultpname.missions.MissionJson.class);
		} catch (com.google.gson.JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * Raw text of the same column getMissions parses.
	 */
	public String getMissionsJson() {
		return missions;
	}

	public String getPosterQRscanner() {
		return posterQRscanner;
	}

	public String getSponsor1() {
		return sponsor1;
	}

	public String getSponsor2() {
		return sponsor2;
	}

	public String getSponsor3() {
		return sponsor3;
	}

	public String getTasksText() {
		return tasksText;
	}

	public String getTwitterHashtag() {
		return twitterHashtag;
	}

	public boolean isUniversalSearchEnabled() {
		return universalSearchEnabled;
	}

	public String getSlideURL() {
		return slideURL;
	}

	public void setSlideURL(String slideURL) {
		this.slideURL = slideURL;
	}

	public String getUto() {
		return uto;
	}

	public void setUto(String uto) {
		this.uto = uto;
	}

	public String getHideAppointmentFeature() {
		return hideAppointmentFeature;
	}

	public String getTeamMemberLabel() {
		return teamMemberLabel;
	}

	/** The team member menu entry is labelled like the team member screens. */
	public String getTeamMemberBrowseByLabel() {
		// Reads the same teamMemberLabel column as getTeamMemberLabel, so the two always return
		// the same value, including null.
		return teamMemberLabel;
	}

	public String getTwitterURL() {
		return twitterURL;
	}

	public String getFacebookURL() {
		return facebookURL;
	}

	public String getLinkedInURL() {
		return linkedInURL;
	}

	public String getInstagramURL() {
		return instagramURL;
	}

	public String getLeaderboardURL() {
		return leaderboardURL;
	}

	public String getUpdateTimer() {
		// Raw text; getUpdateTimer(int) gives the number with a default.
		return updateTimer;
	}

	public void setUpdateTimer(String updateTimer) {
		// No check here. Invalid text is only noticed when getUpdateTimer(int) returns its
		// default.
		this.updateTimer = updateTimer;
	}

	public String getEnforceStrictSessions() {
		return enforceStrictSessions;
	}

	public void setEnforceStrictSessions(String enforceStrictSessions) {
		this.enforceStrictSessions = enforceStrictSessions;
	}

	public String getHasAppUsers() {
		return hasAppUsers;
	}

	public void setHasAppUsers(String hasAppUsers) {
		this.hasAppUsers = hasAppUsers;
	}

	public String getHasAttendees() {
		return hasAttendees;
	}

	public void setHasAttendees(String hasAttendees) {
		this.hasAttendees = hasAttendees;
	}

	public String getHasNotifications() {
		return hasNotifications;
	}

	public void setHasNotifications(String hasNotifications) {
		this.hasNotifications = hasNotifications;
	}

	public String getHasPosters() {
		return hasPosters;
	}

	public void setHasPosters(String hasPosters) {
		this.hasPosters = hasPosters;
	}

	public String getHasPresentationNumbers() {
		return hasPresentationNumbers;
	}

	public void setHasPresentationNumbers(String hasPresentationNumbers) {
		this.hasPresentationNumbers = hasPresentationNumbers;
	}

	public String getHasPresentations() {
		return hasPresentations;
	}

	public void setHasPresentations(String hasPresentations) {
		this.hasPresentations = hasPresentations;
	}

	public String getHasSuperSessions() {
		return hasSuperSessions;
	}

	public void setHasSuperSessions(String hasSuperSessions) {
		this.hasSuperSessions = hasSuperSessions;
	}

	public String getHasVersionedSlides() {
		return hasVersionedSlides;
	}

	public void setHasVersionedSlides(String hasVersionedSlides) {
		this.hasVersionedSlides = hasVersionedSlides;
	}

	public String getHideAppUserEmail() {
		return hideAppUserEmail;
	}

	public void setHideAppUserEmail(String hideAppUserEmail) {
		this.hideAppUserEmail = hideAppUserEmail;
	}

	public String getHideAppUserPhone() {
		return hideAppUserPhone;
	}

	public void setHideAppUserPhone(String hideAppUserPhone) {
		this.hideAppUserPhone = hideAppUserPhone;
	}

	public String getHideExLogos() {
		return hideExLogos;
	}

	public void setHideExLogos(String hideExLogos) {
		this.hideExLogos = hideExLogos;
	}

	public String getHideSpeakerEmail() {
		return hideSpeakerEmail;
	}

	public void setHideSpeakerEmail(String hideSpeakerEmail) {
		this.hideSpeakerEmail = hideSpeakerEmail;
	}

	public String getHideSpeakerMobile() {
		return hideSpeakerMobile;
	}

	public void setHideSpeakerMobile(String hideSpeakerMobile) {
		this.hideSpeakerMobile = hideSpeakerMobile;
	}

	public String getRequiresFrontMatterSigned() {
		return requiresFrontMatterSigned;
	}

	public void setRequiresFrontMatterSigned(String requiresFrontMatterSigned) {
		this.requiresFrontMatterSigned = requiresFrontMatterSigned;
	}

	public String getRequiresTermsConditionsSigned() {
		return requiresTermsConditionsSigned;
	}

	public void setRequiresTermsConditionsSigned(String requiresTermsConditionsSigned) {
		this.requiresTermsConditionsSigned = requiresTermsConditionsSigned;
	}

	public String getFrontMatterTitle() {
		return frontMatterTitle;
	}

	public String getFrontMatterText() {
		return frontMatterText;
	}

	public String getFrontMatterButton() {
		return frontMatterButton;
	}

	public String getTermsConditionsTitle() {
		return termsConditionsTitle;
	}

	public String getTermsConditionsText() {
		return termsConditionsText;
	}

	public String getTermsConditionsButton() {
		return termsConditionsButton;
	}

	public String getShowAttendeeOrg() {
		return showAttendeeOrg;
	}

	public void setShowAttendeeOrg(String showAttendeeOrg) {
		this.showAttendeeOrg = showAttendeeOrg;
	}

	public String getShowAudio() {
		return showAudio;
	}

	public String getSkipAudioAutoPlay() {
		return skipAudioAutoPlay;
	}

	public void setSkipAudioAutoPlay(String skipAudioAutoPlay) {
		this.skipAudioAutoPlay = skipAudioAutoPlay;
	}

	public void setShowAudio(String showAudio) {
		this.showAudio = showAudio;
	}

	public String getShowExBooths() {
		return showExBooths;
	}

	public void setShowExBooths(String showExBooths) {
		this.showExBooths = showExBooths;
	}

	public String getShowExCats() {
		return showExCats;
	}

	public void setShowExCats(String showExCats) {
		this.showExCats = showExCats;
	}

	public String getShowSpeakerBios() {
		return showSpeakerBios;
	}

	public void setShowSpeakerBios(String showSpeakerBios) {
		this.showSpeakerBios = showSpeakerBios;
	}

	public String getShowSpeakerPhotos() {
		return showSpeakerPhotos;
	}

	public void setShowSpeakerPhotos(String showSpeakerPhotos) {
		this.showSpeakerPhotos = showSpeakerPhotos;
	}

	public String getSuppressCalSync() {
		return suppressCalSync;
	}

	public void setSuppressCalSync(String suppressCalSync) {
		this.suppressCalSync = suppressCalSync;
	}

	public String getSuppressShareUrl() {
		return suppressShareUrl;
	}

	public void setSuppressShareUrl(String suppressShareUrl) {
		this.suppressShareUrl = suppressShareUrl;
	}

	// The download feeds and zips of the event, as the event info sends them.
	@DatabaseField(columnName = "teamMemberZip")
	private String teamMemberZip;

	@DatabaseField(columnName = "whosWhoURL")
	private String whosWhoURL;

	/**
	 * Text mode of the who's who. Only "1" turns it on; see hasWhosWho.
	 */
	@DatabaseField(columnName = "whosWhoMode")
	private String whosWhoMode;

	/** The event's labels for the who's who, the presentations section and the friends list. */
	@DatabaseField(columnName = "whosWhoLabel")
	private String whosWhoLabel;

	@DatabaseField(columnName = "labelPresentationSection")
	private String labelPresentationSection;

	@DatabaseField(columnName = "labelFriends")
	private String labelFriends;

	/** "1" when sessions have their own profile page (searched and listed apart from talks). */
	@DatabaseField(columnName = "sessionProfilePage")
	private String sessionProfilePage;

	/** The more-info pages of the event, as JSON ({"informationObjects": [...]}). */
	@DatabaseField(columnName = "moreInfo")
	private String moreInfo;

	@DatabaseField(columnName = "appUserZip")
	private String appUserZip;

	@DatabaseField(columnName = "scheduleZip")
	private String scheduleZip;

	@DatabaseField(columnName = "posterZip")
	private String posterZip;

	@DatabaseField(columnName = "presZip")
	private String presZip;

	@DatabaseField(columnName = "attendeeZip")
	private String attendeeZip;

	@DatabaseField(columnName = "exZip")
	private String exZip;

	@DatabaseField(columnName = "posterPresenterZip")
	private String posterPresenterZip;

	@DatabaseField(columnName = "iNetKa")
	private String iNetKa;

	@DatabaseField(columnName = "posterEventId")
	private String posterEventId;

	@DatabaseField(columnName = "posterClientId")
	private String posterClientId;

	@DatabaseField(columnName = "incLearningObj")
	private String incLearningObj;

	@DatabaseField(columnName = "incDisclo")
	private String incDisclo;

	@DatabaseField(columnName = "incAuthorList")
	private String incAuthorList;

	@DatabaseField(columnName = "bcfo")
	private String bcfo;

	@DatabaseField(columnName = "noSlideAccessMessage")
	private String noSlideAccessMessage;

	/**
	 * hasTasks through killTraffic are text flags. The boolean methods just below read them with
	 * the same "1" or any-case "true" test.
	 */
	@DatabaseField(columnName = "hasTasks")
	private String hasTasks;

	@DatabaseField(columnName = "hasExhibitors")
	private String hasExhibitors;

	@DatabaseField(columnName = "hasDocumentData")
	private String hasDocumentData;

	@DatabaseField(columnName = "hasSurveys")
	private String hasSurveys;

	@DatabaseField(columnName = "killTraffic")
	private String killTraffic;

	public boolean hasTasks() {
		return "1".equals(hasTasks) || "true".equalsIgnoreCase(hasTasks);
	}

	public boolean hasExhibitors() {
		return "1".equals(hasExhibitors) || "true".equalsIgnoreCase(hasExhibitors);
	}

	public boolean hasDocumentData() {
		return "1".equals(hasDocumentData) || "true".equalsIgnoreCase(hasDocumentData);
	}

	public boolean hasSurveys() {
		return "1".equals(hasSurveys) || "true".equalsIgnoreCase(hasSurveys);
	}

	public boolean killTraffic() {
		// true only for "1" or "true" in any case. A null column gives false.
		return "1".equals(killTraffic) || "true".equalsIgnoreCase(killTraffic);
	}

	public String getTeamMemberZip() {
		return teamMemberZip;
	}

	public void setTeamMemberZip(String teamMemberZip) {
		this.teamMemberZip = teamMemberZip;
	}

	public String getWhosWhoURL() {
		return whosWhoURL;
	}

	public void setWhosWhoURL(String whosWhoURL) {
		this.whosWhoURL = whosWhoURL;
	}

	public String getWhosWhoMode() {
		return whosWhoMode;
	}

	public void setWhosWhoMode(String whosWhoMode) {
		this.whosWhoMode = whosWhoMode;
	}

	/** The who's who is on when its mode is "1" (the sync then downloads it). */
	public boolean hasWhosWho() {
		// Stricter than the other flag readers: only exact "1" counts, so "true" gives false here,
		// and a null mode gives false.
		return "1".equals(whosWhoMode);
	}

	public String getWhosWhoLabel() {
		return whosWhoLabel;
	}

	public void setWhosWhoLabel(String whosWhoLabel) {
		this.whosWhoLabel = whosWhoLabel;
	}

	public String getLabelPresentationSection() {
		return labelPresentationSection;
	}

	public void setLabelPresentationSection(String labelPresentationSection) {
		this.labelPresentationSection = labelPresentationSection;
	}

	public String getLabelFriends() {
		return labelFriends;
	}

	public void setLabelFriends(String labelFriends) {
		this.labelFriends = labelFriends;
	}

	public String getSessionProfilePage() {
		return sessionProfilePage;
	}

	public void setSessionProfilePage(String sessionProfilePage) {
		this.sessionProfilePage = sessionProfilePage;
	}

	/** The more-info pages (moreInfo JSON), parsed; null when absent or unparsable. */
	public MoreInfo getMoreInfo() {
		// Through parseJson: null when the column is blank or does not parse, otherwise a new
		// MoreInfo on each call.
		return parseJson(moreInfo, MoreInfo.class);
	}

	/**
	 * Stored as given. Validity is only checked when getMoreInfo parses it.
	 */
	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}

	public String getAppUserZip() {
		return appUserZip;
	}

	public void setAppUserZip(String appUserZip) {
		this.appUserZip = appUserZip;
	}

	public String getScheduleZip() {
		return scheduleZip;
	}

	public void setScheduleZip(String scheduleZip) {
		this.scheduleZip = scheduleZip;
	}

	public String getPosterZip() {
		return posterZip;
	}

	public void setPosterZip(String posterZip) {
		this.posterZip = posterZip;
	}

	public String getPresZip() {
		return presZip;
	}

	public void setPresZip(String presZip) {
		this.presZip = presZip;
	}

	public String getAttendeeZip() {
		return attendeeZip;
	}

	public void setAttendeeZip(String attendeeZip) {
		this.attendeeZip = attendeeZip;
	}

	public String getExZip() {
		return exZip;
	}

	public void setExZip(String exZip) {
		this.exZip = exZip;
	}

	public String getPosterPresenterZip() {
		return posterPresenterZip;
	}

	public void setPosterPresenterZip(String posterPresenterZip) {
		this.posterPresenterZip = posterPresenterZip;
	}

	public String getINetKa() {
		return iNetKa;
	}

	public void setINetKa(String iNetKa) {
		this.iNetKa = iNetKa;
	}

	public String getPosterEventId() {
		return posterEventId;
	}

	public void setPosterEventId(String posterEventId) {
		this.posterEventId = posterEventId;
	}

	public String getPosterClientId() {
		return posterClientId;
	}

	public void setPosterClientId(String posterClientId) {
		this.posterClientId = posterClientId;
	}

	public String getIncLearningObj() {
		return incLearningObj;
	}

	public void setIncLearningObj(String incLearningObj) {
		this.incLearningObj = incLearningObj;
	}

	public String getIncDisclo() {
		return incDisclo;
	}

	public void setIncDisclo(String incDisclo) {
		this.incDisclo = incDisclo;
	}

	public String getIncAuthorList() {
		return incAuthorList;
	}

	public void setIncAuthorList(String incAuthorList) {
		this.incAuthorList = incAuthorList;
	}

	public String getBcfo() {
		return bcfo;
	}

	/** The bcfo column as its list of build codes ("@@@"-separated, as the app's code lists). */
	public String[] getBcfoArry() {
		// The isEmpty check matters because "".split gives one empty element rather than none.
		// split takes a regex, but "@@@" has no special characters, so it splits literally.
		// Trailing empty pieces are dropped, so "A@@@B@@@" gives [A, B]. A leading separator keeps
		// an empty first piece, so "@@@A" gives ["", A]. Pieces are not trimmed. Null or empty
		// returns a zero-length array, so callers can loop without a null check.
		return bcfo == null || bcfo.isEmpty() ? new String[0] : bcfo.split("@@@");
	}

	public void setBcfo(String bcfo) {
		this.bcfo = bcfo;
	}

	public String getNoSlideAccessMessage() {
		return noSlideAccessMessage;
	}

	/** The message shown when the account's access level does not open the slides; the app's own text when the event sets none. */
	public String getInsuffienctAccessMessage(android.content.res.Resources res) {
		// A message that is empty or only whitespace counts as unset. res is only read on the
		// fallback path below.
		if (noSlideAccessMessage != null && !noSlideAccessMessage.trim().isEmpty()) {
			return noSlideAccessMessage;
		}
		return res.getString(com.velnevio.hmpevents.R.string.insufficient_access_message);
	}

	public void setNoSlideAccessMessage(String noSlideAccessMessage) {
		this.noSlideAccessMessage = noSlideAccessMessage;
	}

	public String getHasTasks() {
		return hasTasks;
	}

	public void setHasTasks(String hasTasks) {
		this.hasTasks = hasTasks;
	}

	public String getHasExhibitors() {
		return hasExhibitors;
	}

	public void setHasExhibitors(String hasExhibitors) {
		this.hasExhibitors = hasExhibitors;
	}

	public String getHasDocumentData() {
		return hasDocumentData;
	}

	public void setHasDocumentData(String hasDocumentData) {
		this.hasDocumentData = hasDocumentData;
	}

	public String getHasSurveys() {
		return hasSurveys;
	}

	public void setHasSurveys(String hasSurveys) {
		this.hasSurveys = hasSurveys;
	}

	public String getKillTraffic() {
		return killTraffic;
	}

	public void setKillTraffic(String killTraffic) {
		this.killTraffic = killTraffic;
	}

	/** Seconds a check-in result stays on screen before the scanner takes the next code. */
	public String getCheckInMessageTime() {
		// Returned as text. No parsing or default is applied here, unlike getUpdateTimer(int).
		return checkInMessageTime;
	}

	/**
	 * The "badges" block of the stored event JSON: how a scanned badge code is cleaned, decoded
	 * and split to find the account it names. Null when the event JSON has no such block.
	 */
	public BadgeSettings getBadgeSettings() {
		// Reads the raw eventJson again on each call instead of the getEventJson cache, so it
		// reflects the field as it is now. Only null or zero-length text is turned away here.
		// JsonParser.parseString throws JsonSyntaxException on malformed text, and this method
		// does not catch it, so that exception reaches the caller.
		if (eventJson == null || eventJson.isEmpty()) {
			return null;
		}
		JsonElement root = JsonParser.parseString(eventJson);
		// A root that is an array or a primitive has no "badges" key, so the result is null.
		if (!root.isJsonObject()) {
			return null;
		}
		JsonObject event = root.getAsJsonObject();
		JsonElement badges = event.get("badges");
		// A missing key, or a "badges" value that is not an object, such as a string or an array,
		// gives null. Only an object is handed to Gson.
		if (badges == null || !badges.isJsonObject()) {
			return null;
		}
		// Gson maps the block's keys onto BadgeSettings fields by name, and a new object is
		// returned on each call.
		return new Gson().fromJson(badges, BadgeSettings.class);
	}

	/** The menu labels of the event; each is a column filled by the config XML element of the same name. */
	@DatabaseField(columnName = "labelBrowseByPosterDay")
	private String labelBrowseByPosterDay;

	@DatabaseField(columnName = "labelBrowseByPosterNumber")
	private String labelBrowseByPosterNumber;

	@DatabaseField(columnName = "labelBrowseByPosterSession")
	private String labelBrowseByPosterSession;

	@DatabaseField(columnName = "labelBrowseByPresentationNumber")
	private String labelBrowseByPresentationNumber;

	@DatabaseField(columnName = "labelEducationSection")
	private String labelEducationSection;

	@DatabaseField(columnName = "labelFacebook")
	private String labelFacebook;

	@DatabaseField(columnName = "labelMyPlan")
	private String labelMyPlan;

	@DatabaseField(columnName = "labelPhoto")
	private String labelPhoto;

	@DatabaseField(columnName = "labelPosterBookmarked")
	private String labelPosterBookmarked;

	@DatabaseField(columnName = "labelPosterDwonloaded")
	private String labelPosterDwonloaded;

	@DatabaseField(columnName = "labelPosterTitle")
	private String labelPosterTitle;

	@DatabaseField(columnName = "labelPosterTrack")
	private String labelPosterTrack;

	@DatabaseField(columnName = "labelPresentationTitles")
	private String labelPresentationTitles;

	@DatabaseField(columnName = "labelSearchByCourse")
	private String labelSearchByCourse;

	@DatabaseField(columnName = "labelSearchByDay")
	private String labelSearchByDay;

	@DatabaseField(columnName = "labelSearchBySpeaker")
	private String labelSearchBySpeaker;

	@DatabaseField(columnName = "labelSearchByTrack")
	private String labelSearchByTrack;

	@DatabaseField(columnName = "labelSocial")
	private String labelSocial;

	@DatabaseField(columnName = "labelTwitter")
	private String labelTwitter;

	/** The names of the presentations' custom fields, joined by "@@@". */
	@DatabaseField(columnName = "customPresFields")
	private String customPresFields;

	/** The tint colour of the question images (wifi / slide quality prompts), e.g. "#RRGGBB". */
	@DatabaseField(columnName = "questionImageTint")
	private String questionImageTint;

	/**
	 * hideUserEmailReq and showSessions are text flags with only a boolean reader each and no
	 * string getter or setter in this class.
	 */
	@DatabaseField(columnName = "hideUserEmailReq")
	private String hideUserEmailReq;

	@DatabaseField(columnName = "showSessions")
	private String showSessions;

	public String getLabelBrowseByPosterDay() {
		return labelBrowseByPosterDay;
	}

	public String getLabelBrowseByPosterNumber() {
		return labelBrowseByPosterNumber;
	}

	public String getLabelBrowseByPosterSession() {
		return labelBrowseByPosterSession;
	}

	public String getLabelBrowseByPresentationNumber() {
		return labelBrowseByPresentationNumber;
	}

	public String getLabelEducationSection() {
		return labelEducationSection;
	}

	public String getLabelFacebook() {
		return labelFacebook;
	}

	public String getLabelMyPlan() {
		return labelMyPlan;
	}

	public String getLabelPhoto() {
		return labelPhoto;
	}

	public String getLabelPosterBookmarked() {
		return labelPosterBookmarked;
	}

	public String getLabelPosterDwonloaded() {
		return labelPosterDwonloaded;
	}

	public String getLabelPosterTitle() {
		return labelPosterTitle;
	}

	public String getLabelPosterTrack() {
		return labelPosterTrack;
	}

	public String getLabelPresentationTitles() {
		return labelPresentationTitles;
	}

	public String getLabelSearchByCourse() {
		return labelSearchByCourse;
	}

	public String getLabelSearchByDay() {
		return labelSearchByDay;
	}

	public String getLabelSearchBySpeaker() {
		return labelSearchBySpeaker;
	}

	public String getLabelSearchByTrack() {
		return labelSearchByTrack;
	}

	public String getLabelSocial() {
		return labelSocial;
	}

	public String getLabelTwitter() {
		return labelTwitter;
	}

	public String getCustomPresFields() {
		return customPresFields;
	}

	public boolean hasQuestionImageTint() {
		// Only checks that some text is present, not that it parses. "notacolour" gives true here,
		// while getQuestionImageTint falls back to black for it.
		return questionImageTint != null && !questionImageTint.trim().isEmpty();
	}

	public int getQuestionImageTint() {
		// An unset or unparsable tint gives Color.BLACK. hasQuestionImageTint is the way to tell
		// an explicit "#000000" from no tint at all.
		return parseColor(questionImageTint, Color.BLACK);
	}

	public boolean hideUserEmailReq() {
		// true only for "1" or "true" in any case. null and any other text give false.
		return "1".equals(hideUserEmailReq) || "true".equalsIgnoreCase(hideUserEmailReq);
	}

	public boolean showSessions() {
		// Same test: "1" or any-case "true" turns sessions on; null, "0" and any other text leave
		// them off.
		return "1".equals(showSessions) || "true".equalsIgnoreCase(showSessions);
	}
}
