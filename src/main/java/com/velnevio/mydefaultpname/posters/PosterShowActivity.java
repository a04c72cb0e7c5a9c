/*
 * Shows one poster, passed in the intent extra "posterData", in a WebView, with a footer radio
 * group that switches between navigating and editing notes, plus bookmark, caption and audio
 * controls. onCreate builds the views and the footer and, on a fresh start for a poster with
 * audio, posts a PlayRequestEvent. onResume refreshes the poster from its DAO and reloads the
 * cached image. onPause copies the notes text back into the poster, queues sync records when the
 * notes changed, updates the DAO, and asks audio to pause when the activity is finishing. Playback
 * events from the EventBus become UI updates on the main thread through PosterShowUpdater, and
 * toolState, audioLoaded and audioPlaying survive recreation through the saved-state bundle.
 */
package com.velnevio.mydefaultpname.posters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import playerevents.PauseRequestEvent;
import playerevents.PlayRequestEvent;
import playerevents.PlaybackEndedEvent;
import playerevents.PlaybackPausedEvent;
import playerevents.PlaybackStartedEvent;
import app.bridge.SyncDataStore;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;
import app.model.ItemList;
import app.navigation.ActivityLauncher;
import imagecache.FileCache;
import app.util4.ColorUtils;
import web.SearchModeFactory;

import java.io.File;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Poster show screen.  Will load a presenting poster and allow the user to view
 * and annotate, with notes.
 */
public class PosterShowActivity extends EventBaseActivity implements RadioGroup.OnCheckedChangeListener {

	public static final int DEFAULT_STATE = 0;
	
	public PosterData posterData = null;
	public Dao posterDao = null;
	
	/**
	 * Reset to false in onResume and set to true in onPause when the notes differ from
	 * originalNotes; it decides whether onPause queues a "PosterData" sync record.
	 */
	public boolean notesChanged = false;
	
	public boolean isActive = true;
	/**
	 * The notes as loaded in onCreate, with null stored as "", so onPause can call equals on it
	 * without a null check.
	 */
	public String originalNotes = null;
	/**
	 * Holds TOOL_STATE_NAV or TOOL_STATE_NOTES; it is written in onSaveInstanceState and read back
	 * in onCreate.
	 */
	public int toolState = TOOL_STATE_NAV;
	public WebView posterWebView = null;
	public ImageView bookmarkIcon = null;
	public ImageView posterBookmarkButton = null;
	public EditText notesEditText = null;
	public Bitmap audioPauseBitmap = null;
	public Bitmap audioPlayBitmap = null;
	public ImageView ccToggle = null;
	public ImageView audioToggle = null;
	public CardView subTitleCard = null;
	public TextView subTitleView = null;
	/**
	 * audioLoaded is only saved and restored in this class, while audioPlaying chooses the toggle
	 * bitmap in onResume and the event that toggleAudio posts.
	 */
	public boolean audioLoaded = false;
	public boolean audioPlaying = false;
	
