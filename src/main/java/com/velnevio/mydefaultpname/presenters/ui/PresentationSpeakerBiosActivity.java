/*
 * Pages through the speakers of one presentation, with one SpeakerBioFragment per speaker inside a
 * ViewPager and a row of dot indicators when there are several. onCreate loads the speakers for
 * the "presentationId" intent extra into presenterSource, which both the pager adapter and the
 * page title read; the title shows the one-based page over the speaker count. Each fragment
 * receives a serialized Presenter and builds a header of photo, contact fields, role-gated notes,
 * social badges and bio above a ListView. It then adds optional secondary and tertiary action
 * menus and starts a background task for the list rows. The menu action "39" saves the speaker to
 * the device contacts and records that in the database.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import app.adapter.MultiRoleAdapter;
import app.async.BookmarkedList;
import app.async.SpeakerPageChangeListener;
import app.database2.EventDatabaseHelper;
import app.images.ImageLoaderHelper;
import app.clicks.DetailScreenState;
import app.navigation.ActivityLauncher;
import secondarymenu.SecondaryMenuBuilder;
import secondarymenu.TextCallback;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.badges.SocialBadgeBuilder;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.twitter.sdk.android.tweetui.StringUtils;

import labels.LabelProvider;

import app.util4.ColorUtils;

import views.ViewUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import app.imageloader.ImageLoaderFactory;

public class PresentationSpeakerBiosActivity extends EventBaseActivity {

	public ViewPager viewPager;
	public PresenterPagerAdapter pagerAdapter;
	/**
	 * Static, so every instance of this activity shares it; each onCreate replaces it before the
	 * base onCreate runs.
	 */
	public static PresentationDao presentationLoader;
	public LabelProvider labelHelper = null;
	/**
	 * Speakers of the current presentation; its item count drives the page title, the dots and the
	 * empty-list exit.
	 */
	public BookmarkedList presenterSource = null;

	/**
	 * Zero-based page index restored from "savedItem"; getNavTitle shows it plus one.
	 */
	public int selectedIndex = 0;
	/**
	 * One ImageView per dot in pager order, so index i of this list matches page i.
	 */
	public final ArrayList dotViews = new ArrayList();
	
	@Override
	public final void initViews() {
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("People");
	}
	
	@Override
	public final String getNavTitle() {
		// Example: with selectedIndex 0 and three speakers this asks for formatPageTitle(1, 3).
		return formatPageTitle(selectedIndex + 1, presenterSource.items.size());
	}
	
	/**
	 * Appends dotCount indicator dots to the dot layout and to dotViews, then marks the first one.
	 */
	public final void createDots(int dotCount) {
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.view_pager_dot_layout);
		dotLayout.setVisibility(View.VISIBLE);
		
		for (int index = 0; index < dotCount; index++) {
			ImageView dot = new ImageView(this);
			dot.setImageResource(R.drawable.unselected_dot);
			
	        int viewSize = Math.round(getResources().getDimension(R.dimen.view_pager_dot));
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
	        
	        // Every dot except the last gets an 18-pixel right margin, so three dots produce two
	        // gaps.
	        if (index != dotCount - 1) {
	        	params.rightMargin = 18;
	        }
	        
			dot.setLayoutParams(params);
			dotViews.add(dot);
			dotLayout.addView(dot);
		}
		
		selectDot(0);
	}
	
	/**
	 * Resets all dots to unselected, then marks one; position must be below the number of dots
	 * created, or get throws IndexOutOfBoundsException.
	 */
	public final void selectDot(int position) {
		for (Iterator iter = dotViews.iterator(); iter.hasNext();) {
			ImageView dot = (ImageView) iter.next();
			dot.setImageResource(R.drawable.unselected_dot);
		}

		int selectedDot = position;
		ImageView dot = (ImageView) dotViews.get(selectedDot);
		dot.setImageResource(R.drawable.selected_dot);
	}
	
	/**
	 * Shows one speaker. Android calls onAttach, onCreate, onCreateView and onActivityCreated in
	 * that order. So the conference and role checker from onAttach and the presenter from onCreate
	 * are ready when the header is built, and the load task starts only after the view exists.
	 */
	public static class SpeakerBioFragment extends ListFragment implements TextCallback {

		public Presenter presenter = null;
		public EventDatabaseHelper databaseHelper = null;
		/**
		 * Built once per fragment and also handed to both menu builders as their style.
		 */
		public final ImageLoaderHelper imageLoader;

		public Conference conference = null;
		public BoostRoleChecker boostSettings = null;

		public SpeakerBioFragment() {
			imageLoader = ImageLoaderFactory.create(0);
		}

		// Load the Presenter passed into initialization
		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Bundle instructions = getArguments();
			// Arguments must hold a serialized Presenter under "presenter"; every header field
			// below reads from it.
			presenter = (Presenter) instructions.getSerializable("presenter");
		}

		@Override
		public final void onDetach() {
			super.onDetach();

			databaseHelper.getClass();
		}

		// Start the loading task once the activity has been created.
		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			new SpeakerBiosLoadTask(this).execute(new Void[0]);
		}

		// Provide access to the database helper and the Conference object
		@Override
		public final void onAttach(Activity activity) {
			super.onAttach(activity);
			databaseHelper = new EventDatabaseHelper(activity);
			// The host must be a PresentationSpeakerBiosActivity; any other activity makes this
			// cast throw ClassCastException.
			EventBaseActivity biosActivity = (PresentationSpeakerBiosActivity) getActivity();
			conference = biosActivity.getConference2();
			// Pairs the account role with the event's boost settings; it gates the VIP styling,
			// VIP notes and ARS notes below.
			boostSettings = new BoostRoleChecker(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings());
		}

		// Generate header for bio screen.
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated without a parent because it becomes a non-selectable list header further
			// down.
			View topView = inflater.inflate(R.layout.speaker_bio_list_header,
					null);

			// *********************** PICTURE *****************************
			RoundedImageView iv = (RoundedImageView) topView
					.findViewById(R.id.bio_pic);

			// The photo loads only when speaker photos are enabled and the presenter has a photo
			// file name, using the same cache and reset options as the list screen; otherwise the
			// image view is removed from the layout.
			if (BelraRoApplication.h()
					.showSpeakerPhotos()
					&& StringUtils.isNotEmpty(
							presenter.getPresenterPhotoFileName())) {
				com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
				optionsBuilder.cacheOnDisk(true);
				optionsBuilder.cacheInMemory(true);
				optionsBuilder.resetViewBeforeLoading(true);
				imageLoader.loader.displayImage("http://www.speakerphotos.example/Uploads/photos/" + presenter.getPresenterPhotoFileName(), iv,
                        optionsBuilder.build(), new MultiRoleAdapter(24));
			} else {
				iv.setVisibility(View.GONE);
			}

			// *********************** NAME *****************************
			TextView nameTv = (TextView) topView.findViewById(R.id.name);

			nameTv.setText(presenter.getPresenterFullName());
			// The shown name is the full name combined with pronouns, sized from the view's
			// current text size.
			nameTv.setText(com.bumptech.glide.UiHelpers.nameWithPronouns(
					presenter.getPresenterFullName(), presenter.getPronouns(),
					nameTv.getTextSize()));

			// *********************** MOBILE PHONE ******************************
			TextView tv = (TextView) topView.findViewById(R.id.mobile_txt);

			// The phone is hidden when the config hides speaker mobiles or the value is null or
			// empty, and is otherwise rendered as HTML. Email below follows the same rule with its
			// own flag.
			if (BelraRoApplication.h().hideSpeakerMobile()
					|| !StringUtils.isNotEmpty(presenter.getCellPhone())) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(Html.fromHtml(presenter.getCellPhone()));
			}

			// *********************** EMAIL ****************************
			tv = (TextView) topView.findViewById(R.id.email_txt);

			if (BelraRoApplication.h().hideSpeakerEmail()
					|| !StringUtils.isNotEmpty(presenter.getEmail())) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(Html.fromHtml(presenter.getEmail()));
			}

			// *********************** VIP *****************************
			if (presenter.isVip() && boostSettings.hasSpeakerRole()) {
				iv.setBorderColor(this.getResources().getColor(R.color.vip));
				nameTv.setTextColor(this.getResources().getColor(R.color.vip));
			}

			// ****************** POSITION **********************
			tv = (TextView) topView.findViewById(R.id.position);
			// Position and city/state pass the same value as both the check and the text, so an
			// absent value hides the view with GONE.
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(tv,
					presenter.getPresenterPosition(),
					presenter.getPresenterPosition(), View.GONE);

			// ****************** ORGANIZATION **********************
			tv = (TextView) topView
					.findViewById(R.id.organization);
			tv.setText(presenter
					.getPresenterOrganization());

			// ****************** CITY/STATE **********************
			tv = (TextView) topView
					.findViewById(R.id.city_state_tv);
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(tv,
					presenter.getCityState(),
					presenter.getCityState(), View.GONE);

			// ****************** COUNTRY **********************
			tv = (TextView) topView
					.findViewById(R.id.country_tv);

			// Country is hidden for "United States" and "US" and otherwise goes through the same
			// show-or-hide helper, so "Canada" would be displayed.
			if (!"United States".equals(presenter.getCountry())
					&& !"US".equals(presenter.getCountry())) {
				io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(tv,
						presenter.getCountry(),
						presenter.getCountry(), View.GONE);
			} else {
				tv.setVisibility(View.GONE);
			}

			// ****************** Twitter Handle **********************
			tv = (TextView) topView
					.findViewById(R.id.twitter_handler_tv);
			// The handle is shown through the twitter_handle format string, or the view is hidden
			// when the handle is absent.
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrHide(tv,
					presenter.getTwitterHandle(), String.format(
					getString(R.string.twitter_handle),
					presenter.getTwitterHandle()));

			// ****************** SOCIAL GRID **********************
			TableLayout gridLayout = (TableLayout) topView
					.findViewById(R.id.presenter_social_grid);
			// The badge grid uses a column count from resources and takes one source per social
			// link on the presenter.
			int cols = getResources().getInteger(
					R.integer.presenter_social_badge_cols);
			SocialBadgeBuilder badgeBuilder = new SocialBadgeBuilder();
			badgeBuilder.c = getActivity();
			badgeBuilder.linkedIn = presenter.getLinkedInLink();
			badgeBuilder.twitter = presenter.getTwitterLink();
			badgeBuilder.facebook = presenter.getFacebookLink();
			badgeBuilder.pinterest = presenter.getPinterest();
			badgeBuilder.website = presenter.getSocialWebsite();
			badgeBuilder.alternateWebsite = presenter.getSocialWebsite2();
			badgeBuilder.blog = presenter.getBlog();
			badgeBuilder.instagram = presenter.getInstagram();
			badgeBuilder.youtube = presenter.getYoutube();
			badgeBuilder.googlePlus = presenter.getGooglePlus();
			badgeBuilder.populateRows(gridLayout, cols);

			// *********************** VIP NOTES ****************************
			tv = (TextView) topView.findViewById(R.id.vip_notes);

			// VIP notes need speaker access and non-empty text; otherwise the view is collapsed to
			// zero height rather than set to GONE.
			if (boostSettings.hasSpeakerRole()
					&& StringUtils.isNotEmpty(presenter.getVipNotes())) {
				tv.setText(presenter.getVipNotes());
			} else {
				ViewUtils.setHeight(0, tv);
			}

			// *********************** ARS NOTES ****************************
			tv = (TextView) topView.findViewById(R.id.ars_notes);

			// ARS notes stay only for a viewer with speaker access and an ARS presenter; no text
			// is assigned here.
			if (!boostSettings.hasSpeakerRole()
					|| !presenter.isArs()) {
				ViewUtils.setHeight(0, tv);
			}

			// ***************************** BIO ***********************************
			tv = (TextView) topView.findViewById(R.id.bio);

			// The bio needs the show-bios flag and non-empty text, and is rendered as HTML.
			if (!BelraRoApplication.h().showSpeakerBios()
					|| !StringUtils.isNotEmpty(presenter.getPresenterBiography())) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(Html.fromHtml(presenter.getPresenterBiography()));
			}

			// ****************** MAIN LAYOUT ************************
			View v = inflater.inflate(R.layout.speaker_bio_frag, container,
					false);
			ListView lv = (ListView) v.findViewById(android.R.id.list);
			// The header is added as not selectable and takes list position 0, which
			// onListItemClick undoes with position - 1.
			lv.addHeaderView(topView, null, false);
			lv.setDivider(null);
			lv.setDividerHeight(0);

			// ****************** SECONDARY MENU ************************
			EventBaseActivity biosActivity = (PresentationSpeakerBiosActivity) getActivity();
			ConfigInfo info = BelraRoApplication.h();
			// Also stores the fresh config on the host activity's configInfo field.
			biosActivity.configInfo = info;
			// The secondary menu appears only with non-empty presenter menu JSON and a home screen
			// version above 1; this fragment is passed as the callback for its actions.
			if (StringUtils.isNotEmpty(info.getPresenterJson()) && info.getHomeScreenVersion() > 1) {
				DetailScreenState actionHandler = new DetailScreenState(getActivity());
				actionHandler.conference = conference;
				actionHandler.sponsor = new PresenterMenuTarget(presenter);
				actionHandler.tracker = this;
				actionHandler.presenter = presenter;
				actionHandler.name = presenter.getFacebookLink();
				actionHandler.subtitle = presenter.getTwitterLink();
				actionHandler.shareable = new PresenterShareable(presenter);
				actionHandler.account = conference.getAccount();
				actionHandler.label = presenter.getLinkedInLink();
				ImageView menuBackground = (ImageView) v.findViewById(R.id.secondary_menu_background_iv);
				LinearLayout menuIcons = (LinearLayout) v.findViewById(R.id.secondary_menu_icons);
				RelativeLayout menuLayout = (RelativeLayout) v.findViewById(R.id.secondary_menu);
				SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
				menuBuilder.activity = getActivity();
				menuBuilder.style = imageLoader;
				menuBuilder.conference = conference;
				menuBuilder.imageUrl = conference.getConfig().getPresenterJson();
				menuBuilder.barImage = menuBackground;
				menuBuilder.barLayout = menuLayout;
				menuBuilder.menuLayout = menuIcons;
				menuBuilder.state = actionHandler;
				menuBuilder.build().populate();
			}

			// ****************** TERTIARY MENU ************************
			ConfigInfo config = conference.getConfig();
			String role = conference.getAccount().getRole();
			String tertiaryMenuJson;
			// Tertiary menu JSON is used only for roles listed among the boost speaker roles; any
			// other role gets "" and the menu is collapsed below.
			if (conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerRoles().contains(role)) {
				tertiaryMenuJson = config.getMeetingPlannerSpeakerSecondaryMenuJson();
			} else {
				tertiaryMenuJson = "";
			}
			ImageView tertiaryBackground = (ImageView) v.findViewById(R.id.tertiary_menu_background_iv);
			LinearLayout tertiaryIcons = (LinearLayout) v.findViewById(R.id.tertiary_menu_icons);
			RelativeLayout tertiaryLayout = (RelativeLayout) v.findViewById(R.id.tertiary_menu);
			if (StringUtils.isNotEmpty(tertiaryMenuJson)) {
				DetailScreenState actionHandler = new DetailScreenState(getActivity());
				actionHandler.conference = conference;
				actionHandler.sponsor = new PresenterMenuTarget(presenter);
				actionHandler.tracker = this;
				actionHandler.presenter = presenter;
				actionHandler.name = presenter.getFacebookLink();
				actionHandler.subtitle = presenter.getTwitterLink();
				actionHandler.shareable = new PresenterShareable(presenter);
				actionHandler.account = conference.getAccount();
				actionHandler.label = presenter.getLinkedInLink();
				SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
				menuBuilder.activity = getActivity();
				menuBuilder.style = imageLoader;
				menuBuilder.conference = conference;
				menuBuilder.imageUrl = tertiaryMenuJson;
				menuBuilder.barImage = tertiaryBackground;
				menuBuilder.barLayout = tertiaryLayout;
				menuBuilder.menuLayout = tertiaryIcons;
				menuBuilder.state = actionHandler;
				menuBuilder.build().populate();
				// When the tertiary menu is shown, the list gets bottom padding of twice
				// json_secondary_menu_height and the method returns early, skipping the collapse.
				lv.setPadding(0, 0, 0,
						getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2);
				return v;
			}
			// With no tertiary menu, its layout is collapsed to zero height.
			ViewUtils.setHeight(0, tertiaryLayout);

			return v;
		}

		// Handles menu actions; "39" adds the presenter to the device contacts
		@Override
		public final void onTextChanged(String url) {

			// Add contact
			if (url.equals("39")) {
				// Has already been added to contacts
				if (presenter.hasBeenAddedToContacts()) {
					Toast.makeText(getActivity(), "Contact has already been added.",
							Toast.LENGTH_SHORT).show();
				}
				// Add
				else if (Presenter.addToContacts(presenter,
                        conference.getAccount().getRole(), conference.getConfig()
                        .getEventJson().getBoostSettings()
                        .getBoostSpeakerPhoneRoles())) {
					// Only a true result from addToContacts counts as success; the account role
					// and speaker phone roles are passed in with the presenter.
					Toast.makeText(getActivity(), "Contact Added",
							Toast.LENGTH_SHORT).show();

					// The "1" flag is set in memory and written to the PresenterData row so the
					// already-added check holds on later loads; a SQLException is only printed.
					presenter.setAddedToContacts("1");

					Dao dataDAO = EventDatabaseHelper.getInstance(getActivity().getApplicationContext())
                            .daoFor(PresenterData.class);
					try {
						dataDAO.update(presenter.getPresenterData());
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(),
							"Contact could not be added.", Toast.LENGTH_LONG)
							.show();
				}
			}
		}

		@Override
		public final void onListItemClick(ListView l, View v, int position, long id) {
			// Subtracting one skips the header row, so a click at position 1 maps to adapter item
			// 0.
			Presentation data = (Presentation) getListAdapter()
                    .getItem(position - 1);
			ActivityLauncher.showPresentation(l.getContext(), data.getId());
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current pager page under "savedItem", which onCreate reads back into
		// selectedIndex.
		outState.putInt("savedItem", viewPager.getCurrentItem());
	}

	@Override
	public final void onCreate(Bundle savedInstance) {
		if (savedInstance != null) {
			selectedIndex = savedInstance.getInt("savedItem", 0);
		}

		// Created before super.onCreate so it exists during the base class's own creation steps.
		presentationLoader = new PresentationDao(getApplicationContext(), getConference2());

		super.onCreate(savedInstance);

		String labels = BelraRoApplication.h().getLabels();

		labelHelper = new LabelProvider(labels);
		
		setContentView(R.layout.speaker_bios);

		try {
			// Loads the speakers scheduled for the presentation named by the "presentationId"
			// extra.
			presenterSource = new PresenterListPresenter(
					getApplicationContext(), getConference2())
					.loadPresenterSchedule(getIntent().getStringExtra(
							"presentationId"));

			if (presenterSource.items.size() == 0) {
				// No speakers: a toast built from label 1 is shown and the activity finishes.
				ColorUtils.showToast(this,
	                    "No " + labelHelper.getLabel(1)
	                            + " available for this presentation.");
				finish();
			}

			pagerAdapter = new PresenterPagerAdapter(getSupportFragmentManager());
			pagerAdapter.data = presenterSource;

			viewPager = (ViewPager) findViewById(R.id.pager);
			viewPager.setAdapter(pagerAdapter);

			// Dots are created only for two or more speakers, so a single speaker shows none.
			if (presenterSource.items.size() > 1) {
				createDots(presenterSource.items.size());
			}

			viewPager.addOnPageChangeListener(new SpeakerPageChangeListener(PresentationSpeakerBiosActivity.this, 2));
		} catch (Exception e) {
			// Any exception while loading or wiring the pager is printed and closes the activity.
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Joins label 1, a space, label 24, a space, then the page fraction; index 2 and count 5 end
	 * the title with "2/5".
	 */
	public final String formatPageTitle(int index, int count) {
		return labelHelper.getLabel(1) + " "
				+ labelHelper.getLabel(24) + " " + index + "/" + count;
	}
}
