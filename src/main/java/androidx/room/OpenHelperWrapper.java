/*
 * Exposes the SupportSQLiteOpenHelper that an implementing helper wraps.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperWrapper {
    SupportSQLiteOpenHelper getDelegate();
}
