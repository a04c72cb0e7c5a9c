/*
 * Walks one category of event data, picked by an integer mode, and hands each image URL it finds
 * to an image loader so that later screens can find it cached. Some modes instead queue file
 * downloads on a shared executor. run() first runs the optional next companion when it reports
 * ready, then always calls preloadAssets. preloadAssets either reads rows through a DAO filtered
 * by the conference's event id or parses config JSON, and passes each URL to loadImage or
 * loadImageWithOptions. Home-screen widgets go through preloadWidget, and menu JSON goes through
 * preloadMenu or preloadSecondaryMenu, which share preloadMenuImages.
 */
package app.preload;

import android.os.Handler;
import android.os.Looper;

import androidx.core.view.TableSyncBase;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitors;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.FileTask;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.booth.CompanyKeywordProvider;
import cache.ImageCache;
import app.share.ShareIntentHelper;
import app.database.EntityDatabaseHelper;
import app.home.listeners.HomeScreenGridDaoHolder;
import imaging.DisplayOptions;
import imagecache.FileCache;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import com.google.gson.Gson;
import app.mainthread.ThreadPools;
import app.measurement.DelayedRunnable;
import app.network.AppointmentStatusCompanion;
import app.shared.FeedDownloadWorkFactory;
import validation.UrlValidator;
import com.velnevio.mydefaultpname.whoswho.WhoDatabase;
import assets.DocumentAssetDao;
import db.CalendarUtils;

/**
 * Preloads the images and files of one kind of conference content, selected by {@code mode},
 * after running an optional chained task.
 */
public final class ImagePreloader implements AppointmentStatusCompanion {
   /**
    * Selects the switch branch in preloadAssets. Values 0 through 19 have their own branches, and
    * any other value falls to the default branch, which reads SponsorData rows.
    */
   public final int mode;
   /**
    * Optional companion that run() invokes before preloading, and only when its isReady returns
    * true. The field is public and not final, so callers can replace it after construction.
    */
   public AppointmentStatusCompanion next;
   /**
    * loadImage uses this helper's own displayOptions and imageListener. loadImageWithOptions uses
    * the same loader and listener but replaces the options with loaderOptions.
    */
   public final ImageLoaderHelper loader;
   /**
    * Wraps DisplayImageOptions that cache in memory and on disk and post loader callbacks through
    * a Handler on the main looper.
    */
   public final DisplayOptions loaderOptions;
   /**
    * Supplies the event id, client id, config and account. Every branch of preloadAssets reads at
    * least one of them.
    */
   public final Conference conference;

   /**
    * Builds a preloader with no chained companion, so run() goes straight to preloadAssets and
    * returns true.
    */
   public ImagePreloader(int mode, Conference conference) {
      this.mode = mode;
      this.next = null;
      this.loader = ImageLoaderFactory.create(0);
      DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
      builder.cacheInMemory(true);
      builder.cacheOnDisk(true);
      // Universal Image Loader delivers its callbacks through this handler, so they run on the
      // main thread whichever thread requested the image.
      builder.handler(new Handler(Looper.getMainLooper()));
      DisplayOptions options = new DisplayOptions();
      options.options = builder.build();
      this.loaderOptions = options;
      this.next = null;
      this.conference = conference;
   }

   /**
    * Takes its arguments in a different order from the other constructor, with mode last, and
    * keeps the given companion so that run() can invoke it first.
    */
   public ImagePreloader(AppointmentStatusCompanion next, Conference conference, int mode) {
      this.mode = mode;
      this.next = null;
      this.loader = ImageLoaderFactory.create(0);
      DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
      builder.cacheInMemory(true);
      builder.cacheOnDisk(true);
      builder.handler(new Handler(Looper.getMainLooper()));
      DisplayOptions options = new DisplayOptions();
      options.options = builder.build();
      this.loaderOptions = options;
      this.next = next;
      this.conference = conference;
   }

