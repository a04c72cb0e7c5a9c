/*
 * Shows one of several fixed menus, chosen by an integer menu id from the launching intent, and
 * opens a destination screen when a row is tapped. onCreate loads labels, settings and intent
 * filters into fields and then calls the base onCreate. initViews picks the title, row layout and
 * optional banner from the same id. filterItems rebuilds the shared items list from config flags
 * or database queries, then narrows it by the typed text, and onResultsLoaded wraps the results in
 * an adapter. onItemClick maps the tapped text back to a destination by comparing it with the
 * labels that built the rows, and passes the schedule-code, sort, strict-session and build-code
 * filters on to the search screens it opens.
 */
package com.velnevio.mydefaultpname;

import app.database.EntityDatabaseHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.bumptech.glide.LookupHelpers;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.twitter.sdk.android.tweetui.StringUtils;

import labels.LabelProvider;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import app.adapters.BoothSectionAdapter;

import app.navigation.ActivityLauncher;

import app.booth.CompanyKeywordProvider;


import sharing.ShareIntentHelper;

import imaging.DisplayOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Nearly all state is held in public fields filled by onCreate, so initViews, filterItems and
 * onItemClick depend on onCreate having run first.
 */
public class MenuActivity extends BaseActivity {
    /**
     * Replaced on each onResultsLoaded call; onItemClick reads the tapped row's text through
     * whichever adapter is current.
     */
    public BaseAdapter adapter = null;
    /**
     * Read from the "menuId" extra, which defaults to 0. Ids 1, 2, 4, 5, 6, 9, 10, 11, 12, 14, 18,
     * 20, 21, 22 and 23 each have a branch. Any other id gets an empty title and no rows, and a
     * tap on it acts only on the literal scan row.
     */
    public int menuId = 0;    
    
    /**
     * Taken from the intent. In addTracks it selects comma-split track values instead of
     * "@@@"-split track names, and a track tap forwards it in the bundle.
     */
    public boolean isMultiField = false;
    
    /**
     * The label fields serve both as row text in filterItems and as the values onItemClick
     * compares the tapped text against, so both sides must read the same field.
     */
    public String speakerBiosLabel = null;
    public String attendeesLabel = null; 
    public String appUsersLabel = null;
    public String happeningNowLabel = null;
    
    public String ralroTixLabel = null;
    public String presentationNotesLabel = null;
    public String notesLabel = null;
    
    public String menuLabelOne = null;
    public String menuLabelTwo = null;
    public String menuLabelThree = null;
    
    /**
     * Final and reused on every filter pass: filterItems clears it and the add* helpers append to
     * it. When the query is empty the caller receives this very list.
     */
    public final ArrayList<String> items = new ArrayList<>();
 
    /**
     * Rebuilt empty in onResume. addPosterSessions appends to it in step with items, and menu 18
     * reads it by list position to get the tapped session name.
     */
    public ArrayList<String> sessionNames = null;
    
    public LabelProvider labels = null;
    public BoostSettings boostSettings;
	public String extraLabel = null;
    public String headerTitle = null;
    public PresentationDao presentationDao = null;
    public EntityDatabaseHelper databaseHelper = null;
    
    /**
     * Default row layout. initViews swaps it for menus 9, 11, 20, 22 and 23, and onResultsLoaded
     * passes it to whichever adapter it builds.
     */
    public int rowLayoutId = com.velnevio.hmpevents.R.layout.menu_list_row;

	/**
	 * The schedule-code filters may hold several codes joined by "@@@". addAuthors, addTracks and
	 * addCourses split them, and onItemClick forwards them unchanged.
	 */
	public String scheduleCodeAppFilter = null;
	public String scheduleCode2Filter = null;
	public String scheduleCode3Filter = null;
    public String sortFilter = null;
    public String forceStrictSession = null;
    public PresentationSettings presentationSettings;
    /**
     * Also "@@@"-joined. addBuildCodeFilter splits it for poster queries, and launchPosterSearch
     * passes it through as one string.
     */
    public String buildCodeFilter = null;

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        presentationDao = new PresentationDao(getApplicationContext(), getConference2());
        databaseHelper = new EntityDatabaseHelper(getApplicationContext(), 12);
        
        // configInfo is re-fetched from BelraRoApplication.getConfigInfo() on each use throughout
        // this class rather than read once and kept.
        labels = new LabelProvider((configInfo = BelraRoApplication.getConfigInfo()).getLabels());
        
		presentationSettings = (configInfo = BelraRoApplication.getConfigInfo())
				.getEventJson().getPresentationSettings();
		
		boostSettings = (configInfo = BelraRoApplication.getConfigInfo()).getEventJson().getBoostSettings();
        
        speakerBiosLabel = labels.getLabel(3);
        attendeesLabel = labels.getLabel(16);
        appUsersLabel = labels.getLabel(5);
        
        ralroTixLabel = labels.getLabel(4);
        // Falls back to the string resource when the configured label is empty, so this row always
        // has text.
        presentationNotesLabel = StringUtils.valueOrDefault(labels.getLabel(21), getString(com.velnevio.hmpevents.R.string.presentations_with_notes));
        notesLabel = labels.getLabel(23);
        
