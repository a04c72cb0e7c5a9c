/*
 * Shows the detail screen for one presentation, chosen by the "presentationID" intent extra, and
 * keeps it current while the screen is open. onCreate fills the header, abstract, session, date,
 * room, credit and sponsor views once, then calls populatePresenters, which builds the presenter
 * rows and the share payload. When versioned slides are configured, onCreate also starts a
 * background slide fetch whose callbacks come back on the main thread. onResume updates the slide
 * count and audio flag, then runs downloadSchedulePdf before the menu setup, because
 * setupSecondaryMenu reads the schedule field it stores. EventBus refresh events run
 * populatePresenters again on the main thread.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.TableSyncBase;
import androidx.work.OutOfQuotaPolicy;

import butterknife.BindView;

import com.bumptech.glide.UiHelpers;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.ui.TaskCallable;
import com.velnevio.mydefaultpname.badges.BadgeRefreshListener;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.feed.TearSheetFeedActivity;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterResult;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.service.ManualSyncWorker;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.support.AccessChecker;
import app.async.SearchableDao;
import androidx.core.content.ContextCompat;
import app.mainthread.ThreadPools;
import app.database.EntityDatabaseHelper;
import app.solbedor.DateFormats;
import db.CalendarUtils;
import events.RefreshEvent;
import events.ErrorMessageEvent;
import events.PresenterRefreshEvent;
import imaging.DisplayOptions;
import imagecache.FileCache;
import app.images.ImageLoaderHelper;
import labels.LabelProvider;
import app.navigation.ActivityLauncher;
import app.adapter.MultiRoleAdapter;
import logging.ErrorLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import secondarymenu.SecondaryMenuBuilder;
import app.share.ShareIntentHelper;
import events.StopRequestEvent;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.clicks.DetailScreenState;
import cache.ImageCache;
import strings.StringJoinHelper;
import ui.BadgeHost;
import validation.UrlValidator;
import views.ViewUtils;
import web.SearchModeFactory;
import androidx.work.WorkManager;

public class PresentationDisplayActivity extends EventBaseActivity {
	@BindView(R.id.about_presentation) WebView about_presentation;
	@BindView(R.id.badge_holder_gl) GridLayout badgeHolder;
	@BindView(R.id.blue_label_tv) TextView blueLabelTv;
	@BindView(R.id.boostPresentationNotes) TextView boostPresentationNotes;
	@BindView(R.id.cmeCredit) TextView cmeCredit;
	@BindView(R.id.customPresFieldsWebView) WebView customPresFieldsWebView;
	@BindView(R.id.date) TextView date;
	@BindView(R.id.has_audio_text) TextView hasAudioText;
	@BindView(R.id.location) TextView location;
	@BindView(R.id.presenter_holder_ll) LinearLayout presenterHolder;
	@BindView(R.id.red_label_tv) TextView redLabelTv;
	@BindView(R.id.scrollview) ScrollView scrollview;
	@BindView(R.id.secondary_menu_background_iv) ImageView secondaryMenuBackground;
	@BindView(R.id.session_tv) TextView session;
	@BindView(R.id.slide_count) TextView slideCountDisplay;
	@BindView(R.id.sponsor_holder) RelativeLayout sponsorHolder;
	@BindView(R.id.sponsored_by) TextView sponsoredByLabel;
	@BindView(R.id.sponsors) LinearLayout sponsorsView;
	@BindView(R.id.tertiary_menu_background_iv) ImageView tertiaryMenuBackground;
	@BindView(R.id.img_slides) ImageView thumbnail;
	@BindView(butterknife.R.id.time) TextView time;
	@BindView(butterknife.R.id.title) TextView title;
	@BindView(R.id.track_banner_tv) TextView track;
	@BindView(R.id.yellow_label_tv) TextView yellowLabelTv;

	/**
	 * The explicit null initializers are replaced by the binding in setContentAndBind.
	 */
	@BindView(R.id.secondary_menu) RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_icons) LinearLayout secondaryMenuIconLayout = null;
	@BindView(R.id.tertiary_menu) RelativeLayout tertiaryMenuLayout = null;
	@BindView(R.id.tertiary_menu_icons) LinearLayout tertiaryMenuIconLayout = null;
    /**
     * Built in onCreate from the configured label string; getLabel(18) gives the session heading
     * and getLabel(6) gives the room prefix.
     */
    public LabelProvider labels = null;
	/**
	 * Set by downloadSchedulePdf and read by setupSecondaryMenu and setupTertiaryMenu; it stays
	 * null while no schedule row matches this presentation.
	 */
	public ScheduleData schedule = null;
    public PresentationDao presentationRepository = null;
    /**
     * Loaded in onCreate and loaded again on every populatePresenters call, so later steps work on
     * the latest stored copy.
     */
    public Presentation presentation = null;
	/**
	 * Filled by populatePresenters; onResume counts its entries for the slide label when the user
	 * has no slide access.
	 */
	public ArrayList presenters = new ArrayList();
	public EventJson eventJson = null;

    /**
     * Queried in onCreate for the sponsors linked to this presentation's harvester id.
     */
    public ImageCache sponsorRepository = null;

    /**
     * Built once in the constructor with disk and memory caching, view reset before loading and
     * EXIF orientation applied; used for the slide thumbnail and sponsor logos.
     */
    public final DisplayOptions imageOptions;

    /**
     * Static, so the setting is shared by every instance; populatePresenters unboxes it when
     * deciding on handout icons, so it must not be null.
     */
    public static Boolean handoutsEnabled = true;
    /** Set by the slide list parser (app.conference.BannerRepository) for the presentation shown. */
    public static boolean slidesAvailable;

	/**
	 * Kept so onDestroy can dispose the pending slide fetch and stop its callbacks from reaching a
	 * destroyed screen.
	 */
	public ConsumerSingleObserver slidesObserver;

	/**
	 * Only image options are prepared here; views, configuration and repositories are not
	 * available until onCreate.
	 */
	public PresentationDisplayActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.resetViewBeforeLoading(true);
		optionsBuilder.considerExifParams(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = optionsBuilder.build();
		imageOptions = displayOptions;
		// shareable stays null until populatePresenters finishes, and accountAccess stays null
		// until onCreate builds it.
		shareable = null;
		accountAccess = null;
	}

	@Override
	public final void initViews() {
		this.optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(14, getConference2());
		this.configInfo = BelraRoApplication.getConfigInfo();
		if (configInfo.showPresAbstractBanner()) {
			this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Presentations");
		}
	}

	/**
	 * Looks up the schedule row for this presentation and event, then starts a background download
	 * of its PDF when one is needed and allowed.
	 */
	public final void downloadSchedulePdf() {
		TableSyncBase dbHelper = new EntityDatabaseHelper(getApplicationContext(), 13);
		
		PresentationSearchCriteria requestParams = new PresentationSearchCriteria();
		requestParams.addEquals("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
		requestParams.addEquals("schedulePresentationID", presentation.getId());
		
		// The field is overwritten on every call, so a missing row clears a schedule kept from an
		// earlier call.
		schedule = (ScheduleData) dbHelper.q(requestParams);
		if (schedule != null) {
			// With no PDF URL there is nothing to download, but the schedule row stays stored for
			// the menus.
			if (StringUtils.isNotEmpty(schedule.getPdfUrl())) {
				SchedulePdf pdf = new SchedulePdf(schedule.getPdfToken(), schedule.getPdfUrl());
		
				/**
				 * Check if we should only allow the download
				 * via a wifi connection.
				 */
				if (!getSettingsInfo().isWifiOnly() || ShareIntentHelper.isWifiConnected(getApplicationContext())) {
					// The local file name comes from the SchedulePdf built from the row's token
					// and URL, so the same row maps to the same file on later calls.
					String pdfFileName = pdf.getFilename();
					File filesDir = BelraRoApplication.instance.getFilesDir();
					File pdfFile = new File(filesDir, pdfFileName);
					// The existence check keeps each resume from downloading again, and nothing
					// starts until the listed permissions are granted.
					if (!pdfFile.exists() && CalendarUtils.hasPermissions(BelraRoApplication.instance, CalendarUtils.PERMISSIONS)) {
						// Runs off the main thread on the IO pool; onCreate passes 0 instead of 1
						// for the presentation's own PDF.
						ThreadPools.IO.execute(new PresentationPdfDownloader(this, pdfFile, 1));
					}
				}
			}
		}
	}

    /**
     * Delivered on the main thread because populatePresenters rebuilds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PresenterRefreshEvent event) {
		populatePresenters();
	}

	/**
	 * The base handler runs first, then the presenter rows are rebuilt from fresh data.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshEvent event) {
		super.onEvent(event);
		populatePresenters();
	}

	/**
	 * Rebuilds presenterHolder from scratch, one inflated row per presenter, with name,
	 * organisation, photo, VIP colouring, handout icon and role. It also replaces the
	 * presentation, presenters and shareable fields. accountAccess must already be set, which
	 * onCreate does before it calls this method.
	 */
	public final void populatePresenters() {
		presentation = presentationRepository.getPresentation(getIntent().getStringExtra("presentationID"));
		/*
		 * Begin Presenters
		 */
		PresenterListPresenter presenter = new PresenterListPresenter(this, this.getConference2());
		// This list is kept in the presenters field for onResume; the rows themselves come from
		// presenterPdfs.
		this.presenters = presenter.loadPresenters(this.getApplicationContext(), this.permissionHelper, BelraRoApplication.getAccountDetails(), this.presentation);

		// handouts maps presenter ids to SchedulePdf entries; the map is used below to find
		// non-versioned handout files.
		PresenterResult result = presenter.loadPresentersWithPdf(this.presentation.getId(), BelraRoApplication.getAccountDetails().getAccountClientID(), BelraRoApplication.getAccountDetails().getAppEventID());
		HashMap schedulePdfs = result.handouts;
		// The slide format setting must be numeric. For example, "3" parses to 3, which is at
		// least 3, so presenters are loaded again through loadPresenters; "2" uses the list from
		// the PDF result.
		List presenterPdfs = Integer.parseInt((this.configInfo = BelraRoApplication.getConfigInfo()).getSlideFmt()) >= 3 ? presenter.loadPresenters(this, this.permissionHelper, BelraRoApplication.getAccountDetails(), this.presentation) : result.presenters;

		boolean canAccessBoostData = this.accountAccess.canAccessBoostData();
		LayoutInflater layoutInflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		EventJson configEventJson = (this.configInfo = BelraRoApplication.getConfigInfo()).getEventJson();
		// Every link of the chain is null-checked, so a missing event JSON or settings object
		// leaves roles shown.
		boolean hidePresenterRole = configEventJson != null && configEventJson.getSettings() != null && configEventJson.getSettings().isSpeakerRoleSuppressed();
		// A local options builder that caches presenter photos in memory and on disk; it shadows
		// the field of the same name.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		imageOptions.cacheInMemory(true);
		imageOptions.cacheOnDisk(true);

		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values; one params object with 10 px top
		// and bottom margins is shared by every row.
		LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(-1, -2);
		listParam.setMargins(0, 10, 0, 10);
		// Photo views hidden as INVISIBLE still keep their space so names line up; if no row ends
		// up with a photo they are switched to GONE after the loop.
		List hiddenImages = new ArrayList();
		// Clear list if refreshing.
		this.presenterHolder.removeAllViews();

		// Becomes true at the first row with a photo and stays true, so later rows without photos
		// still see it as true.
		boolean hasPhotos = false;
		Iterator presenterIterator = presenterPdfs.iterator();
		while(presenterIterator.hasNext()) {
			PresenterData presenterWithPdf = (PresenterData)presenterIterator.next();
			// Inflated with no parent; the layout params are supplied when the row is added.
			View row = layoutInflator.inflate(R.layout.presentation_presenter_row, (ViewGroup)null);

			row.setOnClickListener(new PresenterClickListener(this, presenterWithPdf));

			TextView name = (TextView)row.findViewById(R.id.row_title_tv);
			// The name is combined with the pronouns and sized to the name view's text size.
			name.setText(UiHelpers.nameWithPronouns(presenterWithPdf.getFulln(), presenterWithPdf.getPronouns(), name.getTextSize()));
			// Without an organisation, the subhead keeps whatever visibility the row layout gives
			// it.
			if (StringUtils.isNotEmpty(presenterWithPdf.getOrg())) {
				TextView company = (TextView)row.findViewById(R.id.row_subhead_tv);
				company.setVisibility(View.VISIBLE);
				company.setText(presenterWithPdf.getOrg());
			}

			RoundedImageView photoHolder = (RoundedImageView)row.findViewById(R.id.row_icon_iv);
			// A photo is shown only when the configuration exists, speaker photos are enabled and
			// the presenter has a photo URL.
			if ((this.configInfo = BelraRoApplication.getConfigInfo()) != null && (this.configInfo = BelraRoApplication.getConfigInfo()).showSpeakerPhotos() && StringUtils.isNotEmpty(presenterWithPdf.getPhoto())) {
				hasPhotos = true;
				this.appCacheHelper.loader.displayImage(presenterWithPdf.getPhoto(), photoHolder, imageOptions.build(), new MultiRoleAdapter(24));
			} else {
				photoHolder.setVisibility(View.INVISIBLE);
				hiddenImages.add(photoHolder);
			}

			// VIP colouring needs boost access; the border colour is also set on a row without a
			// photo once an earlier row had one.
			if (canAccessBoostData && presenterWithPdf.isVip()) {
				int vipColor = this.getResources().getColor(R.color.vip);
				name.setTextColor(vipColor);
				if (hasPhotos) {
					photoHolder.setBorderColor(vipColor);
				}
			}

			ImageView handoutIcon = (ImageView)row.findViewById(R.id.presenter_handout_iv);

			// Finds the handout file. For non-versioned slides it comes from the schedule PDF map;
			// for versioned slides it comes from the speaker's slide data. In every other case
			// file stays null and no icon is shown.
			File filesDir = BelraRoApplication.instance.getFilesDir();
			boolean hasVersionedSlides = (this.configInfo = BelraRoApplication.getConfigInfo()).hasVersionedSlides();
			String pdfFileName = "";
			int handoutVersion = 0;
			File file = null;
			if (!hasVersionedSlides && schedulePdfs.containsKey(presenterWithPdf.getId())) {
				SchedulePdf pdf = (SchedulePdf)schedulePdfs.get(presenterWithPdf.getId());
				file = new File(filesDir, pdf.getFilename());
			} else if ((this.configInfo = BelraRoApplication.getConfigInfo()).hasVersionedSlides()) {
				// hid must parse as an integer. A presenter with no slide speaker data gets no
				// handout.
				if (this.presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(presenterWithPdf.hid)) != null) {
					handoutVersion = this.presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(presenterWithPdf.hid)).getHandoutVersion();
					String handoutPdfFileName = this.presentation.getPresentationData()
							.getSlideSpeakerDataForSpeaker(Integer.parseInt(presenterWithPdf.hid))
							.getHandoutPdfFileName();

					if(!handoutPdfFileName.isEmpty()) {
						// A version of 0 means no versioned file. For example, version 2 with the
						// file "deck.pdf" builds the local name from the version-2 PDF URL. If
						// that file is not present yet, pdfFileName becomes that URL followed by
						// "deck.pdf" for the click listener.
						if (handoutVersion != 0) {
							file = new File(filesDir, UrlValidator.toFileName(this.presentation.getPDFUrl(presenterWithPdf.hid, handoutVersion)));
							if (!file.isFile()) {
								pdfFileName = this.presentation.getPDFUrl(presenterWithPdf.hid, handoutVersion) + handoutPdfFileName;
							}
						}
					}
				}
			}

			// Starts out INVISIBLE rather than GONE, so rows without a handout keep the same
			// alignment.
			handoutIcon.setVisibility(View.INVISIBLE);
			// The icon shows whenever a file path was resolved, even before the file has been
			// downloaded; pdfFileName and the version let the listener deal with that case.
			if (handoutsEnabled && file != null) {
				handoutIcon.setVisibility(View.VISIBLE);
				handoutIcon.setOnClickListener(new PresentationHandoutClickListener(this, file, pdfFileName, schedulePdfs, presenterWithPdf, handoutVersion));
			}

			// A role such as "Moderator" is shown as "Moderator:"; an empty role leaves the view
			// as the layout sets it.
			if (!hidePresenterRole) {
				TextView role = (TextView)row.findViewById(R.id.role_tv);
				String presenterRole = presenterWithPdf.getRole();
				if (StringUtils.isNotEmpty(presenterRole)) {
					role.setText(presenterRole + ":");
					role.setVisibility(View.VISIBLE);
				}
			}

			presenterHolder.addView(row, listParam);
		}

		// No row had a photo, so the reserved photo space is removed from every row.
		if (!hasPhotos) {
			Iterator hiddenIterator = hiddenImages.iterator();

			while(hiddenIterator.hasNext()) {
				ImageView hiddenImage = (ImageView)hiddenIterator.next();
				hiddenImage.setVisibility(View.GONE);
			}
		}

		// Rebuilt on each call, so sharing and the menus use the current presentation, presenter
		// list and number format.
		this.shareable = new PresentationShareable(presentation, presenterPdfs,
				new PresentationNumberFormatter((this.configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat(), (this.configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers()),
				(this.configInfo = BelraRoApplication.getConfigInfo()).suppressShareUrl());
	}

	/**
	 * Shows the slides just fetched (PresentationLoadCallback): the presentation is read again with
	 * its presenters and handouts, and the menus whose slots follow the slide state are rebuilt.
	 */
	public final void refreshViews() {
		populatePresenters();
		// setupSecondaryMenu splits the button string, so it runs only when that string is
		// non-empty.
		if (StringUtils.isNotEmpty(this.presentation.getButtons())) {
			setupSecondaryMenu();
		}
		setupTertiaryMenu();
	}

	/**
	 * Splits the comma-separated button tags and overwrites slots 0 and 4 based on slide and notes
	 * state before building the menu. The string needs at least five entries, because index 4 is
	 * always written. For example, with "a,b,c,d,e" and no slides counted with false, slot 4
	 * becomes "52".
	 */
	public final void setupSecondaryMenu() {
		String[] menuTags = presentation.getButtons().split(",");
		// Passed to the menu state as its sponsor component.
		DisplayedPresentationBookmark component = new DisplayedPresentationBookmark(this);

		if(presentation.getSlidesCount(false) == 0) {
			menuTags[4] = "52";
		} else {
			// With no schedule row stored, this check fails and slot 4 gets "67".
			if(schedule != null && StringUtils.isTrue(schedule.getPamsu())) {
				menuTags[4] = "68";
			} else {
				menuTags[4] = "67";
			}
		}

		// The updated slide count is parsed only after the StringUtils.isNotEmpty check passes, and it must be
		// numeric. Slot 0 is changed only when that count is above zero.
		if(schedule != null && StringUtils.isNotEmpty(schedule.getPresentationSlideCountUpdated()) && Integer.parseInt(schedule.getPresentationSlideCountUpdated()) > 0) {
			// Asks for this presentation's notes with non-empty text; an empty result puts "3" in
			// slot 0.
			PresentationSearchCriteria rp = new PresentationSearchCriteria();
			rp.addEquals("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
			rp.addEquals("notesPresentationID", presentation.getId());
			rp.addNotEquals("notesText", "");
			List noteList = new EntityDatabaseHelper(getApplicationContext(), 16).query(rp);
			if (noteList.size() == 0) {
				menuTags[0] = "3";
			} else {
				// With notes present, the schedule's audio segment flag chooses between "64" and
				// "63".
				if(StringUtils.isTrue(schedule.getPresentationAudioMP3Segments())) {
					menuTags[0] = "64";
				} else {
					menuTags[0] = "63";
				}
			}
		}

		// Collects what the menu actions need; shareable is null if populatePresenters has not run
		// yet.
		DetailScreenState screenState = new DetailScreenState(this);
		screenState.sponsor = component;
		screenState.presentation = presentation;
        screenState.conference = getConference2();
        screenState.account = BelraRoApplication.getAccountDetails();
		screenState.shareable = shareable;
		screenState.schedule = schedule;
		screenState.sharer = this.getEventDataHelper();
		SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
		builder.activity = this;
		builder.style = appCacheHelper;
		builder.conference = this.getConference2();
		// The presentation menu JSON from the configuration is passed as imageUrl, and the
		// adjusted tags become the selected ids.
		builder.imageUrl = this.getConference2().getConfig().getPresentationJson();
		builder.selectedIds = Arrays.asList(menuTags);
		builder.state = screenState;
		builder.barImage = secondaryMenuBackground;
		builder.barLayout = secondaryMenuLayout;
		builder.menuLayout = secondaryMenuIconLayout;
		builder.build().populate();
	}

    /**
     * Shows the meeting-planner menu only when the user's role is one of the boost presentation
     * roles and the configured menu JSON is non-empty. Otherwise the bar is collapsed to zero
     * height. The event JSON and its boost settings are used without null checks here.
     */
    public final void setupTertiaryMenu() {
    	ConfigInfo info = configInfo = BelraRoApplication.getConfigInfo();
    	String activeRole = BelraRoApplication.getAccountDetails().getRole();
    	String meetingPlannerJson = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getBoostSettings().getBoostPresentationRoles().contains(activeRole)
				? info.getMeetingPlannerPresentationSecondaryMenuJson()
				: "";
    	
    	if (StringUtils.isNotEmpty(meetingPlannerJson)) {
    		DetailScreenState screenState = new DetailScreenState(this);
    		screenState.presentation = presentation;
            screenState.conference = getConference2();
            screenState.account = BelraRoApplication.getAccountDetails();
    		screenState.shareable = shareable;
    		screenState.schedule = schedule;
    		screenState.sharer = this.getEventDataHelper();
		    SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
            builder.activity = this;
            builder.style = appCacheHelper;
            builder.conference = this.getConference2();
            builder.imageUrl = meetingPlannerJson;
            builder.state = screenState;
    		builder.barImage = tertiaryMenuBackground;
    		builder.barLayout = tertiaryMenuLayout;
    		builder.menuLayout = tertiaryMenuIconLayout;
    		builder.build().populate();
    	} else {
    		// Height 0 collapses the bar while leaving the view visible.
    		ViewUtils.setHeight(0, tertiaryMenuLayout);
    	}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.presentationRepository = new PresentationDao(this.getApplicationContext(), this.getConference2());
		this.sponsorRepository = new ImageCache(this.getApplicationContext(), 6);
		configInfo = BelraRoApplication.getConfigInfo();
        this.labels = new LabelProvider(this.configInfo.getLabels());
		// Binds every @BindView field; no view field may be touched before this line.
		this.setContentAndBind(R.layout.presentation_display);
		eventJson = (this.configInfo = BelraRoApplication.getConfigInfo()).getEventJson();
		// Hidden until onResume checks whether the presentation has audio.
		hasAudioText.setVisibility(View.GONE);

        // The intent must carry "presentationID"; nearly every later step dereferences the
        // presentation.
        presentation = this.presentationRepository.getPresentation(getIntent().getStringExtra("presentationID"));
		// Built from the account role and the event's boost settings; populatePresenters and the
		// notes display depend on it.
		this.accountAccess = new BoostRoleChecker(BelraRoApplication.getAccountDetails().getRole(), (this.configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getBoostSettings());

		// Downloads the presentation's own PDF only when it has one and the user has access to it,
		// under the same Wi-Fi, existence and permission guards as downloadSchedulePdf.
		if (this.presentation.hasPdf() && this.presentation.hasPdfAccess()) {
			/**
			 * Check if we should only allow the download
			 * via a wifi connection.
			 */
			if (!this.getSettingsInfo().isWifiOnly() || ShareIntentHelper.isWifiConnected(this.getApplicationContext())) {
				File filesDir = BelraRoApplication.instance.getFilesDir();
				// The file name is derived from the PDF URL, so the same URL maps to the same file
				// and the existence check stops repeat downloads.
				File pdfFile = new File(filesDir, UrlValidator.toFileName(this.presentation.getPDFUrl()));
				if (!pdfFile.exists() && CalendarUtils.hasPermissions(BelraRoApplication.instance, CalendarUtils.PERMISSIONS)) {
					ThreadPools.IO.execute(new PresentationPdfDownloader(this, pdfFile, 0));
				}
			}
		}

		getApplicationContext();
		// Records a view of this presentation under the data type "PresentationViewsData".
		ReportingData reportingData = new ReportingData();
		reportingData.setAppEventID(presentation.getAppEventId());
		reportingData.setDataId(presentation.getId());
		reportingData.setDataType("PresentationViewsData");
		ActivityLauncher.submitReport(reportingData);
		// Stays true unless at least one key and value pair produces HTML to show.
		boolean hideCustomPresentationFieldsView = true;
		// Keys from the configuration and values from the presentation are both split on "@@@" and
		// paired by index. For example, keys "Level@@@Format" and values "Advanced@@@Poster"
		// produce "Level: Advanced<br/>Format: Poster". Keys without a matching value are skipped,
		// and extra values are ignored.
		if (StringUtils.isNotEmpty((this.configInfo = BelraRoApplication.getConfigInfo()).getCustomPresFields()) && StringUtils.isNotEmpty(this.presentation.getCustomPresValues())) {
			String[] customPresKeys = (this.configInfo = BelraRoApplication.getConfigInfo()).getCustomPresFields().split("@@@");
			String[] customPresValues = this.presentation.getCustomPresValues().split("@@@");
			
			// split drops trailing empty strings, so a string made only of separators, such as
			// "@@@@@@", gives an empty array and fails this check.
			if (customPresKeys.length > 0 && customPresValues.length > 0) {
				boolean hideCustomPresFields = true;
				
				//Create pairs of keys and values.
				StringBuilder html = new StringBuilder();
				String newLine = "";
				
				for (int i = 0; i < customPresKeys.length; i++) {
					if (i < customPresValues.length && StringUtils.isNotEmpty(customPresValues[i])) {
						// Any value that passes the StringUtils.isNotEmpty check keeps the view visible, even if
						// blank trimming leaves nothing to show. The later html length check hides
						// it again in that case.
						hideCustomPresFields = false;
						if (!customPresKeys[i].trim().isEmpty() && !customPresValues[i].trim().isEmpty()) { 
							html.append(newLine)
								.append(customPresKeys[i])
								.append(": ").append(customPresValues[i]);
							// The separator is set only after the first pair is written, so
							// "<br/>" appears between entries and never in front of the first one.
							newLine = "<br/>";
						}
					}
				}

				if (hideCustomPresFields) {
					hideCustomPresentationFieldsView = true;
				} else {
					hideCustomPresentationFieldsView = false;
					if (html.length() > 0) {
						SearchModeFactory.loadHtml(customPresFieldsWebView, html.toString().trim(), SearchModeFactory.defaultTextSize());
					} else {
						hideCustomPresentationFieldsView = true;
					}
				}
			}
		}
		
		// Covers the case where either source string is empty, where splitting left nothing, and
		// where no pair produced HTML.
		if (hideCustomPresentationFieldsView) {customPresFieldsWebView.setVisibility(View.GONE);}
		
		RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) presenterHolder.getLayoutParams();
		RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) about_presentation.getLayoutParams();
		
		// The spacer dimension is converted to pixels and truncated to an int.
		int verticalMargin = (int)(getResources().getDimension(R.dimen.spacer));
		int headerType = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings().getAbstractDisplayMode();
		
		// Mode 1 puts the abstract above the presenters, every other mode below them.
		switch (headerType) {
		// The abstract sits below the badges, the presenters sit below the abstract, and the
		// spacing goes on the presenter list.
		case 1:
			listParams.topMargin = verticalMargin;
			webViewParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			listParams.addRule(RelativeLayout.BELOW, R.id.about_presentation);
			break;
			
		// The presenters sit below the badges, the abstract sits below the presenters, and the
		// spacing goes on the abstract.
		default:
			webViewParams.topMargin = verticalMargin;
			listParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			webViewParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
			break;
		}
		
		// Refers to the shared field options, which are also used for the sponsor logos below.
		DisplayOptions imageOptions = this.imageOptions;
		// The thumbnail shows only when the presentation has slides for this conference and its
		// thumbnail URL is a valid URL; otherwise it is removed from the layout.
		if (this.presentation.getPresentationData().hasSlides(this.getConference2()) && URLUtil.isValidUrl(this.presentation.getThumbnailURL())) {
			appCacheHelper.displayImageWithOptionsAndListener(thumbnail, this.presentation.getThumbnailURL(), imageOptions, new MultiRoleAdapter(7));
		} else {thumbnail.setVisibility(View.GONE);}
		
		if (StringUtils.isNotEmpty(this.presentation.getTrack())) {
			this.track.setText(this.presentation.getTrack());
			if (this.presentation.hasTrackBackgroundColor()) {
				// Color.parseColor throws IllegalArgumentException for an unknown colour string;
				// catching it keeps the default background.
				try {
					track.setBackground(new ColorDrawable(Color.parseColor(this.presentation.getTrackBackgroundColor())));
				} catch(IllegalArgumentException e) {
					//Do nothing.
				}
			}
			if (this.presentation.hasTrackForegroundColor()) {
				// The same guard applies to the track text colour.
				try {
					track.setTextColor(Color.parseColor(this.presentation.getTrackForegroundColor()));
				} catch (IllegalArgumentException e) {
				//Do nothing.
				}
			}
		} else {track.setVisibility(View.GONE);}

		// eventJson is dereferenced here without a null check, so it must be present.
		EventJson.GeneralSettings generalSettings = eventJson.getGeneralSettings();
		PresentationData presentationData = this.presentation.getPresentationData();
		// Each of the three coloured labels is shown only when its text is non-empty, using the
		// foreground and background colours from the general settings.
		if (StringUtils.isNotEmpty(presentationData.getBlueText())) {
			this.blueLabelTv.setVisibility(View.VISIBLE);
			UiHelpers.showColorLabel(this, blueLabelTv, presentationData.getBlueText(), generalSettings.getBlueMessageColorFG(), generalSettings.getBlueMessageColorBG());
		} else {this.blueLabelTv.setVisibility(View.GONE);}
		
		if (StringUtils.isNotEmpty(presentationData.getYellowText())) {
			this.yellowLabelTv.setVisibility(View.VISIBLE);
			UiHelpers.showColorLabel(this, yellowLabelTv, presentationData.getYellowText(), generalSettings.getYellowMessageColorFG(), generalSettings.getYellowMessageColorBG());
		} else {this.yellowLabelTv.setVisibility(View.GONE);}
		
		if (StringUtils.isNotEmpty(presentationData.getRedText())) {
			this.redLabelTv.setVisibility(View.VISIBLE);
			UiHelpers.showColorLabel(this, redLabelTv, presentationData.getRedText(), generalSettings.getRedMessageColorFG(), generalSettings.getRedMessageColorBG());
		} else {this.redLabelTv.setVisibility(View.GONE);}

		// Badges are read from the presentation's JSON, and a non-empty list is sorted by its
		// elements' natural order.
		com.google.gson.Gson gson = new com.google.gson.Gson();
		/**
		 * Badges are calculated below.
		 * 
		 * If there are badges, sort them.
		 */
		String badgeJson = this.presentation.getBadgeJson();
		List badgeArray = null;
		if (StringUtils.isNotEmpty(badgeJson)) {
			// getBadges may return null, which is then treated like an empty list.
			badgeArray = ((Badges) gson.fromJson(badgeJson, Badges.class)).getBadges();
			if (badgeArray != null && badgeArray.size() > 0) {
				Collections.sort(badgeArray);
			}
		}

		GridLayout badgeHolder = this.badgeHolder;
		
		/**
		 * Without badges the holder view is handed
		 * to a separate handler.
		 */
		BadgeRefreshListener handler;
		ImageLoaderHelper imageLoader = this.appCacheHelper;
		
		// Both cases end in refresh(): the empty handler gets only the layout, while the filled
		// one also gets the activity, the sorted badges and the image helper.
		if (badgeArray == null || badgeArray.size() == 0) {
			BadgeHost emptyHandler = new BadgeHost();
			emptyHandler.layout = badgeHolder;
			handler = emptyHandler;
		} else {
            BadgeHost gridHandler = new BadgeHost();
            gridHandler.activity = this;
			gridHandler.badges = badgeArray;
            gridHandler.layout = badgeHolder;
			gridHandler.imageHelper = imageLoader;
			handler = gridHandler;
		}
		
		handler.refresh();

		/**
		 * Begin Session stuff
		 */
		// Check if we currently have a session field set up
		boolean sessionAvailable = true;
		
		// The session line is skipped when the session label is empty, when the session name is
		// the fixed placeholder string, or when it equals the title ignoring case.
		if (!StringUtils.isNotEmpty(this.labels.getLabel(18))) {sessionAvailable = false;}
		
		else if ("NoNoNoDataDataData".equals(this.presentation.getSessionName())) {sessionAvailable = false;}
		
		else if (this.presentation.getTitle().equalsIgnoreCase(this.presentation.getSessionName())) {sessionAvailable = false;}
		
		if (sessionAvailable) {
			// When no session matches the id, the session view is neither filled nor hidden.
			Session sessionData = new SearchableDao(getApplicationContext(), this.getConference2(), 1).findSessionById(this.presentation.getSessionId());
			if (sessionData != null){
				String sessionNumberFormat = (configInfo = BelraRoApplication.getConfigInfo()).getSessionNumberFormat();
				// The number format is used only when it holds both placeholders. For example,
				// "NUMBER - TITLE" with number "12" and name "Keynote" gives "12 - Keynote"; a
				// number of "0" or an empty number leaves the plain name.
				boolean hasPresNumberAndTittle = StringUtils.isNotEmpty(sessionNumberFormat) && sessionNumberFormat.contains("NUMBER") && sessionNumberFormat.contains("TITLE");
				String sessionHeader = this.labels.getLabel(18);
				String sessionNumber = sessionData.getNumber();
				String sessionName = this.presentation.getSessionName();
				
				if (StringUtils.isNotEmpty(sessionNumberFormat) 
						&& StringUtils.isNotEmpty(sessionNumber) 
						&& !"0".equals(sessionNumber) 
						&& hasPresNumberAndTittle) {
					String sessionNameDisplay = sessionNumberFormat.replace("NUMBER", sessionNumber);
					sessionName =  sessionNameDisplay.replace("TITLE", sessionName);
				}
				
				// The heading and name are joined as "Heading: name" and parsed as HTML; the raw
				// session name is passed alongside the formatted text.
				io.getstream.chat.android.ui.utils.ErrorLoggerKt.setSpannedTextOrHide(session, this.presentation.getSessionName(), Html.fromHtml(sessionHeader + ": " + sessionName, 0));
			}
		} else {this.session.setVisibility(View.GONE);}
		/*
		 * Begin Presentation stuff
		 */
		PresentationSettings presSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getPresentationSettings();
				
		/*
		 * Presentation Number and Title
		 */
		PresentationNumberFormatter numberFormatter = new PresentationNumberFormatter((configInfo = BelraRoApplication.getConfigInfo()).getPresNumberFormat(), (configInfo = BelraRoApplication.getConfigInfo()).hasPresentationNumbers());		
		// The formatter combines the presentation number and title according to the configured
		// format, and the result is rendered as HTML.
		title.setText(Html.fromHtml(numberFormatter.format(this.presentation.getNumber(), this.presentation.getTitle())));
		
		// Notes are shown only to boost users and only when the presentation has notes.
		if (this.accountAccess.isBoostUser() && StringUtils.isNotEmpty(this.presentation.getNotes())) {
			this.boostPresentationNotes.setVisibility(View.VISIBLE);
			this.boostPresentationNotes.setText(this.presentation.getNotes());
		} else {
			this.boostPresentationNotes.setVisibility(View.GONE);
		}
		
		if (this.accountAccess.isBoostUser()) {
			this.presentation.getPresentationData().getHasArs();
		}

		// parseEst returning null means there is no embargo.
		Date embargoDate = DateFormats.parseEst(eventJson.getPresentationSettings().getPresentationEmbargoDate());
		/**
		 * If our presentation has an abstract, set that up
		 * in our view. If not, hide the view.
		 * Font sizes differ for large and xlarge devices.
		 */
		int fontSize = 12;
		// Font size is 12, or 24 on devices flagged as large or extra large.
		boolean showAbstract = true;
		if (getResources().getBoolean(R.bool.islarge) || getResources().getBoolean(R.bool.isxl)) {fontSize = 24;}
		// The abstract is hidden when it is empty or when the current time is not yet after the
		// embargo date. For example, with the embargo set for tomorrow it stays hidden, and a time
		// exactly equal to the embargo also hides it.
		if (!StringUtils.isNotEmpty(presentation.getAbstract()) || (embargoDate != null && !new Date().after(embargoDate))) {showAbstract=false;}
		
		// Before loading, only the exact run of five "<br>&nbsp;" pairs is stripped; other spacing
		// in the abstract stays.
		if (showAbstract) {
			// Display presentation abstract
			SearchModeFactory.loadHtml(about_presentation, this.presentation.getAbstract().replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", ""), fontSize);
		} else {about_presentation.setVisibility(View.GONE);}
		
		/*
		 * Date, Time, and Location Section
		 */
		
		if (eventJson != null && eventJson.getPresentationSettings() != null 
				&& !eventJson.getPresentationSettings().showDateTime()) {
			// Zero size lets date and time take no space without changing their visibility.
			ViewUtils.setZeroSize(time);
			ViewUtils.setZeroSize(date);
		} else {
			// When timeDisplay is true the length is shown; otherwise the time reads "start -
			// end".
			if(presentation.timeDisplay()) {
				date.setText(presentation.getDisplayDate());
				time.setText(presentation.getTimeLength());
			} else {
				date.setText(presentation.getDisplayDate());
				time.setText(presentation.getStartTime() + " - " + presentation.getEndTime());
			}
		}

		// The location reads as the room label, then ": ", then the room, and is hidden when there
		// is no room.
		if (StringUtils.isNotEmpty(presentation.getRoom())) {
			location.setVisibility(View.VISIBLE);
			String locationString = StringJoinHelper.concat(this.labels.getLabel(6), ": ", presentation.getRoom());
			location.setText(locationString);
		} else {location.setVisibility(View.GONE);}
		
		/*
		 * CME Section
		 */
		
		// Verify CME display criteria
		if (StringUtils.isNotEmpty(presentation.presentation.getCeHours()) && presSettings.getShowCreditsOnProfile().equals("1")) {
			// This colour parse is not guarded, so the configured credit colour must be a valid
			// colour string whenever credits are shown; the credits setting must also be non-null
			// for the equals("1") check.
			cmeCredit.setVisibility(View.VISIBLE);
			cmeCredit.setTextColor(Color.parseColor(presSettings.getCeCreditColor()));
			
			Resources res = getResources();
			// The starting text, hours and ending text fill the three slots of the CME_Text
			// string, and trim removes the outer spaces left by empty start or end texts.
			String cmeDisplay = String.format(res.getString(R.string.CME_Text),
					presSettings.getCeStartingText(),
					presentation.presentation.getCeHours(),
					presSettings.getCeEndingText()).trim();		
			
			cmeCredit.setText(cmeDisplay);
			
		}
		else {cmeCredit.setVisibility(View.GONE);}
		
		/*
		 * Begin sponsor block construction
		 */
		
		// Get the harvester id of this presentation
		String srcPresID = this.presentation.getHarvesterId();
		
		// Now get the sponsors associated with this presentation.
		PresentationSearchCriteria requestParams = new PresentationSearchCriteria();
		// Sponsors are matched by the presentation's harvester id, not its app id.
		requestParams.addEquals("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
		requestParams.addEquals("spPID", srcPresID);
		List sponsors = sponsorRepository.query(requestParams);
		// Becomes true once any sponsor has a logo; without one the holder is collapsed after the
		// loop, even though it was made visible.
		boolean hasLogos = false;
		
		if (sponsors.size() != 0) {
			// Label for the sponsored-by heading.
			String[] labelArray = (configInfo = BelraRoApplication.getConfigInfo()).getLabels().split("@@@");
			String sponsoredByLabelText = "";
			try {sponsoredByLabelText = labelArray[46].trim();} catch (Exception e) {}
			sponsoredByLabel.setText(sponsoredByLabelText);
			
			sponsorHolder.setVisibility(View.VISIBLE);
			int padding = getResources().getDimensionPixelSize(R.dimen.double_spacer);

			for (Iterator sponsorIterator = sponsors.iterator(); sponsorIterator.hasNext(); ) {
				SponsorData sponsor = (SponsorData)sponsorIterator.next();
				ImageView sponsorImage = new ImageView(this);
				// -2 and -1 give each logo wrap-content width and match-parent height inside the
				// sponsor row.
				ActionBar.LayoutParams imageParam = new ActionBar.LayoutParams(-2, -1);
				if (!hasLogos && StringUtils.isNotEmpty(sponsor.getSpLogo())) {
					hasLogos = true;
				}

				sponsorImage.setLayoutParams(imageParam);
				// Padding goes on the left, top and bottom only, so logos sit side by side with
				// one gap between neighbours.
				sponsorImage.setPadding(padding, padding, 0, padding);
				sponsorImage.setAdjustViewBounds(true);
				sponsorImage.setCropToPadding(true);
				sponsorsView.addView(sponsorImage);
				this.appCacheHelper.displayImageWithOptions(sponsorImage, sponsor.getSpLogo(), imageOptions);
				if (StringUtils.isNotEmpty(sponsor.getSpURL())) {
					// A logo becomes clickable only when its sponsor has a URL.
					sponsorImage.setOnClickListener(new SponsorLinkClickListener(sponsor));
				}
			}
		}

		if (!hasLogos) {ViewUtils.setHeight(0, sponsorHolder);}
		
		/*
		 * End sponsor block
		 */
		
		scrollview.post(new ScrollToTopRunnable(this));
		// Runs after every view is set up, so it sees accountAccess and the configuration, and the
		// share payload exists before any menu is built.
		this.populatePresenters();
		if ((configInfo = BelraRoApplication.getConfigInfo()).hasVersionedSlides()) {
			// Each subscription runs the callable on an IO thread and delivers its result or error
			// on the main thread.
			TaskCallable slideGetter = new TaskCallable(this, 3);

			Single slidesCall = io.reactivex.rxjava3.core.Single.fromCallable(slideGetter).subscribeOn(Schedulers.io());
			Scheduler mainScheduler = AndroidSchedulers.mainThread();

			Single call = slidesCall.observeOn(mainScheduler);

			// The first callback handles success and the second handles errors; they are told
			// apart by 0 and 1.
			this.slidesObserver = new ConsumerSingleObserver<>(new PresentationLoadCallback(this, 0), new PresentationLoadCallback(this, 1));
			call.subscribe(slidesObserver);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(slidesObserver != null && !slidesObserver.isDisposed()) {
			slidesObserver.dispose();
		}
		if(isFinishing()) {
			EventBus.getDefault().post(new StopRequestEvent());
		}
    }

	@Override
	public final void onPause() {
		super.onPause();
		// The file cache is released on every pause.
		FileCache.release();
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {

			/* *******************************      Slide Count      ******************************* */
			if(this.presentation.getSlidesCount(false) != 0
					|| this.presentation.getSlidesCount(true) != 0) {
				int speakerSlideCount = this.presentation.getSlidesCount(true);
				int expoSlideCount = this.presentation.getSlidesCount(false);
				// With access and the right unlock code, both format branches do the same thing.
				// The speaker count, passed true, is used when non-zero, otherwise the other
				// count; for example, speaker 1 gives "1 Slide", and speaker 0 with other 5 gives
				// "5 Slides". Slides are then downloaded for every speaker with the matching flag.
				if (AccessChecker.canAccessSlides(this.presentation) && this.presentation.userHasCorrectUnlockCode()) {

					String slideFmtSetting = (this.configInfo = BelraRoApplication.getConfigInfo()).getSlideFmt();
					this.configInfo = BelraRoApplication.getConfigInfo();
					if(slideFmtSetting.equals("3")) {

						if(speakerSlideCount != 0) {
							String slide = (speakerSlideCount == 1) ? " Slide" : " Slides";
							this.slideCountDisplay.setText(speakerSlideCount + slide);
							this.presentation.downloadSlidesForAllSpeakers(true, this.presentation.getPresentationData().getSlideSpeakerData());
						} else {
							String slide = (expoSlideCount == 1) ? " Slide" : " Slides";
							this.slideCountDisplay.setText(expoSlideCount + slide);
							this.presentation.downloadSlidesForAllSpeakers(false, this.presentation.getPresentationData().getSlideSpeakerData());
						}

					} else {

						if(speakerSlideCount != 0) {
							String slide = (speakerSlideCount == 1) ? " Slide" : " Slides";
							this.slideCountDisplay.setText(speakerSlideCount + slide);
							this.presentation.downloadSlidesForAllSpeakers(true, this.presentation.getPresentationData().getSlideSpeakerData());
						} else {
							String slide = (expoSlideCount == 1) ? " Slide" : " Slides";
							this.slideCountDisplay.setText(expoSlideCount + slide);
							this.presentation.downloadSlidesForAllSpeakers(false, this.presentation.getPresentationData().getSlideSpeakerData());
						}

					}
				} else {
					String slideFmtSetting = (this.configInfo = BelraRoApplication.getConfigInfo()).getSlideFmt();
					this.configInfo = BelraRoApplication.getConfigInfo();
					if(slideFmtSetting.equals("3")) {

						// Without access and with format "3", the number shown is how many
						// speakers have at least one slide.
						int speakersWithSlides = 0;

						List speakerSlides = this.presentation.getPresentationData().getSlideSpeakerData();
						if(speakerSlides != null) {

							SlideSpeakerData speakerData;
							// The update clause runs after each body, so it adds one for each
							// speaker whose slide count is above zero. For example, counts 4, 0
							// and 2 give 2.
							for(Iterator speakerIterator = speakerSlides.iterator(); speakerIterator.hasNext(); speakersWithSlides += speakerData.getSlideCount() > 0 ? 1 : 0) {
								speakerData = (SlideSpeakerData)speakerIterator.next();
							}
						}

						if (speakersWithSlides > 0) {
							this.slideCountDisplay.setText(speakersWithSlides + " Slides");
						} else {
							this.slideCountDisplay.setText(speakersWithSlides + " Slide");
						}

					} else {

						// With other formats, the number shown is the count of entries in the
						// presenters list from populatePresenters.
						int presenterCount = 0;
						if (this.presenters != null) {
							Iterator presenterIterator = this.presenters.iterator();

							while(presenterIterator.hasNext()) {
								PresenterData presenter = (PresenterData)presenterIterator.next();
								++presenterCount;
							}
						}

						if (presenterCount <= 0) {
							this.slideCountDisplay.setText(presenterCount + " Slides");
						} else {
							this.slideCountDisplay.setText(presenterCount + " Slide");
						}

					}

				}
			} else {
				this.slideCountDisplay.setVisibility(View.GONE);
			}
			/* *******************************      Audio      ******************************* */
			if(this.presentation.hasAudio(false, this.presentation.getPresentationData())
					|| this.presentation.hasAudio(true, this.presentation.getPresentationData())) {
				this.hasAudioText.setVisibility(View.VISIBLE);
			} else {
				this.hasAudioText.setVisibility(View.GONE);
			}

		} catch(Exception e) {
			ErrorLogger.log();
		}

		try {
			Presentation lastPres = this.presentation;
			try {
				// An SQLException here is ignored, so the schedule PDF, menu and audio steps still
				// run.
				this.presentationRepository.dao.refresh(lastPres.getPresentationData());
			} catch (SQLException e) {
				//do nothing
			}
			// Must run before setupSecondaryMenu, which reads the schedule row this call stores.
			this.downloadSchedulePdf();
			if (StringUtils.isNotEmpty(this.presentation.getButtons())) {
				this.setupSecondaryMenu();
			}

			this.setupTertiaryMenu();

			// With no audio of either kind the method returns, and the player service is not
			// started.
			if (!this.presentation.hasAudio(true, this.presentation.getPresentationData())
					&& !this.presentation.hasAudio(false, this.presentation.getPresentationData())) {
				return;
			}

			Intent service = new Intent(PresentationDisplayActivity.this, PresentationPlayerService.class);
			service.putExtra("presentationIdExtra", this.presentation.getId());
			service.putExtra("eventIdExtra", this.getConference2().getEventId());
			// ContextCompat calls startForegroundService on API 26 and later and startService on
			// earlier versions; the service receives the presentation and event ids as extras.
			ContextCompat.startForegroundService(this, service);
		} catch (Exception e) {
			ErrorLogger.log();
		}

	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.syncNotes) {
			androidx.work.OneTimeWorkRequest.Builder syncNotesRequest = new androidx.work.OneTimeWorkRequest.Builder(ManualSyncWorker.class);
			syncNotesRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
			androidx.work.OneTimeWorkRequest request = syncNotesRequest.build();
			WorkManager.getInstance(this).enqueue(request);
			return true;
		}
		else if (item.getItemId() == R.id.share) {
			ActivityLauncher.openShareable(this, this.shareable);
			return true;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Built by populatePresenters and shared with both menus and the share action.
	 */
	public PresentationShareable shareable;
	/**
	 * Built in onCreate from the account role and the boost settings.
	 */
	public BoostRoleChecker accountAccess;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; data must then carry a crop result, because its extra is read without a
        // null check.
        if (resultCode == -1 && requestCode == 7) {
			// The cropped image's content URI is read from the crop library's result extra.
			Uri tearSheetImage = ((com.canhub.cropper.CropImage.ActivityResult) data.getParcelableExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT)).getUriContent();
			if (tearSheetImage != null) {
				String channel = rx.exceptions.ImageHelpers.channel;
		        String croppedSchoolImage = tearSheetImage.toString();
				String harvesterID = this.presentation.getHarvesterId();
				// Opens the tear-sheet feed with the cropped image, the stored channel and this
				// presentation's harvester id, and tells it not to open the camera again.
				Intent tearSheetIntent = new Intent(this, TearSheetFeedActivity.class);
				tearSheetIntent.putExtra("PhotoUriExtra", croppedSchoolImage);
				tearSheetIntent.putExtra("CHANNEL", channel);
				tearSheetIntent.putExtra("SHOULDLAUNCHCAMERAEXTRA", Boolean.FALSE);
				tearSheetIntent.putExtra("presentationId", harvesterID);
				this.startActivity(tearSheetIntent);
          }
        }
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ErrorMessageEvent event) {
	    // Delivered on the main thread, so the toast can be shown directly.
	    Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
	}
}
