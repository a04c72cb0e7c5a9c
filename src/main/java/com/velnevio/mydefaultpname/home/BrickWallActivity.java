/*
 * Builds the event's home screen: a tiled "Brickwall" grid with an optional sticky banner, plus
 * secondary and tertiary menu bars. onCreate injects dependencies, may start the intro audio once
 * per client and event, binds the layout and starts a BrickWallLoadTask. The static loadGrid and
 * populateTiles take the activity as a parameter to fetch the grid and build its tiles and banner.
 * onStart loads the unread badge count off the main thread; the observers are kept in
 * pendingObservers until onDestroy disposes them. EventBus events refresh the grid or rebuild the
 * header banner loader, and swipe-to-refresh queues a schedule refresh.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.core.view.TableSyncBase;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.PreferenceStore;

import butterknife.BindView;

import coil.request.StickyBannerPaddingListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.ui.TaskCallable;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.container.ContainerNavigator;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerSettings;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.twitter.sdk.android.tweetui.StringUtils;

import events.PresenterResult;
import events.NoConnectionEvent;
import app.model.AdCollectionEvent;
import events.HomeGridEvent;

import app.clicks.DetailScreenState;

import app.homescreen.WidgetClickHandler;
import homescreen.TileController;
import homescreen.UiRunnable;

import app.navigation.ActivityLauncher;

import app.shared.ActionHolder;

import app.images.ImageLoaderHelper;

import app.home.listeners.BadgeCountHandler;
import app.home.listeners.BlurUpdateEvent;
import app.home.listeners.DisposeConsumer;
import app.home.listeners.GridUpdatedEvent;
import app.home.listeners.HomeScreenGridDaoHolder;

import banner.BannerClickListener;

import secondarymenu.SecondaryMenuBuilder;

import imaging.DisplayOptions;

import mathutil.MathUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;

import handlers.ErrorConsumer;

import app.helper.SourceModule;

import app.database.EntityDatabaseHelper;

import services.ServiceStarter;

import inject.HasCustomSupportInject;

import io.getstream.chat.android.offline.repository.domain.message.internal.StickyBannerHelper;
import io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;

import views.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util4.ColorUtils;

import dagger.android.AndroidInjection;

import viewmodel.ViewModelFactory;

/**
 * The grid-style home screen (a.k.a. "the brick wall").
 *
 */
public class BrickWallActivity extends EventBaseActivity implements HasCustomSupportInject, SwipeRefreshLayout.OnRefreshListener {

	public static final int DEFAULT_FLAG = 0;

	@BindView(R.id.tertiary_menu_icons)
	LinearLayout tertiaryMenuIconLayout;
	@BindView(R.id.tertiary_menu_background_iv)
	ImageView tertiaryMenuBackground;
	@BindView(R.id.tertiary_menu)
	RelativeLayout tertiaryMenuLayout;