        menuLabelOne = labels.getLabel(7);
        menuLabelTwo = labels.getLabel(8);
        menuLabelThree = labels.getLabel(9);
        labels.getLabel(33);
        
        extraLabel = labels.getLabel(34);
        labels.getLabel(35);
        // Uses the literal "Happening Now" when no label is configured; onItemClick compares
        // against this same field.
        happeningNowLabel = StringUtils.valueOrDefault(labels.getLabel(36), "Happening Now");
        
        // All intent extras are read once here. An extra that is absent leaves its filter null,
        // and the later isNotEmpty checks then skip it.
        isMultiField = getIntent().getBooleanExtra("isMultiField", false);
        scheduleCodeAppFilter = getIntent().getStringExtra("scheduleCodeApp");
		scheduleCode2Filter = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3Filter = getIntent().getStringExtra("scheduleCode3");
		sortFilter = getIntent().getStringExtra("sortFilter");
		forceStrictSession = getIntent().getStringExtra("FORCESTRICTSESSION");
		buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
		
        menuId = getIntent().getIntExtra("menuId", 0);
        // Groups menu ids into a banner heading. Example: id 23 gives "Presentations" and id 20
        // gives "Posters". Ids 5, 6 and 14 keep a null headerTitle.
        switch(menuId) {
        case 1:
        	headerTitle = "People";
        	break;
        case 2:
        case 4:
        case 9:
        case 10:
        case 22:
        case 23:
        	headerTitle = "Presentations";
        	break;
        case 11:
        case 12:
        case 18:
        case 20:
        case 21:
        	headerTitle = "Posters";
            break;
        default:
        	break;
        }
        