   /**
    * run() returns the companion's result rather than anything from preloading, and preloading
    * happens even when the companion is absent, not ready, or returned false. For example, with a
    * companion that is not ready, run() returns true after preloading. If the companion throws,
    * the exception leaves run() before preloadAssets is reached.
    */
   @Override
   public final boolean run() {
      AppointmentStatusCompanion nextTask = this.next;
      boolean result = true;
      if (nextTask != null && nextTask.isReady()) {
         result = nextTask.run();
      }

      this.preloadAssets();
      return result;
   }

   /**
    * Always ready, so a preloader that is chained as another preloader's next always runs.
    */
   @Override
   public final boolean isReady() {
      return true;
   }

   /**
    * Nothing is requested for a url that fails the StringUtils.isNotEmpty check or that FileCache.find already
    * returns. Repeated or empty values from the data are therefore cheap to pass in.
    */
   public final void loadImage(String url) {
      // Both conditions must hold. A URL already on disk in FileCache causes no network request
      // even if the memory cache is empty.
      if (StringUtils.isNotEmpty(url) && FileCache.getCachedFile(url) == null) {
         ImageLoaderHelper helper = this.loader;
         // Only requests the image and returns nothing, so the caller never learns whether the
         // request succeeded.
         helper.loader.loadImage(url, helper.displayOptions, helper.imageListener);
      }
   }

   /**
    * Uses the same guard as loadImage and differs only in passing the memory-and-disk options
    * built in the constructor. The tutorial, task-logo, mission, brickwall, sticky-banner and menu
    * images take this path.
    */
   public final void loadImageWithOptions(String url) {
      if (StringUtils.isNotEmpty(url) && FileCache.getCachedFile(url) == null) {
         ImageLoaderHelper helper = this.loader;
         helper.loader.loadImage(url, this.loaderOptions.getOptions(), helper.imageListener);
      }
   }

