/*
 * Adapts one BoothData row to the ListItem contract of booth lists. Titles, author text, footer
 * text and icon visibility come from booth fields, shaped by this item's flag bits and the
 * conference config. Two handlers each toggle one persisted '0'/'1' field. Each one refreshes the
 * booth from the event database, flips the value, writes it back, sends the change through a
 * syncer, and then asks ActivityLauncher to retrieve event info for the conference's event.
 * Database errors are only recorded, so the later steps still run.
 */
package app.booth;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

import app.bridge.SyncDataStore;
import app.database2.EventDatabaseHelper;
import listitems.ListItem;
import app.navigation.ActivityLauncher;
import app.database.EntityDatabaseHelper;
import app.adapter.ViewModelProviderFactory;
import app.sync2.BoothSyncer;

public final class BoothListItem extends ListItem {
    public final BoothData booth;

    public BoothListItem(BoothData booth, Conference conf, int flags) {
        super(flags, conf);
        this.booth = booth;
    }

    @Override
    public ListItem wrap(Object result) {
        // Builds a new item around another query result, keeping this item's conference and flags.
        // The result must be a BoothData, or the cast throws ClassCastException.
        return new BoothListItem((BoothData) result, conference, flags);
    }

    @Override
    public boolean isSelectable() {
        // Reports the booth's bookmarked string as a boolean, as judged by StringUtils.isTrue.
        return StringUtils.isTrue(booth.getBookmarked());
    }

    @Override
    public boolean isSessionItem() {
        // Reports the booth's visited string as a boolean, as judged by StringUtils.isTrue.
        return StringUtils.isTrue(booth.getVisited());
    }

    @Override
    public void onBookmarkToggled() {
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
        Dao dao = helper.daoFor(BoothData.class);

        BoothData source = this.booth;

        try {
            // The refresh reloads the stored row, so the toggle flips the database value rather
            // than the copy this item was built with. If the refresh fails, the in-memory value is
            // toggled anyway.
            dao.refresh(source);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        // Example: a stored '1' becomes '0'. Any value isTrue does not accept becomes '1'.
        if (StringUtils.isTrue(source.getBookmarked())) {
            source.setBookmarked("0");
        }
        else {
            source.setBookmarked("1");
        }

        try {
            dao.update(source);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        // The sync runs after the local update, so it sees the new bookmarked value. It uses this
        // conference's account.
        SyncDataStore syncer = new SyncDataStore(BelraRoApplication.instance, this.conference);
        EntityDatabaseHelper entityHelper = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 5);
        BoothSyncer boothSyncer = new BoothSyncer(syncer, entityHelper, this.conference.getAccount());
        boothSyncer.syncBooth(source);
        // Event info is requested last, after the database write and the sync call.
        ActivityLauncher.retrieveEventInfo(BelraRoApplication.instance, this.conference.getEventId());
    }

    @Override
    public void onRecycled() {
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
        Dao dao = helper.daoFor(BoothData.class);

        BoothData source = this.booth;

        try {
            // Same refresh, toggle, update and sync sequence as onBookmarkToggled, but it works on
            // the visited field and syncs through ViewModelProviderFactory.syncVisited.
            dao.refresh(source);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        if (StringUtils.isTrue(source.getVisited())) {
            source.setVisited("0");
        }
        else {
            source.setVisited("1");
        }

        try {
            dao.update(source);
        } catch (SQLException e) {
            ErrorLoggerKt.recordException(e);
        }

        SyncDataStore syncer = new SyncDataStore(BelraRoApplication.instance, this.conference);
        EntityDatabaseHelper entityHelper = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 5);
        ViewModelProviderFactory abrSyncer = new ViewModelProviderFactory(syncer, 8, entityHelper, this.conference.getAccount());
        abrSyncer.syncVisited(source);
        ActivityLauncher.retrieveEventInfo(BelraRoApplication.instance, this.conference.getEventId());
    }

    @Override
    public boolean isPresenterItem() {
        return true;
    }

    @Override
    public String getSecondaryTitle() {
        return this.booth.getExLogo2();
    }

    @Override
    public String getPrimaryTitle() {
        return this.booth.getExLogo1();
    } 

    @Override
    public boolean isAttendeeItem() {
        // True only when the booth has a logo and this item does not carry flag 67108864.
        return this.booth.hasLogo() && !this.hasFlag(67108864);
    }

    @Override
    public int getIconVisibilityFlag() {
        return this.booth.hasLogo() ?  View.VISIBLE : View.GONE;
    }

    @Override
    public String getAuthorText() {
        BoothData booth = this.booth;

        // Flags are tested in the order 1024, 2048, 8192, and the first one set wins. Example with
        // name 'Acme' and number '12': 1024 gives 'Acme (12)', 2048 gives '(12) Acme', and 8192
        // gives 'Acme (Booth 12)'.
        if (this.hasFlag(1024)) {
            return booth.getCompanyDisplayName(false) + " (" + booth.getCompanyBoothNumber() + ")";
        }
        else if (this.hasFlag(2048)) {
            return "(" + booth.getCompanyBoothNumber() + ") " + booth.getCompanyDisplayName(false);
        }
        else if (this.hasFlag(8192) && !StringUtils.isFlagUnset(booth.getCompanyBoothNumber())) {
            return booth.getCompanyDisplayName(false) + " (Booth " + booth.getCompanyBoothNumber() + ")";
        }
        return booth.getCompanyDisplayName(false);
    }

    @Override
    public String getFooterText() {
        return this.booth.getBitmapURL();
    }

    @Override
    public boolean hasDetail() {
        // The literal comes first, so a null config value gives false rather than a
        // NullPointerException.
        return "2".equals(this.conference.getConfig().getExpoBrowseByImages());
    }
}
