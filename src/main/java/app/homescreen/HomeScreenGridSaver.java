/*
 * Replaces the stored home-screen grid for one event with a new one. save() first fetches a DAO
 * for each stored entity type. It then finds the stored grids that match the event id, the grid
 * type and, when set, the grab-bag widget id. Each match is deleted together with its widgets,
 * icons, tile rows, subwidgets, ads, sponsor screens and sticky banners, children before parents.
 * Next it stamps the new grid and its nested objects with the event id (most also with the client
 * id), links each to its parent and inserts them parents first. Exceptions from the DAO calls
 * wrapped here are recorded and skipped, so later steps still run after a failed one.
 */
package app.homescreen;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.j256.ormlite.dao.Dao;

import app.home.listeners.HomeScreenGridDaoHolder;
import app.database2.EventDatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public final class HomeScreenGridSaver {
    /**
     * The grid to store; when it is null, save() fetches the DAOs and does nothing else.
     */
    public final HomeScreenGrid grid;
    /**
     * Selects which stored grids are replaced and is written into the new grid and every nested
     * object stored with it.
     */
    public final String eventId;
    /**
     * Written into the new grid, widgets, icons, rows, subwidgets and ads; it plays no part in
     * finding the old grids.
     */
    public final String clientId;

    public HomeScreenGridSaver(String eventId, String clientId, HomeScreenGrid grid) {
        this.grid = grid;
        this.eventId = eventId;
        this.clientId = clientId;
    }

    public final void save() {
        // Wraps the grid table: findGrids, deleteGrid and updateGrid are called on it, and its dao
        // field does the createOrUpdate below.
        HomeScreenGridDaoHolder gridDao = new HomeScreenGridDaoHolder(BelraRoApplication.instance);
        BelraRoApplication application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        // Each entity type gets its own DAO from the event database helper; all are fetched before
        // the grid is checked for null.
        Dao iconDao = EventDatabaseHelper.getInstance(application).daoFor(HomeScreenIcon.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao tileRowDao = EventDatabaseHelper.getInstance(application).daoFor(TileRow.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao subwidgetDao = EventDatabaseHelper.getInstance(application).daoFor(Subwidget.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao adViewDao = EventDatabaseHelper.getInstance(application).daoFor(AdView.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao stickyBannerDao = EventDatabaseHelper.getInstance(application).daoFor(StickyBanner.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao stickyBannersDao = EventDatabaseHelper.getInstance(application).daoFor(StickyBanners.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao widgetDao = EventDatabaseHelper.getInstance(application).daoFor(HomeScreenWidget.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao sponsorScreenDao = EventDatabaseHelper.getInstance(application).daoFor(SponsorScreen.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao imageSetDao = EventDatabaseHelper.getInstance(application).daoFor(SponsorScreenImageSet.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao sponsorWidgetDao = EventDatabaseHelper.getInstance(application).daoFor(SponsorScreenWidget.class);
        application = BelraRoApplication.instance;
        EventDatabaseHelper.getInstance(application);
        Dao progressDao = EventDatabaseHelper.getInstance(application).daoFor(SponsorScreenProgress.class);
        HomeScreenGrid grid = this.grid;
        if (grid != null) {
            // The grab-bag widget id joins the criteria only when non-empty, so otherwise grids
            // are looked up by event id and grid type alone.
            PresentationSearchCriteria criteria = new PresentationSearchCriteria();
            String eventId = this.eventId;
            criteria.putParam("appEventID", eventId);
            criteria.putParam("gridType", grid.getGridType());
            if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(grid.getGrabBagWidgetId())) {
                criteria.putParam("grabBagWidgetId", grid.getGrabBagWidgetId());
            }
            // Remove the stored grids of the same type together with everything attached to them
            List storedGrids = gridDao.findGrids(criteria);
            // The stored list is walked by index; an empty result goes straight to storing the new
            // grid.
            int size = storedGrids.size();
            for (int i = 0; i < size; i++) {
                HomeScreenGrid storedGrid = (HomeScreenGrid) storedGrids.get(i);
                // A widget's icons, tile rows and ads are reached through its collections, so they
                // are deleted while the widget still exists and the widget itself goes last.
                for (HomeScreenWidget widget : storedGrid.getWidgetsCollection()) {
                    for (HomeScreenIcon icon : widget.getIconCollection()) {
                        try {
                            iconDao.delete(icon);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                    for (TileRow row : widget.getTileRowCollection()) {
                        // Subwidgets are deleted before the tile row they are reached through.
                        for (Subwidget subwidget : row.getSubwidgetCollection()) {
                            try {
                                subwidgetDao.delete(subwidget);
                            } catch (SQLException e) {
                                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                            }
                        }
                        try {
                            tileRowDao.delete(row);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                    for (AdView view : widget.getAdViewCollection()) {
                        try {
                            adViewDao.delete(view);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                    if (widget.getScreen() != null) {
                        SponsorScreen screen = widget.getScreen();
                        try {
                            // refresh reloads the sponsor screen from its table so its fields,
                            // including the widget collection walked next, are filled in; a failed
                            // refresh is logged and the walk goes on with whatever the object
                            // holds.
                            sponsorScreenDao.refresh(screen);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                        // For each sponsor widget the order is image sets, then its progress if
                        // any, then the sponsor widget; the screen is deleted only after all of
                        // them.
                        for (SponsorScreenWidget sponsorScreenWidget : screen.getWidgetsCollection()) {
                            for (SponsorScreenImageSet imageSet : sponsorScreenWidget.getImageSet()) {
                                try {
                                    imageSetDao.delete(imageSet);
                                } catch (SQLException e) {
                                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                                }
                            }
                            if (sponsorScreenWidget.getProgress() != null) {
                                SponsorScreenProgress progress = sponsorScreenWidget.getProgress();
                                try {
                                    progressDao.delete(progress);
                                } catch (SQLException e) {
                                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                                }
                            }
                            try {
                                sponsorWidgetDao.delete(sponsorScreenWidget);
                            } catch (SQLException e) {
                                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                            }
                        }
                        try {
                            sponsorScreenDao.delete(screen);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                    try {
                        widgetDao.delete(widget);
                    } catch (SQLException e) {
                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                    }
                }
                // The sticky banners are read from storedGrid, so each stored grid's own banners
                // are deleted along with it.
                StickyBanners stickyBanners = storedGrid.getStickyBanners();
                // The banner set and its collection may each be null; the set itself is still
                // deleted when it has no collection.
                if (stickyBanners != null) {
                    if (stickyBanners.getBannerCollection() != null) {
                        for (StickyBanner stickyBanner : stickyBanners.getBannerCollection()) {
                            try {
                                stickyBannerDao.delete(stickyBanner);
                            } catch (SQLException e) {
                                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                            }
                        }
                    }
                    try {
                        stickyBannersDao.delete(stickyBanners);
                    } catch (SQLException e) {
                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                    }
                }
                // The grid row goes last, after everything that hangs off it has been removed.
                gridDao.deleteGrid(storedGrid);
            }
            // Store the new grid and everything attached to it
            String clientId = this.clientId;
            // The ids are set before the write so the stored grid carries this client and event;
            // createOrUpdate updates a grid whose id is already stored instead of inserting a
            // second row.
            grid.setAppClientID(clientId);
            grid.setAppEventID(eventId);
            try {
                gridDao.dao.createOrUpdate(grid);
            } catch (SQLException e) {
                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
            }
            if (grid.getStickyBanners() != null) {
                StickyBanners stickyBanners = grid.getStickyBanners();
                stickyBanners.setAppEventID(grid.getAppEventID());
                try {
                    // The banner set is created first so each banner, given it as parent below,
                    // can refer to the stored set. New banners come from getBanners(), while
                    // deletion above walked getBannerCollection(). The grid is then updated so its
                    // row points at the stored set.
                    stickyBannersDao.create(stickyBanners);
                } catch (SQLException e) {
                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                }
                if (stickyBanners.getBanners() != null) {
                    int bannerCount = stickyBanners.getBanners().size();
                    for (int i = 0; i < bannerCount; i++) {
                        StickyBanner stickyBanner = (StickyBanner) stickyBanners.getBanners().get(i);
                        stickyBanner.setAppEventID(grid.getAppEventID());
                        stickyBanner.setStickyBanners(stickyBanners);
                        try {
                            stickyBannerDao.create(stickyBanner);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                }
                grid.setStickyBanners(stickyBanners);
                gridDao.updateGrid(grid);
            }
            // Null entries in the widget list are skipped. Each other widget is tied to this grid
            // and inserted before its icons, rows, ads and sponsor screen, which all name it as
            // parent.
            for (HomeScreenWidget widget : grid.getWidgets()) {
                if (widget == null) {
                    continue;
                }
                widget.setAppEventID(eventId);
                widget.setAppClientID(clientId);
                widget.setHomeScreenGrid(grid);
                try {
                    widgetDao.create(widget);
                } catch (SQLException e) {
                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                }
                if (widget.getIcons() != null) {
                    int iconCount = widget.getIcons().size();
                    for (int i = 0; i < iconCount; i++) {
                        HomeScreenIcon icon = (HomeScreenIcon) widget.getIcons().get(i);
                        icon.setAppEventID(eventId);
                        icon.setAppClientID(clientId);
                        icon.setHomeScreenWidget(widget);
                        try {
                            iconDao.create(icon);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                }
                if (widget.getRows() != null) {
                    for (TileRow row : widget.getRows()) {
                        // Null rows are skipped; the subwidgets of a kept row get it as parent and
                        // are inserted after it.
                        if (row != null) {
                            row.setAppClientID(clientId);
                            row.setAppEventID(eventId);
                            row.setWidget(widget);
                            try {
                                tileRowDao.create(row);
                            } catch (SQLException e) {
                                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                            }
                            if (row.getSubwidgets() != null) {
                                for (Subwidget subwidget : row.getSubwidgets()) {
                                    subwidget.setAppClientID(clientId);
                                    subwidget.setAppEventID(eventId);
                                    subwidget.setTileRow(row);
                                    try {
                                        subwidgetDao.create(subwidget);
                                    } catch (SQLException e) {
                                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                                    }
                                }
                            }
                        }
                    }
                }
                if (widget.getAds() != null) {
                    for (AdView view : widget.getAds()) {
                        view.setAppClientID(clientId);
                        view.setAppEventID(eventId);
                        view.setHomeScreenWidget(widget);
                        try {
                            adViewDao.create(view);
                        } catch (SQLException e) {
                            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                        }
                    }
                }
                if (widget.getScreen() != null) {
                    SponsorScreen screen = widget.getScreen();
                    screen.setAppEventID(eventId);
                    screen.setHomeScreenWidget(widget);
                    try {
                        // The screen is inserted first and the widget updated after, so the widget
                        // row is rewritten once the screen it refers to has been stored.
                        sponsorScreenDao.create(screen);
                    } catch (SQLException e) {
                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                    }
                    widget.setScreen(screen);
                    try {
                        widgetDao.update(widget);
                    } catch (SQLException e) {
                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                    }
                    if (screen.getWidgets() != null) {
                        for (int i = 0; i < screen.getWidgets().size(); i++) {
                            SponsorScreenWidget sponsorScreenWidget = (SponsorScreenWidget) screen.getWidgets().get(i);
                            sponsorScreenWidget.setAppEventID(eventId);
                            sponsorScreenWidget.setSponsorScreen(screen);
                            // When a colour hash is present, its background colour is copied into
                            // bgRGBA before the insert so it is stored on the sponsor widget row.
                            if (sponsorScreenWidget.getColorsHash() != null) {
                                sponsorScreenWidget.setBgRGBA(sponsorScreenWidget.getColorsHash().getBackgroundColor());
                            }
                            try {
                                sponsorWidgetDao.create(sponsorScreenWidget);
                            } catch (SQLException e) {
                                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                            }
                            if (sponsorScreenWidget.getProgress() != null) {
                                SponsorScreenProgress progress = sponsorScreenWidget.getProgress();
                                progress.setAppEventID(eventId);
                                try {
                                    // Same pattern as the screen: the progress is created, then
                                    // the sponsor widget is updated so its row records the stored
                                    // progress.
                                    progressDao.create(progress);
                                } catch (SQLException e) {
                                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                                }
                                sponsorScreenWidget.setProgress(progress);
                                try {
                                    sponsorWidgetDao.update(sponsorScreenWidget);
                                } catch (SQLException e) {
                                    io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                                }
                            }
                            if (sponsorScreenWidget.getImages() != null) {
                                // Each map key is kept as the image set's dictionary name; for
                                // example, an entry keyed "logo" is stored with
                                // imageDictionaryName "logo".
                                for (Map.Entry<String, SponsorScreenImageSet> entry : sponsorScreenWidget.getImages().entrySet()) {
                                    String name = entry.getKey();
                                    SponsorScreenImageSet imageSet = entry.getValue();
                                    imageSet.setAppEventID(eventId);
                                    imageSet.setImageDictionaryName(name);
                                    imageSet.setSponsorScreenWidget(sponsorScreenWidget);
                                    try {
                                        imageSetDao.create(imageSet);
                                    } catch (SQLException e) {
                                        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
