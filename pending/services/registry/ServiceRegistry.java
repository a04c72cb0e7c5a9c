/*
 * Builds a shared map from fixed string keys to helper objects, once per process when the class
 * loads, and wires each helper to its own data source. Callers look helpers up by key and must
 * cast the raw values themselves. Every key is put once, so no entry replaces another.
 */
package services.registry;

import android.content.Context;

import app.async.BookmarkUpdater;
import app.booth.BoothStateCallback;
import app.booth.CompanyKeywordProvider;
import app.database.EntityDatabaseHelper;
import app.teammembers.TeamMemberBookmarker;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.BookmarkBatchAction;
import com.velnevio.mydefaultpname.presentations.FavoriteBookmarkHelper;

import java.util.HashMap;

public abstract class ServiceRegistry {
    public static final HashMap services;

    static {
        // Runs once at class load, so BelraRoApplication.instance must already be set by then.
        services = new HashMap(10);
        FavoriteBookmarkHelper favoriteBookmarkHelper = new FavoriteBookmarkHelper();
        services.put("pres", favoriteBookmarkHelper);

        BoothStateCallback callback = new BoothStateCallback(0);
        // Both booth callbacks get their own CompanyKeywordProvider rather than sharing one,
        // though both are built from the same application instance.
        callback.boothManager = new CompanyKeywordProvider(BelraRoApplication.instance);
        services.put("ex", callback);

        BookmarkUpdater presenterUpdater = new BookmarkUpdater(1);
        services.put("presenter", presenterUpdater);

        BookmarkUpdater posterpresenterUpdater = new BookmarkUpdater(0);
        services.put("posterpresenter", posterpresenterUpdater);

        BookmarkBatchAction bookmarkBatchAction = new BookmarkBatchAction(1);
        bookmarkBatchAction.target = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 12);
        services.put("posters", bookmarkBatchAction);

        BookmarkUpdater userUpdater = new BookmarkUpdater(2);
        services.put("whoswho", userUpdater);

        BoothStateCallback callback2 = new BoothStateCallback(1);
        callback2.boothManager = new CompanyKeywordProvider(BelraRoApplication.instance);
        services.put("exv", callback2);

        BookmarkBatchAction bookmarkBatchAction2 = new BookmarkBatchAction(0);
        bookmarkBatchAction2.target = new AppUserDao(BelraRoApplication.instance);
        services.put("appusers", bookmarkBatchAction2);

        TeamMemberBookmarker teamMemberBookmarker = new TeamMemberBookmarker(1);
        // Each team-member bookmarker gets a separate EntityDatabaseHelper, even though both are
        // built with the same context and the same number 18.
        teamMemberBookmarker.teamMemberRepo = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 18);
        services.put("teammembers", teamMemberBookmarker);

        TeamMemberBookmarker teamMemberBookmarker2 = new TeamMemberBookmarker(0);
        teamMemberBookmarker2.teamMemberRepo = new EntityDatabaseHelper((Context) BelraRoApplication.instance, 18);
        services.put("checkInsPres", teamMemberBookmarker2);
    }
}
