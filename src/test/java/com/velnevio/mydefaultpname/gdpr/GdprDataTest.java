/*
 * Builds a small ORMLite helper on Robolectric's application whose onCreate creates only the
 * GdprData table, then stores consents through its DAO and reads them back by event id.
 */
package com.velnevio.mydefaultpname.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The event's consent text, stored on the device's SQLite as the event database stores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdprDataTest {

    static class Helper extends OrmLiteSqliteOpenHelper {
        Helper() {
            // A null database name gives an in-memory SQLite database. Version 1 with no older
            // version means onUpgrade never runs, which is why it is empty.
            super(RuntimeEnvironment.getApplication(), null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                TableUtils.createTable(source, GdprData.class);
            } catch (SQLException e) {
                // onCreate cannot throw the checked SQLException, so it is rethrown unchecked and
                // fails the test at setup.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int from, int to) {
        }
    }

    /**
     * The client id is fixed at c1, so the rows differ only in id, event and title.
     */
    private static GdprData consent(String id, String eventId, String title) {
        GdprData data = new GdprData();
        data.setId(id);
        data.setAppEventID(eventId);
        data.setAppClientID("c1");
        data.setTitle(title);
        return data;
    }

    @Test
    public void storedByIdAndReadBackByEvent() throws SQLException {
        Dao<GdprData, String> dao = new Helper().getDao(GdprData.class);
        dao.createOrUpdate(consent("g1", "e1", "Privacy"));
        // The same id g1 is written again: createOrUpdate replaces that row instead of adding one,
        // so event e1 keeps a single row with the later title.
        dao.createOrUpdate(consent("g1", "e1", "Privacy, updated"));
        dao.createOrUpdate(consent("g2", "e2", "Other event"));

        List<GdprData> forEvent = dao.queryForEq("appEventID", "e1");
        assertEquals(1, forEvent.size());
        assertEquals("Privacy, updated", forEvent.get(0).getTitle());
        // The table built from GdprData's mapping refuses a row with no event id, and create
        // reports this as SQLException.
        assertThrows(SQLException.class, () -> dao.create(consent("g3", null, "No event")));
    }
}