	// Values used for toolState
	private static final int TOOL_STATE_NAV = 1;
	private static final int TOOL_STATE_NOTES = 2;
	
	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(14, getConference2());
	}
	
	/**
	 * Hides the notes editor; the View argument is not read, and the callers in this class pass
	 * null.
	 */
	public void gotoNav(View view) {
		toolState = TOOL_STATE_NAV;
		notesEditText.setVisibility(View.GONE);
	}

	public void gotoNotes(View view) {
		toolState = TOOL_STATE_NOTES;
		notesEditText.setVisibility(View.VISIBLE);	
		
		//if there is no hardware keyboard then show the soft keyboard
		if (BelraRoApplication.instance.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS) {
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
            // The soft input mode is forced to stay visible only when the editor actually took
            // focus.
            if (notesEditText.requestFocus()) {
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's tag is compared with the same localized labels that onCreate uses
		// as keys in modeOptions; a tag that matches neither label leaves the state unchanged.
		View button = group.findViewById(checkedId);
		String option = (String) button.getTag();
		String optionNav = getString( R.string.navigate );
		String optionNotes = getString( R.string.notes );

		if (option.equals(optionNav)) {
			gotoNav(null);
		} else if (option.equals(optionNotes)) {
			gotoNotes(null);
		}
	}
	
	
	/**
	 * Returns the configured nav foreground color, parsed with the ios_actionbar_button resource
	 * color as fallback, but only when hasNextGenVersion is true; otherwise it returns that
	 * resource color. configInfo is re-read from the application before use.
	 */
	public final int getNavIconColor( ) {
		configInfo = BelraRoApplication.getConfigInfo();
		String colorText = configInfo.getNavFgColor( );
		int defaultColor = getColor(R.color.ios_actionbar_button);
		int navIconColor = defaultColor;
	    configInfo = BelraRoApplication.getConfigInfo();
	    if ( configInfo.hasNextGenVersion() ) {
	    	navIconColor = ColorUtils.parseColorOrDefault(defaultColor, colorText);
	    }
		return navIconColor;
	}
	
	
	
	@Override
	@SuppressLint("NewApi")
	@SuppressWarnings({ "unchecked", "deprecation" }) // Dao
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for as long as this window is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.poster_show_new);

		// Every later lifecycle method dereferences posterData, so the activity requires this
		// extra.
		posterData = (PosterData) getIntent().getSerializableExtra("posterData");
		
		posterDao = permissionHelper.daoFor(PosterData.class);
		posterWebView = (WebView)this.findViewById(R.id.poster);
		posterWebView.getSettings().setAllowFileAccess(true);
        posterWebView.getSettings().setBuiltInZoomControls(true);
        posterWebView.getSettings().setSupportZoom(true);
        // Wide viewport, overview mode and zoom together let the whole image fit first and then be
        // pinch-zoomed.
        posterWebView.getSettings().setUseWideViewPort(true);
        posterWebView.getSettings().setLoadWithOverviewMode(true);
        
		bookmarkIcon = (ImageView)this.findViewById(R.id.bookmark);
		subTitleView = (TextView) this.findViewById(R.id.subTitleTextView);
		subTitleCard = (CardView) this.findViewById(R.id.subTitleCardView);
		subTitleCard.setVisibility(View.GONE);
		notesEditText = (EditText)this.findViewById(R.id.poster_notes);
		// The editor is cleared before the stored notes are appended, so it holds exactly the
		// stored notes, or nothing when they are null.
		notesEditText.setText("");

		originalNotes = posterData.getNotes() != null ? posterData.getNotes() : "";
		if (posterData.getNotes() != null) {
			notesEditText.append( posterData.getNotes());
		}

		// The LinkedHashMap keeps insertion order, so Navigate comes before Notes in the footer;
		// key and value are the same label.
		Map<String,String> modeOptions = new LinkedHashMap<String,String>(2);
		modeOptions.put(getString( R.string.navigate ), getString( R.string.navigate ));
		modeOptions.put(getString( R.string.notes ), getString( R.string.notes ));

		String selected = "";
		// toolState is TOOL_STATE_NAV here on a fresh instance and the saved mode on recreation;
		// a saved Notes state is applied later through gotoNotes.
		if (savedInstanceState != null) {
			toolState = savedInstanceState.getInt("toolState", TOOL_STATE_NAV);
		}
		// Maps toolState to the label to preselect; any value other than the two states falls back
		// to Navigate, and a saved 2 selects Notes.
		switch (toolState) {
		case TOOL_STATE_NAV:
			selected = getString( R.string.navigate );
			break;
		case TOOL_STATE_NOTES:
			selected = getString( R.string.notes );
			break;
		default:
			selected = getString( R.string.navigate );
		}

		FilterFooterBuilder builder = new FilterFooterBuilder(this);
		// Button style and colors for the footer come from the config, which is re-fetched for
		// each setting.
		builder.buttonStyle = (configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
		builder.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
		builder.setBackgroundColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
		builder.checkListener = this;
		builder.footerLayout = R.layout.poster_footer_tools;
		builder.buttonLayout = R.layout.slide_tools_footer_radio_button;
		builder.container = (ViewGroup) findViewById(R.id.poster_show_layout);
		builder.options = modeOptions;
		builder.selectedValue = selected;

		// The footer is anchored to slide_view_group in landscape and to slide_next in portrait.
		if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			builder.anchorView = findViewById(R.id.slide_view_group);
		} else {
			builder.anchorView = findViewById(R.id.slide_next);
		}

		FilterFooterRenderer renderer = new FilterFooterRenderer(builder);
		renderer.addFooter();
		int navIconColor = getNavIconColor();
		// The bar color follows the same rule as getNavIconColor, but uses the nav background
		// color and the actionbar_background fallback.
		configInfo = BelraRoApplication.getConfigInfo();
		String colorText = configInfo.getNavBgColor();
		int defaultColor = getColor(R.color.actionbar_background);
		int barColor = defaultColor;
	    configInfo = BelraRoApplication.getConfigInfo();
	    if ( configInfo.hasNextGenVersion() ) {
	    	barColor = ColorUtils.parseColorOrDefault(defaultColor, colorText);
	    }
		RelativeLayout tabPanel = (RelativeLayout) findViewById(R.id.filter_footer);		
		// Each TextView child of the footer panel takes the icon color as its text color, and each
		// ImageView child has its drawable tinted; children of other types are left unchanged.
		for (int i = 0; i < tabPanel.getChildCount(); i++){
			View item = tabPanel.getChildAt(i);
			if (item instanceof TextView) {
				((TextView) item).setTextColor(navIconColor);
			} else if (item instanceof ImageView) {
				ImageView iv = (ImageView)item;
				Drawable originalDrawable = iv.getDrawable();
				// mutate gives this view its own drawable state, so the tint does not spread to
				// other users of the same drawable resource.
				Drawable wrappedDrawable = originalDrawable.mutate(); 
				wrappedDrawable.setTint(navIconColor);
			}
        }
        tabPanel.setBackground(new ColorDrawable(barColor ));

		posterBookmarkButton = (ImageView) findViewById(R.id.poster_bookmark);
		audioToggle = (ImageView) findViewById(R.id.audio_toggle);
		// bookmarkClickListener is a field initialized when the activity is constructed, so it
		// already exists when onCreate runs.
		posterBookmarkButton.setOnClickListener(bookmarkClickListener);

		ccToggle = (ImageView) findViewById(R.id.cc_toggle);
		// The caption toggle is shown with the cc_on image and a mode 1 click listener only for
		// posters that have captions.
		if (posterData.hasCaptions()) {
			ccToggle.setImageDrawable(getResources().getDrawable(R.drawable.image_cc_on, null));
			ccToggle.setVisibility(View.VISIBLE);
			ccToggle.setOnClickListener(new PosterShowClickListener(this, 1));
		} else {
			ccToggle.setVisibility(View.GONE);
		}

		// The play and pause bitmaps are decoded only for posters with audio and stay null
		// otherwise; INVISIBLE keeps the toggle's layout space, unlike the GONE used for the
		// caption toggle.
		if (posterData.hasAudio()) {
			audioPauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
			audioPlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);
			audioToggle.setVisibility(View.VISIBLE);
		} else {
			audioToggle.setVisibility(View.INVISIBLE);
		}

		// On recreation playback state is restored instead of posting a new PlayRequestEvent, so
		// audio is not restarted on rotation.
		if(savedInstanceState != null){
			// getInt defaults to 0 here, which is neither state, so a missing key does not open
			// the notes editor.
			if (savedInstanceState.getInt("toolState") == TOOL_STATE_NOTES) {
				gotoNotes(null);
			}
			// The restored flags replace any new request, so no PlayRequestEvent is posted on
			// recreation.
			audioPlaying = savedInstanceState.getBoolean("audioIsPlayingState", false);
			audioLoaded = savedInstanceState.getBoolean("audioLoadState", false);

		} else if (posterData.hasAudio()) { 
			// On a fresh start the pause image is shown at once, because playback is being
			// requested.
			audioToggle.setImageBitmap(audioPauseBitmap);
			EventBus.getDefault().post(new PlayRequestEvent());
			audioToggle.getDrawable().mutate().setTint(getNavIconColor());
		}
	}


	@Subscribe
	public void onEvent(ItemList result) {
		// Each ItemList delivered on the bus starts a PosterShowLoadTask with that result and an
		// empty argument array.
		new PosterShowLoadTask(this, result).execute(new String[0] );
	}

	
	
	@Override
	@SuppressLint("NewApi")
	public final void onResume() {
		super.onResume();
		
		try {
			// Reloads the poster's fields from the database each time the screen resumes; on
			// SQLException the trace is printed and the in-memory poster is kept.
			posterDao.refresh(posterData);
		} catch (SQLException e) {e.printStackTrace();}

		// Reset on each resume, so a "PosterData" sync is queued only by a pause that finds the
		// notes changed.
		notesChanged = false;
		// Finds the cached file for the poster URL at the account's poster quality, and the HTML
		// below embeds its absolute path as a full-width image inside a centered full-page table.
		File posterFile = FileCache.getCachedFile(posterData.getFilenameURL(BelraRoApplication.getAccountDetails(), null, null, BelraRoApplication.getAccountDetails().getPosterQuality(), false));
		String html = "<html><head></head><body valign=\"center\" height=\"100%\"><table width=\"100%\" height=\"100%\" align=\"center\" valign=\"center\">\n   <tr><td><img width=\"100%\" src=\"file://" + posterFile.getAbsolutePath() + "\" ></td></tr></table></body></html>";
		SearchModeFactory.loadHtml(posterWebView, html, 24);

		// The bookmark overlay icon is visible only when getBookmarked reads as true.
		if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(posterData.getBookmarked())) {
			bookmarkIcon.setVisibility(View.VISIBLE);
		} else {
			bookmarkIcon.setVisibility(View.GONE);
		}

		// While audio is playing the toggle shows the pause image; otherwise it shows the play
		// image.
		if (posterData.hasAudio()) { 
			if (audioPlaying) {
				audioToggle.setImageBitmap(audioPauseBitmap);				
			} else {
				audioToggle.setImageBitmap(audioPlayBitmap);								
			} 
		}
		
	}

	/**
	 * Mode 0 listener shared with the poster bookmark button, which is wired to it in onCreate.
	 */
	public final PosterShowClickListener bookmarkClickListener = new PosterShowClickListener(this, 0);

	
	@SuppressWarnings("rawtypes") // SyncDataStore
	@SuppressLint("NewApi")
	
	//save notes 
	@Override
	public final void onPause() {

		//set poster notes from notesEditText
		posterData.setNotes( notesEditText.getText().toString());

		// A new store is created on every pause and is used by both sync branches below.
		SyncDataStore syncDataStore = new SyncDataStore(this, getConference2());

		//notes differ from the ones loaded when the screen opened
		if( !originalNotes.equals( posterData.getNotes())) {

			posterData.setNotes( notesEditText.getText().toString());
			notesChanged = true;

			// A "PosterNotesData" record keyed by the poster ID is saved and also sent at once
			// through runSync.
			SyncData syncData = new SyncData();
			syncData.setDataId(posterData.getPosterID());
			syncData.setDataType("PosterNotesData");
			syncData.setPostData(posterData.getSyncPostNotesData( BelraRoApplication.getAccountDetails()));

			syncDataStore.saveSyncData(syncData);
			ActivityLauncher.runSync( getApplicationContext(), syncData, null, null );
		}

		//queue a sync of the poster data
		if (notesChanged) {
			// A "PosterData" record is saved to the store but not run here; for example, if the
			// notes were "a" when the screen opened and are "ab" now, both records are saved.
			SyncData syncData = new SyncData();
			syncData.setDataId(posterData.getPosterID());
			syncData.setDataType("PosterData");
			syncData.setPostData(posterData.getSyncPostData( BelraRoApplication.getAccountDetails()));

			syncDataStore.saveSyncData(syncData);
		}

		// Event info for the conference is requested on every pause, whether or not the notes
		// changed.
		ActivityLauncher.retrieveEventInfo( getApplicationContext(), getConference2().getEventId()); 

		// Save the current poster to database
		try {
			// On SQLException the trace is printed and the pause continues.
			posterDao.update(posterData);
		} catch (SQLException e) {e.printStackTrace();}

		// Pause is requested only when the activity is finishing, so a rotation or moving to the
		// background leaves the audio playing.
		if(isFinishing() && posterData.hasAudio()) {
			EventBus.getDefault().post(new PauseRequestEvent());
		}
		
		super.onPause();		
	}
	
	@Override
	public final void onSaveInstanceState (Bundle outstate) {
		// These keys must match the ones onCreate reads back.
		outstate.putInt("toolState", toolState);
		outstate.putBoolean("audioLoadState", audioLoaded);
		outstate.putBoolean("audioIsPlayingState", audioPlaying);
		super.onSaveInstanceState(outstate);
	}	

	/**
	 * While playing, this shows the play image, posts a pause request and clears audioPlaying;
	 * otherwise it shows the pause image and posts a play request, leaving audioPlaying as it is.
	 */
	public void toggleAudio(View view) {
		if (audioPlaying) {
			audioToggle.setImageBitmap(audioPlayBitmap);			
			EventBus.getDefault().post(new PauseRequestEvent());
			audioPlaying=false;
			audioToggle.getDrawable().mutate().setTint(getNavIconColor());
		} else {
			audioToggle.setImageBitmap(audioPauseBitmap);			
			EventBus.getDefault().post(new PlayRequestEvent());
			audioToggle.getDrawable().mutate().setTint(getNavIconColor());
		} 
	}
	
	@Subscribe
	public void onEvent(PlaybackStartedEvent event) {
		// EventBus delivers on the posting thread by default, so view changes go through
		// runOnUiThread; PosterShowUpdater modes 0, 1 and 2 handle started, paused and ended.
		runOnUiThread(new PosterShowUpdater(this, 0));
	}

	@Subscribe
	public void onEvent(PlaybackPausedEvent event) {
		runOnUiThread(new PosterShowUpdater(this, 1));
	}

	@Subscribe
	public void onEvent(PlaybackEndedEvent event) {
		runOnUiThread(new PosterShowUpdater(this, 2));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId()==R.id.share) {
			// Sharing builds a PosterShareable with the config's suppressShareUrl flag; every
			// other menu item goes to the superclass.
			ActivityLauncher.openShareable(this, new PosterShareable(posterData, (configInfo = BelraRoApplication.getConfigInfo()).suppressShareUrl()));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
