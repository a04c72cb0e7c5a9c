package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Same shape as a_2: an OpenHelper that also returns its wrapped helper through getDelegate.
 */
public abstract class x_2 implements SupportSQLiteOpenHelper, d_2 {
}
