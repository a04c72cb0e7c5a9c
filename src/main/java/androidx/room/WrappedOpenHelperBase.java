package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Same shape as WrappingOpenHelper: an OpenHelper that also returns its wrapped helper through
 * getDelegate.
 */
public abstract class WrappedOpenHelperBase implements SupportSQLiteOpenHelper, OpenHelperWrapper {
}
