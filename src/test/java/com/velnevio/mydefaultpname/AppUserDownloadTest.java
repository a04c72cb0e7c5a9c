/*
 * Reads a JSON page of app users with Gson into the app's BaseResponse model, turns each entry
 * into an AppUser with toAppUser, tags it with event E1 and inserts it through an OrmLite DAO. The
 * rows are then queried back by event and sorted with AppUserNameComparator mode 0 before their
 * fields are checked, so the order asserted is the comparator's, not the insert order.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserNameComparator;
import com.velnevio.mydefaultpname.json.model.BaseResponse;
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A downloaded page of app users, read as the app's response models read it, stored in the
 * AppUser table and read back for the event in the app's name order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUserDownloadTest {

    /**
     * A null database name gives SQLiteOpenHelper an in-memory database, so each Tables instance
     * starts empty and nothing carries over between tests.
     */
    private static final class Tables extends OrmLiteSqliteOpenHelper {
        Tables() {
            super(RuntimeEnvironment.getApplication(), null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                // onCreate runs when the database is first opened, so the AppUser table exists
                // before the first insert.
                TableUtils.createTable(source, AppUser.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Nothing to upgrade: the version stays 1 and the database lives only in memory.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void pageIsStoredAndReadBackInNameOrder() throws Exception {
        // The anonymous TypeToken keeps the generic argument, so Gson builds AppUserResponseData
        // objects in the page's list rather than plain maps.
        BaseResponse<AppUserResponseData> page = new Gson().fromJson(
                new InputStreamReader(getClass().getResourceAsStream("/appusers_page.json"), StandardCharsets.UTF_8),
                new TypeToken<BaseResponse<AppUserResponseData>>() { }.getType());
        Dao<AppUser, Long> dao = new Tables().getDao(AppUser.class);
        for (AppUserResponseData data : page.getList()) {
            AppUser user = data.toAppUser();
            // The event id is set after conversion; the query below must use the same "E1" to find
            // these rows.
            user.setAppEventID("E1");
            dao.create(user);
        }

        // queryForEq takes the column name; the database returns rows in its own order, which is
        // why they are sorted before indexing.
        List<AppUser> users = dao.queryForEq("appEventID", "E1");
        Collections.sort(users, new AppUserNameComparator(0));
        assertEquals("Abara", users.get(0).getLastName());
        // Share status and ribbon ids come back as strings ("0", "1", "3,5") and the modified time
        // as a number.
        assertEquals("0", users.get(0).getShareStatus());
        assertEquals("Ortega", users.get(1).getLastName());
        assertEquals("1", users.get(1).getShareStatus());
        assertEquals("3,5", users.get(1).getRibbonIDs());
        assertEquals(1700000200, users.get(1).getAppUserModified());
    }
}