	@BindView(R.id.brickwall)
	TableLayout brickwall;
	@BindView(R.id.brickwall_scroller)
	ScrollView scrollView;
	@BindView(R.id.sticky_banner_iv)
	ImageView stickyBanner;
	@BindView(R.id.full_view)
	View fullView;
	@BindView(R.id.loading)
	View loading;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.secondary_menu)
	RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout = null;
	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	
	/**
	 * Replaced on each populateTiles call with a non-null grid.
	 */
	public TileController tileController = null;
	public ActionHolder tracker = null;
	/**
	 * Set only by setupSecondaryMenu after its checks pass. onResume uses it to rebuild the
	 * secondary menu.
	 */
	public HomeScreenGrid screenGrid;

	public ViewModelFactory presenter;

	/**
	 * Gets one badge observer per onStart, so it grows with each start until onDestroy disposes
	 * every entry.
	 */
	public final ArrayList pendingObservers = new ArrayList();

	/**
	 * Same query as the grab-bag screen, but with grid type "Brickwall" and no widget id. It
	 * returns null when nothing is stored.
	 */
	public static HomeScreenGrid loadGrid(BrickWallActivity activity) {
		TableSyncBase dao = new HomeScreenGridDaoHolder(activity.getApplicationContext());
		PresentationSearchCriteria pSearch = new PresentationSearchCriteria();
		pSearch.putParam("appEventID", activity.getConference2()
				.getEventId());
		pSearch.putParam("gridType", "Brickwall");

		return (HomeScreenGrid) dao.q(pSearch);
	}

	public static void populateTiles(BrickWallActivity activity, HomeScreenGrid grid) {
		// A missing grid only queues the background task for the event. The activity stays open
		// with an empty wall.
		if (grid == null) {
			ActivityLauncher.enqueueTaskById(23, activity.getConference2()
					.getEventId());
		} else {
			// Stays an empty list when there is no account, so TileController always gets a list.
			List flatRoleTiles = new ArrayList<>();
			if (BelraRoApplication.getAccountDetails() != null) {
				flatRoleTiles = BelraRoApplication.getAccountDetails().getRoleTiles();
			}
			activity.tileController = new TileController(activity,
					grid, flatRoleTiles, activity.scrollView, activity.tracker);
			activity.tileController.setRootView(activity.scrollView);

			// Tiles are built only when both account details and config are present. Without them,
			// the controller exists but the wall stays empty.
			if (BelraRoApplication.getAccountDetails() != null) {
				activity.configInfo = BelraRoApplication.getConfigInfo();
				if (activity.configInfo != null) {
					activity.tileController.buildTiles(activity.brickwall, activity.getConference2(),
							new MultiRoleCallback(15, BelraRoApplication.getAccountDetails().getAccountAccessLevel(),
							new WidgetClickHandler(activity, activity.getConference2(),
									BelraRoApplication.getAccountDetails(), activity.tracker,
							activity.configInfo = BelraRoApplication.getConfigInfo())));
				}
			}

			// The banner section runs only when the grid defines sticky banners and an account
			// exists.
			if (grid.getStickyBanners() != null) {
				if (BelraRoApplication.getAccountDetails() != null) {
					StickyBanners stickyBanners = grid.getStickyBanners();
					StickyBannerHelper stickyBannerHelper = new StickyBannerHelper(activity, activity.appCacheHelper,
							grid.getImageBaseUrl(), BelraRoApplication.getAccountDetails(), activity.tracker, stickyBanners.getSettings());

					ImageView stickyBanner = activity.stickyBanner;
					TableLayout brickwall = activity.brickwall;
					Collection<StickyBanner> bannerCollection = stickyBanners.getBannerCollection();
					StickyBanner chosenBanner;
					chosenBanner = null;

					if (bannerCollection != null && !bannerCollection.isEmpty()) {
						// Pattern: month/day/year with a 12-hour clock and AM/PM marker, parsed in
						// the device's default time zone and locale.
						SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy hh:mm a");
						ArrayList<StickyBanner> eligibleBanners = new ArrayList<>();

						for(StickyBanner stickyBnr: bannerCollection)
						{
							// A banner with both times set, while sunrise/sunset is enabled, is
							// eligible only if now falls strictly between them. Every other banner
							// is always eligible.
							if(stickyBnr.getSunrise() != null && stickyBnr.getSunset() != null
									&& ((StickyBannerSettings)stickyBannerHelper.settings).isSunriseSunsetEnabled()) {
								try {
									Date todaysDate = new Date();
									Date sunriseDate = sdf.parse(stickyBnr.getSunrise());
									Date sunsetDate = sdf.parse(stickyBnr.getSunset());
									if(sunriseDate.before(todaysDate) && sunsetDate.after(todaysDate)
											&& ((StickyBannerSettings)stickyBannerHelper.settings).isSunriseSunsetEnabled()){
										eligibleBanners.add(stickyBnr);
									}
								} catch (ParseException e) {
									// A banner whose time fails to parse is left out of the
									// eligible list.
									e.printStackTrace();
								}
							} else {
								eligibleBanners.add(stickyBnr);
							}
						}

						// A single eligible banner is taken even if it was the last one shown, and
						// lastBannerId is not updated in this branch.
						if(eligibleBanners.size() == 1)
								for(StickyBanner eligibleBanner : eligibleBanners) {
									chosenBanner = eligibleBanner;
								}
						else {
							// Weighted random pick, skipping the previously chosen banner
							float chanceSum = 0;
							// chanceSum totals the weights of every eligible banner except the
							// last one shown.
							for (StickyBanner b : eligibleBanners) {
								// StickyBannerHelper.lastBannerId holds the id of the last chosen banner and is static, so
								// that banner is left out of the next draw while the process
								// lives.
								if (b.getInternalId() != StickyBannerHelper.lastBannerId) {
									chanceSum += b.getChanceMult();
								}
							}
							Random random = new Random();
							float rand = MathUtils.interpolate(chanceSum, 0, random.nextFloat(), 0);
							float rangeMax = 0;
							// Walks the same banners, adding weights to a running total, and takes
							// the first banner whose total exceeds rand. Example: weights 1 and 3
							// with rand 2.0 give totals 1 and then 4, so the second banner is
							// chosen. With no eligible banners, or rand at or above the total, no
							// banner is chosen.
							for (StickyBanner b : eligibleBanners) {
								if (b.getInternalId() != StickyBannerHelper.lastBannerId) {
									rangeMax += b.getChanceMult();
									if (rand < rangeMax && chosenBanner == null) {
										chosenBanner = b;
									}
								}
							}
							// Stores the pick so the next draw skips it.
							if(chosenBanner != null)
								StickyBannerHelper.lastBannerId = chosenBanner.getInternalId();
						}
					}

					if (chosenBanner != null) {
						// Landscape orientation selects the landscape image; otherwise the
						// portrait image is used.
						String imageName = StringUtils.isLandscape((BrickWallActivity) stickyBannerHelper.activity)
								? chosenBanner.getLandImage() : chosenBanner.getPortImage();

						// Only banners with a positive id are reported, as the id text with
						// "ItemViewed".
						if (chosenBanner.getId() > 0) {
							((ActionHolder) stickyBannerHelper.tracker).reportEvent("" + chosenBanner.getId(), "ItemViewed");
						}
						stickyBanner.setAlpha(chosenBanner.getOpacity());
						stickyBanner.setContentDescription(chosenBanner.getAccessibilityLabel());
						StickyBannerPaddingListener listener = new StickyBannerPaddingListener(brickwall);
						stickyBanner.setOnClickListener(new BannerClickListener(stickyBannerHelper, chosenBanner,
								stickyBanner));
						((ImageLoaderHelper) stickyBannerHelper.imageLoader).displayImage(stickyBanner, (String) stickyBannerHelper.imageBaseUrl + imageName,
								(DisplayOptions) stickyBannerHelper.displayOptions, listener);
					}
				}
			}
		}
	}

	/**
	 * Sets up the options-menu helper and a header banner loader for "Home". BlurUpdateEvent later
	 * replaces that loader.
	 */
	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(7, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
				imageCacheHelper, appCacheHelper, tracker).build
				("Home");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so injected members are set before the base class sets up.
		AndroidInjection.inject(this);

		super.onCreate(savedInstanceState);
		tracker = getEventDataHelper();
		if (BelraRoApplication.getAccountDetails() != null) {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.logToCrashlytics(BelraRoApplication.getAccountDetails().getAccountID());
		}

		// Intro audio plays only when the config has a non-empty audio URI and the preference
		// keyed clientId + "audioPlayed" + eventId reads "-1". Writing "audioPlayed" afterwards
		// stops later launches from replaying it.
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			if (StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getAudioIntro())) {
				if("-1".equals(PreferenceStore.getValue(getConference2().getClientId() +
						"audioPlayed" + getConference2().getEventId()))) {
					Intent intent = new Intent(getApplicationContext(), IntroAudioService.class);

					intent.putExtra("uriExtra", (configInfo = BelraRoApplication.getConfigInfo()).getAudioIntro());

					intent.setAction("ACTION_PLAY");
					ServiceStarter.startService(this, intent);

					PreferenceStore.putValue(getConference2().getClientId() + "audioPlayed" +
							getConference2().getEventId(), "audioPlayed");
				}
			}
		}

		// Binding must come before setOnRefreshListener, because swipeRefreshLayout is a bound
		// view.
		setContentAndBind(R.layout.brickwall);

		BrickWallLoadTask loadTask = new BrickWallLoadTask();
		// The task holds the activity only weakly, so a running task does not keep a finished
		// activity from being garbage-collected.
		loadTask.activityRef = new WeakReference<>(this);
		loadTask.execute();

		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The callable and the first BadgeCountHandler map run on the io scheduler. The result
		// reaches the second BadgeCountHandler on the main thread, and errors go to ErrorConsumer.
		TaskCallable unreadMessages = new TaskCallable(this, 9);
		Single badgeSingle =
				io.reactivex.rxjava3.core.Single.fromCallable(unreadMessages)
				.map(new BadgeCountHandler(this))
				.subscribeOn(Schedulers.io());
		Scheduler scheduler = AndroidSchedulers.mainThread();
		Single observedSingle = badgeSingle.observeOn(scheduler);
		ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BadgeCountHandler(this),
				new ErrorConsumer(12));
		observedSingle.subscribe(observer);
		pendingObservers.add(observer);

		// Notify when an ad view tile is present
		if (brickwall.getChildCount() > 0) {
			for (int j = 0; j < brickwall.getChildCount(); j++) {
				TableRow row = (TableRow) brickwall.getChildAt(j);
				for (int k = 0; k < row.getChildCount(); k++) {
					View cell = row.getChildAt(k);
					String tag = cell.getTag().toString();
					if (tag.equalsIgnoreCase("adView")) {
						EventBus.getDefault().post(new AdCollectionEvent());
						return;
					}
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Disposes every badge observer before the base class tears down, so none delivers into a
		// destroyed activity.
		pendingObservers.forEach(new DisposeConsumer());
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(HomeGridEvent event) {
		// Hands the event to a UiRunnable on the main thread.
		runOnUiThread(new UiRunnable(17, this, event));
	}

	@Subscribe(priority = 1)
	public void onEvent(GridUpdatedEvent event) {
		// Grid updates are handled by a BrickWallRefresher on the main thread.
		Runnable runnable = new BrickWallRefresher(this);
		runOnUiThread(runnable);
	}

	@Subscribe(priority = 1)
	public void onEvent(BlurUpdateEvent event)  {
		AppInfo info = getAppInfo();
		EntityDatabaseHelper imageCacheHelper = this.imageCacheHelper;
		ImageLoaderHelper appCacheHelper = this.appCacheHelper;
		ActionHolder tracker1 = this.tracker;
		SourceModule module = new SourceModule();

		io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder loaderBuilder =
				new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder();
		loaderBuilder.appInfo = info;
		loaderBuilder.bannerDao = imageCacheHelper;
		loaderBuilder.imageLoader = appCacheHelper;
		loaderBuilder.tracker = tracker1;
		loaderBuilder.imageListener = module;
		bannerLoader = loaderBuilder.build("Home");
	}

	@Override
	public final void onBackPressed() {
		// Finishes this activity and those below it in the task, then opens a container. The
		// container type defaults to 2 when no preference is stored.
		finishAffinity();
		// Get the container type to load
		int containerType = PreferenceStore.getPreferences().getInt("loadedContainerType", 2);
		// Get the event ID to load
		String eventID = "7380";
		// Navigate to the container for that event
		new ContainerNavigator(containerType, eventID).navigate(this, true);
	}

	/**
	 * Sets up the secondary menu for the given grid.
	 */
	public final void setupSecondaryMenu(HomeScreenGrid grid) {
		// Collapses the bar to height 0 when there is no account, no config or no grid, or when
		// the grid hides the menu. Otherwise it remembers the grid and builds the bar from the
		// config's menus JSON. The detail state carries the Facebook URL as its name and the
		// Twitter URL as its subtitle.
		if (BelraRoApplication.getAccountDetails() != null) {
			configInfo = BelraRoApplication.getConfigInfo();
			if (configInfo == null || grid == null || grid.hideSecondaryMenu()) {
				ViewUtils.setHeight(0, secondaryMenuLayout);
				return;
			}

			this.screenGrid = grid;

			DetailScreenState extraState = new DetailScreenState(this);
			extraState.conference = getConference2();
			extraState.account = BelraRoApplication.getAccountDetails();
			extraState.sharer = getEventDataHelper();
			extraState.name = getConference2().getConfig().getFacebookURL();
			configInfo = BelraRoApplication.getConfigInfo();
			extraState.subtitle = configInfo.getTwitterURL();

			SecondaryMenuBuilder secondaryMenuBuilder = new SecondaryMenuBuilder();
			secondaryMenuBuilder.activity = this;
			secondaryMenuBuilder.style = appCacheHelper;
			secondaryMenuBuilder.conference = getConference2();
			configInfo = BelraRoApplication.getConfigInfo();
			secondaryMenuBuilder.imageUrl = configInfo.getMenusJson();
			secondaryMenuBuilder.barImage = secondaryMenuBackground;
			secondaryMenuBuilder.barLayout = secondaryMenuLayout;
			secondaryMenuBuilder.menuLayout = secondaryMenuIconLayout;
			secondaryMenuBuilder.state = extraState;
			secondaryMenuBuilder.external = false;

			secondaryMenuBuilder.build().show();
		} else {
			ViewUtils.setHeight(0, secondaryMenuLayout);
		}
	}


	/**
	 * Refresh data
	 */
	@Override
	public final void onRefresh() {
		// Hides the spinner at once; the actual refresh runs through queued work and events.
		// Offline, it posts NoConnectionEvent instead. Without account details it does nothing.
		swipeRefreshLayout.setRefreshing(false);

		if (BelraRoApplication.getAccountDetails() != null) {
			if (app.share.ShareIntentHelper.isOnline(getApplicationContext())) {
				ActivityLauncher.enqueueEventInfoWork(this,
						BelraRoApplication.getAccountDetails().getAppEventID(),
						RetrieveEventInfoRxWorkService.ServiceType.REFRESH_SCHEDULE);
				EventBus.getDefault().post(new PresenterResult(BelraRoApplication
						.getAccountDetails().getAppEventID()));
			} else {
				EventBus.getDefault().post(new NoConnectionEvent());
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// Skipped until setupSecondaryMenu has stored a grid.
		if (screenGrid != null) {
			setupSecondaryMenu(screenGrid);
		}

		// Lead retrieval menu
		DetailScreenState extraState;
		SecondaryMenuBuilder secondaryMenuBuilder;
		// The tertiary bar needs account details, config and the enabled flag; otherwise it
		// collapses to height 0. Its menu JSON is parsed with Gson, edited, then serialized again
		// and passed as imageUrl.
		if (BelraRoApplication.getAccountDetails() != null
				&& (configInfo = BelraRoApplication.getConfigInfo()) != null && isVelriVikEnabled()) {
			extraState = new DetailScreenState(this);
			extraState.conference = getConference2();
			extraState.account = BelraRoApplication.getAccountDetails();
			extraState.sharer = getEventDataHelper();
			extraState.name = getConference2().getConfig().getFacebookURL();
			configInfo = BelraRoApplication.getConfigInfo();
			extraState.subtitle = configInfo.getTwitterURL();

			secondaryMenuBuilder = new SecondaryMenuBuilder();
			secondaryMenuBuilder.activity = this;
			secondaryMenuBuilder.style = appCacheHelper;
			secondaryMenuBuilder.conference = getConference2();

			com.google.gson.Gson gson = new com.google.gson.Gson();
			configInfo = BelraRoApplication.getConfigInfo();
			SecondaryMenuJson behavior = (SecondaryMenuJson) gson.fromJson(configInfo.getVelriVikMenu(), SecondaryMenuJson.class);
			String menuString;
			// Only the first button whose label matches the localized "instructions" string (any
			// case) becomes a popup of style 1, with its body taken from the config's instruction
			// text.
			for (SecondaryMenuButton button : behavior.getHsMenuBtns()) {
				menuString = getResources().getString(R.string.instructions);
				if (button.getAccessibilityLabel().equalsIgnoreCase(menuString)) {
					button.setPopUpStyle(1);
					button.setPopUpTitle(button.getAccessibilityLabel());
					configInfo = BelraRoApplication.getConfigInfo();
					button.setPopUpBody(configInfo.getVelriVik().getInstructions().getText());
					break;
				}
			}
			menuString = gson.toJson(behavior);
			secondaryMenuBuilder.imageUrl = menuString;
			secondaryMenuBuilder.barImage = tertiaryMenuBackground;
			secondaryMenuBuilder.barLayout = tertiaryMenuLayout;
			secondaryMenuBuilder.menuLayout = tertiaryMenuIconLayout;
			secondaryMenuBuilder.state = extraState;
			// Unlike the secondary bar, this bar shows its background image, and external is left
			// unset.
			secondaryMenuBuilder.showBarImage = true;

			secondaryMenuBuilder.build().show();
		} else {
			ViewUtils.setHeight(0, tertiaryMenuLayout);
		}

		if (BelraRoApplication.getAccountDetails() != null) {
			configInfo = BelraRoApplication.getConfigInfo();
			if (configInfo != null) {
				// Called on every resume while account and config exist.
				ColorUtils.showRateAppDialog(BelraRoApplication.getAccountDetails(),
						configInfo = BelraRoApplication.getConfigInfo(), permissionHelper, this);
			}
		}
	}

	@Override
	public final void onConferenceChanged() {
		// Skips the view change once the activity is finishing or destroyed.
		if (!isDestroyed() && !isFinishing()) {
			loading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onDataReady() {
		if (!isDestroyed() && !isFinishing()) {
			loading.setVisibility(View.GONE);
		}
	}

	@Override
	public final LifecycleOwner getLifecycleOwner() {
		// The activity serves as its own lifecycle owner and, below, as its own ViewModel store
		// owner.
		return this;
	}

	@Override
	public final ViewModelStoreOwner getViewModelStore2() {
		return this;
	}

	/**
	 * Save scroll position
	 */
	@Override
	public final void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Save scroll position
		outstate.putInt("scrollState", scrollView.getScrollY());
		// Overwrite with both scroll coordinates
		int[] scrollState = { scrollView.getScrollX(), scrollView.getScrollY() };
		// Replaces the single int stored above with the {x, y} array that restore reads.
		outstate.putIntArray("scrollState", scrollState);
	}
	
    /**
     * Restore scroll position
     */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore scroll position
		final int[] scroll = savedInstanceState.getIntArray("scrollState");
		if (scroll != null) {
			// ScrollRestorer runs after layout, once the view's message queue reaches it.
			scrollView.post(new ScrollRestorer(this, scroll));
		}
	}

	@Override
	public final ViewModelFactory getChatHook() {
		return presenter;
	}	
}
