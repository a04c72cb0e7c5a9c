/*
 * Shows the detail screen for one exhibitor booth. onCreate loads the booth record named by the
 * fragment arguments, files a view report and queues an impression sync row. onCreateView then
 * fills the layout from that record: colored labels, logos, badges, category chips, the contact
 * block, social links, notes and staff rows. The booth field is shared state that the later steps
 * read, so onCreate has to load it before any view work. onResume builds the secondary menu bar
 * from config, and adds a contact card when the booth has a speaker.
 */
package app.exhibitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.adapter.MultiRoleAdapter;
import app.booth.CompanyKeywordProvider;
import cache.ImageCache;
import app.clicks.DetailScreenState;
import app.badges.BadgeInfo;
import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.dispatch.RunOnUiTask;
import app.exhibitor.BoothInfoEvent;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.velrivik.MultiTargetHandler;
import logging.ErrorLogger;
import secondarymenu.SecondaryMenuBuilder;
import app.navigation.ActivityLauncher;
import app.util2.ChatUtils;
import views.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.UiHelpers;
import com.bumptech.glide.request.target.Target;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevio.mydefaultpname.badges.MultiActionClickListener;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.google.android.flexbox.FlexboxLayout;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorDisplayFragment extends BaseConferenceFragment {

	public TextView exhibitorNotesView;
	/**
	 * Set once in onCreate and read by onCreateView, loadNotes, loadSpeaker and onResume; it is
	 * null until onCreate has run.
	 */
	public BoothData booth = null;
	public ImageView logoView = null;
	public TextView blueLabelView = null;
	public TextView yellowLabelView = null;
	public TextView redLabelView = null;
	public TextView companyNameView = null;
	public TextView boothNumberView = null;
	public TextView companyDescriptionView = null;
	public TextView companyContactView = null;
	/**
	 * Created in onCreate just before loadBooth, which queries through it, so it must exist before
	 * the booth is loaded.
	 */
	public CompanyKeywordProvider provider = null;
	public ImageView exLogo1View = null;
	public ImageView exLogo2View = null;
	public ImageView exLogo3View = null;
	public ImageView exLogo4View = null;
	public ImageView facebookLinkView = null;
	public ImageView linkedInLinkView = null;
	public ImageView twitterLinkView = null;
	public ImageView instagramLinkView = null;
	public Button brochureButton = null;
	public TextView myNotesView = null;
	public LinearLayout badgeLayout = null;
	public HorizontalScrollView badgeScrollView = null;
	public FlexboxLayout categoryFlexLayout = null;
	public LinearLayout staffLayout = null;
	/**
	 * Registered in onCreate, because AndroidX only allows result launchers to be registered
	 * before the fragment is started.
	 */
	public ActivityResultLauncher<Intent> resultLauncher = null;

	/**
	 * A retained fragment keeps its instance across configuration changes, so onCreate, with its
	 * booth load and logging, is not repeated on rotation while onCreateView is.
	 */
	public ExhibitorDisplayFragment() {
		setRetainInstance(true);
	}

	@Override
	public final String getScreenTitle() {
		return FragmentType.EXHIBITOR_DISPLAY.getName();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_display;
	}

	@Override
	public final void setupViews() {
	}

	@Override
	public final View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);


		// Get a reference to all our views.
		logoView = (ImageView) findViewInRoot(R.id.logo);
		blueLabelView = (TextView) findViewInRoot(R.id.blue_label_tv);
		yellowLabelView = (TextView) findViewInRoot(R.id.yellow_label_tv);
		redLabelView = (TextView) findViewInRoot(R.id.red_label_tv);
		companyNameView = (TextView) findViewInRoot(R.id.company_name);		
		boothNumberView = (TextView) findViewInRoot(R.id.booth_number);		
		companyDescriptionView = (TextView) findViewInRoot(R.id.company_scrollable_data);
		companyContactView = (TextView) findViewInRoot(R.id.company_contact_info);
		exLogo1View = (ImageView) findViewInRoot(R.id.exLogo1);
		exLogo2View = (ImageView) findViewInRoot(R.id.exLogo2);
		exLogo3View = (ImageView) findViewInRoot(R.id.exLogo3);
		exLogo4View = (ImageView) findViewInRoot(R.id.exLogo4);
		facebookLinkView = (ImageView) findViewInRoot(R.id.facebook_link);
		linkedInLinkView = (ImageView) findViewInRoot(R.id.linked_in_link);
		twitterLinkView = (ImageView) findViewInRoot(R.id.twitter_link);
		instagramLinkView = (ImageView) findViewInRoot(R.id.instagram_link);
		brochureButton = (Button) findViewInRoot(R.id.brochureBtn);
		myNotesView = (TextView) findViewInRoot(R.id.my_notes_tv);
		exhibitorNotesView = (TextView) findViewInRoot(R.id.ex_notes_tv);
		badgeLayout = (LinearLayout) findViewInRoot(R.id.badgeLayout);
		badgeScrollView = (HorizontalScrollView) findViewInRoot(R.id.badgeScrollView);
		categoryFlexLayout = (FlexboxLayout) findViewInRoot(R.id.category_flexlayout);
		staffLayout = (LinearLayout) findViewInRoot(R.id.staffLayout);

		// The event's general settings supply the foreground and background colors for the three
		// colored labels below.
		EventJson.GeneralSettings glideSettings = getConference().getConfig().getEventJson().getGeneralSettings();

		// Load the colored labels
		if (StringUtils.isNotEmpty(booth.getBlueText())) {
			blueLabelView.setVisibility(View.VISIBLE);
			UiHelpers.showColorLabel(getActivity(), blueLabelView,
					booth.getBlueText(), glideSettings.getBlueMessageColorFG(),
					glideSettings.getBlueMessageColorBG());
		} else {
			blueLabelView.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(booth.getYellowText())) {
			yellowLabelView.setVisibility(View.VISIBLE);
			UiHelpers.showColorLabel(getActivity(), yellowLabelView,
					booth.getYellowText(),
					glideSettings.getYellowMessageColorFG(),
					glideSettings.getYellowMessageColorBG());
		} else {
			yellowLabelView.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(booth.getRedText())) {
			redLabelView.setVisibility(View.VISIBLE);
			UiHelpers.showColorLabel(getActivity(), redLabelView,
					booth.getRedText(), glideSettings.getRedMessageColorFG(),
					glideSettings.getRedMessageColorBG());
		} else {
			redLabelView.setVisibility(View.GONE);
		}

		// Set logo
		if (booth.hasLogo()) {
			dataSource.displayImageWithListener(logoView, booth.getBitmapURL(), new MultiRoleAdapter(24));
					logoView.setOnClickListener(new WebsiteClickListener(ExhibitorDisplayFragment.this));
		} else {
			logoView.setVisibility(View.GONE);
		}

		// Gson returns null for null JSON input, so a booth with no badge data goes to the else
		// branch and its badge strip is hidden.
		Badges boothBadges = new Gson().fromJson(booth.getBadgeJSON(), Badges.class);
		if (boothBadges != null && boothBadges.getBadges() != null) {
			for (Badge badge : boothBadges.getBadges()) {
				ImageView badgeIcon = new ImageView(getActivity());

				// getDimension returns the size already converted to pixels as a float; the cast
				// truncates it to whole pixels.
				int size = (int) getContext().getResources().getDimension(R.dimen.presentation_badge_size);
				ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size,size);
				// The 15 margin is in raw pixels, not dp, so the gap between badges varies with
				// screen density.
				lp.leftMargin=15;
				badgeIcon.setLayoutParams(lp);

				badgeIcon.setBackgroundColor(Color.TRANSPARENT);

				imageLoader.displayImage(badgeIcon, badge.getBadgeIconUrl());

				badgeIcon.setOnClickListener(new BadgeClickListener(ExhibitorDisplayFragment.this, badge));
				badgeLayout.addView(badgeIcon);
			}
		} else {
			badgeScrollView.setVisibility(View.GONE);
		}

		String[] keywords = booth.getKeywordsList();
		// Category chips appear only when the booth has keywords and the app config enables
		// exhibitor categories; empty keywords are skipped one by one.
		if (keywords.length != 0 && BelraRoApplication.getConfigInfo().showExCats()) {
			for (String keyword : keywords) {
				if (!TextUtils.isEmpty(keyword)) {
					Button categoryBtn = new Button(getActivity());
					categoryBtn.setText(keyword);
					categoryBtn.setAllCaps(false);
					categoryBtn.setTextColor(Color.WHITE);
					Drawable background = getContext().getResources().getDrawable(R.drawable.rounded_edges);
					// Color.parseColor throws on a malformed string, so the configured nav
					// background color must be a valid color string for any chips to render.
					background.setColorFilter(Color.parseColor(getConference().getConfig().getNavBgColor()), PorterDuff.Mode.MULTIPLY);
					categoryBtn.setBackground(background);
					// Padding and margins here are raw pixels, not dp.
					categoryBtn.setPadding(35, 20, 35, 20);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0,0,18,18);
					categoryBtn.setLayoutParams(lp);
					categoryFlexLayout.addView(categoryBtn);
				}
			}
		}

		// Set text
		companyNameView.setText(booth.getCompanyDisplayName(false));
		// When booth numbers are enabled but this booth has none, the booth-number view keeps
		// whatever text the layout gives it.
		if (BelraRoApplication.getConfigInfo().showExBooths()) {
			if (StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
				boothNumberView.setText("Booth " + booth.getCompanyBoothNumber());
			}

		} else {
			boothNumberView.setVisibility(View.GONE);
		}
		// The long description is treated as HTML, so tags in it are rendered rather than shown
		// literally.
		companyDescriptionView.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));

		// Builds an HTML contact block in which each present part ends with a <br/> line break.
		// For example, address1 "1 Main St", city "Springfield", state "IL", zip "62701" and
		// country "US" give "1 Main St<br/>" followed by the joined city and state, then "
		// 62701<br/>", and the country line is dropped.
		StringBuilder contact = new StringBuilder();
		if (StringUtils.isNotEmpty(booth.getCompanyAddress1())) {
			contact.append(booth.getCompanyAddress1()).append("<br/>");
		}
		if (StringUtils.isNotEmpty(booth.getCompanyAddress2())) {
			contact.append(booth.getCompanyAddress2()).append("<br/>");
		}
		if (StringUtils.isNotEmpty(booth.getCompanyAddress3())) {
			contact.append(booth.getCompanyAddress3()).append("<br/>");
		}

		// The zip is appended only when a city or state line is written, so a zip on its own never
		// appears.
		if (StringUtils.isNotEmpty(booth.getCompanyCity())
				|| StringUtils.isNotEmpty(booth.getCompanyState())) {
			contact.append(ChatUtils.joinNonEmpty(booth.getCompanyCity(),
					booth.getCompanyState()));
			if (StringUtils.isNotEmpty(booth.getCompanyZip())) {
				contact.append(" " + booth.getCompanyZip());
			}
			contact.append("<br/>");
		}
		// Only the exact strings "United States" and "US" are suppressed, and the match is
		// case-sensitive, so "us" would still be shown.
		if (StringUtils.isNotEmpty(booth.getCompanyCountry())
				&& !"United States".equals(booth.getCompanyCountry())
				&& !"US".equals(booth.getCompanyCountry())) {
			contact.append(booth.getCompanyCountry()).append("<br/>");
		}
		if (StringUtils.isNotEmpty(booth.getCompanyTelephone())) {
			contact.append(booth.getCompanyTelephone()).append("<br/>");
		}
		if (StringUtils.isNotEmpty(booth.getCompanyEmail())) {
			contact.append(booth.getCompanyEmail());
		}		

		companyContactView.setText(Html.fromHtml(contact.toString()));


		// The brochure button stays in its layout state unless the booth has a file and the
		// configured exhibitor-button list does not contain "72".
		if (StringUtils.isNotEmpty(booth.getBoothFile()) && ! getConference().getConfig().getExButtons().contains("72")) {
			brochureButton.setText(getConference().getConfig().getExBrochureLabel());
			brochureButton.setVisibility(View.VISIBLE);
			brochureButton.setOnClickListener(new MapClickListener(this));
		}

		// URLUtil.isValidUrl is false for null or empty values, so each of the four extra logos is
		// shown only when it has a usable URL.
		if (URLUtil.isValidUrl(booth.getExLogo1())) {
			exLogo1View.setVisibility(View.VISIBLE);
			dataSource.displayImage(exLogo1View, booth.getExLogo1());
		} else {
			exLogo1View.setVisibility(View.GONE);
		}
		if (URLUtil.isValidUrl(booth.getExLogo2())) {
			exLogo2View.setVisibility(View.VISIBLE);
			dataSource.displayImage(exLogo2View, booth.getExLogo2());
		} else {
			exLogo2View.setVisibility(View.GONE);
		}
		if (URLUtil.isValidUrl(booth.getExLogo3())) {
			exLogo3View.setVisibility(View.VISIBLE);
			dataSource.displayImage(exLogo3View, booth.getExLogo3());
		} else {
			exLogo3View.setVisibility(View.GONE);
		}
		if (URLUtil.isValidUrl(booth.getExLogo4())) {
			exLogo4View.setVisibility(View.VISIBLE);
			dataSource.displayImage(exLogo4View, booth.getExLogo4());
		} else {
			exLogo4View.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(booth.getCompanyFacebook())) {
			facebookLinkView.setVisibility(View.VISIBLE);
			facebookLinkView.setOnClickListener(new FacebookClickListener(ExhibitorDisplayFragment.this));
		} else {
			facebookLinkView.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(booth.getCompanyLinkedIn())) {
			linkedInLinkView.setVisibility(View.VISIBLE);
			linkedInLinkView
					.setOnClickListener(new LinkedInClickListener(ExhibitorDisplayFragment.this));
		} else {
			linkedInLinkView.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(booth.getCompanyTwitter())) {
			twitterLinkView.setVisibility(View.VISIBLE);
			twitterLinkView.setOnClickListener(new TwitterClickListener(ExhibitorDisplayFragment.this));
		} else {
			twitterLinkView.setVisibility(View.GONE);
			// When the Twitter icon is hidden, the LinkedIn icon is aligned to the parent's right
			// edge.
			RelativeLayout.LayoutParams socialLayout = (RelativeLayout.LayoutParams) linkedInLinkView.getLayoutParams();
			socialLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		if (StringUtils.isNotEmpty(booth.getCompanyInstagram())) {
			instagramLinkView.setVisibility(View.VISIBLE);
			instagramLinkView.setOnClickListener(new InstagramClickListener(ExhibitorDisplayFragment.this));
		} else {
			instagramLinkView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams socialLayout = (RelativeLayout.LayoutParams) instagramLinkView.getLayoutParams();
			socialLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		// Called after the views are bound, because it writes into myNotesView and
		// exhibitorNotesView.
		loadNotes(); //Load our notes

		// Any exception in this block, such as malformed staff JSON or a staff item with a null
		// position, is logged and stops the loop; rows added before the failure stay on screen.
		try {
			// set up staff Layout!
			List<BoothStaffItem> boothStaff = new Gson().fromJson(booth.getStaffJSON(),
					new TypeToken<List<BoothStaffItem>>() {}.getType());
			if (boothStaff != null && boothStaff.size() > 0) {

				for (BoothStaffItem staffItem : boothStaff) {
					final View extraView = getLayoutInflater().inflate(R.layout.booth_staff_layout, staffLayout, false);
					// Set the image here.
					RoundedImageView listIcon = (RoundedImageView) extraView.findViewById(R.id.list_icon);
					TextView listContent = (TextView) extraView.findViewById(R.id.list_content);
					TextView listSubHead = extraView.findViewById(R.id.list_subhead);

					// SIZE_ORIGINAL makes Glide load the photo at its full source size instead of
					// scaling it to the view.
					Glide.with(this).load(staffItem.getPhotoLocation())
							.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
							.into(listIcon);
					// Names are shown last name first, for example "Doe, Jane", with the staff
					// member's pronouns passed along for display.
					listContent.setText(UiHelpers.nameWithPronouns(staffItem.getLastName() + ", " + staffItem.getFirstName(), staffItem.getPronouns(), listContent.getTextSize()));
					// An empty position leaves the subheading with its layout default.
					if (!staffItem.getPosition().isEmpty()) {
						listSubHead.setText(staffItem.getPosition());
					}
					extraView.setOnClickListener(new MultiActionClickListener(23, this, staffItem));

					// Add the view to the layout.
					staffLayout.addView(extraView);
				}

			}
		} catch (Exception e) {
			ErrorLogger.logError();
		}

		return rootView;
	}

	

	
	/**
	 * Queries the booth by event ID and booth ID and returns the first row. The query has to
	 * return at least one row, because get(0) throws on an empty list.
	 */
	public final BoothData loadBooth(String boothId) {
		PresentationSearchCriteria params = new PresentationSearchCriteria();
		params.putParam("appEventID", getEventId2());
		params.putParam("boothID", boothId);
		
		List<BoothData> booths = provider.query(params);
		return booths.get(0);		
	}

	/**
	 * Looks up speakers by the conference event ID and the loaded booth's ID, and returns the
	 * first match or null when there is none; booth must already be loaded.
	 */
	public final BoothSpeakerData loadSpeaker() {
		final ImageCache cache = new ImageCache(getActivity()
				.getApplicationContext(), 1);
		
		PresentationSearchCriteria params = new PresentationSearchCriteria();
		params.putParam("appEventID", getConference().getEventId());
		params.putParam("boothID", booth.getBoothID());

		List<BoothSpeakerData> speakers = cache.query(params);
		
		if (speakers.size() > 0) {
			return speakers.get(0);
		} else {
			return null;
		}
		
		
	}	
	
	/**
	 * Checks and loads the exhibitor notes for this booth
	 */
	public final void loadNotes() {
		// Reads notes saved for this booth, keyed by booth, company and event ID.
		final BoothData data = booth;
		final EntityDatabaseHelper adapter = new EntityDatabaseHelper(
				getActivity().getApplicationContext(),
				29);
		PresentationSearchCriteria params = new PresentationSearchCriteria();
		params.putParam("notesBoothID", data.getBoothID());
		params.putParam("notesCompanyID", data.getCompanyID());
		params.putParam("notesEventID", data.getAppEventID());

		// A null result means no notes are stored for this booth.
		final ExhibitorNotesData notes = (ExhibitorNotesData) adapter
				.q(params);

		// Expand the notes section when notes exist, collapse it otherwise.
		if (notes != null) {
			// Rather than hiding the views, the notes section is collapsed by setting its height
			// to 0 and expanded by setting it to wrap content, so both the label and the text
			// follow together.
			ViewUtils.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT, myNotesView);
			ViewUtils.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT, exhibitorNotesView);

			exhibitorNotesView.setText(notes.getNotesText());
		} else {
			ViewUtils.setHeight(0, myNotesView);
			ViewUtils.setHeight(0, exhibitorNotesView);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The steps below run in a fixed order: provider, then booth, then the logging calls that
		// read booth.
		super.onCreate(savedInstanceState);
		
		provider = new CompanyKeywordProvider(getActivity().getApplicationContext());
		// The arguments must carry "boothIdExtra"; without arguments getArguments returns null and
		// this line throws.
		booth = loadBooth(this.getArguments().getString("boothIdExtra"));
		
		// Both logging calls run once per fragment instance, since retention keeps onCreate from
		// repeating on rotation.
		logBoothViewReport(booth);
		logBoothImpressionSync(booth);

		Activity activity = getActivity();
		// Hides any open soft keyboard. When nothing has focus, a fresh View is used so that a
		// non-null view is still available to ask for a window token.
		InputMethodManager imm = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		resultLauncher = registerForActivityResult(
				new StartActivityForResult(),
				new MultiTargetHandler(ExhibitorDisplayFragment.this, 7));
	}
	
	/**
	 * Submits one "ExhibitorViewsData" report tagged with the booth's event ID and booth ID.
	 */
	private void logBoothViewReport(BoothData data) {
		ReportingData report = new ReportingData();
		report.setAppEventID(data.getAppEventID());
		report.setDataId(data.getBoothID());
		report.setDataType("ExhibitorViewsData");
		ActivityLauncher.submitReport(report);
	}

	/**
	 * Stores a pending "ExhibitorImpressionsData" row in the local sync table instead of sending
	 * it directly.
	 */
	private void logBoothImpressionSync(BoothData data) {
		Dao<SyncData, Integer> serverUpdateDao = EventDatabaseHelper
		.getInstance(getActivity()).daoFor(SyncData.class);
		SyncData syncData = new SyncData();
		syncData.setDataId(data.getBoothID());
		syncData.setDataType("ExhibitorImpressionsData");
		// Assemble the string.
		List<String> data2 = new ArrayList<String>();
		data2.add(getAccount2().getAccountEventID());
		data2.add(getAccount2().getAccountClientID());
		data2.add(data.getCompanyID());
		data2.add(getAccount2().getAccountKey());
		data2.add(getAccount2().getAccountID());

		syncData.setPostData(TextUtils.join("@@@", data2));

		try {
			syncData.setAppClientID(getConference().getClientId());
			syncData.setAppEventID(getConference().getEventId());
			// "0" marks the row as not yet synced.
			syncData.setSynced("0");
			serverUpdateDao.create(syncData);
		} catch (SQLException e) {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
		}
	}

	/**
	 * EventBus may deliver this on a background thread, so the handling is posted to the UI
	 * thread, where view changes must happen.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onEvent(BoothInfoEvent event) {
		getActivity().runOnUiThread(new RunOnUiTask(this, 27));
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The secondary menu is built only when the config has booth JSON; otherwise the bar is
		// left untouched.
		if (StringUtils.isNotEmpty(getConference().getConfig().getBoothJson())){
			
			final LinearLayout menuLayout = (LinearLayout) findViewInRoot(
					R.id.secondary_menu_icons);
			final RelativeLayout bar = (RelativeLayout) findViewInRoot(
					R.id.secondary_menu);		
			final ImageView barImage = (ImageView) findViewInRoot(R.id.secondary_menu_background_iv);
			
			List<String> allowedRoles = BoostRoleChecker.allowedRoleIds;
			String roleId = getAccount2().getRole();
			BoostSettings boostSettings = getConference().getConfig()
					.getEventJson().getBoostSettings();
			BoothSpeakerData speaker = loadSpeaker();

			// Collects everything the menu actions need: conference, account, booth, share data
			// and listeners.
			DetailScreenState state = new DetailScreenState(getActivity());
			state.conference = getConference();
			state.sponsor = new MultiRoleAdapter(this, 23);
			state.filterState = new ExhibitorMenuActions(this);
			state.account = getAccount2();
			state.bookmark = new ExhibitorMenuActions(this);
			state.booth = booth;
			state.shareable = new BoothShareable(booth);
			state.name = booth.getCompanyFacebook();
			// The contact card is filled only when the booth has a speaker; otherwise
			// state.contact is not set here.
			if (null != speaker) {
				BoothSpeakerData contactSpeaker = loadSpeaker();
				BadgeInfo contact = new BadgeInfo();
				contact.firstName = contactSpeaker.getFirstName();
				contact.lastName = contactSpeaker.getLastName();
				contact.biography = contactSpeaker.getBiography();
				contact.workPhone = contactSpeaker.getWorkPhone();
				contact.cellPhone = contactSpeaker.getCellPhone();
				contact.organization = contactSpeaker.getOrganization();
				contact.position = contactSpeaker.getPosition();
				contact.email = contactSpeaker.getEmail();
				state.contact = contact;
			}

			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = getActivity();
			menuBuilder.style = dataSource;
			menuBuilder.conference = getConference();
			menuBuilder.imageUrl = getConference().getConfig().getBoothJson();
			menuBuilder.barImage = barImage;
			menuBuilder.barLayout = bar;
			menuBuilder.menuLayout = menuLayout;
			menuBuilder.state = state;
			// Runs on every resume, so the menu is rebuilt each time the screen comes back into
			// view.
			menuBuilder.build().populate();
		}
	}

	
}
