/*
 * Shows one presenter's profile as a non-selectable header above a list of that presenter's
 * presentations, plus optional secondary and tertiary icon menus. onCreate builds both DAO
 * wrappers, loads the single presenter row named by the intent's "presenterID" extra, and fills
 * the header from that presenter, the app config and the account's boost roles. filterItems
 * reloads the `presentations` field for the presenter, and onListLoaded wraps that field, not its
 * argument, in the adapter that onItemClick reads. The presenter must be loaded before
 * filterItems, the share action or onTextChanged use it, because each dereferences `presenter`.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.SessionNumberFormatter;

import app.adapters.PresentationListAdapter;
import app.location.ClickListener;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.badges.SocialBadgeBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import imaging.DisplayOptions;

import sharing.ShareIntentHelper;

import labels.LabelProvider;

import app.adapter.MultiRoleAdapter;

import app.navigation.ActivityLauncher;

import app.clicks.DetailScreenState;

import secondarymenu.SecondaryMenuBuilder;
import secondarymenu.TextCallback;

import views.ViewUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TextCallback so the menus built in onCreate can report an item id back through
 * onTextChanged.
 */
public class PresenterDetailsActivity extends BaseActivity implements TextCallback {

	/**
	 * Set once in onCreate from the single matching row; stays null after a failed lookup.
	 */
	public Presenter presenter = null;
	public PresenterListPresenter presenterManager = null;
	/**
	 * Replaced on every filterItems call and read by onListLoaded to build the adapter.
	 */
	public PresentationList presentations = null;
	public	com.velnevio.mydefaultpname.presentations.PresentationDao presentationManager = null;
	/**
	 * Built in onListLoaded; onItemClick indexes its presentations list.
	 */
	public PresentationListAdapter presentationListAdapter = null;
	/**
	 * Built from the account role and the event's boost settings; decides the VIP styling, the
	 * notes and the ARS message in the header.
	 */
	public BoostRoleChecker boostAccess = null;
    /**
     * Only assigned in onCreate when configInfo is non-null.
     */
    public LabelProvider labels = null;

    @Override
    public void setupTitle() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(15, getConference());

