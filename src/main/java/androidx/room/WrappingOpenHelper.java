/*
 * Abstract open helper that is also an OpenHelperWrapper, declaring nothing itself.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public abstract class WrappingOpenHelper implements SupportSQLiteOpenHelper, OpenHelperWrapper {
}
