/*
 * Hosts the exhibitor hub, list, map, booth display and category list fragments, each in its own
 * frame, and switches between them as EventBus events and secondary-menu callbacks arrive.
 * tagStack holds the tag names of the screens shown, in order, and is the shared state that
 * switchFragment, showFrame, onBackPressed and onSaveInstanceState read and push or pop.
 * selectedBoothId is set only while a booth detail is shown, and updateShareMenu shows the share
 * action only then. When the config reports noExHub, the secondary menu is hidden and only the
 * list or the map fragment is created.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.TableSyncBase;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.booth.CompanyKeywordProvider;
import app.exhibitor.BoothIdEvent;
import app.exhibitor.BoothInfoEvent;
import app.exhibitor.CategorySelectedEvent;
import app.exhibitor.SearchClearEvent;
import app.exhibitor.CategoryFilterEvent;
import app.exhibitor.ExhibitorSearchEvent;
import app.exhibitor.InvalidateMapEvent;
import app.exhibitor.MapOpenEvent;
import app.exhibitor.VisitedFilterEvent;
import app.exhibitor.SearchTextEvent;
import app.navigation.ActivityLauncher;
import app.clicks.DetailScreenState;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.EventFragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import org.greenrobot.eventbus.ThreadMode;

import secondarymenu.SecondaryMenuBuilder;
import secondarymenu.TextCallback;

import java.util.Stack;

public class ExhibitorMapActivity extends EventBaseActivity implements TextCallback {
    public static final String MAP_TAG = FragmentType.EXHIBITOR_MAP.getName();
    public static final String LIST_TAG = FragmentType.EXHIBITOR_LIST.getName();
    public static final String DISPLAY_TAG = FragmentType.EXHIBITOR_DISPLAY.getName();
    public static final String HUB_TAG = FragmentType.EXHIBITOR_HUB.getName();
    public static final String CATEGORY_TAG = FragmentType.CATEGORY_LIST.getName();

    public RelativeLayout secondaryMenu = null;

	public Menu optionsMenu = null;

    public Drawable shareIcon = null;

    public String selectedBoothId = null;

	public String categoryArg = "";

    /**
     * Tag names in display order, top = current screen. It may hold the same tag several times in
     * a row, and onBackPressed collapses such runs. peek on an empty Stack throws
     * EmptyStackException, so the handlers that peek need at least one entry.
     */
    public final Stack tagStack = new Stack();

    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(15, getConference());
        optionsMenuHelper.title = "";
    }

    public final void addFragment(BaseConferenceFragment frag, int frameId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is tagged with its screen title, and later findFragmentByTag lookups use
        // that tag.
        transaction.replace(frameId, frag, frag.getScreenTitle());
        transaction.commit();
    }

    /**
     * Creates the hub, list and map fragments in their own frames, each given the event id. None
     * is made visible here, since frame visibility is set by the callers.
     */
    public final void addInitialFragments() {
        Bundle initArgs = new Bundle();
        initArgs.putString("eventIdExtra", getConference().getEventId());
        addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_HUB, initArgs), R.ViewIds.exhibitor_hub_frame);
        addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_LIST, initArgs), R.ViewIds.exhibitor_list_frame);
        addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_MAP, initArgs), R.ViewIds.exhibitor_map_frame);
    }

    public final void setupSecondaryMenu() {
        // secondaryMenu is assigned before the noExHub check, so later setVisibility calls have a
        // view even when the menu is not built.
        secondaryMenu = (RelativeLayout) this.findViewById(R.ViewIds.secondary_menu);
        configInfo = BelraRoApplication.getConfigInfo();

        // Determine whether or not secondary menu should be visible
        if (configInfo.noExHub()) { secondaryMenu.setVisibility(View.GONE); return; }

        LinearLayout menuLayout = (LinearLayout) this.findViewById(R.ViewIds.secondary_menu_icons);
        menuLayout.removeAllViews();

        ImageView barImage = (ImageView) this.findViewById(R.ViewIds.secondary_menu_background_iv);

        // The detail state and builder carry the conference, account, config image source and the
        // bar views that the built menu draws into and reports clicks through.
        DetailScreenState state = new DetailScreenState(this);
        state.conference = getConference();
        state.tracker = this;
        state.account = BelraRoApplication.getAccountDetails();
        state.shareTitle = "ExpoHub";

        SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
        menuBuilder.activity = this;
        menuBuilder.style = appCacheHelper;
        menuBuilder.conference = getConference();
        menuBuilder.imageUrl = getConference().getConfig().getExpoHubJson();
        menuBuilder.barImage = barImage;
        menuBuilder.barLayout = secondaryMenu;
        menuBuilder.menuLayout = menuLayout;
        menuBuilder.state = state;
        menuBuilder.build().show();
    }

	public final void showCategoryList() {
		Bundle initArgs = new Bundle();
		initArgs.putString("categoryArg", categoryArg);
		initArgs.putString("eventIdExtra", getConference().getEventId());
		BaseConferenceFragment f = EventFragmentFactory.create(FragmentType.CATEGORY_LIST, initArgs);

        // With a screen already on the stack, the fragment under the top tag is hidden before the
        // category list replaces the display frame's content. Unlike showBoothDetail, this
        // transaction is not added to the back stack.
        if (!tagStack.isEmpty()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(getSupportFragmentManager().findFragmentByTag((String)tagStack.peek()));
			transaction.replace(R.ViewIds.exhibitor_display_frame, f, CATEGORY_TAG);
            transaction.commit();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.ViewIds.exhibitor_display_frame, f, CATEGORY_TAG);
            transaction.commit();
        }
		tagStack.push(CATEGORY_TAG);
	}

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothIdEvent event) {
	    String boothId = event.boothId;
        showBoothDetail(boothId);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchTextEvent event) {
        // The search text is used as a booth id and goes straight to the booth detail.
        String boothId = event.text;
        showBoothDetail(boothId);
    }

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategorySelectedEvent categorySelectedEvent) {
		categoryArg = categorySelectedEvent.name;
		showCategoryList();
    }

	public final void showBoothDetail(String id) {
		// The id is stored before updateShareMenu so the share action becomes visible for this
		// booth.
		selectedBoothId = id;
		updateShareMenu();

		secondaryMenu.setVisibility(View.GONE);

		Bundle initArgs = new Bundle();
		initArgs.putString("eventIdExtra", getConference().getEventId());
		initArgs.putString("boothIdExtra", id);
		BaseConferenceFragment f = EventFragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, initArgs);

        if (!tagStack.isEmpty()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(getSupportFragmentManager().findFragmentByTag((String)tagStack.peek()));
            transaction.replace(R.ViewIds.exhibitor_display_frame, f, DISPLAY_TAG);
            // Adding the display to the back stack makes getBackStackEntryCount positive, which is
            // what sends onBackPressed into its tag-stack handling.
            transaction.addToBackStack(DISPLAY_TAG);
            transaction.commit();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.ViewIds.exhibitor_display_frame, f, DISPLAY_TAG);
            transaction.addToBackStack(DISPLAY_TAG);
            transaction.commit();
        }
		tagStack.push(DISPLAY_TAG);
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothInfoEvent boothInfoEvent) {
		// Switches to the map and runs the transactions right away. Example: stack [HUB, DISPLAY]
		// becomes [HUB, DISPLAY, MAP], with the display hidden and the map shown before this
		// handler returns.
		String old = (String)tagStack.peek();
		switchFragment(MAP_TAG, old, true);
    }

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MapOpenEvent mapOpenEvent) {
		setNavTitle("");
        optionsMenuHelper.title = "";
		String old = (String)tagStack.peek();
		switchFragment(MAP_TAG, old, false);
        // InvalidateMapEvent is posted only after the map fragment has been switched in.
        org.greenrobot.eventbus.EventBus.getDefault().post(new InvalidateMapEvent());
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ExhibitorSearchEvent searchEvent) {
		String old = (String)tagStack.peek();
		switchFragment(MAP_TAG, old, false);
    }

	/**
	 * Moves from the screen tagged switchOut to the one tagged frag and pushes frag through
	 * showFrame. Any target other than the display clears the selected booth and hides the share
	 * action, and it shows the secondary menu unless noExHub. The hide and show transaction runs
	 * only when fragments with both tags exist; otherwise only the frame visibility changes.
	 */
	public final void switchFragment(String frag, String switchOut, boolean immediate) {
        if (frag.equals(DISPLAY_TAG)) {
            secondaryMenu.setVisibility(View.GONE);
        } else {
            selectedBoothId = null;
            updateShareMenu();
			configInfo = BelraRoApplication.getConfigInfo();
            if (!configInfo.noExHub()) {
                secondaryMenu.setVisibility(View.VISIBLE);
            }
        }
        showFrame(frag);
        if (tagStack.isEmpty()) {
            if (getSupportFragmentManager().findFragmentByTag(frag) != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
				transaction.show(getSupportFragmentManager().findFragmentByTag(frag));
                transaction.commit();
            }
        } else {
            // Both lookups must find a fragment. With a missing tag, for example the "" passed
            // from a restored state, no hide or show is committed.
            if (getSupportFragmentManager().findFragmentByTag(frag) != null && getSupportFragmentManager().findFragmentByTag(switchOut) != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(getSupportFragmentManager().findFragmentByTag(switchOut));
                transaction.show(getSupportFragmentManager().findFragmentByTag(frag));
                transaction.commit();
            }
        }

		// For the category list, the tag showFrame just pushed is popped and showCategoryList
		// pushes it again, so the stack gains one entry, not two.
		if (frag.equalsIgnoreCase(CATEGORY_TAG)) {
			tagStack.pop();
			showCategoryList();
		}

		if (immediate) {
            FragmentManager manager = getSupportFragmentManager();
            // executePendingTransactions runs the commits above now, so the fragment change is
            // visible to code that runs right after.
            manager.executePendingTransactions();
        }
    }

    /**
     * Maps a tag to its frame, with the display frame for DISPLAY_TAG and any unknown tag, then
     * pushes the tag and makes the frame visible. Frames are only ever set visible here, never
     * hidden.
     */
    public final void showFrame(String tag) {
        int frameId = R.ViewIds.exhibitor_display_frame;

        if (tag.equals(LIST_TAG)) {
            frameId = R.ViewIds.exhibitor_list_frame;
        } else if (tag.equals(HUB_TAG)) {
            frameId = R.ViewIds.exhibitor_hub_frame;
        } else if (tag.equals(MAP_TAG)) {
            frameId = R.ViewIds.exhibitor_map_frame;
        } else if (tag.equals(CATEGORY_TAG)) {
			frameId = R.ViewIds.exhibitor_category_list_frame;
		}

        tagStack.push(tag);
        findViewById(frameId).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A missing or null OPENFRAGMENTEXTRA becomes "", so the equalsIgnoreCase checks below
        // never see null.
        String frag = "";
        if (extras != null) {
            frag = extras.getString("OPENFRAGMENTEXTRA");

            if (frag == null) {
                frag = "";
            }
        }

        // The layout must be inflated before setupSecondaryMenu, which looks up its views.
        setContentView(R.layout.exhibitor_map_holder);

        setupSecondaryMenu();

        Intent intentObj = getIntent();
        String id = intentObj.getStringExtra("boothId");

		configInfo = BelraRoApplication.getConfigInfo();
        // Without the hub, only one fragment is created. The map is chosen when showMapExtra is
        // true or OPENFRAGMENTEXTRA matches MAP_TAG ignoring case. Otherwise the list is created,
        // and a boothId extra opens that booth's detail on top of it.
        if (configInfo.noExHub()) {
            Bundle initArgs = new Bundle();
            initArgs.putString("eventIdExtra", getConference().getEventId());

            if (getIntent().getBooleanExtra("showMapExtra",false) || frag.equalsIgnoreCase(MAP_TAG)) {
                addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_MAP, initArgs), R.ViewIds.exhibitor_map_frame);
                showFrame(MAP_TAG);
                return;
            }
            addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_LIST, initArgs), R.ViewIds.exhibitor_list_frame);
            if (id != null) {
                showBoothDetail(id);
            } else {
                showFrame(LIST_TAG);
            }
            return;
        }

        // showEXExtra is tested before savedInstanceState, so an intent carrying it rebuilds the
        // screens even when the activity is recreated. This branch and the final else do the same
        // steps.
        if(getIntent().getBooleanExtra("showEXExtra", false)){
            addInitialFragments();

            boolean showMap = false;

            if (intentObj.getBooleanExtra("showMapExtra", false)) {
                showMap = true;
            } else if (frag.equalsIgnoreCase(MAP_TAG)){
                showMap = true;
            }

            // A booth id takes priority over the map request. Without either, the hub frame is
            // shown and its tag becomes the first stack entry.
            if (id != null) {
                showBoothDetail(id);
            } else if (showMap) {
                findViewById(R.ViewIds.exhibitor_map_frame).setVisibility(View.VISIBLE);
                tagStack.push(FragmentType.EXHIBITOR_MAP.getName());
            } else {
                findViewById(R.ViewIds.exhibitor_hub_frame).setVisibility(View.VISIBLE);
                tagStack.push(FragmentType.EXHIBITOR_HUB.getName());
            }
        } else if (savedInstanceState != null) {
            // Restore the fragment that was active before recreation
            String containerRef = savedInstanceState.getString("savedActiveFragTag");

            // On a recreated activity, tagStack is a new empty stack, so old stays "" and
            // switchFragment only changes frame visibility for the saved tag.
            String old = "";
            if (tagStack != null && tagStack.size() > 0) {
                old = (String)tagStack.peek();
            }
            switchFragment(containerRef, old, true);
        } else {
            addInitialFragments();

            boolean showMap = false;

            if (intentObj.getBooleanExtra("showMapExtra",false)) {
                showMap = true;
            } else if (frag.equalsIgnoreCase(MAP_TAG)){
                showMap = true;
            }

            if(id != null){
                showBoothDetail(id);
            } else if (showMap) {
                findViewById(R.ViewIds.exhibitor_map_frame).setVisibility(View.VISIBLE);
                tagStack.push(FragmentType.EXHIBITOR_MAP.getName());
            } else {
                findViewById(R.ViewIds.exhibitor_hub_frame).setVisibility(View.VISIBLE);
                tagStack.push(FragmentType.EXHIBITOR_HUB.getName());
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

        // The menu and the share item's original icon are kept so updateShareMenu can restore the
        // icon after clearing it. The call below makes the first state match selectedBoothId.
        optionsMenu = menu;
        MenuItem share = menu.findItem(R.id.share);
        shareIcon = share.getIcon();
        updateShareMenu();
        	
        return result;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();

        String frag = "";
        if (extras != null) {
            frag = extras.getString("OPENFRAGMENTEXTRA");

            if (frag == null) {
                frag = "";
            }
        }

        // The layout is inflated again and the fragments are recreated. tagStack is not cleared,
        // so the new entries are pushed on top of the ones already there.
        setContentView(R.layout.exhibitor_map_holder);

        setupSecondaryMenu();

        String id = intent.getStringExtra("boothId");

		configInfo = BelraRoApplication.getConfigInfo();
        if (configInfo.noExHub()) {
            Bundle initArgs = new Bundle();
            initArgs.putString("eventIdExtra", getConference().getEventId());

            // Same selection rules as in onCreate, except that no saved state is consulted.
            if (intent.getBooleanExtra("showMapExtra",false) || frag.equalsIgnoreCase(MAP_TAG)) {
                addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_MAP, initArgs), R.ViewIds.exhibitor_map_frame);
                showFrame(MAP_TAG);
                return;
            }
            addFragment(EventFragmentFactory.create(FragmentType.EXHIBITOR_LIST, initArgs), R.ViewIds.exhibitor_list_frame);
            if (id != null) {
                showBoothDetail(id);
            } else {
                showFrame(LIST_TAG);
            }
            return;
        }

        intent.getBooleanExtra("showEXExtra", false);

        addInitialFragments();

        boolean showMap = false;

        if (intent.getBooleanExtra("showMapExtra",false)) {
            showMap = true;
        } else if (frag.equalsIgnoreCase(MAP_TAG)){
            showMap = true;
        }

        if(id != null){
            showBoothDetail(id);
        } else if (showMap) {
            findViewById(R.ViewIds.exhibitor_map_frame).setVisibility(View.VISIBLE);
            tagStack.push(FragmentType.EXHIBITOR_MAP.getName());
        } else {
            findViewById(R.ViewIds.exhibitor_hub_frame).setVisibility(View.VISIBLE);
            tagStack.push(FragmentType.EXHIBITOR_HUB.getName());
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The share action is visible only while selectedBoothId is set, and that id, with the
        // event id, selects the booth row that is shared.
        if (item.getItemId() == R.id.share) {
			// Get the booth data
			TableSyncBase repo = new CompanyKeywordProvider(BelraRoApplication.instance);
			PresentationSearchCriteria boothCriteria = new PresentationSearchCriteria();
			boothCriteria.putParam("appEventID", getConference().getEventId());
			boothCriteria.putParam("boothID", this.selectedBoothId);
			BoothData booth = (BoothData) repo.q(boothCriteria);

			ActivityLauncher.openShareable(this, new BoothShareable(booth));

			return true;
		}

		return super.onOptionsItemSelected(item);
    }

    public final void updateShareMenu() {
        // Before onCreateOptionsMenu has run, optionsMenu is null and this does nothing.
        // Afterwards, the share item is shown and enabled with the stored icon exactly when a
        // booth is selected.
        if (optionsMenu != null) {
            MenuItem share = optionsMenu.findItem(R.id.share);
            if (share != null) {
                if (this.selectedBoothId != null) {
                    share.setIcon(shareIcon);
                    share.setEnabled(true);
                    share.setVisible(true);
                } else {
                    share.setIcon(null);
                    share.setEnabled(false);
                    share.setVisible(false);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The top tag is saved under savedActiveFragTag, and onCreate reads it back to restore
        // that screen.
        String save = (String) tagStack.peek();
        outState.putString("savedActiveFragTag", save);
        super.onSaveInstanceState(outState);
    }

	@Override
	public final void onTextChanged(String callback) {
		// Each known callback value switches to the list or the hub, and the list cases post their
		// filter or clear event first. Any callback, known or not, then clears the selected booth.
		if (callback.equals("58")) {
			categoryArg = "";
			org.greenrobot.eventbus.EventBus.getDefault().post(new CategoryFilterEvent());
			switchFragment(LIST_TAG, (String)tagStack.peek(), false);
		} else if (callback.equals("60")) {
			String old = (String)tagStack.peek();
			switchFragment(HUB_TAG, old, false);
		} else if (callback.equals("56")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SearchClearEvent());
			switchFragment(LIST_TAG, (String)tagStack.peek(), false);
        } else if (callback.equals("62")) {
			org.greenrobot.eventbus.EventBus.getDefault().post(new VisitedFilterEvent());
			switchFragment(LIST_TAG, (String)tagStack.peek(), false);
		}

        selectedBoothId = null;
        updateShareMenu();
	}

    @Override
    public final void onBackPressed() {
        // Every back press clears the titles and the selection and shows the secondary menu unless
        // noExHub, even when the activity then finishes.
        setNavTitle("");
        optionsMenuHelper.title = "";

        selectedBoothId = null;
        updateShareMenu();
        configInfo = BelraRoApplication.getConfigInfo();
        if (!configInfo.noExHub()) {
            secondaryMenu.setVisibility(View.VISIBLE);
        }

        // Count the fragment manager's back stack entries
        int frags = 0;
        FragmentManager fm = getSupportFragmentManager();
        frags += fm.getBackStackEntryCount();

        // The tag-stack handling runs only when the fragment manager has back stack entries.
        // Otherwise the default back behaviour applies.
        if (frags > 0) {
            if (tagStack.isEmpty()) { finish(); return; }

            String old = "";
            old = (String)tagStack.pop();
            // The top tag and any identical tags directly below it are removed, so repeated pushes
            // of one screen take a single back press.
            while (!tagStack.isEmpty() && old.equals(tagStack.peek())) {
                tagStack.pop();
            }

            String temp = "";
            if (!tagStack.isEmpty()) { temp = (String) tagStack.peek(); }

            if (!temp.isEmpty()) {
                // Example: stack [HUB, DISPLAY, DISPLAY] loses both DISPLAY entries, so temp is
                // HUB. switchFragment pushes HUB again, giving [HUB, HUB], and the pop below
                // leaves [HUB].
                switchFragment(temp, old, true);
                if (!tagStack.isEmpty()) {
                    tagStack.pop();
                }
            } else {
                // With no earlier screen left on the stack, the activity finishes.
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