   /**
    * Runs exactly one branch per call. Most branches query with an appEventID criterion so that
    * only rows of this conference's event are read. Requests are fired without waiting, so the
    * method returns while loads and downloads may still be in progress.
    */
   public final void preloadAssets() {
      switch (this.mode) {
      case 0: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 3);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         // Map URLs go straight to loadImage, which drops empty or already cached ones, so no
         // check is needed here.
         for (MapData data : (List<MapData>) dao.query(criteria)) {
            this.loadImage(data.getUrl());
         }
         break;
      }
      case 1: {
         TableSyncBase dao = new AppUserDao(BelraRoApplication.instance);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         // Each user's photo URL is requested as stored, and empty photos are dropped by
         // loadImage.
         for (AppUser user : (List<AppUser>) dao.query(criteria)) {
            this.loadImage(user.getPhoto());
         }
         break;
      }
      case 2: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 8);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         // dao.q returns a single ConfigInfo rather than a list. A null result means the event has
         // no config row, and the whole branch is skipped.
         ConfigInfo info = (ConfigInfo) dao.q(criteria);
         if (info != null) {
            EventJson eventJson = info.getEventJson();
            if (eventJson.hasTutorial()) {
               String imageBaseUrl = eventJson.getTutorialSettings().getImageBaseUrl();
               // Ensures a separator before the file names that are appended below. For example,
               // base "img" becomes "img/", and image "a.png" then gives "img/a.png". A base that
               // already ends in "/" is left as is.
               if (!imageBaseUrl.endsWith("/")) {
                  imageBaseUrl = imageBaseUrl.concat("/");
               }

               Iterator<SponsorScreenWidget> iterator = eventJson.getTutorialSettings().getSponsorScreenWidgets().iterator();
               while (iterator.hasNext()) {
                  // Each sponsor screen widget holds a map of image sets. Only the values are
                  // used, and both the portrait and the landscape image of each set are requested.
                  for (SponsorScreenImageSet set : iterator.next().getImages().values()) {
                     this.loadImageWithOptions(new StringBuilder(imageBaseUrl).append(set.getPortImage()).toString());
                     this.loadImageWithOptions(imageBaseUrl + set.getLandImage());
                  }
               }
            }
         }
         break;
      }
      case 3: {
         Conference conference = this.conference;
         if (conference.getConfig() != null) {
            // Each sponsor field is a comma-separated string, and preloadSponsorLogos uses only
            // its third element. The branch does nothing when the conference has no config.
            this.preloadSponsorLogos(conference.getConfig().getSponsor1().split(","));
            this.preloadSponsorLogos(conference.getConfig().getSponsor2().split(","));
            this.preloadSponsorLogos(conference.getConfig().getSponsor3().split(","));
         }
         break;
      }
      case 4:
         // Downloads start only when the wifi-only setting is off or wifi is connected, and
         // CalendarUtils.hasPermissions grants CalendarUtils.PERMISSIONS. Otherwise the whole
         // branch is skipped.
         if ((!BelraRoApplication.getSettingsInfo().isWifiOnly() || ShareIntentHelper.isWifiConnected(BelraRoApplication.instance))
               && CalendarUtils.hasPermissions(BelraRoApplication.instance, CalendarUtils.PERMISSIONS)) {
            File filesDir = BelraRoApplication.instance.getFilesDir();
            PresentationSearchCriteria criteria = new PresentationSearchCriteria();
            Conference conference = this.conference;
            criteria.putParam("appEventID", conference.getEventId());
            // Unlike the other branches, this query filters on the client id as well as the event
            // id.
            criteria.putParam("appClientID", conference.getClientId());
            for (DocumentAssetData data : (List<DocumentAssetData>) new DocumentAssetDao(BelraRoApplication.instance).query(criteria)) {
               // Only PDF and MP3 assets are downloaded, and every other asset type is skipped.
               if (!data.isPdf() && !data.isMp3()) {
                  continue;
               }

               // The local name comes from FeedDownloadWorkFactory.fileNameFromUrl inside the
               // app's files directory. Checking exists() keeps later runs from downloading the
               // same file again.
               File file = new File(filesDir, FeedDownloadWorkFactory.fileNameFromUrl(data.getUrl()));
               if (!file.exists()) {
                  Runnable runnable = () -> app.network.NetworkUtils.downloadFile(data.getUrl(), file.getAbsolutePath());
                  // With wifi-only on, the download is wrapped in a DelayedRunnable instead of
                  // being executed directly.
                  if (BelraRoApplication.getSettingsInfo().isWifiOnly()) {
                     runnable = new DelayedRunnable(BelraRoApplication.instance, 17, runnable, false);
                  }

                  // Runs on the shared ThreadPools executor, so preloadAssets does not wait for
                  // the download.
                  ThreadPools.executor.execute(runnable);
               }
            }
         }
         break;
      case 5: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 12);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         for (PosterData data : (List<PosterData>) dao.query(criteria)) {
            // The thumbnail is requested only when bmpExists reports a bitmap. Its size comes from
            // the thumbnail_poster_size string resource.
            if (data.bmpExists()) {
               this.loadImage(data.getThumbnailURL(BelraRoApplication.instance.getResources().getString(R.string.thumbnail_poster_size)));
            }

            if (StringUtils.isNotEmpty(data.getPresenterPhotoFileName())) {
               // With a non-empty photoUrl, the URL is photoUrl + "/" + file name, for example "p"
               // and "a.jpg" give "p/a.jpg". Otherwise the file name is appended to a fixed photo
               // path.
               this.loadImage(StringUtils.isNotEmpty(data.getPhotoUrl()) ? data.getPhotoUrl() + "/" + data.getPresenterPhotoFileName()
                     : "http://www.speaker-photos.example/Uploads/photos/" + data.getPresenterPhotoFileName());
            }

            if (StringUtils.isNotEmpty(data.getBadges())) {
               // Badge JSON is parsed with Gson here. Unlike the menu parsers, no
               // JsonSyntaxException is caught, so malformed badge JSON ends the whole pass.
               List<Badge> badges = ((Badges) new com.google.gson.Gson().fromJson(data.getBadges(), Badges.class)).getBadges();
               for (int i = 0; i < badges.size(); i++) {
                  this.loadImage(badges.get(i).getBadgeUrl());
               }
            }
         }
         break;
      }
      case 6: {
         Conference conference = this.conference;
         TableSyncBase dao = new PresentationDao(BelraRoApplication.instance, conference);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", conference.getEventId());
         for (PresentationData data : (List<PresentationData>) dao.query(criteria)) {
            // Each row is wrapped in a Presentation bound to the conference. That wrapper supplies
            // bmpExists, the thumbnail URL and the parsed badges.
            Presentation presentation = new Presentation(data, conference);
            if (presentation.bmpExists()) {
               this.loadImage(presentation.getThumbnailURL());
            }

            if (presentation.hasBadges()) {
               List<Badge> badges = presentation.getBadges();
               for (int i = 0; i < badges.size(); i++) {
                  this.loadImage(badges.get(i).getBadgeUrl());
               }
            }
         }
         break;
      }
      case 7: {
         Conference conference = this.conference;
         TableSyncBase dao = new PresenterListPresenter(BelraRoApplication.instance, conference);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", conference.getEventId());
         for (PresenterData data : (List<PresenterData>) dao.query(criteria)) {
            // Each row is wrapped in a Presenter bound to the conference, and its icon is
            // requested only when hasIcon is true.
            Presenter presenter = new Presenter(data, conference);
            if (presenter.hasIcon()) {
               this.loadImage(presenter.getIconURL());
            }
         }
         break;
      }
      case 8: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 14);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         Conference conference = this.conference;
         criteria.putParam("appEventID", conference.getEventId());
         // Task row logos go through loadImage, and the event-level task logo below goes through
         // loadImageWithOptions.
         for (TaskData data : (List<TaskData>) dao.query(criteria)) {
            this.loadImage(data.getLogo());
         }

         // The config may be null here, so the event JSON is guarded before the task logo is read.
         EventJson eventJson = conference.getConfig() != null ? conference.getConfig().getEventJson() : null;
         if (eventJson != null) {
            String taskLogoUri = eventJson.getTaskLogoUri();
            if (StringUtils.isNotEmpty(taskLogoUri)) {
               this.loadImageWithOptions(taskLogoUri);
            }
         }
         break;
      }
      case 9: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 17);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         // Player photo URLs are passed as stored, and loadImage drops the empty ones.
         for (PlayerData data : (List<PlayerData>) dao.query(criteria)) {
            this.loadImage(data.getPhotoUri());
         }
         break;
      }
      case 10: {
         Conference conference = this.conference;
         if (conference.getConfig() != null) {
            ConfigInfo config = conference.getConfig();
            // Eight menu JSON strings go to preloadMenu and six go to preloadSecondaryMenu. Both
            // parse the same SecondaryMenuJson type and end in preloadMenuImages, so they differ
            // only in name. A malformed string is skipped without stopping the others.
            this.preloadMenu(config.getMenusJson());
            this.preloadMenu(config.getSpeakerJson());
            this.preloadMenu(config.getPresenterJson());
            this.preloadMenu(config.getAppUserJson());
            this.preloadMenu(config.getBoothJson());
            this.preloadMenu(config.getExpoHubJson());
            this.preloadMenu(config.getPresentationJson());
            this.preloadMenu(config.getPosterJson());
            this.preloadSecondaryMenu(config.getVelriVikMenu());
            this.preloadSecondaryMenu(config.getMilaRoMenu());
            this.preloadSecondaryMenu(config.getMeetingPlannerAppUserSecondaryMenuJson());
            this.preloadSecondaryMenu(config.getMeetingPlannerPresentationSecondaryMenuJson());
            this.preloadSecondaryMenu(config.getMeetingPlannerSpeakerSecondaryMenuJson());
            this.preloadSecondaryMenu(config.getMeetingPlannerTeamMemberSecondaryMenuJson());
         }
         break;
      }
      case 11: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 18);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         for (TeamMember member : (List<TeamMember>) dao.query(criteria)) {
            // Members without a photo are skipped before loadImage is called.
            if (StringUtils.isNotEmpty(member.getPhoto())) {
               this.loadImage(member.getPhoto());
            }
         }
         break;
      }
      case 12: {
         Conference conference = this.conference;
         if (conference.getConfig() != null) {
            MissionJson missions = conference.getConfig().getMissions();
            // Nothing is loaded when the mission JSON is absent or its list is null or empty.
            if (missions != null && missions.getMissions() != null && missions.getMissions().size() > 0) {
               // The overall mission image and each mission icon are joined to the base URL with
               // "/". For example, base "m" and icon "i.png" give "m/i.png".
               this.loadImageWithOptions(missions.getBaseUrl() + "/" + missions.getImage());
               for (Mission mission : (List<Mission>) missions.getMissions()) {
                  // Null entries in the mission list are skipped.
                  if (mission == null) {
                     continue;
                  }

                  this.loadImageWithOptions(missions.getBaseUrl() + "/" + mission.getIcon());
               }
            }
         }
         break;
      }
      case 13: {
         TableSyncBase dao = new CompanyKeywordProvider(BelraRoApplication.instance);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         for (BoothData data : (List<BoothData>) dao.query(criteria)) {
            // The main logo is requested only when hasLogo is true. The four extra logos below are
            // passed unconditionally, and loadImage drops the empty ones.
            if (data.hasLogo()) {
               this.loadImage(data.getBitmapURL());
            }

            this.loadImage(data.getExLogo1());
            this.loadImage(data.getExLogo2());
            this.loadImage(data.getExLogo3());
            this.loadImage(data.getExLogo4());
            if (data.hasCoExhibitors()) {
               CoExhibitors coExhibitors = data.getCoExhibitorList();
               // Both the wrapper and its inner list are null-checked, because hasCoExhibitors
               // alone does not guarantee a parsed list. Only co-exhibitors with a logo are
               // requested.
               if (coExhibitors != null && coExhibitors.getList() != null) {
                  int size = coExhibitors.getList().size();
                  for (int i = 0; i < size; i++) {
                     CoExhibitor exhibitor = (CoExhibitor) coExhibitors.getList().get(i);
                     if (exhibitor.hasLogo()) {
                        this.loadImage(exhibitor.getLogoUrl());
                     }
                  }
               }
            }
         }
         break;
      }
      case 14:
         if (this.conference.getConfig() != null) {
            // Loads the single exhibition map image named in the config. The branch is skipped
            // when the config is null.
            this.loadImage(this.conference.getConfig().getExMapImage());
         }
         break;
      case 15: {
         TableSyncBase dao = new HomeScreenGridDaoHolder(BelraRoApplication.instance);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         // Only grids of type GrabBag are read here. Case 18 reads all grids and handles them
         // through preloadWidget.
         criteria.putParam("gridType", "GrabBag");
         for (HomeScreenGrid grid : (List<HomeScreenGrid>) dao.query(criteria)) {
            // Most names are appended to the grid's base URL with no separator in between. The
            // subwidget images below are the exception and insert "/".
            for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
               // An iconView widget contributes its icon name and an imageView widget its image
               // name, never both.
               if ("iconView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getIconName())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getIconName());
               } else if ("imageView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getImageName())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getImageName());
               }

               if (StringUtils.isNotEmpty(widget.getBgImage())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getBgImage());
               }

               if (StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
               }

               if (StringUtils.isNotEmpty(widget.getPhoneImage())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getPhoneImage());
               }

               for (HomeScreenIcon icon : widget.getIconCollection()) {
                  if (StringUtils.isNotEmpty(icon.getIconName())) {
                     this.loadImage(grid.getImageBaseUrl() + icon.getIconName());
                  }
               }

               if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getHeroImage1());
               }

               if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getHeroImage2());
               }

               if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getHeroImage3());
               }

               if ("heroImage".equals(widget.getType())) {
                  this.loadImage(grid.getImageBaseUrl() + widget.getLandImage());
                  this.loadImage(grid.getImageBaseUrl() + widget.getPortImage());
               }

               if ("adView".equals(widget.getType())) {
                  for (AdView view : widget.getAdViewCollection()) {
                     if (StringUtils.isNotEmpty(view.getImageName())) {
                        this.loadImage(grid.getImageBaseUrl() + view.getImageName());
                     }
                  }
               }

               // The web link itself is preloaded as an image only when
               // FeedDownloadWorkFactory.isImageUrl accepts it.
               if (StringUtils.isNotEmpty(widget.getWebLink()) && FeedDownloadWorkFactory.isImageUrl(widget.getWebLink())) {
                  this.loadImage(widget.getWebLink());
               }

               if (widget.getTileRowCollection() != null) {
                  for (TileRow row : widget.getTileRowCollection()) {
                     if (row.getSubwidgetCollection() != null) {
                        for (Subwidget subwidget : row.getSubwidgetCollection()) {
                           // Only subwidgets whose type equals 1 have an image requested.
                           if (subwidget.getType() == 1) {
                              this.loadImage(grid.getImageBaseUrl() + "/" + subwidget.getImageName());
                           }
                        }
                     }
                  }
               }

               // Links that UrlValidator accepts as downloadable files are saved under
               // UrlValidator.localFileName in the files directory, and only when no file with
               // that name exists yet.
               if (StringUtils.isNotEmpty(widget.getWebLink()) && UrlValidator.isDownloadableFile(widget.getWebLink())) {
                  File filesDir = BelraRoApplication.instance.getFilesDir();
                  String webLink = widget.getWebLink();
                  File file = new File(filesDir, UrlValidator.localFileName(webLink));
                  if (!file.exists()) {
                     ThreadPools.executor.execute(new FileTask(webLink, file, 1));
                  }
               }
            }
         }
         break;
      }
      case 16: {
         TableSyncBase dao = new EntityDatabaseHelper(BelraRoApplication.instance, 28);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         for (NewsData data : (List<NewsData>) dao.query(criteria)) {
            // News rows without icons are skipped.
            if (data.getIcons() == null) {
               continue;
            }

            // The icons field holds several names separated by "@@@", and each name is appended to
            // the row's image URL. For example, "a.png@@@b.png" gives two requests.
            for (String icon : data.getIcons().split("@@@")) {
               this.loadImage(data.getImageUrl() + icon);
            }
         }
         break;
      }
      case 17: {
         TableSyncBase dao = new ImageCache(BelraRoApplication.instance);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         for (PageData data : (List<PageData>) dao.query(criteria)) {
            String info = data.getInfo();
            // Only pages whose info value UrlValidator treats as a downloadable file are
            // considered.
            if (UrlValidator.isDownloadableFile(info)) {
               File filesDir = BelraRoApplication.instance.getFilesDir();
               File file = new File(filesDir, UrlValidator.localFileName(info));
               // A download is queued only when the file is absent and the permissions checked in
               // case 4 are granted.
               if (!file.exists() && CalendarUtils.hasPermissions(BelraRoApplication.instance, CalendarUtils.PERMISSIONS)) {
                  ThreadPools.executor.execute(new FileTask(info, file, 2));
               }
            }
         }
         break;
      }
      case 18: {
         TableSyncBase dao = new HomeScreenGridDaoHolder(BelraRoApplication.instance);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         Conference conference = this.conference;
         criteria.putParam("appEventID", conference.getEventId());
         for (HomeScreenGrid grid : (List<HomeScreenGrid>) dao.query(criteria)) {
            // Brickwall grids also preload the account's role tiles, and they do so before the
            // grid's own widgets.
            if ("Brickwall".equals(grid.getGridType())) {
               List<HomeScreenWidget> roleTiles = conference.getAccount().getRoleTiles();
               for (int i = 0; i < roleTiles.size(); i++) {
                  this.preloadWidget(grid, roleTiles.get(i));
               }
            }

            Iterator<HomeScreenWidget> iterator = grid.getWidgetsCollection().iterator();
            while (iterator.hasNext()) {
               this.preloadWidget(grid, iterator.next());
            }

            // Both the banner container and its collection may be null. Each banner contributes a
            // portrait and a landscape image.
            if (grid.getStickyBanners() != null && grid.getStickyBanners().getBannerCollection() != null) {
               for (StickyBanner banner : grid.getStickyBanners().getBannerCollection()) {
                  this.loadImageWithOptions(grid.getImageBaseUrl() + banner.getPortImage());
                  this.loadImageWithOptions(grid.getImageBaseUrl() + banner.getLandImage());
               }
            }
         }
         break;
      }
      case 19: {
         Conference conference = this.conference;
         TableSyncBase dao = new WhoDatabase(BelraRoApplication.instance, conference);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", conference.getEventId());
         for (WhoData data : (List<WhoData>) dao.query(criteria)) {
            // Only entries with a photo name are requested, and that name is appended to a fixed
            // photo path.
            if (StringUtils.isNotEmpty(data.getWhoPhoto())) {
               this.loadImage("http://www.speaker-photos.example/Uploads/photos/" + data.getWhoPhoto());
            }
         }
         break;
      }
      default: {
         // Reached for any mode outside 0 to 19, including negative values. It requests each
         // sponsor row's URL.
         TableSyncBase dao = new ImageCache(BelraRoApplication.instance, 6);
         PresentationSearchCriteria criteria = new PresentationSearchCriteria();
         criteria.putParam("appEventID", this.conference.getEventId());
         for (SponsorData data : (List<SponsorData>) dao.query(criteria)) {
            this.loadImage(data.getSpURL());
         }
         break;
      }
      }
   }

   /**
    * Requests every image a home-screen widget can reference, using the memory-and-disk options,
    * and queues the widget's web link for download when it is a downloadable file. Unlike case 15,
    * it null-checks the icon collection and also covers gradient images and the sponsor screen.
    */
   public void preloadWidget(HomeScreenGrid grid, HomeScreenWidget widget) {
      if (StringUtils.isNotEmpty(widget.getIconName())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getIconName());
      }

      if (StringUtils.isNotEmpty(widget.getImageName())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getImageName());
      }

      if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getGradientImageName());
      }

      if (StringUtils.isNotEmpty(widget.getBgImage())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getBgImage());
      }

      if (StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
      }

      if (StringUtils.isNotEmpty(widget.getPhoneImage())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getPhoneImage());
      }

      if (widget.getIconCollection() != null) {
         for (HomeScreenIcon icon : widget.getIconCollection()) {
            if (StringUtils.isNotEmpty(icon.getIconName())) {
               this.loadImageWithOptions(grid.getImageBaseUrl() + icon.getIconName());
            }
         }
      }

      if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getHeroImage1());
      }

      if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getHeroImage2());
      }

      if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getHeroImage3());
      }

      if ("heroImage".equals(widget.getType())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getLandImage());
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getPortImage());
      }

      if ("adView".equals(widget.getType())) {
         for (AdView view : widget.getAdViewCollection()) {
            if (StringUtils.isNotEmpty(view.getImageName())) {
               this.loadImageWithOptions(grid.getImageBaseUrl() + view.getImageName());
            }
         }
      }

      // Sponsor screen images are joined to the screen's own image URL with "/", not to the grid's
      // base URL.
      if (widget.getScreen() != null) {
         SponsorScreen screen = widget.getScreen();
         Iterator<SponsorScreenWidget> iterator = screen.getWidgetsCollection().iterator();
         while (iterator.hasNext()) {
            for (SponsorScreenImageSet set : iterator.next().getImageSet()) {
               this.loadImageWithOptions(screen.getImageUrl() + "/" + set.getPortImage());
               this.loadImageWithOptions(screen.getImageUrl() + "/" + set.getLandImage());
            }
         }
      }

      if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
         this.loadImageWithOptions(grid.getImageBaseUrl() + widget.getGradientImageName());
      }

      if (widget.getTileRowCollection() != null) {
         for (TileRow row : widget.getTileRowCollection()) {
            if (row.getSubwidgetCollection() != null) {
               for (Subwidget subwidget : row.getSubwidgetCollection()) {
                  if (subwidget.getType() == 1) {
                     this.loadImageWithOptions(grid.getImageBaseUrl() + "/" + subwidget.getImageName());
                  }
               }
            }
         }
      }

      // Same download rule as case 15: a downloadable link is saved under its local file name only
      // when that file does not exist yet.
      if (StringUtils.isNotEmpty(widget.getWebLink()) && UrlValidator.isDownloadableFile(widget.getWebLink())) {
         File filesDir = BelraRoApplication.instance.getFilesDir();
         String webLink = widget.getWebLink();
         File file = new File(filesDir, UrlValidator.localFileName(webLink));
         if (!file.exists()) {
            ThreadPools.executor.execute(new FileTask(webLink, file, 3));
         }
      }
   }

   /**
    * Uses only the third comma-separated part. For example, "a,b,c.png" loads "c.png" under a
    * fixed sponsor path, while "a,b" loads nothing. Parts after the third are ignored.
    */
   public void preloadSponsorLogos(String[] parts) {
      if (parts.length >= 3) {
         this.loadImage("http://www.event-app.example/upload/app/sponsors/" + parts[2]);
      }
   }

   /**
    * Empty JSON is ignored. A JsonSyntaxException is swallowed so that one malformed menu does not
    * stop the other menus in case 10, and the null check covers Gson returning null for JSON that
    * holds no object.
    */
   public void preloadSecondaryMenu(String json) {
      if (StringUtils.isNotEmpty(json)) {
         try {
            SecondaryMenuJson menu = new Gson().fromJson(json, SecondaryMenuJson.class);
            if (menu != null) {
               this.preloadMenuImages(menu);
            }
         } catch (JsonSyntaxException ignored) {
            // malformed menu JSON is skipped
         }
      }
   }

   /**
    * Requests the bar image and each non-null button image, all under the same fixed menu image
    * library path. A null button list is skipped.
    */
   public void preloadMenuImages(SecondaryMenuJson menu) {
      if (StringUtils.isNotEmpty(menu.getBarImage())) {
         this.loadImageWithOptions("https://www.event-app.example/uploads/imageLibrary/menuimagesfilled/" + menu.getBarImage());
      }

      if (menu.getHsMenuBtns() != null) {
         for (SecondaryMenuButton button : menu.getHsMenuBtns()) {
            if (button != null && StringUtils.isNotEmpty(button.getImageName())) {
               this.loadImageWithOptions("https://www.event-app.example/uploads/imageLibrary/menuimagesfilled/" + button.getImageName());
            }
         }
      }
   }

   /**
    * Follows the same steps as preloadSecondaryMenu: empty JSON is ignored, malformed JSON is
    * swallowed, and a parsed menu goes to preloadMenuImages.
    */
   public void preloadMenu(String json) {
      if (StringUtils.isNotEmpty(json)) {
         try {
            SecondaryMenuJson menu = new Gson().fromJson(json, SecondaryMenuJson.class);
            if (menu != null) {
               this.preloadMenuImages(menu);
            }
         } catch (JsonSyntaxException ignored) {
            // malformed menu JSON is skipped
         }
      }
   }
}
