/*
 * Gives screen controllers a shared base that works through a hosting Activity rather than being
 * one. On first use it loads the current event's AppInfo, ConfigInfo and AccountDetails rows from
 * the ORMLite database, matching the client and event IDs held in PreferenceStore. It caches these
 * rows in fields and combines them into a Conference. Subclasses build their views in setupLayout,
 * and event-bus handlers move to the UI thread through UiUpdateRunnable to call showNoInternet or
 * refreshLayout. The host must call registerEventBus for those events to arrive, and
 * destroyDatabaseConnections to drop the caches.
 */
package app.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PreferenceStore;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.support.AccessChecker;
import app.database2.EventDatabaseHelper;
import eventbus.ErrorEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import features.AppFeatureFlags;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.model.EventMessage;
import model.SessionEvent;
import androidx.work.WorkManager;

import java.sql.SQLException;

public abstract class BaseEventActivity {
    public Activity activity;
    public com.velnevio.mydefaultpname.account.AccountDetails accountDetails;
    public com.velnevio.mydefaultpname.apps.AppInfo appInfo;
    /**
     * Holds the concrete subclass's simple name, e.g. "CreateAccountActivity", because getClass()
     * resolves at run time.
     */
    public final String tag;
    /**
     * Gate for updateBanner; false, the default, leaves the banner view untouched.
     */
    public boolean showBanner;
    public EventDatabaseHelper databaseHelper;
    public com.velnevio.mydefaultpname.conference.Conference conference;
    public ConfigInfo configInfo;
    public com.velnevio.mydefaultpname.settings.SettingsInfo settingsInfo;
    public ImageLoaderHelper imageLoader;
    /**
     * Set by updateBanner from SystemClock.elapsedRealtime, so it counts milliseconds since boot
     * and ignores wall-clock changes.
     */
    public long lastUpdateTime;

    public abstract void setupLayout();

    /**
     * refreshLayout and showNoInternet are also reached from UiUpdateRunnable on the UI thread,
     * after session events and EventMessage events respectively.
     */
    public abstract void refreshLayout();

    public abstract void showNoInternet();

    public BaseEventActivity(Activity baseFragmentActivity) {
        this.tag = getClass().getSimpleName();
        this.activity = baseFragmentActivity;
        // The loader is created up front, so updateBanner can use it without a null check.
        this.imageLoader = ImageLoaderFactory.create(0);
    }

