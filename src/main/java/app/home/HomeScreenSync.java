/*
 * Keeps the stored home screen grids in step with the server as a ConferenceTask whose mode picks
 * the job. The non-zero mode downloads the main grid, saves it tagged Brickwall and posts
 * GridUpdatedEvent. Mode 0 reads the stored Brickwall grids back. Through processWidget and
 * downloadGrabBag it fetches each grab bag widget's own grid, saves that grid tagged GrabBag with
 * the widget's id, and posts WidgetRemovedEvent. needsSync tells whether mode 0 has work; the
 * download mode always reports that it does.
 */
package app.home;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;

import app.di2.NetworkModule;

import java.io.IOException;
import java.util.List;

import app.homescreen.HomeScreenGridSaver;

import app.network.ConferenceTask;

import retrofit2.Call;

import app.home.listeners.HomeScreenGridDaoHolder;

import app.home.listeners.GridUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import widgets.WidgetRemovedEvent;

/**
 * Downloads and stores the HomeScreen Grids
 *
 */
public final class HomeScreenSync extends ConferenceTask {

	// 0 processes the stored grab bag grids, any other value downloads the home screen grid
	public final int mode;

	public HomeScreenSync(int mode, Conference conference) {
		super(conference);
		this.mode = mode;
	}

	@Override public final boolean sync() {
		switch (mode) {
			case 0: {
				boolean success = true;
				Conference myConf =  conference;
				String eventID = myConf.getEventId();
				String clientID = myConf.getClientId();

				// No table is cleared here: the brick wall's widgets, rows and icons were saved by
				// mode 1 just before, and the grid saver replaces each grab bag's grid with its rows.

				HomeScreenGridDaoHolder h = new HomeScreenGridDaoHolder(BelraRoApplication.instance);
				PresentationSearchCriteria criteria = new PresentationSearchCriteria();
				criteria.putParam("appEventID", eventID);
				criteria.putParam("gridType", "Brickwall");
				// Only this event's grids saved as Brickwall are read, so grab bag grids saved by
				// downloadGrabBag are not walked again here.
				List<HomeScreenGrid> homeScreenGridList = h.query(criteria);

				// Process each grid & its widgets
				if (homeScreenGridList != null && homeScreenGridList.size() > 0) {
					for (int i = 0; i < homeScreenGridList.size(); i++) {
						HomeScreenGrid grid = homeScreenGridList.get(i);
						for (HomeScreenWidget w : grid.getWidgetsCollection()) {
							// A failing widget marks the run as failed, but the loop goes on, so
							// the remaining widgets are still tried.
							if (!processWidget(w)) {
								success = false;
							}
						}

						// Process the account's role tiles
						for (HomeScreenWidget w : myConf.getAccount().getRoleTiles()) {
							if (!processWidget(w)) {
								success = false;
							}
						}
					}
				}
				return success;
			}
			default: {
				Conference myConf = conference;
				String url;
				// The alternate home screen URL wins over the regular one. With neither set, no
				// request is made and false is returned.
				if (StringUtils.isNotEmpty(myConf.getConfig().getAltHomeScreenUrl())) {
					url = myConf.getConfig().getAltHomeScreenUrl();
				} else if (StringUtils.isNotEmpty(myConf.getConfig().getHomeScreenUrl())) {
					url = myConf.getConfig().getHomeScreenUrl();
				} else {
					url = null;
				}
				boolean success = false;
				if (StringUtils.isNotEmpty(url)) {
					String eventID = myConf.getEventId();
					String clientID = myConf.getClientId();

					// Splits at the last slash into a Retrofit base and a relative file:
					// "a/b/grid.json" gives "a/b/" and "grid.json". A URL with no slash gives an
					// empty base and the whole string as the file.
					String base = url.substring(0, url.lastIndexOf('/')+1);
					String file = url.substring(url.lastIndexOf('/')+1);

					Call<HomeScreenGrid> gridRes = NetworkModule.createRetrofit(base)
						.create(HomeScreenDownloaderRester.class).getHomeScreenGrid(file);
					try {
						// execute() runs the request on this thread; a null body or any thrown
						// exception leaves success false.
						HomeScreenGrid ret = gridRes.execute().body();
						if (ret != null) {
							// The Brickwall tag is what mode 0 and needsSync query for, so it is
							// set before saving.
							ret.setGridType("Brickwall");
							new HomeScreenGridSaver(eventID, clientID, ret).save();
							EventBus.getDefault().post(new GridUpdatedEvent());
							success = true;
						}
					} catch (Exception ignored) {
					}
				}
				return success;
			}
		}
	}

