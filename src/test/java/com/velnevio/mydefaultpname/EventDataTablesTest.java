/*
 * Exercises BoothData, SyncData and SyncParam against OrmLite tables on an in-memory SQLite
 * database, then checks plain rules on ConfigInfo and AccountDetails without any database. The
 * booth test calls setInternalSearchFieldForCoExhibitors before inserting, since its LIKE query
 * reads the internalSearchField column. The sync test stores the parent SyncData before the
 * SyncParam rows that point at it, and reads the children through the parent re-read from the
 * table.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import java.sql.SQLException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The event tables on the device's SQLite: booths stored and found again by event and search
 * text, sync records with their parameters, and the rules the entities carry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventDataTablesTest {

    /**
     * A null name makes the database in-memory, so each Tables instance is a separate, empty
     * database.
     */
    private static final class Tables extends OrmLiteSqliteOpenHelper {
        Tables() {
            super(RuntimeEnvironment.getApplication(), null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                // The four tables are created together when the database is first opened.
                TableUtils.createTable(source, BoothData.class);
                TableUtils.createTable(source, SyncData.class);
                TableUtils.createTable(source, SyncParam.class);
                TableUtils.createTable(source, SyncFile.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
        }
    }

    /**
     * Builds a booth for one event; setInternalSearchFieldForCoExhibitors is called after the
     * co-exhibitor is set, and the first test's text search reads internalSearchField.
     */
    private static BoothData booth(String event, String id, String name, String coExhibitor) {
        BoothData booth = new BoothData();
        booth.setAppEventID(event);
        booth.setBoothID(id);
        booth.setCompanyName(name);
        booth.setCoExhibitor(coExhibitor);
        booth.setInternalSearchFieldForCoExhibitors();
        return booth;
    }

    @Test
    public void boothsAreFoundByEventAndCoExhibitorText() throws SQLException {
        Dao<BoothData, Long> dao = new Tables().getDao(BoothData.class);
        // Two booths in E1, one with a co-exhibitor and one with an empty one, plus a copy of the
        // first in E2, so the event filter and the text filter each rule out a different row.
        dao.create(booth("E1", "1", "Acme Labs", "Widget Works"));
        dao.create(booth("E1", "2", "Borealis", ""));
        dao.create(booth("E2", "3", "Acme Labs", "Widget Works"));

        // The % on both sides lets LIKE match the text anywhere in internalSearchField; with the
        // event equality only booth 1 is left.
        List<BoothData> found = dao.queryBuilder().where().eq("appEventID", "E1")
                .and().like("internalSearchField", "%Widget%").query();
        assertEquals(1, found.size());
        assertEquals("1", found.get(0).getBoothID());
        assertTrue(found.get(0).hasCoExhibitors());

        // Booth 2 has an empty co-exhibitor and no logo set.
        BoothData plain = dao.queryBuilder().where().eq("boothID", "2").queryForFirst();
        assertFalse(plain.hasLogo());
        plain.setCompanyNameShort("Bor.");
        // With a short name set, getCompanyDisplayName(true) returns it and false keeps the full
        // company name.
        assertEquals("Bor.", plain.getCompanyDisplayName(true));
        assertEquals("Borealis", plain.getCompanyDisplayName(false));
    }

    @Test
    public void syncRecordKeepsItsParameters() throws SQLException {
        // One Tables instance serves both DAOs; a second instance would open a second, separate
        // in-memory database and the params would not be seen.
        Tables tables = new Tables();
        Dao<SyncData, Long> syncDao = tables.getDao(SyncData.class);
        Dao<SyncParam, Long> paramDao = tables.getDao(SyncParam.class);
        SyncData data = new SyncData();
        data.setDataType("BoothSyncable");
        data.setSynced("0");
        // The SyncData row is created first so it has its generated id before the SyncParam rows
        // reference it.
        syncDao.create(data);
        paramDao.create(new SyncParam(data, "accountID", "A7"));
        paramDao.create(new SyncParam(data, "eventId", "E1"));

        // Re-reading from the table lets hasParams and getParamCollection see the two stored
        // children.
        SyncData stored = syncDao.queryForAll().get(0);
        assertTrue(stored.hasParams());
        assertEquals(2, stored.getParamCollection().size());
    }

    @Test
    public void configFlagsAndDeviceChoicesCarryOver() {
        ConfigInfo config = new ConfigInfo();
        config.setShowExBooths("1");
        // "x" is not a number, so getUpdateTimer returns the fallback passed to it, 3600.
        config.setUpdateTimer("x");
        assertTrue(config.showExBooths());
        // The hide flag was never set, so hideSpeakerEmail is false.
        assertFalse(config.hideSpeakerEmail());
        assertEquals(3600, config.getUpdateTimer(3600));

        AccountDetails stored = new AccountDetails();
        stored.setGdprSigned(true);
        stored.setPosterQuality("1600");
        AccountDetails downloaded = new AccountDetails();
        // The target comes first: the GDPR flag and poster quality set on stored end up on
        // downloaded.
        AccountDetails.copyUserData(downloaded, stored);
        assertTrue(downloaded.isGdprSigned());
        assertEquals("1600", downloaded.getPosterQuality());
    }
}