        // When labels is null, for example before onCreate has set it, the title falls back to
        // empty.
        if (labels != null) {
            // The title joins two configured labels with one space between them.
            optionsMenuHelper.title = labels.getLabel(1) + " " + labels.getLabel(24);
        } else {
            optionsMenuHelper.title = "";
        }
        
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("People");
    }

    @Override
	public int getLayoutResId() {
		return R.layout.presenter_view;
	}
	
	/**
	 * Returns the presenter's presentations matching the search terms, narrowed to what the
	 * current account may see.
	 */
	@Override
	public List filterItems(CharSequence terms) {
		
		// The map stays empty, so the query applies no extra filters beyond the presenter id and
		// the terms.
		Map<String, String> filters = new HashMap<String, String>();
		
		try {
			// Rows come back ordered by start time, with ties broken by title ignoring case.
			presentations = presentationManager.getPresentationsByPresenter(presenter.getId(), terms, (HashMap) filters, "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false);
			//Next, keep only what the current account may see
			presentations = new PresentationList(ShareIntentHelper.filterForAccount(presentations.presentationData, 
					configInfo = BelraRoApplication.getConfigInfo(), 
					BelraRoApplication.getAccountDetails()), 
					getConference());
			
			// Building the filtered list also refreshes the inherited configInfo field, because
			// the assignment sits inside the argument list.
			return presentations;
		} catch (SQLException e) {
			// showError posts its toast and finish to the UI thread, so this method still returns
			// normally afterwards.
			showError();
		} 
	
		// After a failure this returns whatever `presentations` held before, which is null if no
		// earlier query succeeded.
		return presentations;
	}

	/** A failed query: the error toast is shown and the screen closes, on the UI thread. */
	public void showError() {
		runOnUiThread(() -> {
			Toast.makeText(this, "Error accessing database.", Toast.LENGTH_LONG).show();
			finish();
		});
	}

	@Override
	public boolean isFilterEnabled() {
		return false;
	}

	@Override
	public boolean isSortEnabled() {
		return false;
	}

	@Override
	public boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The superclass runs first.
		super.onCreate(savedInstanceState);
		
		//Get our preferences
		configInfo = BelraRoApplication.getConfigInfo();
		
        // Labels stay null when no config is available, which gives setupTitle an empty title.
        if (configInfo != null) {
            labels = new LabelProvider(configInfo.getLabels());
        }
		
		//Prep the presentationManager
		presentationManager = new com.velnevio.mydefaultpname.presentations.PresentationDao(getApplicationContext(), getConference());
		
		presenterManager = new PresenterListPresenter(getApplicationContext(), getConference());
		
		//Get the presenter id passed in the intent
		String pressName = getIntent().getStringExtra("presenterID");
		//Get the speaker information
		Dao presenterDao = presenterManager.dao;
		Conference conference = presenterManager.conference;
		try {
			QueryBuilder query = presenterDao.queryBuilder();
			// The row must match the intent's presenter id and the conference's event id and
			// client id together.
			query.where().eq("presenterID", pressName).and().eq("appEventID", conference.getEventId()).and()
					.eq("appClientID", conference.getClientId());
			List rows = presenterDao.query(query.prepare());
			// Exactly one row is required. Zero rows or duplicates are turned into an
			// SQLException, so they take the same error path as a failed query.
			if (rows.size() == 0 || rows.size() > 1) {
				throw new SQLException("Invalid number of rows returned: " + rows.size() + ".  Should be one");
			}
			presenter = new Presenter((PresenterData) rows.get(0), conference);
		} catch (SQLException e) {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
			// After a failed lookup presenter stays null, so the error is shown and the screen
			// closes before the header code below runs.
			presenter = null;
			// The return stops onCreate here, so none of the header code below runs with a null
			// presenter.
			showError();
			return;
		}
		
		configInfo = BelraRoApplication.getConfigInfo();
		// Speaker-role checks below compare the account role against these boost settings.
		boostAccess = new BoostRoleChecker(BelraRoApplication.getAccountDetails().getRole(), configInfo.getEventJson().getBoostSettings());
		 
		LayoutInflater mInflater = getLayoutInflater();
		// The header is inflated without a parent and is attached to the list only at the end of
		// the header setup.
		View header = mInflater.inflate(R.layout.speaker_bio_list_header, null);

		//Setup speaker image
		RoundedImageView bioPic = (RoundedImageView) header.findViewById(R.id.bio_pic);
		
		// The photo loads only when the config shows speaker photos and the presenter has a photo
		// file name. Otherwise the image view is removed with GONE.
		if (BelraRoApplication.getConfigInfo().showSpeakerPhotos() && com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(presenter.getPresenterPhotoFileName())) {
			
			com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
			optionsBuilder.cacheOnDisk(true);
			optionsBuilder.cacheInMemory(true);
			optionsBuilder.resetViewBeforeLoading(true);
			com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();
			
			appCacheHelper.loader.displayImage("http://www.photohost.example/Uploads/photos/" + presenter.getPresenterPhotoFileName(), bioPic, options, new MultiRoleAdapter(24));
			// The VIP border color applies only when the presenter is VIP and the viewer has the
			// speaker role. The name color check below uses the same rule.
			if(presenter.isVip() && boostAccess.hasSpeakerRole()) {
				bioPic.setBorderColor(getResources().getColor(R.color.vip));
			}
			
		} else {
			bioPic.setVisibility(View.GONE);
		}
		
		//Setup name
		TextView bioName = (TextView) header.findViewById(R.id.name);
		
		if(presenter.isVip() && boostAccess.hasSpeakerRole()) {
			bioName.setTextColor(getResources().getColor(R.color.vip));
		}
		
		// Private notes are shown only to accounts with the app-user role, and only when the notes
		// are non-empty.
		if(boostAccess.hasAppUserRole() && com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(presenter.getNotes())) {
			TextView bioNotes = (TextView) header.findViewById(R.id.boostSpeakerNotes);
			bioNotes.setText(presenter.getNotes());
			header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.VISIBLE);
		} else {
			header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.GONE);
		}
		
		// The name and pronouns are combined, and the TextView's current text size is passed along
		// with them.
		bioName.setText(com.bumptech.glide.UiHelpers.nameWithPronouns(presenter.getPresenterFullName(), presenter.getPronouns(), bioName.getTextSize()));
		
		//Setup position
		TextView bioPosition = (TextView) header.findViewById(R.id.position);
		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrHide(bioPosition, presenter.getPresenterPosition(), presenter.getPresenterPosition());

		//Setup organization
		TextView bioOrg = (TextView) header.findViewById(R.id.organization);
		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrHide(bioOrg, presenter.getPresenterOrganization(), presenter.getPresenterOrganization());
		
		//Setup city and state
		TextView bioCityState = (TextView) header.findViewById(R.id.city_state_tv);
		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrHide(bioCityState, presenter.getCityState(), presenter.getCityState());
		
		//Setup country
		TextView bioCountry = (TextView) header.findViewById(R.id.country_tv);
		// The literals come first in the equals calls, so a null country skips the height-zero
		// branch and goes to the else branch. For example, "US" gets zero height, while "Canada"
		// is passed on for display.
		if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry())) {
			ViewUtils.setHeight(0, bioCountry);
		} else {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrHide(bioCountry, presenter.getCountry(), presenter.getCountry());
		}
		
		//Setup twitter handle (bioTwitter)
		TextView socialText = (TextView) header.findViewById(R.id.twitter_handler_tv);
		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrHide(socialText, presenter.getTwitterHandle(), String.format(getString(R.string.twitter_handle), presenter.getTwitterHandle()));
		
		//SETUP GRID
		TableLayout socialGrid = (TableLayout) header.findViewById(R.id.presenter_social_grid);
		// The column count comes from an integer resource, so it can differ by device
		// configuration.
		int gridColumns = getResources().getInteger(R.integer.presenter_social_badge_cols);
		
		//Prep URL data
		String linkedInUrl = presenter.getLinkedInLink();
	    String primaryWebpageUrl = presenter.getSocialWebsite();
	    String secondaryWebpageUrl = presenter.getSocialWebsite2();
	    String blogUrl = presenter.getBlog();
	    String twitterUrl = presenter.getTwitterLink();
	    String facebookUrl = presenter.getFacebookLink();
	    String instagramUrl = presenter.getInstagram();
	    String pinterestUrl = presenter.getPinterest();
	    String youtubeUrl = presenter.getYoutube();
	    String googlePlusUrl = presenter.getGooglePlus();
	    
	    // The builder receives every link field, empty or not, and then lays the badges out in
	    // rows of gridColumns cells inside socialGrid.
	    SocialBadgeBuilder builder = new SocialBadgeBuilder();
	    // Set URL data
	    builder.c = this;
	    builder.linkedIn = linkedInUrl;
	    builder.twitter = twitterUrl;
	    builder.facebook = facebookUrl;
	    builder.pinterest = pinterestUrl;
	    builder.website = primaryWebpageUrl;
	    builder.alternateWebsite = secondaryWebpageUrl;
	    builder.blog = blogUrl;
	    builder.instagram = instagramUrl;
	    builder.youtube = youtubeUrl;
	    builder.googlePlus = googlePlusUrl;
	    builder.populateRows(socialGrid, gridColumns);
		
		//boostVipNotes
		TextView vipNotes = (TextView) header.findViewById(R.id.vip_notes);
		// VIP notes need both the speaker role and non-empty text. Otherwise the view is given
		// zero height rather than being set GONE.
		if(boostAccess.hasSpeakerRole() && com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(presenter.getVipNotes())) {
			vipNotes.setText(presenter.getVipNotes());
		} else {
			ViewUtils.setHeight(0, vipNotes);
		}
		
		//boostArsNotes
		TextView arsMessage = (TextView) header.findViewById(R.id.ars_notes);
		// The ARS message keeps its layout text and is shown only when the viewer has the speaker
		// role and the presenter is ARS; every other case gets zero height.
		if(!boostAccess.hasSpeakerRole() || !presenter.isArs()) {
			ViewUtils.setHeight(0, arsMessage);
		}
		
		//Setup Mobile
		TextView socialText2 = (TextView) header.findViewById(R.id.mobile_txt);
		// The mobile number is hidden when the config hides it or when it is empty. Otherwise it
		// is parsed as HTML before being shown.
		if(BelraRoApplication.getConfigInfo().hideSpeakerMobile() || !com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(presenter.getCellPhone())){
			socialText2.setVisibility(View.GONE);
		} else {
			socialText2.setText(Html.fromHtml(presenter.getCellPhone()));
		}

		//Setup Email
		TextView socialText3 = (TextView) header.findViewById(R.id.email_txt);
		if(BelraRoApplication.getConfigInfo().hideSpeakerEmail() || !com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(presenter.getEmail())){
			socialText3.setVisibility(View.GONE);
		}else {
			socialText3.setText(Html.fromHtml(presenter.getEmail()));
		}
		

		TextView bioText = (TextView) header.findViewById(R.id.bio);

		configInfo = BelraRoApplication.getConfigInfo();
		// The biography appears only if the config enables bios and the text is non-empty. It is
		// rendered from HTML.
		if(configInfo.showSpeakerBios() && com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(presenter.getPresenterBiography())){
			bioText.setText(Html.fromHtml(presenter.getPresenterBiography()));
		} else {
			bioText.setVisibility(View.GONE);
		}
		
		// Passing false makes the header unselectable. It occupies list position 0, which is why
		// onItemClick shifts positions by one.
		getListView().addHeaderView(header, null, false);
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
		
		configInfo = BelraRoApplication.getConfigInfo();
		// The secondary menu is built only when the config's presenter JSON is non-empty. The
		// menu's imageUrl is taken from the conference config rather than from configInfo.
		if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(configInfo.getPresenterJson())) {
			DetailScreenState args = new DetailScreenState(this);
			args.conference = getConference();
			args.sponsor = new ClickListener(this, 3);
			args.tracker = this;
			args.presenter = presenter;
			// name, subtitle and label are filled with the Facebook, Twitter and LinkedIn links
			// respectively.
			args.name = presenter.getFacebookLink();
			args.subtitle = presenter.getTwitterLink();
			args.shareable = new PresenterShareable(presenter);
			args.account = BelraRoApplication.getAccountDetails();
			args.label = presenter.getLinkedInLink();

			ImageView backgroundImageView = (ImageView) findViewById(R.id.secondary_menu_background_iv);
			LinearLayout iconContainer = (LinearLayout) findViewById(R.id.secondary_menu_icons);
			RelativeLayout secondaryMenuView = (RelativeLayout) findViewById(R.id.secondary_menu);

			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.style = appCacheHelper;
			menuBuilder.conference = getConference();
			menuBuilder.imageUrl = getConference().getConfig().getPresenterJson();
			menuBuilder.barImage = backgroundImageView;
			menuBuilder.barLayout = secondaryMenuView;
			menuBuilder.menuLayout = iconContainer;
			menuBuilder.state = args;
			menuBuilder.build().populate();
		}
		
		configInfo = BelraRoApplication.getConfigInfo();
		String role = BelraRoApplication.getAccountDetails().getRole();
		String tertiaryMenuJson = "";
		// Only accounts whose role is listed among the boost speaker roles get tertiary menu JSON.
		// For any other role the string stays empty and the else branch below gives the tertiary
		// bar zero height.
		if(configInfo.getEventJson().getBoostSettings().getBoostSpeakerRoles().contains(role)) {
			tertiaryMenuJson = configInfo.getMeetingPlannerSpeakerSecondaryMenuJson();
		}
		
		ImageView backgroundImageView = (ImageView) findViewById(R.id.tertiary_menu_background_iv);
		LinearLayout iconContainer = (LinearLayout) findViewById(R.id.tertiary_menu_icons);
		RelativeLayout tertiaryMenuView = (RelativeLayout) findViewById(R.id.tertiary_menu);
		
		if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(tertiaryMenuJson)) {
			DetailScreenState args = new DetailScreenState(this);
			args.conference = getConference();
			args.sponsor = new ClickListener(this, 3);
			args.tracker = this;
			args.presenter = presenter;
			args.name = presenter.getFacebookLink();
			args.subtitle = presenter.getTwitterLink();
			args.shareable = new PresenterShareable(presenter);
			args.account = BelraRoApplication.getAccountDetails();
			args.label = presenter.getLinkedInLink();
			
			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.style = appCacheHelper;
			menuBuilder.conference = getConference();
			menuBuilder.imageUrl = tertiaryMenuJson;
			menuBuilder.barImage = backgroundImageView;
			menuBuilder.barLayout = tertiaryMenuView;
			menuBuilder.menuLayout = iconContainer;
			menuBuilder.state = args;
			menuBuilder.build().populate();
			
			// The list gets bottom padding of twice the menu height. For example, a 48 px
			// dimension gives 96 px of padding.
			findViewById(android.R.id.list).setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height)*2);
		} else {
			ViewUtils.setHeight(0, tertiaryMenuView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Because the header takes position 0, a tap at position 3 opens the presentation at
		// adapter index 2.
		int pos = position - 1; //The list header takes position 0
		
		ActivityLauncher.openPresentationDisplay(this, presentationListAdapter.presentations.get(pos).getId());
	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Sharing wraps the loaded presenter; every other item goes to the superclass.
			case R.id.share:
				ActivityLauncher.openShareable(this, new PresenterShareable(presenter));
				return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The adapter is built from the `presentations` field, so filterItems must have assigned it
	 * first. The items argument is not read.
	 */
	@Override
	public void onListLoaded(List items) {
		configInfo = BelraRoApplication.getConfigInfo();
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.resetViewBeforeLoading(true);
		DisplayOptions displayOptions = new DisplayOptions();
		displayOptions.options = optionsBuilder.build();
		presentationListAdapter = new PresentationListAdapter(this, R.layout.speakers_presentation_list, presentations, presentationManager, appCacheHelper, true, true,true,true, new PresentationNumberFormatter(configInfo.getPresNumberFormat(), configInfo.hasPresentationNumbers()), getConference(), displayOptions, new SessionNumberFormatter(configInfo.getSessionNumberFormat()));
		setListAdapter(presentationListAdapter);
	}
	
	@Override
	public void onTextChanged(String id) {
		// Only id "39" is handled, and every other id is ignored. A presenter already marked as
		// added gets a short toast and nothing else.
		if(id.equals("39")){ //Add to contacts
			if(presenter.hasBeenAddedToContacts()) {
				Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show();
			} else {
				// The add is passed the account role and the roles allowed to see speaker phone
				// numbers. When it reports failure, nothing is stored.
				if (Presenter.addToContacts(presenter, getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles())) {
					Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show();
					// The flag is stored as the string "1" and then written back through the
					// presenter DAO. If that update throws, the stack trace is printed and the
					// in-memory flag stays set.
					presenter.setAddedToContacts("1");
					try {
						presenterManager.dao.update(presenter.getPresenterData());
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
