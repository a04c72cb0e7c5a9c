/*
 * Opens and maintains the app's single SQLite database through ORMLite, and hands out DAOs for its
 * entity classes. Callers share one helper per process, obtained through getInstance or getHelper;
 * the static instance and accessCount hold that shared state. SQLiteOpenHelper calls onCreate when
 * the file does not yet exist, and that builds every entity table. It calls onUpgrade when the
 * stored version is below DATABASE_VERSION, and that runs a long sequence of probe-then-alter
 * steps. Each step is meant to be a no-op when its change is already present, and the static
 * helpers ensureTextColumn, ensureIntegerColumn, ensureRealColumn and renamePosterColumn do the
 * per-column work.
 */
package app.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.HashAndStringUtils;

import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.janus.JanusJsonTable;
import com.velnevio.mydefaultpname.janus.JanusLabel;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import logging.ErrorLogger;

/**
 * Database helper class used to manage the creation and upgrading of your
 * database. This class also usually provides the DAOs used by the other
 * classes.
 */
public final class EventDatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file
	private static final String DATABASE_NAME = "belraro.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 282;

	/**
	 * Incremented on every getInstance call, including the call that builds the helper and calls
	 * made through getHelper; nothing in this class decrements it.
	 */
	public static final AtomicInteger accessCount = new AtomicInteger( 0 );
	/**
	 * Declared volatile because getInstance checks it outside the lock; without volatile, another
	 * thread could see a non-null reference to a helper whose construction it cannot yet see.
	 */
	public static volatile EventDatabaseHelper instance = null;
	
	/**
	 * Passing the application context keeps the helper from holding an Activity. The cursor
	 * factory is null, so the default is used. SQLiteOpenHelper does not open the file here;
	 * onCreate or onUpgrade runs later, when the first readable or writable database is requested.
	 */
	public EventDatabaseHelper(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	// The shared helper is never closed.
	@Override
	public void close() {
	}

	/**
	 * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
	 * second test inside the lock stops two threads that both saw null from building two helpers.
	 * The context matters only on the call that creates the instance; later calls ignore it.
	 */
	public static EventDatabaseHelper getInstance( Context context ) {
		if ( instance == null ) {
			synchronized ( EventDatabaseHelper.class ) {
				if ( instance == null ) {
					// Converting to the application context here, and again in the constructor,
					// means a short-lived context passed by the first caller is never retained by
					// the process-wide helper.
					instance = new EventDatabaseHelper(context.getApplicationContext());
				}
			}
		}
		// Counted after the instance exists, so the count matches the number of successful
		// getInstance calls, both first and repeat.
		accessCount.incrementAndGet();
		return instance;
	}

	/**
	 * Runs only for a brand-new database file, so an entity added here must also get a step in
	 * onUpgrade, or existing installs will never receive its table. All calls share one try block:
	 * if any createTable throws, the tables after it are not created, the error is logged, and the
	 * open continues with a partial schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// The page size is set before any table is written, so it applies to the freshly
			// created file.
			database.execSQL("PRAGMA page_size = 16384;");
			
			// ORMLite builds each CREATE TABLE statement from the entity class's field
			// annotations. On a new file none of these tables can exist yet, so the plain
			// createTable is used rather than the if-not-exists variant.
			TableUtils.createTable(connectionSource, AppInfo.class);
			TableUtils.createTable(connectionSource, ContainerInfo.class);
			TableUtils.createTable(connectionSource, SettingsInfo.class);
			TableUtils.createTable(connectionSource, BannerData.class);
			TableUtils.createTable(connectionSource, AttendeeData.class);
			TableUtils.createTable(connectionSource, BoothData.class);
			TableUtils.createTable(connectionSource, CourseData.class);
			TableUtils.createTable(connectionSource, PosterData.class);
			TableUtils.createTable(connectionSource, PresentationData.class);
			TableUtils.createTable(connectionSource, PresenterData.class);
			TableUtils.createTable(connectionSource, ScheduleData.class);
			TableUtils.createTable(connectionSource, SessionData.class);
			TableUtils.createTable(connectionSource, TimeSaver.class);
			TableUtils.createTable(connectionSource, MapData.class);
			TableUtils.createTable(connectionSource, PageData.class);
			TableUtils.createTable(connectionSource, ConfigInfo.class);
			TableUtils.createTable(connectionSource, CoordsData.class);
			TableUtils.createTable(connectionSource, AppUser.class);
			TableUtils.createTable(connectionSource, MessageData.class);
			TableUtils.createTable(connectionSource, PhotoData.class);
			TableUtils.createTable(connectionSource, AccountDetails.class);
			TableUtils.createTable(connectionSource, NotesData.class);
			TableUtils.createTable(connectionSource, TrackData.class);
			TableUtils.createTable(connectionSource, TaskData.class);
			TableUtils.createTable(connectionSource, AchievementData.class);
			TableUtils.createTable(connectionSource, NewsData.class);
			TableUtils.createTable(connectionSource, ExhibitorNotesData.class);
			TableUtils.createTable(connectionSource, ExpoScheduleData.class);
			TableUtils.createTable(connectionSource, BitlyData.class);
			TableUtils.createTable(connectionSource, SurveyData.class);
			TableUtils.createTable(connectionSource, QuestionData.class);
			TableUtils.createTable(connectionSource, SyncData.class);
			TableUtils.createTable(connectionSource, SponsorData.class);
			TableUtils.createTable(connectionSource, ReportingData.class);
			TableUtils.createTable(connectionSource, BoothSpeakerData.class);
			TableUtils.createTable(connectionSource, QuestionResponseData.class);
			TableUtils.createTable(connectionSource, SyncParam.class);
			TableUtils.createTable(connectionSource, WhoData.class);
			TableUtils.createTable(connectionSource, PlayerData.class);
			TableUtils.createTable(connectionSource, HomeScreenGrid.class);
			TableUtils.createTable(connectionSource, HomeScreenWidget.class);
			TableUtils.createTable(connectionSource, HomeScreenIcon.class);
			TableUtils.createTable(connectionSource, TileRow.class);
			TableUtils.createTable(connectionSource, Subwidget.class);
			TableUtils.createTable(connectionSource, AdView.class);
			TableUtils.createTable(connectionSource, StickyBanner.class);
			TableUtils.createTable(connectionSource, StickyBanners.class);
			TableUtils.createTable(connectionSource, SponsorScreen.class);
			TableUtils.createTable(connectionSource, SponsorScreenImageSet.class);
			TableUtils.createTable(connectionSource, SponsorScreenProgress.class);
			TableUtils.createTable(connectionSource, SponsorScreenWidget.class);
			TableUtils.createTable(connectionSource, MeetingData.class);
			TableUtils.createTable(connectionSource, DocumentData.class);
			TableUtils.createTable(connectionSource, DocumentAssetData.class);
			TableUtils.createTable(connectionSource, BackgroundLog.class);
			TableUtils.createTable(connectionSource, SyncFile.class);
			TableUtils.createTable(connectionSource, TeamMember.class);
			TableUtils.createTable(connectionSource, TodoData.class);
			TableUtils.createTable(connectionSource, FeedData.class);
			TableUtils.createTable(connectionSource, JanusAppData.class);
			TableUtils.createTable(connectionSource, JanusJsonTable.class);
			TableUtils.createTable(connectionSource, JanusLabel.class);
			TableUtils.createTable(connectionSource, JanusMyAppsData.class);
			TableUtils.createTable(connectionSource, GdprData.class);
			TableUtils.createTable(connectionSource, Country.class);
			TableUtils.createTable(connectionSource, VelriVikLicenseEntity.class);
			TableUtils.createTable(connectionSource, LeadEntity.class);
			TableUtils.createTable(connectionSource, PosterPresenterData.class);
			TableUtils.createTable(connectionSource, PosterPresenterScheduleData.class);
			
		} catch (SQLException e) {
			// The failure is only logged. SQLiteOpenHelper still records DATABASE_VERSION, so
			// onUpgrade will not run for this file until the version is raised again.
			Log.e(EventDatabaseHelper.class.getName(), "Unable to create databases", e);
		}
	}

	/**
	 * oldVersion and newVersion are never read: every step below runs on every version bump,
	 * whatever the starting version. That is why each step probes before it changes anything. A
	 * new step must likewise be harmless when its column or table already exists, and it must come
	 * after any step that creates the table it alters.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		ErrorLogger.log();
		// Issued before any schema change, as in onCreate.
		db.execSQL("PRAGMA page_size = 16384;");
		
		// The probe-and-add helpers catch their own exceptions. A missing table or a rejected
		// ALTER is therefore skipped silently, and the sequence continues with the next step.
		ensureTextColumn(daoFor(PresenterData.class), "isVip", "PresenterData");
		// getDaoAndCreateIndex receives this helper, a first class, column and table, and a second
		// class. The Dao it returns is what the ensure call runs its raw SQL through. Both
		// statements name their table explicitly, so the check hits HomeScreenWidget whichever
		// entity that Dao belongs to.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppInfo.class, "wifiPassword", "AppInfo", HomeScreenWidget.class), "backgroundPhoneImage", "HomeScreenWidget");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "PhoneImage", "HomeScreenWidget", PosterData.class), "room", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "timezone", "ConfigInfo", NewsData.class), "dateTime", "NewsData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PresentationData.class, "bitly", "PresentationData", PresenterData.class), "vipNotes", "PresenterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterData.class, "buildCodeFilter", "PosterData", HomeScreenWidget.class), "buildCodeFilter", "HomeScreenWidget");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "sunriseDateTime", "HomeScreenWidget", HomeScreenWidget.class), "sunsetDateTime", "HomeScreenWidget");
		daoFor(HomeScreenWidget.class);
		ensureRealColumn(db, "phoneFontScale");
		daoFor(HomeScreenWidget.class);
		ensureRealColumn(db, "fontScale");
		daoFor(HomeScreenWidget.class);
		ensureRealColumn(db, "titleFontScale");
		daoFor(HomeScreenWidget.class);
		ensureRealColumn(db, "phoneTitleFontScale");
		ensureIntegerColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "nameShadowOpacity", "HomeScreenWidget", HomeScreenWidget.class), "backgroundImageBlurMode", "HomeScreenWidget");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "missionJson", "ConfigInfo", HomeScreenWidget.class), "shortTitleTextColor", "HomeScreenWidget");
		ensureIntegerColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "titleTextColor", "HomeScreenWidget", HomeScreenWidget.class), "maxRows", "HomeScreenWidget");
        try {
            TableUtils.createTable(connectionSource, TodoData.class);
        } catch (SQLException e) {

        }
		
		// These steps add TEXT columns to AccountDetails in pairs. Each probe finds the column on
		// later upgrades, so repeating the whole sequence does not duplicate columns.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppInfo.class, "createAccountUrl", "AppInfo", AccountDetails.class), "accountShareBiography", "AccountDetails");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AccountDetails.class, "accountShareLinkedIn", "AccountDetails", AccountDetails.class), "accountShareFacebook", "AccountDetails");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AccountDetails.class, "accountShareTwitter", "AccountDetails", AccountDetails.class), "accountShareBlog", "AccountDetails");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AccountDetails.class, "accountShareWebsite", "AccountDetails", AppInfo.class), "eventFilterCode", "AppInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "eventFilterCode", "HomeScreenWidget", StickyBanner.class), "scanUrl", "StickyBanner");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, StickyBanner.class, "stickyBannerSunrise", "StickyBanner", StickyBanner.class), "stickyBannerSunset", "StickyBanner");
		// This step probes settingsCol through the StickyBanners Dao, but the SQL names the
		// StickyBanner table, so that table is the one checked and altered. The same pair is
		// probed again further down, and that second probe finds the column and does nothing.
		ensureTextColumn(daoFor(StickyBanners.class), "settingsCol", "StickyBanner");
        try {
            TableUtils.createTable(connectionSource, FeedData.class);
        } catch (SQLException e) {

        }

        // All five creates share one try block. Once any of them throws, for example because
        // JanusJsonTable already exists from an earlier upgrade, the creates after it in this
        // block are not attempted.
        try {
			TableUtils.createTable(connectionSource, JanusJsonTable.class);
			TableUtils.createTable(connectionSource, Country.class);
			TableUtils.createTable(connectionSource, JanusLabel.class);
			TableUtils.createTable(connectionSource, JanusAppData.class);
			TableUtils.createTable(connectionSource, JanusMyAppsData.class);
		} catch (SQLException e) {

		}

		// The column steps for FeedData and the Janus tables come after the createTable calls
		// above. For those tables, the ALTER therefore has a table to act on.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ContainerInfo.class, "containerEventId", "ContainerInfo", AppInfo.class), "janusEventId", "AppInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, FeedData.class, "photoWidth", "FeedData", FeedData.class), "photoHeight", "FeedData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, FeedData.class, "channel", "FeedData", FeedData.class), "dateUpdated", "FeedData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "channel", "HomeScreenWidget", FeedData.class), "filterDate", "FeedData");
		ensureIntegerColumn(HashAndStringUtils.getDaoAndCreateIndex( this, FeedData.class, "displayDate", "FeedData", FeedData.class), "timeMills", "FeedData");

		// maxSize and maxImageDimension are added as INTEGER. The probe checks only the name, so
		// an existing column of that name is kept with whatever type it already has.
		ensureIntegerColumn(daoFor(SyncFile.class), "maxSize", "SyncFile");
		ensureIntegerColumn(daoFor(SyncFile.class), "maxImageDimension", "SyncFile");

		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "photoCDN", "ConfigInfo", FeedData.class), "appClientID", "FeedData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, DocumentAssetData.class, "isExternalLink", "DocumentAssetData", PosterData.class), "videoLink", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "scheduleZip", "ConfigInfo", ScheduleData.class), "presentationSlideAccessLevel", "ScheduleData");

		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusLabel.class, "containerName", "JanusLabel", JanusLabel.class), "latestEvents", "JanusLabel");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusLabel.class, "upcomingEvents", "JanusLabel", JanusLabel.class), "latestMenuLabel", "JanusLabel");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusLabel.class, "upcomingMenuLabel", "JanusLabel", AccountDetails.class), "rosterId", "AccountDetails");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AccountDetails.class, "profileId", "AccountDetails", AccountDetails.class), "privacyConsent", "AccountDetails");

		// gdprSigned is handled inline because it needs a BOOLEAN column with a default, which
		// neither helper can express. Existing AccountDetails rows read false rather than NULL
		// after the ALTER.
		Dao gdprEntry = daoFor(AccountDetails.class);
		try {
			// The select fails only when gdprSigned, or the AccountDetails table itself, is
			// absent, and only then is the ALTER attempted.
			gdprEntry.executeRaw("select gdprSigned from AccountDetails;" );
		} catch (Exception ex1) {
			try {
				gdprEntry.executeRaw("ALTER TABLE `AccountDetails` ADD COLUMN gdprSigned BOOLEAN DEFAULT FALSE;" );
			} catch (Exception ignored) {}
		}

		// After its first successful run this create throws on every later upgrade, and the empty
		// catch absorbs that.
		try {
			TableUtils.createTable(connectionSource, GdprData.class);
		} catch (SQLException e) {

		}
		// Columns on JanusAppData come after the block that may have created that table. Within
		// each call, the index step and the ensure step may target different tables.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusAppData.class, "containerShortDates", "JanusAppData", PresentationData.class), "scheduleCode3", "PresentationData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "buildCodeFilter3", "HomeScreenWidget", JanusAppData.class), "esHide", "JanusAppData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PresentationData.class, "favoriteSource", "PresentationData", PresentationData.class), "hasARS", "PresentationData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PresenterData.class, "isARSSpeaker", "PresenterData", PresentationData.class), "checkinFlag", "PresentationData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PresentationData.class, "checkinRule", "PresentationData", PresentationData.class), "altLoginUrl", "PresentationData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppInfo.class, "createAccountPW", "AppInfo", HomeScreenWidget.class), "popUpStyle", "HomeScreenWidget");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "popUpBody", "HomeScreenWidget", HomeScreenWidget.class), "popUpTitle", "HomeScreenWidget");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, HomeScreenWidget.class, "imageJustification", "HomeScreenWidget", StickyBanner.class), "settingsCol", "StickyBanner");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, StickyBanner.class, "stickyBannerSunrise", "StickyBanner", StickyBanner.class), "stickyBannerSunset", "StickyBanner");
		// The table name given here is JanusJson rather than a class name. Both raw statements use
		// exactly this string as the table they probe and alter.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusJsonTable.class, "upComingEventsDaysAhead", "JanusJson", JanusJsonTable.class), "upComingEventsDaysBehind", "JanusJson");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusJsonTable.class, "menuBgHexColor",  "JanusJson", JanusJsonTable.class), "menuFgHexColor", "JanusJson");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, JanusJsonTable.class, "externalLogin", "JanusJson", JanusJsonTable.class), "externalLoginTimer", "JanusJson");
		

		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "privateBuildCodes", "ConfigInfo", ConfigInfo.class), "checkinPlannerSync", "ConfigInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "checkinMagnetSync", "ConfigInfo", AccountDetails.class), "privateBuildCode", "AccountDetails");
		// The index step for Country names its table CountryData, while the ensure step works on
		// ConfigInfo.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, Country.class, "countryName", "CountryData", ConfigInfo.class), "checkinMagnetTaskID",  "ConfigInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "moreInfo",  "ConfigInfo", HomeScreenWidget.class), "menuIdCol", "HomeScreenWidget");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AccountDetails.class, "leadJSON",  "AccountDetails", ConfigInfo.class), "velriVikJSON", "ConfigInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "velriVikMenu",  "ConfigInfo", ConfigInfo.class), "milaRoMenu", "ConfigInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "posterPresenterZip",  "ConfigInfo", PresentationData.class), "blueText", "PresentationData");


		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PresentationData.class, "yellowText", "PresentationData", PresentationData.class), "redText", "PresentationData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, BoothData.class, "blueText", "BoothData", BoothData.class), "yellowText", "BoothData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, BoothData.class, "redText", "BoothData", PosterData.class), "blueText", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterData.class, "yellowText",  "PosterData", PosterData.class), "redText", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterData.class, "course",  "PosterData", PosterData.class), "sessionType", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterData.class, "custom1",  "PosterData", PosterData.class), "custom2", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterData.class, "custom3",  "PosterData", PosterData.class), "custom4", "PosterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterData.class, "custom5",  "PosterData", AppUser.class), "memberID", "AppUser");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppUser.class, "regID",  "AppUser", AppUser.class), "firstNameCore", "AppUser");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppUser.class, "lastNameCore",  "AppUser", AppUser.class), "emailCore", "AppUser");
		
		// The renames run after the PosterData column additions. Example: if "select track from
		// PosterData" fails, posterTrack is renamed to track. On the next upgrade the select
		// succeeds and nothing happens.
		renamePosterColumn(daoFor(PosterData.class), "posterTrack", "track");
		renamePosterColumn(daoFor(PosterData.class), "posterSessionName", "session");

		// createTableIfNotExists does not throw for an existing table, so both calls run each
		// time. They must stay above the PosterPresenterData column steps, which need the table.
		try {
			TableUtils.createTableIfNotExists(connectionSource, PosterPresenterData.class);
			TableUtils.createTableIfNotExists(connectionSource, PosterPresenterScheduleData.class);
		} catch (SQLException e) {

		}

		// bookmarked and addedToContacts, and pronouns on several tables, follow the same
		// probe-then-add rule. Each column is added as nullable TEXT.
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterPresenterData.class, "bookmarked",  "PosterPresenterData", PosterPresenterData.class), "addedToContacts", "PosterPresenterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, MessageData.class, "fromId",   "MessageData", ConfigInfo.class), "isPronounShown", "ConfigInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PlayerData.class, "pronouns",   "PlayerData", PresenterData.class), "pronouns", "PresenterData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, LeadEntity.class, "pronouns",   "Lead", MessageData.class), "pronouns", "MessageData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppUser.class, "pronouns",   "AppUser", AccountDetails.class), "pronouns", "AccountDetails");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterPresenterData.class, "pronouns",   "PosterPresenterData", ConfigInfo.class), "hidePronounFields", "ConfigInfo");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "hasNotificationEnabled",   "ConfigInfo", AppUser.class), "lrCellPhone", "AppUser");
        ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, AppUser.class, "lrOfficePhone",   "AppUser", AppUser.class), "lrEmail", "AppUser");

		ensureIntegerColumn(HashAndStringUtils.getDaoAndCreateIndex( this, PosterPresenterData.class, "presenterID", "PosterPresenterData", PosterPresenterData.class), "posterPresenterModified", "PosterPresenterData");


        // The "modified" columns are INTEGER, unlike most of the columns above, which are TEXT.
        ensureIntegerColumn(daoFor(AppUser.class), "appUserModified", "AppUser");
		ensureIntegerColumn(daoFor(PresentationData.class), "presentationModified", "PresentationData");
		// An INTEGER id column is ensured on SponsorData. If a column named id already exists, the
		// probe succeeds and its definition is left untouched.
		ensureIntegerColumn( daoFor(SponsorData.class), "id", "SponsorData");
		ensureIntegerColumn( daoFor(SponsorData.class), "spModified", "SponsorData");
        ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, SponsorData.class, "spCID", "SponsorData", SponsorData.class), "spEID", "SponsorData");

		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, SponsorData.class, "sponsorBannerFileLocation", "SponsorData", SponsorData.class), "sponsorBannerInterval", "SponsorData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, SponsorData.class, "sponsorDateAdded", "SponsorData", SponsorData.class), "sponsorDateEdited", "SponsorData");
		ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, SponsorData.class, "sponsorFavs", "SponsorData", SponsorData.class), "sponsorNotes", "SponsorData");

		ensureIntegerColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "hideAppointmentFeature", "ConfigInfo", HomeScreenWidget.class), "serverId", "HomeScreenWidget");
		ensureIntegerColumn(daoFor(PresenterData.class), "speakerModified", "PresenterData");

        ensureTextColumn(daoFor(ConfigInfo.class), "hideSpeakerCredentials", "ConfigInfo");
        ensureTextColumn(daoFor(ConfigInfo.class), "posterPresenterFilters", "ConfigInfo");
        ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "hideSpeakerSuffix", "ConfigInfo", ConfigInfo.class), "hideSpeakerEmail", "ConfigInfo");
        ensureTextColumn(HashAndStringUtils.getDaoAndCreateIndex( this, ConfigInfo.class, "hideSpeakerMobile", "ConfigInfo", PosterData.class), "eventCalendarId", "PosterData");
        ensureTextColumn(daoFor(MeetingData.class), "schedule_with",   "MeetingData");
		// On most upgrades VelriVikLicenseEntity already exists, so the first create throws and
		// the other two in the block are not attempted. Unlike the earlier blocks, this catch
		// takes any Exception.
		try {
			TableUtils.createTable(connectionSource, VelriVikLicenseEntity.class);
			TableUtils.createTable(connectionSource, LeadEntity.class);
			TableUtils.createTable(connectionSource, JanusJsonTable.class);
		} catch (Exception e) {
			// The message is taken from getMessage, falling back to getLocalizedMessage when
			// getMessage returns null.
			String err;
			if (e.getMessage() != null) {
				err = e.getMessage();
			} else {
				err = e.getLocalizedMessage();
			}
			ErrorLogger.log();
		}
	}

	// Adds the column as TEXT when selecting it fails.
	public static void ensureTextColumn(Dao onWhat, String column, String table ) {
		// Example: ensureTextColumn(dao, "isVip", "PresenterData") runs "select isVip from
		// PresenterData;". If SQLite rejects it because the column is missing, the table gets "ADD
		// COLUMN isVip TEXT". On the next call the select succeeds and nothing changes. The names
		// are concatenated into the SQL, so callers pass fixed identifiers.
		try {
			onWhat.executeRaw("select " +column+ " from " +table+ ";" );
		} catch (Exception ex1) {
			try {
				// The new column is nullable TEXT with no default, so existing rows read NULL. If
				// the table itself is missing, both statements fail, the second exception is
				// swallowed, and nothing is changed.
				onWhat.executeRaw("ALTER TABLE `" +table+ "` ADD COLUMN "+column+" TEXT;" );
			} catch (Exception ignored) {}
		}
	}

	// Adds the column as INTEGER when selecting it fails.
	public static void ensureIntegerColumn(Dao onWhat, String column, String table ) {
		// Same probe as ensureTextColumn, but the added column has INTEGER affinity. A column
		// found by name is never checked or converted, whatever its type.
		try {
			onWhat.executeRaw("select " +column+ " from " +table+ ";" );
		} catch (Exception ex1) {
			try {
				// Existing rows get NULL in the new INTEGER column, since no default is given.
				onWhat.executeRaw("ALTER TABLE `" +table+ "` ADD COLUMN "+column+" INTEGER;" );
			} catch (Exception ignored) {}
		}
	}

	// Adds a REAL column with default 1 to HomeScreenWidget unless table_info already lists it.
	public static void ensureRealColumn(SQLiteDatabase db, String column )
	{
		// The table is fixed to HomeScreenWidget, so this helper can only add columns to that
		// table.
		String HOME_SCREEN_WIDGET_TABLE_NAME = "HomeScreenWidget";
		String TABLE_COLUMN_NAME = "name";
		String realColumnName = column;
		// DEFAULT 1 fills the new REAL column with 1 in every existing row.
		String sql = "ALTER TABLE "+HOME_SCREEN_WIDGET_TABLE_NAME+" ADD COLUMN "+realColumnName+" REAL DEFAULT 1;";

		boolean add = true;
		Cursor cursor = db.rawQuery("PRAGMA table_info("+HOME_SCREEN_WIDGET_TABLE_NAME+")", null);
		try {
			// The index is looked up once, before the loop, and reused for every row.
			final int nameColumnIndex = cursor.getColumnIndex(TABLE_COLUMN_NAME);
			while (cursor.moveToNext()) {
				String name = cursor.getString(nameColumnIndex);
				// Example: if table_info lists id, name and fontScale, a request for fontScale
				// matches on the third row. add becomes false and the loop stops. The comparison
				// uses equals, so case must match exactly.
				if (realColumnName.equals(name)) {
					add = false;
					break;
				}
			}
		} finally {
			// Closing the cursor in finally releases it even when reading a row throws.
			cursor.close();
		}

		// Unlike the other helpers, a failing ALTER here is not caught. An SQLException from
		// execSQL propagates out of onUpgrade to the caller that opened the database.
		if (add) {
			db.execSQL(sql);
			return;
		}
		// This line is reached only when the column was already present.
		ErrorLogger.log();
	}

	/**
	 * Renames a column of PosterData, whichever entity poster_dao belongs to. If newName can
	 * already be selected, the method returns without touching the table. If newName cannot be
	 * selected and currentName does not exist, the ALTER fails and the failure is swallowed.
	 */
	public static void renamePosterColumn(Dao poster_dao, String currentName, String newName) {
		// Nothing to do when the new column name can already be selected
		try {
			// The probe checks only newName, so a table that has both names keeps both columns
			// untouched.
			poster_dao.executeRaw("select " + newName +" from " +"PosterData;");
			return;
		} catch (Exception ex) {
			try {
				// ErrorLogger.log is reached only when the RENAME COLUMN statement succeeds.
				poster_dao.executeRaw("ALTER TABLE " + "PosterData" + " RENAME COLUMN "+currentName+ " TO "+newName+";");
				ErrorLogger.log();
			} catch (Exception ex1) {
				// a failed rename is ignored
			}
		}
	}

	/**
	 * getDao throws the checked SQLException. Wrapping it in RuntimeException lets onUpgrade and
	 * other callers chain daoFor inline without a try block, but a failure then surfaces as an
	 * unchecked exception. The raw Dao type lets one method serve every entity class.
	 */
	@SuppressWarnings("rawtypes")
	public final Dao daoFor(Class obj) {

		Dao dao_obj = null;
		try {
			dao_obj = getDao(obj);
		} catch (SQLException ex) {
			// The original SQLException is kept as the cause, so its message and stack remain
			// available.
			throw new RuntimeException(ex);
		}
		return dao_obj;
		
	}	

	/** The shared helper, as the repositories name it. */
	public static EventDatabaseHelper getHelper(Context context) {
		// Goes through getInstance, so repository callers share the same helper and are counted in
		// accessCount.
		return getInstance(context);
	}

	/** Deletes every row of the entity's table (the home screen grids before a new download). */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final void clearTable(Class obj) {
		// Rows are deleted, but the table and its columns stay, so the entity can be inserted into
		// again right away. An SQLException is rethrown unchecked, as in daoFor.
		try {
			com.j256.ormlite.table.TableUtils.clearTable(getConnectionSource(), obj);
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	/** daoFor(obj), as the repositories name it. */
	@SuppressWarnings("rawtypes")
	public final Dao getDaoFor(Class obj) {
		// Behaves exactly like daoFor, including rethrowing SQLException as a RuntimeException.
		return daoFor(obj);
	}
}