    public final void scheduleInternetCheck() {
        OneTimeWorkRequest request = new androidx.work.OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();
        // Unique work named "CheckInternet" with REPLACE means a repeat call cancels any
        // unfinished check and starts a fresh one instead of stacking checks.
        WorkManager.getInstance(this.activity).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, request);
    }

    public final com.velnevio.mydefaultpname.apps.AppInfo getAppInfo() {
        AppInfo info = this.appInfo;
        // Only a non-null row is cached; when no row matches, the field stays null and the next
        // call queries the database again.
        if (info != null) {
            return info;
        }
        info = queryAppInfo();
        this.appInfo = info;
        return info;
    }

    public final com.velnevio.mydefaultpname.conference.Conference getConference() {
        if (this.conference == null) {
            // Looked up once per cache lifetime; on SQLException, or when no row matches and
            // queryForFirst gives null, it stays null and the Conference is still built with a
            // null account.
            if (this.accountDetails == null) {
                try {
                    Dao dao = getDatabaseHelper().daoFor(AccountDetails.class);
                    QueryBuilder builder = dao.queryBuilder();
                    builder.where().eq("appClientID", PreferenceStore.getValue("loadedClientID")).and()
                            .eq("appEventID", PreferenceStore.getValue("loadedEventID"));
                    this.accountDetails = (AccountDetails) dao.queryForFirst(builder.prepare());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            AccountDetails details = this.accountDetails;
            // These getters fill their own caches as a side effect, so the Conference and the
            // fields share the same row objects.
            ConfigInfo config = getConfigInfo();
            AppInfo info = getAppInfo();
            if (this.settingsInfo == null) {
                this.settingsInfo = AccessChecker.loadSettingsInfo(this.activity);
            }
            // Built once and then returned as is; it is rebuilt only after
            // destroyDatabaseConnections clears the field.
            this.conference = new com.velnevio.mydefaultpname.conference.Conference(details, config, info, this.settingsInfo);
        }
        return this.conference;
    }

    public final ConfigInfo getConfigInfo() {
        // Uses the same client and event match as AccountDetails; a failed query is only logged,
        // so callers must handle a null ConfigInfo, as applyHeaderStyle does.
        if (this.configInfo == null) {
            try {
                Dao dao = getDatabaseHelper().daoFor(ConfigInfo.class);
                QueryBuilder builder = dao.queryBuilder();
                builder.where().eq("appClientID", PreferenceStore.getValue("loadedClientID")).and()
                        .eq("appEventID", PreferenceStore.getValue("loadedEventID"));
                this.configInfo = (ConfigInfo) dao.queryForFirst(builder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.configInfo;
    }

    public final EventDatabaseHelper getDatabaseHelper() {
        if (this.databaseHelper == null) {
            // The helper is fetched for the hosting activity and cached, so later calls skip the
            // lookup.
            this.databaseHelper = EventDatabaseHelper.getInstance(this.activity);
        }
        return this.databaseHelper;
    }

    /**
     * Unlike the getters, this queries on every call without caching; AppInfo matches on clientID
     * and eventID columns, while the other tables use appClientID and appEventID.
     */
    public final AppInfo queryAppInfo() {
        try {
            Dao dao = getDatabaseHelper().daoFor(AppInfo.class);
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("clientID", PreferenceStore.getValue("loadedClientID")).and().eq("eventID", PreferenceStore.getValue("loadedEventID"));
            return (AppInfo) dao.queryForFirst(builder.prepare());
        } catch (SQLException e) {
            // A database failure ends the screen: mode 0 shows a toast and finishes the activity
            // on the UI thread, while null goes back to the caller at once.
            this.activity.runOnUiThread(new UiUpdateRunnable(this, 0));
            return null;
        }
    }

    public final void applyHeaderStyle() {
        View header = this.activity.findViewById(R.id.header);
        if (header != null) {
            // Skipped when no AppInfo row is loaded, as in the back-arrow branch below.
            if (getAppInfo() != null) {
                header.setBackgroundColor(getAppInfo().getNavBgColor());
            }
            ImageView backButton = this.activity.findViewById(R.id.backBtn);
            if (backButton != null) {
                // A non-empty ConfigInfo colour string overrides AppInfo's colour; the string goes
                // through Color.parseColor, while AppInfo already supplies an int.
                if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
                    backButton.setColorFilter(Color.parseColor(getConfigInfo().getNavFgColor()), PorterDuff.Mode.SRC_ATOP);
                } else if (getAppInfo() != null) {
                    backButton.setColorFilter(getAppInfo().getNavFgColor(), PorterDuff.Mode.SRC_ATOP);
                }
                // Mode 0 of ToolbarClickListener calls the host's onBackPressed.
                backButton.setOnClickListener(new ToolbarClickListener(this, 0));
            }
            ImageView scanQrButton = this.activity.findViewById(R.id.scanQR);
            if (scanQrButton != null) {
                if (getAppInfo() == null || !getAppInfo().hasLoginQr() || !AppFeatureFlags.isScanQrEnabled()) {
                    // The QR button is hidden unless the app supports QR login and the feature
                    // flag is on.
                    scanQrButton.setVisibility(View.GONE);
                    return;
                }
                // Mode 1 requests the camera permission through the host.
                scanQrButton.setOnClickListener(new ToolbarClickListener(this, 1));
                scanQrButton.setColorFilter(getAppInfo().getNavFgColor());
                return;
            }
            return;
        }
    }

    public void updateBanner() {
        if (this.showBanner) {
            View banner = this.activity.findViewById(R.id.banner);
            AppInfo appInfo = getAppInfo();
            // Orientation 2 picks the landscape banner URL; any other value uses the portrait one.
            if (this.activity.getResources().getConfiguration().orientation == 2) {
                String landBanner = appInfo.getLandBanner();
                this.imageLoader.displayImage((ImageView) this.activity.findViewById(R.id.banner), landBanner);
            } else {
                String portBanner = appInfo.getPortBanner();
                this.imageLoader.displayImage((ImageView) this.activity.findViewById(R.id.banner), portBanner);
            }
        }
        // Stamped even when showBanner is false, so it records the last call rather than the last
        // image load.
        this.lastUpdateTime = SystemClock.elapsedRealtime();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** The hosting activity's onStart: this screen's events start to arrive. */
    public void registerEventBus() {
        // The isRegistered checks make registering and unregistering idempotent; EventBus throws
        // if the same object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** The hosting activity's onDestroy: no event reaches the screen any more. */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The hosting activity pauses (kind 3) and so on; a screen that times its use overrides
     * this.
     */
    public void logTimedActivity(int kind) {
    }

    /** The hosting activity is destroyed: the cached rows and the helper are let go. */
    public void destroyDatabaseConnections() {
        // Nulling the caches makes every getter reload from the database on its next call.
        this.databaseHelper = null;
        this.conference = null;
        this.configInfo = null;
        this.accountDetails = null;
        this.appInfo = null;
    }

    /** A result for the hosting activity; the screens that start one override this. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return false;
    }

    @Subscribe
    public void onEvent(ErrorEvent errorEvent) {
        // Errors posted on the bus are passed to the shared exception recorder and are not shown
        // to the user.
        io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(errorEvent.error);
    }

    /**
     * Priority 1 makes these handlers run before priority-0 subscribers in the same thread mode.
     */
    @Subscribe(priority = 1)
    public void onEvent(EventMessage eventMessage) {
        // Removing the sticky copy stops the event from being delivered again when a screen
        // registers later; runOnUiThread is needed because the handler runs on the posting thread.
        EventBus.getDefault().removeStickyEvent(eventMessage);
        // Mode 1 routes to showNoInternet.
        this.activity.runOnUiThread(new UiUpdateRunnable(this, 1));
    }

    @Subscribe(priority = 1)
    public void onEvent(SessionEvent sessionEvent) {
        EventBus.getDefault().removeStickyEvent(sessionEvent);
        // Mode 2 falls to UiUpdateRunnable's default branch, refreshLayout.
        this.activity.runOnUiThread(new UiUpdateRunnable(this, 2));
    }
}