	@Override public final boolean needsSync() {
		switch (mode) {
			case 0: {
				Conference myConf = conference;
				boolean needsToSyncData = false;
				// Grab bags are looked for only when the config's home screen version is above 1;
				// otherwise nothing needs syncing.
				if (myConf.getConfig().getHomeScreenVersion() > 1) {
					String eventID = myConf.getEventId();
					myConf.getClientId();
					HomeScreenGridDaoHolder h = new HomeScreenGridDaoHolder(BelraRoApplication.instance);
					PresentationSearchCriteria criteria = new PresentationSearchCriteria();
					criteria.putParam("appEventID", eventID);
					criteria.putParam("gridType", "Brickwall");
					List<HomeScreenGrid> homeScreenGridList = h.query(criteria);

					// Process each grid & its widgets
					if (homeScreenGridList != null && homeScreenGridList.size() > 0) {
						for (int i = 0; i < homeScreenGridList.size(); i++) {
							HomeScreenGrid grid = homeScreenGridList.get(i);

							for (HomeScreenWidget w : grid.getWidgetsCollection()) {
								// A widget counts when it is a grab bag (type "grabBag" or action
								// 58) and has a production or alternate JSON URL. The first match
								// ends both loops.
								if ((w.getType().equals("grabBag") || 58 == w.getAction())
									&& (StringUtils.isNotEmpty(w.getGrabBagJsonProd())
										|| StringUtils.isNotEmpty(w.getGrabBagJsonAlt()))) {
									needsToSyncData = true;
									break;
								}
							}

							if (needsToSyncData) {
								break;
							}
						}
					}
				}
				return needsToSyncData;
			}
			default:
				return true;
		}
	}

	//
	// LOCAL HELPERS
	//

	public void downloadGrabBag(HomeScreenWidget w, String url) {
		// Saves the fetched grid tagged GrabBag and linked to w's id, then runs processWidget on
		// each non-null nested widget, so a nested grab bag is downloaded in turn.
		Conference myConf =  conference;
		String eventID = myConf.getEventId();
		String clientID = myConf.getClientId();

		String grid = url.substring(0, url.lastIndexOf('/')+1);
		String grab = url.substring(url.lastIndexOf('/')+1);

		Call<HomeScreenGrid> grabBagRes = NetworkModule.createRetrofit(grid)
			.create(HomeScreenDownloaderRester.class).getHomeScreenGrid(grab);

		if (grabBagRes != null) {
			// Only IOException is swallowed here; other exceptions reach processWidget, which
			// turns them into false.
			try {
				HomeScreenGrid ret = grabBagRes.execute().body();
				if (ret != null) {
					ret.setGridType("GrabBag");
					ret.setGrabBagWidgetId("" + w.getId());
					new HomeScreenGridSaver(eventID, clientID, ret).save();
					if (ret.getWidgets() != null) {
						for (HomeScreenWidget hhsw : ret.getWidgets()) {
							if (hhsw == null) {
								continue;
							}
							// The nested result is ignored, so a failing nested widget does not
							// fail its parent.
							processWidget(hhsw);
						}
					}
				}
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Returns true at once for widgets that are not grab bags, and false only when the download
	 * throws.
	 */
	public boolean processWidget(HomeScreenWidget w) {
		// Grab bag widgets are marked by their type or by action 58
		if (!w.getType().equals("grabBag") && w.getAction() != 58) {
			return true;
		}
		try {
			String url = null;
			// The alternate URL is preferred over production. With neither set, nothing is
			// downloaded, but the removal event is still posted.
			if (StringUtils.isNotEmpty(w.getGrabBagJsonAlt())) {
				url = w.getGrabBagJsonAlt();
			} else if (StringUtils.isNotEmpty(w.getGrabBagJsonProd())) {
				url = w.getGrabBagJsonProd();
			}
			if (url != null) {
				downloadGrabBag(w, url);
			}
			WidgetRemovedEvent event = new WidgetRemovedEvent();
			event.widgetId = w.getId() + "";
			EventBus.getDefault().post(event);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