        super.onCreate(savedInstanceState);
    }

    @Override
	public final void initViews() {
    	
    	String startingTitle;
    	
    	optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
        
        // Menus 22 and 23 get an empty title, as do ids with no branch. Menus 6, 7 and 8 reuse the
        // three menu labels read in onCreate.
        switch (menuId) {
			case 1:
				startingTitle = labels.getLabel(0);
				break;
			case 2:
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelEducationSection();
				break;
			case 4:
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelPresentationSection();
				break;
			case 5:
				startingTitle = labels.getLabel(10);
				break;
			case 6:
				startingTitle = menuLabelOne;
				break;
			case 7:
				startingTitle = menuLabelTwo;
				break;
			case 8:
				startingTitle = menuLabelThree;
				break;
			case 9:
				// Track-style lists (9, 11, 20, 22) use the poster track row, and the author list
				// (23) uses the presenter row. onResultsLoaded later picks the adapter from the
				// id.
				rowLayoutId = com.velnevio.hmpevents.R.layout.poster_track_row;
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByTrack();
				break;
			case 10:
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByCourse();
				break;
			case 11:			
				rowLayoutId = com.velnevio.hmpevents.R.layout.poster_track_row;
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelPosterTrack();
				break;
			case 12:
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterDay();
				break;
			case 14:
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelSocial();
				break;
			case 18:
				startingTitle = (configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPosterSession();
				break;
			case 20:
				rowLayoutId = com.velnevio.hmpevents.R.layout.poster_track_row;
				startingTitle = extraLabel;
				break;
			case 22:
				rowLayoutId = com.velnevio.hmpevents.R.layout.poster_track_row;
				startingTitle = "";
				break;
			case 23:
				rowLayoutId = com.velnevio.hmpevents.R.layout.recycler_presenter_row;
				startingTitle = "";
				break;
			default:
				startingTitle = "";
				break;
        }
        
        optionsMenuHelper.title = startingTitle;
        

        // The banner is built only for menus 1, 2, 4, 9, 10 and 22; the text-filter menus are 9,
        // 10 and 22. It is titled with the headerTitle chosen in onCreate.
        if (usesTextFilter() || menuId == 1 || menuId == 9 || menuId == 4 || menuId == 2) {
        	bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build(headerTitle);
        }
    }
    
    
    
    @Override
	public final boolean usesTextFilter() {
		// Only the track, course and field-value lists offer text filtering.
		return menuId == 22 || menuId == 9 || menuId == 10;
	}

	@Override
    public final boolean hasSearchBar() {
        return false;
    }
	
	/** The menu's rows show in the list under the search box. */
	@Override
	public final int getLayoutId() {
		return com.velnevio.hmpevents.R.layout.presentation_search;
	}

	@Override
	public final boolean isPosterSearch() {
		return false;
	}
	
	@Override
	public final boolean hideBookmark() {
		// Same id set that onResultsLoaded gives a BoothSectionAdapter with side index, so
		// sectioned lists never show bookmarks.
		return menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23;
	}

    @Override
	public final List<String> filterItems(CharSequence query) {
    	// Clearing first means each call starts fresh, so rows from a previous query never carry
    	// over.
    	items.clear();
    	
    	try {
        	switch(menuId) {
                case 1:
    		    	// The order of the adds sets the row order. A row appears only when both
    		    	// config checks hold; for example, speaker bios need the bios flag and
    		    	// presentations to exist.
    		    	if((configInfo = BelraRoApplication.getConfigInfo()).showSpeakerBios()
    		    			&& (configInfo = BelraRoApplication.getConfigInfo()).hasPresentations()) {
    		        	items.add(speakerBiosLabel);
    		        }
    		    	if((configInfo = BelraRoApplication.getConfigInfo()).showRalroTix()
    		    			&& (configInfo = BelraRoApplication.getConfigInfo()).hasPosters()) {
    		        	items.add(ralroTixLabel);
    		        }
    		    	
    		    	// App users need the config flag and also account access at the configured
    		    	// levels.
    		    	if((configInfo = BelraRoApplication.getConfigInfo()).hasAppUsers()
    		    			&& BelraRoApplication.getAccountDetails().hasAppUserAccess((configInfo = BelraRoApplication.getConfigInfo()).getAppUserAccessLevels())) {
    		    		items.add(appUsersLabel);
    		    	}
    		    	
    		    	if((configInfo = BelraRoApplication.getConfigInfo()).hasAttendees()) {
    		    		items.add(attendeesLabel);
    		    	}
    		    	if(StringUtils.isTrue((configInfo = BelraRoApplication.getConfigInfo()).getWhosWhoMode())) {
            			items.add((configInfo = BelraRoApplication.getConfigInfo()).getWhosWhoLabel());
            		}
    		    	// The team member row depends only on the account's roles matched against the
    		    	// boost settings, with no config flag.
    		    	if (BelraRoApplication.getAccountDetails().hasTeamMemberAccess(boostSettings.getBoostTeamMemberRoles())) {
    		    		items.add((configInfo = BelraRoApplication.getConfigInfo()).getTeamMemberBrowseByLabel());
    		    	}
                    break;
                case 2:
                    if((configInfo = BelraRoApplication.getConfigInfo()).showHappeningNow()) {
                    	items.add(happeningNowLabel);
                    }
                	// The presentation-section and My Plan rows are always added. Only Happening
                	// Now depends on a flag.
                	items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelPresentationSection());
                	items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelMyPlan());
                    break;
                case 4:
                    if(presentationSettings.isSuperSessionsEnabled()) {
                        items.add(presentationSettings.getBrowseBySuperSessionLabel());
                    }
                    if((configInfo = BelraRoApplication.getConfigInfo()).hasSearchByDate()) {
                        items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByDay());
                    }
                    if((configInfo = BelraRoApplication.getConfigInfo()).showCourses()) {
                        items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByCourse());
                    }
                    if((configInfo = BelraRoApplication.getConfigInfo()).showTracks()) {
                        items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByTrack());
                    }
					// The titles and speaker rows are unconditional. The rest of menu 4 follows
					// config flags.
					items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelPresentationTitles());
                    if((configInfo = BelraRoApplication.getConfigInfo()).showBrowseByPresentationNumber()) {
                        items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPresentationNumber());
                    }
                    items.add((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchBySpeaker());
					if ((configInfo = BelraRoApplication.getConfigInfo()).showThumbsPage()) {
						// Literal text; onItemClick matches this same string.
						items.add("Presentation Thumbnails");
					}
            		// The presentation notes row is always present because of the resource
            		// fallback. The plain notes row appears only when its label is non-empty.
            		items.add(presentationNotesLabel);
            		if (StringUtils.isNotEmpty(notesLabel)) {
                		items.add(notesLabel);
            		}
                    break;
    		    case 5:
    		    	items.add(menuLabelOne);
                    items.add(menuLabelTwo);
                    items.add(menuLabelThree);
    		    	// The floorplan row needs a map link, and it is added only when the
    		    	// showExhibitorMap resource flag is false.
    		    	if (StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getPhoneExpoMap())) {
    		    		if (!getResources().getBoolean(com.velnevio.hmpevents.R.bool.showExhibitorMap)) {
    		    			items.add("Exhibit Floorplan");
    		    		}
    		    	}
            		break;
                case 6:
                	addBooths();
                    break;
                case 9:
                	addTracks();
                	// Case-insensitive sort, so "alpha" sorts before "Beta" instead of after it.
                	Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
        			break;
                case 10:
                	addCourses();
                	Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
                	break;
                case 11:
                	// Poster tracks come from the poster data query with any build-code filter
                	// applied, added in the order returned and without removing duplicates.
                	PresentationSearchCriteria params = buildParams("track");
                	addBuildCodeFilter(params);
                	for (PosterData list : databaseHelper.queryPosterData(params)) {
                		items.add(list.getPosterTrack());
                 	}
                	break;
                case 12:
                	addPosterDates();
                    break;
                case 14:
            		// Twitter and Facebook rows are shown unless isFlagUnset reports their label
            		// as unset. LinkedIn and Instagram need both a URL and a label.
            		if (!StringUtils.isFlagUnset((configInfo = BelraRoApplication
                            .getConfigInfo()).getLabelTwitter())) {
            			items.add((configInfo = BelraRoApplication
                                .getConfigInfo()).getLabelTwitter());
            		}
            		if (StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))) {
            			items.add(labels.getLabel(14));
            		}
            		if (!StringUtils.isFlagUnset((configInfo = BelraRoApplication
                            .getConfigInfo()).getLabelFacebook())) {
            			items.add((configInfo = BelraRoApplication
                                .getConfigInfo()).getLabelFacebook());
            		}
                    if (!(configInfo = BelraRoApplication.getConfigInfo()).suppressCamera()) {
                    	// Uses the configured photo label, or the resource string when it is
                    	// empty. onItemClick accepts either text.
                    	items.add(StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getLabelPhoto())? (configInfo = BelraRoApplication.getConfigInfo()).getLabelPhoto() : getString(com.velnevio.hmpevents.R.string.photos));
                    }
            		if (StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20))) {
            			items.add(labels.getLabel(20));
            		}
            		break;
                case 18:
                	addPosterSessions();
                    break;
                case 20:
                	addPosterTopics();
                	break;
                case 21:
                	addPosterDates();
                	break;
                case 22:
                	// The cast relies on the query passed in being a String or null.
                	addFieldValues((String) query);
        			break;
                case 23:
        			addAuthors();
        			break;
                default:
                    break;
            }
        } catch (SQLException e) {
			postToUiThread();
        }

        // No query means no narrowing, and the live items list is returned.
        if (!StringUtils.isNotEmpty(query)) {
		    return items;
		}
		
	    String queryString = query.toString();
	    ArrayList<String> filteredItems = new ArrayList<>();
	    
	    for (String item : items)
	    {
	    	// Case-insensitive substring match. Example: query "ses" keeps "Poster Sessions" and
	    	// drops "Tracks".
	    	if (item.toLowerCase().contains(queryString.toLowerCase()))
	    	{
	    		filteredItems.add(item);
	    	}
	    }
	    
	    return filteredItems;

	}
    
    /**
     * Builds poster query criteria for one column: the current event id, schedule codes and field
     * value for type, and an empty session param for type, with multiField set. The poster helpers
     * pass "track", "posterDate", "session" or "topic".
     */
    public static PresentationSearchCriteria buildParams(String type){
    	PresentationSearchCriteria params = new PresentationSearchCriteria();
    	params.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
    	params.addScheduleCodes(type);
    	params.addFieldValue(type);
    	params.putSessionParam(type, "");
    	params.multiField = true;
		return params;
    }
    
    /**
     * Lists the distinct values of the column named by the "field" extra for this event, narrowed
     * by the intent's schedule codes and by query, and appends them to items.
     */
    public final void addFieldValues(String query) {
    	
    	String scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		String scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		String scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		PresentationDao dao = presentationDao;
		String fieldName = getIntent().getStringExtra("field");
		
		// These conditions are pasted between the not-null test and "order by" with no separator
		// added, so each must be empty or a complete clause with its own spacing.
		String appCondition = PresentationDao.scheduleCodeCondition(scheduleCodeApp, "scheduleCodeApp");
		String code2Condition = PresentationDao.scheduleCodeCondition(scheduleCode2, "scheduleCode2");
		String code3Condition = PresentationDao.scheduleCodeCondition(scheduleCode3, "scheduleCode3");
		String eventId = dao.conference.getEventId();
		// The column name comes from the intent, so it is quoted as an identifier before it goes
		// into the SQL text.
		String column = quoteIdentifier(fieldName);
		String sql = "select distinct " + column + " from PresentationData where appEventID = " + eventId + " and "
				+ column + " is not null " + appCondition + code2Condition + code3Condition + "order by " + column;
		
    	List<String> fields;
    	try {
    		// Each result row holds just the one selected column, which is read as row[0].
    		List<String[]> results = dao.dao.queryRaw(sql).getResults();
    		ArrayList<String> values = new ArrayList<>(results.size());
    		fields = values;
    		// A stored value may hold several entries joined by "@@@"
    		for (String[] row : results) {
    			// Multi-entry values are split and de-duplicated. Example: "A@@@B" and "B@@@C"
    			// give A, B, C.
    			for (String value : row[0].split("@@@")) {
    				if (!LookupHelpers.listContains(values, value)) {
    					values.add(value);
    				}
    			}
    		}
    		// Natural-order sort here; items gets a second, case-insensitive sort at the end.
    		Collections.sort(fields);
    	} catch (SQLException e) {
    		// On a query failure nothing is added and the exception does not reach filterItems.
    		fields = Collections.emptyList();
    	}
    	
    	for (String field : fields) {
    		// Skips empty and whitespace-only values. A null or empty query keeps every value;
    		// otherwise a value must contain the query, ignoring case.
    		if (StringUtils.isNotEmpty(field) && !field.trim().equals("") && (TextUtils.isEmpty(query) || field.toLowerCase().contains(query.toLowerCase()))) {
    			items.add(field);
    		}
    	}
    	
    	// Leaves items in case-insensitive order, the same ordering used for tracks and courses.
    	Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
    }
    
    /**
     * Wraps the name in double quotes and doubles any quote inside it, so my"col becomes
     * "my""col". A null name yields the bare word null.
     */
    private static String quoteIdentifier(String name) {
    	if (name == null) {
    		return "null";
    	}
    	return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    
    /**
     * Collects distinct author display strings of this client's and event's scheduleCode "P"
     * presentations that pass the intent's schedule-code filters.
     */
    public final void addAuthors() throws SQLException {
    	List<String> sc1 = java.util.Collections.emptyList();
		List<String> sc2 = java.util.Collections.emptyList();
		List<String> sc4 = java.util.Collections.emptyList();
		
		// An empty filter list means no restriction on that code. A filled one is the "@@@"-split
		// list of allowed codes.
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			sc1 = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}
		
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			sc2 = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}
		
		if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
			sc4 = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
    	
    	Dao presentationDao = this.presentationDao.dao;
    	QueryBuilder queryBuilder = presentationDao.queryBuilder();
        // Only these columns are selected, with distinct, so rows repeat only when the authors or
        // schedule codes differ.
        queryBuilder.selectColumns("authorsDisplay","scheduleCode2","scheduleCodeApp","scheduleCode3").distinct();
        queryBuilder.orderBy("authorsDisplay", true);
        Conference conference = this.presentationDao.conference;
        // Empty and single-space author strings are excluded in the query itself.
        queryBuilder.where().eq("scheduleCode", "P")
						.and().eq("appClientID",conference.getAccount().getAppClientID())
						.and().eq("appEventID",conference.getAccount().getAppEventID())
						.and().ne("authorsDisplay","")
						.and().ne("authorsDisplay"," ");
						
        PresentationList list = new PresentationList(presentationDao.query(queryBuilder.prepare()), conference);
        for (Presentation presentation : list) {
        	// Each check passes when its list is empty or contains the presentation's code.
        	// Example: with sc2 = [X, Y], a presentation with scheduleCode2 Z is skipped.
        	if ((sc2.isEmpty() || sc2.contains(presentation.getScheduleCode2()))
        		&& (sc4.isEmpty() || sc4.contains(presentation.getScheduleCode3()))
        		&& (sc1.isEmpty() || sc1.contains(presentation.getScheduleCodeApp()))) {
        		String json = presentation.getAuthorsDisplay();
            	// The same authors can arrive on several rows with different codes, so duplicates
            	// are dropped here.
            	if (!items.contains(json)) {
            		items.add(presentation.getAuthorsDisplay());
            	}
        	}
        }
    }
    
    /**
     * Collects track names of this event's scheduleCode "P" presentations, minus those excluded by
     * build codes and those outside the schedule-code filters, splitting each stored value into
     * single tracks.
     */
    public final void addTracks() throws SQLException {
    	List<String> sc1 = java.util.Collections.emptyList();
		List<String> sc2 = java.util.Collections.emptyList();
		List<String> sc4 = java.util.Collections.emptyList();
		
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			sc1 = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}
		
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			sc2 = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}
		
		if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
			sc4 = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
    	
		// The config's private and bcfo code arrays and the account's private build codes are all
		// handed to isExcluded for each presentation.
		List<String> privateBuildCodeArray = Arrays.asList((configInfo = BelraRoApplication.getConfigInfo()).getPrivateBuildCode());
		List<String> privateBuildCodes = Arrays.asList(BelraRoApplication.getAccountDetails().getPrivateBuildCodes());
		
		List<String> bcfoArray = Arrays.asList((configInfo = BelraRoApplication.getConfigInfo()).getBcfoArry());
    	
		Dao presentationDao = this.presentationDao.dao;
        
        QueryBuilder queryBuilder = presentationDao.queryBuilder();
        queryBuilder.selectColumns("trackName","scheduleCode2","scheduleCodeApp","scheduleCode3").distinct();
        queryBuilder.orderBy("trackName", true);
        Conference conference = this.presentationDao.conference;
        queryBuilder.where().eq("scheduleCode", "P")
						.and().eq("appClientID",conference.getAccount().getAppClientID())
						.and().eq("appEventID",conference.getAccount().getAppEventID())
						.and().ne("trackName","")
						.and().ne("trackName"," ");
						
        
        PresentationList list = new PresentationList(presentationDao.query(queryBuilder.prepare()), conference);
        for (Presentation pres : list) {
        	// Exclusion is tested before the schedule-code filters, and an excluded presentation
        	// adds nothing.
        	if(ShareIntentHelper.isExcluded(pres.getScheduleCodeApp(), pres.getScheduleCode(),
					bcfoArray, privateBuildCodeArray, privateBuildCodes)) {
				continue;
			}
        	if ((sc2.isEmpty() || sc2.contains(pres.getScheduleCode2()))
        		&& (sc4.isEmpty() || sc4.contains(pres.getScheduleCode3()))
        		&& (sc1.isEmpty() || sc1.contains(pres.getScheduleCodeApp()))) {
		        // In multi-field mode the track text is split on commas and trimmed, so "A, B"
		        // adds "A" and "B".
		        if (isMultiField) {
		        	for (String track : pres.getTrack().split(",")) {
		        		String trimmedTrack = track.trim();
		        		if (!items.contains(trimmedTrack)) {
		        			items.add(trimmedTrack);
		        		}
		        	}
		        } else if (!items.contains(pres.getTrack())) {
		        	for (String track : pres.getPresentationData().getTrackName().split("@@@")) {
						track = track.trim();
		        		if (!items.contains(track)) {
		        			items.add(track);
		        		}
		        	}
		        }
        	}
        }
    	
    }
    
    /**
     * Collects distinct course names of this event's scheduleCode "P" presentations that pass the
     * schedule-code filters. Empty names are dropped in the loop, not in the query.
     */
    public final void addCourses() throws SQLException {
    	List<String> sc1 = java.util.Collections.emptyList();
		List<String> sc2 = java.util.Collections.emptyList();
		List<String> sc4 = java.util.Collections.emptyList();
		
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			sc1 = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}
		
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			sc2 = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}
		
		if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
			sc4 = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
    	Dao presentationDao = this.presentationDao.dao;
    	QueryBuilder queryBuilder = presentationDao.queryBuilder();
        // scheduleCode is selected along with the filter columns, so distinct works over all five.
        queryBuilder.selectColumns("courseName","scheduleCodeApp","scheduleCode","scheduleCode2","scheduleCode3").distinct();
        queryBuilder.orderBy("courseName", true);
        Conference conference = this.presentationDao.conference;
        queryBuilder.where().eq("scheduleCode", "P")
						.and().eq("appClientID",conference.getAccount().getAppClientID())
						.and().eq("appEventID",conference.getAccount().getAppEventID());
		
        PresentationList list = new PresentationList(presentationDao.query(queryBuilder.prepare()), conference);
        for (Presentation pres : list) {
        	if (StringUtils.isNotEmpty(pres.getCourseName())
        		&& (sc2.isEmpty() || sc2.contains(pres.getScheduleCode2()))
        		&& (sc4.isEmpty() || sc4.contains(pres.getScheduleCode3()))
        		&& (sc1.isEmpty() || sc1.contains(pres.getScheduleCodeApp()))) {
		        String json = pres.getCourseName();
        		if (!items.contains(json)) {
        			items.add(pres.getCourseName());
        		}
        	}
        }
    }
    
    /**
     * Fills items with the booth keywords that CompanyKeywordProvider returns for the current
     * event, casting each result to String.
     */
    public final void addBooths() {
    	CompanyKeywordProvider keywords = new CompanyKeywordProvider(this);
    	PresentationSearchCriteria ps = new PresentationSearchCriteria();
    	ps.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
    	
    	for (Object list : keywords.searchKeywords(ps, null)) {
         	items.add((String) list);
    	}
    }
    
    /**
     * Adds one row per poster-date result in the order returned. posterStartTimeUNIX is added as a
     * second field value on top of posterDate.
     */
    public final void addPosterDates(){
    	PresentationSearchCriteria params = buildParams("posterDate");
    	params.addFieldValue("posterStartTimeUNIX");
    	addBuildCodeFilter(params);
    	
    	for (PosterData list : databaseHelper.queryPosterData(params)) {
    		items.add(list.getPosterDate());
    	}
    }

	/**
	 * Adds the split build codes as a list param only when a filter was passed in. Otherwise
	 * params is left unchanged.
	 */
	public final void addBuildCodeFilter(PresentationSearchCriteria params) {
		if (StringUtils.isNotEmpty(buildCodeFilter)) {
    		params.putParamList("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
    	}
	}
    
    /**
     * items and sessionNames receive the same name at each step, which keeps them aligned by
     * position for onItemClick.
     */
    public final void addPosterSessions(){
        PresentationSearchCriteria sessionParams = buildParams("session");
        addBuildCodeFilter(sessionParams);
    	for (PosterData list : databaseHelper.queryPosterData(sessionParams)) {
    		items.add(list.getPosterSessionName());
    		sessionNames.add(list.getPosterSessionName());
    	}
    }
    
    public final void addPosterTopics(){
    	PresentationSearchCriteria params = buildParams("topic");
    	addBuildCodeFilter(params);
    	for (PosterData list : databaseHelper.queryPosterData(params)) {
    		// Only the &#39; entity is turned back into an apostrophe; any other text is added
    		// as-is.
    		String topic = list.getTopic().replace("&#39;","'");
    		items.add(topic);
    	}
	}

    @Override
	public final void onResume() {
    	// A new list is made before super.onResume, so a reload triggered from the base class
    	// appends to an empty list.
    	sessionNames = new ArrayList<>();
    	super.onResume();
    }

    @Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
        // Row text from the current adapter. Every branch below chooses a destination by matching
        // this text against a label.
        String item = (String) adapter.getItem(position);

        HashMap<String,String> map = new HashMap<>();
        switch(menuId){
            case 1:
                // Each branch also rechecks the config flag that made the row appear.
                if (speakerBiosLabel.equals(item) && (configInfo = BelraRoApplication.getConfigInfo()).showSpeakerBios()) {
                    startActivity(new Intent(this,BrowsePresentationSpeakersActivity.class));
            	} else if (ralroTixLabel.equals(item) && (configInfo = BelraRoApplication.getConfigInfo()).showRalroTix()) {
                    startActivity(new Intent(this,BrowsePosterSpeakersByBcf.class));
            	} else if (attendeesLabel.equals(item) && (configInfo = BelraRoApplication.getConfigInfo()).hasAttendees()) {
                    startActivity(new Intent(this, AttendeeSearchActivity.class));
            	} else if (appUsersLabel.equals(item) && (configInfo = BelraRoApplication.getConfigInfo()).hasAppUsers()) {
            		startActivity(new Intent(this, AppUserSearchActivity.class));
            	} else if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getWhosWhoLabel())
            			&& (configInfo = BelraRoApplication.getConfigInfo()).hasWhosWho()) {
            		startActivity(new Intent(this, SearchWhoActivity.class));
            	} else if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getTeamMemberBrowseByLabel())) {
            		startActivity(new Intent(this, TeamMemberSearchActivity.class));
            	}
                break;
            case 2:
            	// openMainMenu is given the ids 4, 10 or 9 in this method, values this class also
            	// handles as menuId.
            	if((configInfo = BelraRoApplication.getConfigInfo()).getLabelPresentationSection().equals(item)){
            		ActivityLauncher.openMainMenu(this, 4, null);
            	} else if((configInfo = BelraRoApplication.getConfigInfo()).getLabelMyPlan().equals(item)){
					DisplayOptions opts = MyScheduleSearchActivity.imageOptions;
                    startActivity(new Intent(this, MyScheduleSearchActivity.class));
                } else if (happeningNowLabel.equals(item)) {
					ActivityLauncher.openPresentationSearchByField(this, 5, null, null);
				}
                break;
            case 4:
                if((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByDay().equals(item)){
                    // Only the scheduleCodeApp filter is forwarded to the by-date browse; the
                    // other filters are not passed.
                    Bundle b = new Bundle();
                    b.putString("scheduleCodeApp", scheduleCodeAppFilter);
					ActivityLauncher.openSessionsByDate(this, b, (configInfo = BelraRoApplication.getConfigInfo()).showSessions(), presentationSettings.isTabbedBrowseByDayEnabled(), presentationSettings.isSuperSessionsEnabled());
                }else if((configInfo = BelraRoApplication.getConfigInfo()).getLabelPresentationTitles().equals(item)){
                    ActivityLauncher.openPresentationSearchByField(this, 0, null, null);
                } else if (item.equals((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByCourse()) && (configInfo = BelraRoApplication.getConfigInfo()).showCourses()) {
                	ActivityLauncher.openMainMenu(this, 10, null);
                } else if ((configInfo = BelraRoApplication.getConfigInfo()).getLabelBrowseByPresentationNumber().equals(item)) {
                	ActivityLauncher.openPresentationSearchByField(this, 12, null, null);
                } else if ((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchBySpeaker().equals(item)) {
                	ActivityLauncher.openPresenterSearchWithParams(this, null);
                } else if ((configInfo = BelraRoApplication.getConfigInfo()).getLabelSearchByTrack().equals(item)) {
                	ActivityLauncher.openMainMenu(this, 9, null);
                } else if ("Presentation Thumbnails".equals(item)) {
					startActivity(new Intent(this, ThumbnailSearchActivity.class));
				} else if (presentationNotesLabel.equals(item)) {
                	ActivityLauncher.openPresentationSearchByField(this, 6, null, null);
                } else if (notesLabel.equals(item)) {
					ActivityLauncher.openPresentationSearchByField(this, 2, null, null);
				} else if ("QR Scan Presentation".equals(item)) {
					ActivityLauncher.openSimpleScanner(this);
                } else if(presentationSettings.getBrowseBySuperSessionLabel().equals(item)) {
                    Bundle b = new Bundle();
                    Intent intent = new Intent(this, SuperSessionBrowseByDateWithFilterActivity.class);
                    intent.putExtra("bundle", b);
                    startActivity(intent);
                }
                break;
            case 5:
            	if (menuLabelOne.equals(item)) {
            		ActivityLauncher.openMainMenu(this, 6, null);
                } else if (menuLabelTwo.equals(item)) {
                	ActivityLauncher.openBoothSearch(this, 2, null);
                } else if (menuLabelThree.equals(item)) {
                	ActivityLauncher.openBoothSearch(this, 1, null);
				} else if ("Exhibit Floorplan".equals(item)) {
					ActivityLauncher.openLink(this, (configInfo = BelraRoApplication.getConfigInfo()).getPhoneExpoMap());
				}
            	break;
            case 6:
            	// The tapped booth keyword itself is passed to the booth search.
            	ActivityLauncher.openBoothSearch(this, 2, item);
            	break;
            case 9:
                    // Search option 7 with the tapped track. Each filter is copied into the bundle
                    // only when it is non-empty.
                    Bundle b = new Bundle();
                    b.putInt("searchOption", 7);
                    b.putString("trackName", item);
                    b.putBoolean("isMultiField", isMultiField);
		            if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
		            	b.putString("scheduleCode2", scheduleCode2Filter);
					}
					
					if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
						b.putString("scheduleCodeApp", scheduleCodeAppFilter);
					}
					
					if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
						b.putString("scheduleCode3", scheduleCode3Filter);
					}
					
					if(StringUtils.isNotEmpty(sortFilter)) {
						b.putString("sortFilter", sortFilter);
					}
					
					if(StringUtils.isNotEmpty(forceStrictSession)) {
						b.putString("FORCESTRICTSESSION", forceStrictSession);
					}
                    ActivityLauncher.openPresentationSearch(this, b);
                break;
            case 10:
                    // Course search uses option 11 with the same set of optional filters, carried
                    // in a map instead of a bundle.
                    map.put("courseName", item);
		            if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
		            	map.put("scheduleCode2", scheduleCode2Filter);
					}
					
					if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
						map.put("scheduleCode3", scheduleCode3Filter);
					}
					
					if(StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
						map.put("scheduleCodeApp", scheduleCodeAppFilter);
					}
					
					if(StringUtils.isNotEmpty(sortFilter)) {
						map.put("sortFilter", sortFilter);
					}
					
					if(StringUtils.isNotEmpty(forceStrictSession)) {
						map.put("FORCESTRICTSESSION", forceStrictSession);
					}
                    ActivityLauncher.openPresentationSearchWithParams(this, 11, map);
                break;
            case 11:
            	launchPosterSearch(3, "posterTrack", item);
                break;
            case 12:
            	launchPosterSearch(7, "posterDate", item);
                break;
            case 14:
            	// Checked in order Facebook, Twitter, photos, Instagram, LinkedIn, and each match
            	// breaks out. If two labels share the same text, the earlier one wins.
            	if ((configInfo = BelraRoApplication.getConfigInfo()).getLabelFacebook().equals(item)) {
            		ActivityLauncher.openUrl(this, (configInfo = BelraRoApplication.getConfigInfo()).getFacebookURL());
            		break;
            	}
            	if ((configInfo = BelraRoApplication.getConfigInfo()).getLabelTwitter().equals(item)) {
            		ActivityLauncher.openUrl(this, (configInfo = BelraRoApplication.getConfigInfo()).getTwitterURL());
            		break;
            	}
            	if ((configInfo = BelraRoApplication.getConfigInfo()).getLabelPhoto().equals(item) || getString(com.velnevio.hmpevents.R.string.photos).equals(item)) {
            		startActivity(new Intent(this, PhotoSearchActivity.class));
            		break;
            	}
            	if (labels.getLabel(20).equals(item)) {
        			ActivityLauncher.openLink(getApplicationContext(), (configInfo = BelraRoApplication.getConfigInfo()).getInstagramURL());
        			break;
        		}
        		if (labels.getLabel(14).equals(item)) {
        			ActivityLauncher.openLink(getApplicationContext(), (configInfo = BelraRoApplication.getConfigInfo()).getLinkedInURL());
        			break;
        		}
            	break;
            case 18:
            	// The session name is taken by position from sessionNames rather than from the row
            	// text. The literal "All Posters" opens option 2 with no key or value.
            	String headerName = sessionNames.get(position);
            	if (headerName.equals("All Posters")) {
            		launchPosterSearch(2, null, null);
            	} else {
            		launchPosterSearch(8, "posterSession", headerName);
            	}
            	break;
            case 20:
            	launchPosterSearch(10, "topic", item);
                break;
            case 21:
            	launchPosterSearch(11, "posterDate", item);
            	break;
            case 22:
            	// Passes the tapped value together with the field it came from, so option 13 can
            	// search that same column, plus the optional filters.
            	map.put("fieldName", getIntent().getStringExtra("field"));
            	map.put("fieldValue", item);
            	if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
	            	map.put("scheduleCode2", scheduleCode2Filter);
				}
				
				if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
					map.put("scheduleCode3", scheduleCode3Filter);
				}
				
				if(StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
					map.put("scheduleCodeApp", scheduleCodeAppFilter);
				}
				
				if(StringUtils.isNotEmpty(sortFilter)) {
					map.put("sortFilter", sortFilter);
				}
				
				if(StringUtils.isNotEmpty(forceStrictSession)) {
					map.put("FORCESTRICTSESSION", forceStrictSession);
				}
                ActivityLauncher.openPresentationSearchWithParams(this, 13, map);
            break;
            default:
            	// Any unlisted menu id acts only on the literal scan row.
            	if ("QR Scan Presentation".equals(item)) {
            		ActivityLauncher.openSimpleScanner(this);
            	}
            	break;
        }
    }
    
    /**
     * Every poster search carries buildCodeFilter, even when it is null, plus the optional key and
     * value.
     */
    public final void launchPosterSearch(int searchOption, String key, String value) {
    	final Bundle b = new Bundle();
    	b.putInt("searchOption", searchOption);
    	b.putString("buildCodeFilter", buildCodeFilter);
    	b.putString(key, value);
        ActivityLauncher.openPosterSearch(this, b);
    }

	@Override
	public final void onResultsLoaded(List results) {
		// The sectioned adapter, with its side index shown, is used for the same ids whose rows
		// hideBookmark hides. Every other menu gets a plain ArrayAdapter that binds text to
		// list_content.
		if(menuId == 22 ||
				menuId == 9 ||
				menuId == 11 ||
				menuId == 10 ||
				menuId == 23){
			adapter = new BoothSectionAdapter(rowLayoutId, this, results);
	    	sideIndexVisible = true;
		} else {
			adapter = new ArrayAdapter<>(this,rowLayoutId,com.velnevio.hmpevents.R.id.list_content,results);
			sideIndexVisible = false;
		}
        
		setAdapter(adapter);
	}
 }
